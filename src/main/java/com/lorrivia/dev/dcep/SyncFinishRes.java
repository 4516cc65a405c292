/*
 * Returns a transaction result and a MAC5 string through a Parcel, both as opaque strings with no
 * interpretation of their content. They are written and read in the same order, result first.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncFinishRes implements Parcelable {
    private String transResult;
    private String mac5;

    public String getTransResult() {
        return transResult;
    }

    public void setTransResult(String str) {
        transResult = str;
    }

    public String getMAC5() {
        return mac5;
    }

    public void setMAC5(String str) {
        mac5 = str;
    }

    public SyncFinishRes(){}

    protected SyncFinishRes(Parcel in) {
        // A field added later must be read here at the same position where writeToParcel writes
        // it.
        transResult = in.readString();
        mac5 = in.readString();
    }

    public static final Creator<SyncFinishRes> CREATOR = new Creator<SyncFinishRes>() {
        @Override
        public SyncFinishRes createFromParcel(Parcel in) {
            return new SyncFinishRes(in);
        }

        @Override
        public SyncFinishRes[] newArray(int size) {
            return new SyncFinishRes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(transResult);
        parcel.writeString(mac5);
    }
}
