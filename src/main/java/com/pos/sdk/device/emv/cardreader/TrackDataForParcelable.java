/*
 * Carries up to three raw magnetic track byte arrays, any of which may be null, across Parcel
 * boundaries. The plain getters strip sentinel characters through formatTrackData, while the
 * getWhole getters return the stored arrays unchanged. getCardType inspects the stripped second
 * track.
 */
package com.pos.sdk.device.emv.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 磁道数据；get*TrackData返回去掉起始符和结束符后的数据，原始数据需调用getWhole*TrackData
 */
public class TrackDataForParcelable implements Parcelable {
    private byte[] firstTrackData;
    private byte[] secondTrackData;
    private byte[] thirdTrackData;

    public TrackDataForParcelable(byte[] firstTrackData, byte[] secondTrackData, byte[] thirdTrackData) {
        this.firstTrackData = firstTrackData;
        this.secondTrackData = secondTrackData;
        this.thirdTrackData = thirdTrackData;
    }

    public static final Creator<TrackDataForParcelable> CREATOR = new Creator<TrackDataForParcelable>() {
        @Override
        public TrackDataForParcelable createFromParcel(Parcel in) {
            //从Parcel容器中读取传递数据值
            return new TrackDataForParcelable(in);
        }

        @Override
        public TrackDataForParcelable[] newArray(int size) {
            return new TrackDataForParcelable[size];
        }
    };

    /**
     * Reads a length prefix, then that many bytes. A negative length, written by writeByteArray
     * for null, yields null, so null and empty arrays stay distinct.
     */
    private byte[] readByteArray(Parcel in) {
        byte[] r;
        int len = in.readInt();
        if (len >= 0) {
            r = new byte[len];
            in.readByteArray(r);
        } else
            r = null;

        return r;
    }

    public TrackDataForParcelable(Parcel in) {
        firstTrackData = readByteArray(in);
        secondTrackData = readByteArray(in);
        thirdTrackData = readByteArray(in);
    }

    /**
     * Leaves all three tracks null.
     */
    public TrackDataForParcelable() {

    }

    public byte[] getSecondTrackData() {
        return formatTrackData(secondTrackData);
    }

    public byte[] getWholeSecondTrackData() {
        return secondTrackData;
    }

    public void setSecondTrackData(byte[] secondTrackData) {
        this.secondTrackData = secondTrackData;
    }

    public void setFirstTrackData(byte[] firstTrackData) {
        this.firstTrackData = firstTrackData;
    }

    public byte[] getFirstTrackData() {
        return formatTrackData(firstTrackData);
    }

    public byte[] getWholeFirstTrackData() {
        return firstTrackData;
    }

    public byte[] getThirdTrackData() {
        return formatTrackData(thirdTrackData);
    }

    public byte[] getWholeThirdTrackData() {
        return thirdTrackData;
    }

    public void setThirdTrackData(byte[] thirdTrackData) {
        this.thirdTrackData = thirdTrackData;
    }

    /**
     * Strips at most two leading sentinels and one trailing '?'. First a leading '%', ';' or '+'
     * is removed, then one further ';' if present. For example, ";;12=34?" becomes "12=34" and
     * "%AB?" becomes "AB". Null or empty input is returned unchanged; when anything is removed, a
     * new copy is returned.
     */
    private byte[] formatTrackData(byte[] trackData) {
        byte start_sentinel = '%';
        byte alternat_sentinel = ';';
        byte alternat_sentinel_ = '+';
        byte end_sentinel = '?';

        if (trackData != null && trackData.length != 0) {
            if (trackData[0] == start_sentinel || trackData[0] == alternat_sentinel || trackData[0] == alternat_sentinel_)
                trackData = Arrays.copyOfRange(trackData, 1, trackData.length);

            // Length is checked again because the first strip can empty a one-byte array such as
            // ";".
            if (trackData.length != 0 && trackData[0] == alternat_sentinel) {
                trackData = Arrays.copyOfRange(trackData, 1, trackData.length);
            }

            if (trackData.length != 0 && trackData[trackData.length - 1] == end_sentinel)
                trackData = Arrays.copyOfRange(trackData, 0, trackData.length - 1);
        }

        return trackData;
    }

    private void writeByteArray(Parcel out, byte[] data) {
        if (data == null) {
            // -1 marks null; readByteArray turns it back into null.
            out.writeInt(-1);
        } else {
            out.writeInt(data.length);
            out.writeByteArray(data);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        //向Parcel容器中存储传递的数据
        writeByteArray(out, firstTrackData);
        writeByteArray(out, secondTrackData);
        writeByteArray(out, thirdTrackData);
    }

    /**
     * 获取卡类型：二磁道第一个'='后一位为'2'或'6'时返回1，否则返回0
     */
    public int getCardType() {
        // Finds the first '=' (0x3d) and looks at the byte after it: "123=2..." gives 1 and
        // "123=5..." gives 0. With no '=' the result is 0.
        byte[] data = getSecondTrackData();
        if (data == null)
            return 0;
        for (int i = 0; i < data.length - 1; i++) {
            if (data[i] == 0x3d) {
                boolean flag = data[i + 1] == '2' | data[i + 1] == '6';
                return flag ? 1 : 0;
            }
        }

        return 0;
    }
}
