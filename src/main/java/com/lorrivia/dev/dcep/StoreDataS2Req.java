/*
 * Carries a mode string, an int value named ciphertext and a data string through a Parcel. The
 * Parcel order is mode, ciphertext, data, which differs from the order the fields are declared in,
 * so reads and writes must be changed together rather than lined up with the fields.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreDataS2Req implements Parcelable {
    private int ciphertext;
    private String data;
    private String mode;

    public String getData() {
        return data;
    }

    public void setData(String path) {
        data = path;
    }

    public int getCiphertext() {
        return ciphertext;
    }

    public void setCiphertext(int cipher) {
        ciphertext = cipher;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String md) {
        mode = md;
    }

    public StoreDataS2Req(){}

    protected StoreDataS2Req(Parcel in) {
        // Reading follows the same string, int, string sequence as writeToParcel, so swapping the
        // two string reads would exchange mode and data without any error.
        mode = in.readString();
        ciphertext = in.readInt();
        data = in.readString();
    }

    public static final Creator<StoreDataS2Req> CREATOR = new Creator<StoreDataS2Req>() {
        @Override
        public StoreDataS2Req createFromParcel(Parcel in) {
            return new StoreDataS2Req(in);
        }

        @Override
        public StoreDataS2Req[] newArray(int size) {
            return new StoreDataS2Req[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mode);
        parcel.writeInt(ciphertext);
        parcel.writeString(data);
    }
}
