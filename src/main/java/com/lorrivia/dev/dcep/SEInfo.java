/*
 * Identity of the wallet's secure element as getSEInfo reports it: the SE id, the value a
 * WalletOpenInitReq carries as SEID.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class SEInfo implements Parcelable {
    private String seid;

    public void setSEID(String seid) {
        this.seid = seid;
    }

    public String getSEID() {
        return seid;
    }

    public SEInfo(){}

    protected SEInfo(Parcel in) {
        seid = in.readString();
    }

    public static final Creator<SEInfo> CREATOR = new Creator<SEInfo>() {
        @Override
        public SEInfo createFromParcel(Parcel in) {
            return new SEInfo(in);
        }

        @Override
        public SEInfo[] newArray(int size) {
            return new SEInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(seid);
    }
}
