/*
 * Describes a key to load together with its KEK and KBPK settings, and packs it for the device
 * through toCmd, while the Parcelable methods carry all fields across a binder call. extras
 * travels only in the Parcel, never in the command bytes. keyType and keyId are ints in the object
 * and in the Parcel but go into the command as two bytes each.
 */
package com.lorrivia.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.HexUtil;
import com.lorrivia.dev.util.ParcelableUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TR31KeyInfo implements Parcelable {
    private byte mode;
    private byte modeEx;
    private byte kekAlg;
    private byte kekType;
    private byte kekId;
    private byte keyAlg;
    /**
     * Held as an int, but toCmd sends only the low 16 bits, so 0x10005 goes out as 0x0005.
     */
    private int keyType;
    private int keyId;
    private byte kbpkAlg;
    private byte kbpkId;
    private byte[] key;
    private byte[] checkValue;
    private byte[] extras;

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getModeEx() {
        return modeEx;
    }

    public void setModeEx(byte modeEx) {
        this.modeEx = modeEx;
    }

    public byte getKekAlg() {
        return kekAlg;
    }

    public void setKekAlg(byte kekAlg) {
        this.kekAlg = kekAlg;
    }

    public byte getKekType() {
        return kekType;
    }

    public void setKekType(byte kekType) {
        this.kekType = kekType;
    }

    public byte getKekId() {
        return kekId;
    }

    public void setKekId(byte kekId) {
        this.kekId = kekId;
    }

    public byte getKeyAlg() {
        return keyAlg;
    }

    public void setKeyAlg(byte keyAlg) {
        this.keyAlg = keyAlg;
    }

    public int getKeyType() {
        return keyType;
    }

    public void seKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public byte getKbpkAlg() {
        return kbpkAlg;
    }

    public void setKbpkAlg(byte kbpkAlg) {
        this.kbpkAlg = kbpkAlg;
    }

    public byte getKbpkId() {
        return kbpkId;
    }

    public void setKbpkId(byte kbpkId) {
        this.kbpkId = kbpkId;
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

    public void setCheckValue(byte[] checkValue) {
        this.checkValue = checkValue;
    }

    public byte[] getExtras() {
        return extras;
    }

    public void setExtras(byte[] extras) {
        this.extras = extras;
    }

    public TR31KeyInfo() {

    }

    /**
     * Output is mode, modeEx, kekAlg, kekType, kekId and keyAlg (one byte each), keyType and keyId
     * (two bytes each via HexUtil.short2bytes), kbpkAlg and kbpkId, then the key and the check
     * value if present. The fixed header is 12 bytes, so a 112-byte key with no check value gives
     * 124 bytes.
     */
    public byte[] toCmd() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // The try is needed because OutputStream.write(byte[]) declares IOException; after a
        // caught exception the bytes written so far are still returned.
        try {
            baos.write(mode);
            baos.write(modeEx);
            baos.write(kekAlg);
            baos.write(kekType);
            baos.write(kekId);
            baos.write(keyAlg);
            baos.write(HexUtil.short2bytes((short) keyType, false));
            baos.write(HexUtil.short2bytes((short) keyId, false));
            baos.write(kbpkAlg);
            baos.write(kbpkId);

            // No length is written before the key or the check value, so the split between them is
            // not recorded in the output.
            if (key != null) {
                baos.write(key);
            }

            if (checkValue != null) {
                baos.write(checkValue);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return baos.toByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mode);
        dest.writeByte(modeEx);
        dest.writeByte(kekAlg);
        dest.writeByte(kekType);
        dest.writeByte(kekId);
        dest.writeByte(keyAlg);
        // Written as full ints, so the Parcel keeps values that toCmd cuts to 16 bits.
        dest.writeInt(keyType);
        dest.writeInt(keyId);
        dest.writeByte(kbpkAlg);
        dest.writeByte(kbpkId);
        ParcelableUtil.writeByteArray(dest, key);
        ParcelableUtil.writeByteArray(dest, checkValue);
        ParcelableUtil.writeByteArray(dest, extras);
    }

    /**
     * Reads in the same order and widths as writeToParcel; reading one int field with readByte
     * would misalign every later field.
     */
    private TR31KeyInfo(Parcel in) {
        this.mode = in.readByte();
        this.modeEx = in.readByte();
        this.kekAlg = in.readByte();
        this.kekType = in.readByte();
        this.kekId = in.readByte();
        this.keyAlg = in.readByte();
        this.keyType = in.readInt();
        this.keyId = in.readInt();
        this.kbpkAlg = in.readByte();
        this.kbpkId = in.readByte();
        this.key = ParcelableUtil.readByteArray(in);
        this.checkValue = ParcelableUtil.readByteArray(in);
        this.extras = ParcelableUtil.readByteArray(in);
    }

    public static final Parcelable.Creator<TR31KeyInfo> CREATOR = new Parcelable.Creator<TR31KeyInfo>() {

        @Override
        public TR31KeyInfo createFromParcel(Parcel source) {
            return new TR31KeyInfo(source);
        }

        @Override
        public TR31KeyInfo[] newArray(int size) {
            return new TR31KeyInfo[size];
        }
    };
}
