/*
 * Carries the input for one data-crypto request across process boundaries: key slot, algorithm
 * code, data string, a direction flag and an optional IV with its own key slot. Callers fill it
 * through the setters. writeToParcel flattens it, and on the receiving side CREATOR rebuilds it
 * through the Parcel constructor.
 */
package com.lorrivia.dev.c90pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class C90DataInfo implements Parcelable {
    private int keyId;
    private int algType;
    private String data;
    private boolean encrypt;
    /**
     * iv stays null and ivKeyId stays -1 unless the caller sets them, and both defaults travel
     * through the parcel unchanged.
     */
    private String iv = null;
    private int ivKeyId = -1;

    public C90DataInfo() {
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getAlgType() {
        return algType;
    }

    public void setAlgType(int algType) {
        this.algType = algType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public int getIvKeyId() {
        return ivKeyId;
    }

    public void setIvKeyId(int ivKeyId) {
        this.ivKeyId = ivKeyId;
    }

    /**
     * Returns the same object as the public static CREATOR field.
     */
    public static Creator<C90DataInfo> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<C90DataInfo> CREATOR = new Creator<C90DataInfo>() {
        @Override
        public C90DataInfo createFromParcel(Parcel in) {
            return new C90DataInfo(in);
        }

        @Override
        public C90DataInfo[] newArray(int size) {
            return new C90DataInfo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so moving or adding a field
     * on one side only shifts every later read.
     */
    protected C90DataInfo(Parcel in) {
        keyId = in.readInt();
        algType = in.readInt();
        data = in.readString();
        // The flag is written as byte 1 or 0, and any non-zero byte reads back as true.
        encrypt = in.readByte() != 0;
        iv = in.readString();
        ivKeyId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(keyId);
        dest.writeInt(algType);
        dest.writeString(data);
        dest.writeByte((byte) (encrypt ? 1 : 0));
        dest.writeString(iv);
        dest.writeInt(ivKeyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "C90DataInfo{" +
                "keyId=" + keyId +
                ", algType=" + algType +
                ", data='" + data + '\'' +
                ", isEncrypt=" + encrypt +
                ", iv='" + iv + '\'' +
                ", ivKeyId=" + ivKeyId +
                '}';
    }
}
