/*
 * Holds the settings for a MAC calculation on a pinpad and turns them into one or more command
 * byte arrays. Callers set mode, key id, type, optional random bytes and the data; setData(byte[],
 * byte) can pad the data to a multiple of 8 bytes first. getCmdList then cuts the data into
 * 2000-byte slices and frames each slice with a header, in one of two layouts: plain, or prefixed
 * with key algorithm and key type. The object also crosses process boundaries as a Parcelable, and
 * its read and write orders must stay in step.
 */
package com.lorrivia.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.HexUtil;
import com.lorrivia.dev.util.ParcelableUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetMacCmd implements Parcelable {
    /**
     * DATA_FORMAT_* choose the padding in setData(byte[], byte); MODE_* are OR-ed into the option
     * byte; TYPE_* are written as-is as the third header byte.
     */
    public static byte DATA_FORMAT_00 = 0;
    public static byte DATA_FORMAT_80 = 1;
    public static byte DATA_FORMAT_NOTENOUGH_00 = 2;
    public static byte MODE_SERIALNUM_KEY = 2;
    public static byte MODE_DEFINE = 1;
    public static byte MODE_DEFINE_SR = 65;
    public static byte MODE_DEFAULT = 0;
    public static byte TYPE_X919 = 2;
    public static byte TYPE_CUP_ECB = 3;
    public static byte TYPE_X919_MP = 4;
    public static byte TYPE_BOC_EXTENED = 5;
    public static byte TYPE_X919_00 = 6;
    public static byte TYPE_XOR_3DES = 7;
    private byte mode = 0;
    private byte wKeyId = 0;
    private byte random[];
    private byte data[];
    private byte type;
    private byte keyInfo[];
    /**
     * 新密钥体系的密钥算法
     */
    private int keyAlgo;
    /**
     * 新密钥体系的密钥类型
     */
    private int keyType;
    /**
     * Inverted flag: 1 (the default) means SM4 is off and 0 means it is on; buildCmd moves it into
     * bit 7 of the option byte, while buildKeyedCmd never reads it.
     */
    private byte sm4Disabled = 1;

    public static final Creator<GetMacCmd> CREATOR = new Creator<GetMacCmd>() {
        @Override
        public GetMacCmd createFromParcel(Parcel in) {
            return new GetMacCmd(in);
        }

        @Override
        public GetMacCmd[] newArray(int size) {
            return new GetMacCmd[size];
        }
    };

    public GetMacCmd() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. keyAlgo and keyType are
     * rebuilt from the first two bytes of keyInfo, each sign-extended from a byte, and stay 0 when
     * keyInfo is null or empty.
     */
    private GetMacCmd(Parcel in) {
        this.mode = in.readByte();
        this.wKeyId = in.readByte();
        this.type = in.readByte();
        this.random = ParcelableUtil.readByteArray(in);
        this.data = ParcelableUtil.readByteArray(in);
        this.sm4Disabled = in.readByte();
        this.keyInfo = ParcelableUtil.readByteArray(in);
        if (this.keyInfo != null && this.keyInfo.length > 0) {
            this.keyAlgo = this.keyInfo[0];
            if (this.keyInfo.length > 1) {
                this.keyType = this.keyInfo[1];
            }
        }
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setwKeyID(byte wKeyId) {
        this.wKeyId = wKeyId;
    }

    public void setUseSm4(boolean isUseSm4) {
        sm4Disabled = (byte) (isUseSm4 ? 0 : 1);//0-使用sm4，1-不使用sm4
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * @param data
     * @param format 数据格式，0-末尾加0x00后补0至8byte的倍数;1-末尾加0x80后补0至8byte的倍数;2-不够8byte的倍数补0;其他-原样数据
     * @throws Exception
     */
    public void setData(byte[] data, byte format) throws Exception {
        ByteArrayOutputStream dataBAOut = new ByteArrayOutputStream();

        byte[] dataCopy;
        // Example for format 00: 5 data bytes plus 0x00 give 6 bytes, then 2 zeros are added to
        // reach 8. With exactly 8 data bytes the marker makes 9, so 7 zeros are added to reach 16.
        // Format 80 works the same way with a 0x80 marker, and a null data array fails on the
        // first write.
        if(format == DATA_FORMAT_00) {
            dataBAOut.write(data);
            dataBAOut.write(0x00);

            // The snapshot fixes the loop bound. Reading the stream's growing size inside the loop
            // would shrink the count and leave the data short of a multiple of 8.
            dataCopy = dataBAOut.toByteArray();

            if (dataCopy.length % 8 != 0) {
                for (int i = 0; i < 8 - dataCopy.length % 8; i++) {
                    dataBAOut.write(0x00);
                }
            }
        }else if(format == DATA_FORMAT_80) {
            dataBAOut.write(data);
            dataBAOut.write(0x80);

            dataCopy = dataBAOut.toByteArray();

            if (dataCopy.length % 8 != 0) {
                for (int i = 0; i < 8 - dataCopy.length % 8; i++) {
                    dataBAOut.write(0x00);
                }
            }
        }else if(format == DATA_FORMAT_NOTENOUGH_00) {
            // No marker is added here, so 10 bytes are padded with 6 zeros to 16, while 8 or 16
            // bytes are left unchanged.
            dataBAOut.write(data);

            dataCopy = dataBAOut.toByteArray();

            //末尾小于8byte的0填充
            if (dataCopy.length % 8 != 0) {
                for (int i = 0; i < 8 - dataCopy.length % 8; i++) {
                    dataBAOut.write(0x00);
                }
            }
        }else{
            //默认为原样数据
            dataBAOut.write(data);
        }

        this.data = dataBAOut.toByteArray();
    }

    /**
     * Builds the frame as option byte, wKeyId, type, optional random bytes, then the slice. In the
     * option byte, mode fills the low bits, bit 7 is sm4Disabled and bit 5 marks that more slices
     * follow.
     */
    private byte[] buildCmd(boolean isLast, byte[] data) {
        ByteArrayOutputStream baOut = new ByteArrayOutputStream();

        int option = 0x00;
        option |= this.mode;

        int runMode = sm4Disabled << 7; //0-使用sm4，1-不使用sm4
        option |= runMode;

        if (!isLast) {
            option |= 1 << 5;
        }

        baOut.write(option);
        baOut.write(this.wKeyId);
        baOut.write(this.type);

        // Random bytes are appended whenever bit 0 of the option is set. That covers MODE_DEFINE
        // and MODE_DEFINE_SR (65 is odd) alike, so MODE_DEFAULT and MODE_SERIALNUM_KEY send none.
        if ((option & 0x01) == MODE_DEFINE || option == MODE_DEFINE_SR) {
            if (this.random != null) {
                baOut.write(this.random, 0, this.random.length);
            }
        }

        if (data != null) {
            baOut.write(data, 0, data.length);
        }

        return baOut.toByteArray();
    }

    public List<byte[]> getCmdList() {
        return this.getCmdList(false);
    }

    /**
     * The data must already be set. Example: 4500 bytes give 3 commands for ranges 0–2000,
     * 2000–4000 and 4000–4500, and only the third has bit 5 cleared. Empty data yields an empty
     * list.
     */
    public List<byte[]> getCmdList(boolean useKeyed) {

        List<byte[]> cmdList = new ArrayList<byte[]>();

        boolean isLast;
        int PER_SLICE = 2000;

        int dataLength = this.data.length;

        int cmdListSize = dataLength / PER_SLICE + (dataLength % PER_SLICE == 0 ? 0 : 1);
        int startIndex;
        int endIndex;

        for (int i = 0; i < cmdListSize; i++) {

            isLast = (i == cmdListSize - 1);

            startIndex = i * PER_SLICE;
            endIndex = i * PER_SLICE + PER_SLICE;

            if(endIndex > dataLength){
                endIndex = dataLength;
            }

            if(useKeyed){
                cmdList.add(buildKeyedCmd(isLast, Arrays.copyOfRange(this.data, startIndex, endIndex)));
            }else{
                cmdList.add(buildCmd(isLast, Arrays.copyOfRange(this.data, startIndex, endIndex)));
            }

        }

        return cmdList;
    }

    /**
     * Same frame as buildCmd, but preceded by one keyAlgo byte and keyType as two bytes from
     * HexUtil.short2bytes. The option byte here carries no SM4 bit.
     */
    private byte[] buildKeyedCmd(boolean isLast, byte[] data) {
        ByteArrayOutputStream baOut = new ByteArrayOutputStream();
        int option = 0x00;

        baOut.write(this.keyAlgo);
        baOut.write(HexUtil.short2bytes((short) this.keyType, false), 0, 2);

        option |= this.mode;

        if (!isLast) {
            option |= 1 << 5;
        }

        baOut.write(option);
        baOut.write(this.wKeyId);
        baOut.write(this.type);

        if ((option & 0x01) == MODE_DEFINE || option == MODE_DEFINE_SR) {
            if (this.random != null) {
                baOut.write(this.random, 0, this.random.length);
            }
        }

        if (data != null) {
            baOut.write(data, 0, data.length);
        }

        return baOut.toByteArray();
    }

    public void setKeyAlgo(NewKeySystemManager.KeyAlgo keyAlgo) {
        this.keyAlgo = keyAlgo.getValue();
    }

    public void setKeyType(NewKeySystemManager.KeyType keyType) {
        this.keyType = keyType.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.mode);
        dest.writeByte(this.wKeyId);
        dest.writeByte(this.type);
        ParcelableUtil.writeByteArray(dest, this.random);
        ParcelableUtil.writeByteArray(dest, this.data);
        dest.writeByte(this.sm4Disabled);

        // Each value is written through ByteArrayOutputStream.write(int), so only its low 8 bits
        // survive parceling even though buildKeyedCmd sends keyType as two bytes. The keyInfo
        // field is replaced on every write.
        ByteArrayOutputStream baOut = new ByteArrayOutputStream();
        baOut.write(this.keyAlgo);
        baOut.write(this.keyType);
        this.keyInfo = baOut.toByteArray();
        ParcelableUtil.writeByteArray(dest, this.keyInfo);
    }

    public enum MacType {
        X99(0),
        X919(2),
        CUP_ECB(3),
        X919_MP(4),
        BOC(5),
        X919_00(6),
        XOR_3DES(7),
        CUP_SM4CBC_TDSECB(8),//银联sm4 + cbc + des ecb
        CUP_ECB_00(9),
        _9606(10),
        CUP_SM4_ECB(11),
        AES(12);

        private int value;

        MacType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * This is an instance method, so it is called on any constant. The value 1 has no constant
         * and, like any value outside 0 and 2–12, throws IllegalArgumentException.
         */
        public MacType fromeValue(int value) {

            switch (value) {
                case 0:
                    return X99;
                case 2:
                    return X919;
                case 3:
                    return CUP_ECB;
                case 4:
                    return X919_MP;
                case 5:
                    return BOC;
                case 6:
                    return X919_00;
                case 7:
                    return XOR_3DES;
                case 8:
                    return CUP_SM4CBC_TDSECB;

                case 9:
                    return CUP_ECB_00;
                case 10:
                    return _9606;
                case 11:
                    return CUP_SM4_ECB;
                case 12:
                    return AES;
                default:
                    throw new IllegalArgumentException("unsupport value " + value);
            }
        }
    }


}
