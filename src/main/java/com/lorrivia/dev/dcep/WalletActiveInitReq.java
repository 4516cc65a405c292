/*
 * Carries a parent wallet id and a time stamp as strings for a wallet activation init request
 * through a Parcel. The values are kept exactly as set, with no parsing of the time stamp, and
 * both directions use the order parent wallet id, then time stamp.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletActiveInitReq implements Parcelable {
    private String parentWalletID;
    private String timeStamp;

    public String getParentWalletID() {
        return parentWalletID;
    }

    public void setParentWalletID(String parentWalletID) {
        this.parentWalletID = parentWalletID;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public WalletActiveInitReq(){}

    protected WalletActiveInitReq(Parcel in) {
        // These reads must stay in the same sequence as writeToParcel, because Parcel strings
        // carry no field names to match by.
        parentWalletID = in.readString();
        timeStamp = in.readString();
    }

    public static final Creator<WalletActiveInitReq> CREATOR = new Creator<WalletActiveInitReq>() {
        @Override
        public WalletActiveInitReq createFromParcel(Parcel in) {
            return new WalletActiveInitReq(in);
        }

        @Override
        public WalletActiveInitReq[] newArray(int size) {
            return new WalletActiveInitReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(parentWalletID);
        parcel.writeString(timeStamp);
    }
}
