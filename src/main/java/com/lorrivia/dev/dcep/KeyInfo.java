/*
 * Carries a numeric key id together with a byte array and a separate length across a Parcel. The
 * constructor that reads from a Parcel must take values in the same order writeToParcel writes
 * them: length, then array, then key id.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyInfo implements Parcelable {

    private int keyId;
    private byte bytes[];
    private int length;

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public KeyInfo() {
    }

    protected KeyInfo(Parcel in) {
        // length is carried as written. The array is read with the length that writeByteArray
        // recorded for it, so the two need not agree, and an unset array reads back as null.
        length = in.readInt();
        bytes = in.createByteArray();
        keyId = in.readInt();
    }


    public static final Creator<KeyInfo> CREATOR = new Creator<KeyInfo>() {
        @Override
        public KeyInfo createFromParcel(Parcel in) {
            return new KeyInfo(in);
        }

        @Override
        public KeyInfo[] newArray(int size) {
            return new KeyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(length);
        parcel.writeByteArray(bytes);
        parcel.writeInt(keyId);
    }
}
