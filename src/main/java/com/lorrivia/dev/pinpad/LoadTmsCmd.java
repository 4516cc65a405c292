/*
 * Holds a key-loading request and turns it into a compact byte command through getCmd, while the
 * Parcelable methods move the same fields, including checkValueType, across a binder call. The
 * TYPE_, MODE_ and ECB/CBC constants are the byte values callers pass to the setters. encodeHeader
 * folds keyMode, ecbOrCbc and checkValueType into the command's first byte, and the remaining
 * fields follow unchanged.
 */
package com.lorrivia.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.ParcelableUtil;

import java.io.ByteArrayOutputStream;

public class LoadTmsCmd implements Parcelable {

    public static final byte TYPE_PIKKEK = 0;
    public static final byte TYPE_MAKKEK = 1;
    public static final byte TYPE_TDKKEK = 2;
    public static final byte TYPE_IS8_PIKKEK = 3;
    public static final byte TYPE_IS8_MAKKEK = 4;
    public static final byte TYPE_IS8_TDKKEK = 5;
    public static final byte TYPE_TMS = 6;

    public static final byte MODE_PLAIN = 0;
    public static final byte MODE_ENCRYPT = 1;

    public static final byte MODE_ECB = 0;
    public static final byte MODE_CBC = 1;

    private byte keyMode;
    private byte ecbOrCbc;
    private byte type;
    private byte tmsId;
    private byte mkeyId;
    private byte[] key;
    private byte[] checkValue;
    private int checkValueType;

    public byte getKeyMode() {
        return keyMode;
    }

    public void setKeyMode(byte keyMode) {
        this.keyMode = keyMode;
    }

    public byte getEcbOrCbc() {
        return ecbOrCbc;
    }

    public void setEcbOrCbc(byte ecbOrCbc) {
        this.ecbOrCbc = ecbOrCbc;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte getTmsId() {
        return tmsId;
    }

    public void setTmsId(byte tmsId) {
        this.tmsId = tmsId;
    }

    public byte getmKeyId() {
        return mkeyId;
    }

    public void setmKeyId(byte mkeyId) {
        this.mkeyId = mkeyId;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public byte[] getCheckValue() {
        return checkValue;
    }

    /**
     * Type and value are set together because the header bits come from checkValueType. Type 0
     * sets bit 6 instead of type bits, yet getCmd still appends a non-null array.
     */
    public void setCheckValue(byte[] checkValue, int checkValueType) {
        this.checkValue = checkValue;
        this.checkValueType = checkValueType;
    }

    // Packs key mode (bit 7), check value flags (bits 4-6) and ECB/CBC mode (bit 3) into one byte.
    private byte encodeHeader() {
        byte flag = 0;
        // Only the low two bits of checkValueType reach bits 4 and 5, so types 1 and 5 encode
        // alike. ecbOrCbc must be 0 or 1 to stay inside bit 3.
        if (checkValueType == 0) {
            flag |= 0x40;
        }

        if (checkValueType != 0) {
            flag |= ((checkValueType & 0x3) << 4);
        }

        // The int results are narrowed back to byte by |=. Example: checkValueType 0, MODE_ENCRYPT
        // and MODE_CBC give 0x40 | 0x80 | 0x08 = 0xC8; checkValueType 1 with MODE_PLAIN and
        // MODE_ECB gives 0x10.
        flag |= keyMode << 7;
        flag |= ecbOrCbc << 3;
        return flag;
    }

    /**
     * Output is the header, type, tmsId, mkeyId, the key and then the check value if set, with no
     * length fields, so a 16-byte key and a 4-byte check value make 24 bytes. checkValueType
     * reaches the device only through the header.
     */
    public byte[] getCmd() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        os.write(encodeHeader());
        os.write(type);
        os.write(tmsId);
        os.write(mkeyId);
        os.write(key, 0, key.length);
        if (checkValue != null) {
            os.write(checkValue, 0, checkValue.length);
        }

        return os.toByteArray();
    }

    public LoadTmsCmd() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, ending with checkValueType as an
     * int.
     */
    public LoadTmsCmd(Parcel parcel) {
        this.keyMode = parcel.readByte();
        this.ecbOrCbc = parcel.readByte();
        this.type = parcel.readByte();
        this.tmsId = parcel.readByte();
        this.mkeyId = parcel.readByte();
        this.key = ParcelableUtil.readByteArray(parcel);
        this.checkValue = ParcelableUtil.readByteArray(parcel);
        this.checkValueType = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(keyMode);
        dest.writeByte(ecbOrCbc);
        dest.writeByte(type);
        dest.writeByte(tmsId);
        dest.writeByte(mkeyId);
        ParcelableUtil.writeByteArray(dest, key);
        ParcelableUtil.writeByteArray(dest, checkValue);
        dest.writeInt(checkValueType);
    }

    public static final Parcelable.Creator<LoadTmsCmd> CREATOR = new Parcelable.Creator<LoadTmsCmd>() {

        @Override
        public LoadTmsCmd createFromParcel(Parcel source) {
            return new LoadTmsCmd(source);
        }

        @Override
        public LoadTmsCmd[] newArray(int size) {
            return new LoadTmsCmd[size];
        }
    };
}
