/*
 * Wraps a single string for passing through a Parcel. The Parcel constructor reads back exactly
 * the one string that writeToParcel writes, and a null out comes back as null.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class OutInfo implements Parcelable {

    public OutInfo() {
    }

    private String out;

    public void setOut(String str){
        this.out = str;
    }

    public String getOut(){
        return this.out;
    }

    protected OutInfo(Parcel in) {
        this.out = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.out);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OutInfo> CREATOR = new Creator<OutInfo>() {
        @Override
        public OutInfo createFromParcel(Parcel in) {
            return new OutInfo(in);
        }

        @Override
        public OutInfo[] newArray(int size) {
            return new OutInfo[size];
        }
    };
}
