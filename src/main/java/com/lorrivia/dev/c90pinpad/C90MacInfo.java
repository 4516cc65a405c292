/*
 * Parcelable request for one MAC computation: key slot, MAC type code, data string and an optional
 * IV with its own key slot. The manager hands it to the service, where CREATOR rebuilds it from
 * the parcel that writeToParcel produced.
 */
package com.lorrivia.dev.c90pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class C90MacInfo implements Parcelable {
    private int keyId;
    private int macType;
    private String data;
    private String iv;
    private int ivKeyId;

    /**
     * iv starts as null and ivKeyId as -1, the same defaults C90DataInfo uses. keyId and macType
     * start at 0 and data at null.
     */
    public C90MacInfo(){
        iv = null;
        ivKeyId = -1;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getMacType() {
        return macType;
    }

    public void setMacType(int macType) {
        this.macType = macType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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

    public static final Creator<C90MacInfo> CREATOR = new Creator<C90MacInfo>() {
        @Override
        public C90MacInfo createFromParcel(Parcel in) {
            return new C90MacInfo(in);
        }

        @Override
        public C90MacInfo[] newArray(int size) {
            return new C90MacInfo[size];
        }
    };

    /**
     * Five values are read back in write order: int, int, string, string, int. A null iv survives
     * the round trip as null.
     */
    protected C90MacInfo(Parcel in) {
        keyId = in.readInt();
        macType = in.readInt();
        data = in.readString();
        iv = in.readString();
        ivKeyId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(keyId);
        dest.writeInt(macType);
        dest.writeString(data);
        dest.writeString(iv);
        dest.writeInt(ivKeyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
