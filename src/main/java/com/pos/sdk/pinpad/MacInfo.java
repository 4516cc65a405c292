/*
 * Parameters of a MAC computation as they cross the binder: the work key index, the MAC type and
 * the data.
 */
package com.pos.sdk.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class MacInfo implements Parcelable {
    private byte wkIndex;
    private byte type;
    private byte[] data;

    public MacInfo() {
    }

    public MacInfo(byte wkIndex, byte type, byte[] data) {
        this.wkIndex = wkIndex;
        this.type = type;
        this.data = data;
    }

    protected MacInfo(Parcel in) {
        wkIndex = in.readByte();
        type = in.readByte();
        data = in.createByteArray();
    }

    public byte getWkIndex() {
        return wkIndex;
    }

    public void setWkIndex(byte wkIndex) {
        this.wkIndex = wkIndex;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(wkIndex);
        dest.writeByte(type);
        dest.writeByteArray(data);
    }

    public static final Creator<MacInfo> CREATOR = new Creator<MacInfo>() {
        @Override
        public MacInfo createFromParcel(Parcel in) {
            return new MacInfo(in);
        }

        @Override
        public MacInfo[] newArray(int size) {
            return new MacInfo[size];
        }
    };
}
