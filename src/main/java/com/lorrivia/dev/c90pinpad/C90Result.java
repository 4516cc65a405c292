/*
 * Parcelable wrapper for one string reply, which the manager uses for the hardware version and the
 * hex check value. The string is written and read as a single parcel string, so null round-trips
 * as null.
 */
package com.lorrivia.dev.c90pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class C90Result implements Parcelable {
    private String result;

    public C90Result(String result){
        this.result = result;
    }

    public static final Creator<C90Result> CREATOR = new Creator<C90Result>() {
        @Override
        public C90Result createFromParcel(Parcel in) {
            return new C90Result(in);
        }

        @Override
        public C90Result[] newArray(int size) {
            return new C90Result[size];
        }
    };

    protected C90Result(Parcel in) {
        result = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getResult() {
        return result;
    }

}
