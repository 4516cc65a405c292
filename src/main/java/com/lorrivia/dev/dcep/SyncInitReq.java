/*
 * Carries a parent wallet id and a time stamp as strings for a Parcel round trip. The setters
 * store the values as given, and writeToParcel and the Parcel constructor both use the order
 * parent wallet id, then time stamp.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncInitReq implements Parcelable {
    private String parentWalletID;
    private String timeStamp;

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setParentWalletID(String parentWalletID) {
        this.parentWalletID = parentWalletID;
    }

    public String getParentWalletID() {
        return parentWalletID;
    }

    public SyncInitReq(){}

    protected SyncInitReq(Parcel in) {
        // Both reads return null wherever null was written, so the receiving side must handle
        // missing values itself.
        parentWalletID = in.readString();
        timeStamp = in.readString();
    }

    public static final Creator<SyncInitReq> CREATOR = new Creator<SyncInitReq>() {
        @Override
        public SyncInitReq createFromParcel(Parcel in) {
            return new SyncInitReq(in);
        }

        @Override
        public SyncInitReq[] newArray(int size) {
            return new SyncInitReq[size];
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
