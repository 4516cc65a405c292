/*
 * Bundles a transaction amount and a time stamp, both kept as strings with no parsing, for sending
 * through a Parcel. writeToParcel and the Parcel constructor share one fixed order, amount then
 * time stamp, so a change to either must be mirrored in the other.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class PayCompleteReq implements Parcelable {

    private String transactionAmount;

    private String timeStamp;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String tranx) {
        transactionAmount = tranx;
    }

    public PayCompleteReq(){}

    protected PayCompleteReq(Parcel in) {
        // Either string may be null, and writeString and readString carry null through unchanged.
        transactionAmount = in.readString();
        timeStamp = in.readString();
    }

    public static final Creator<PayCompleteReq> CREATOR = new Creator<PayCompleteReq>() {
        @Override
        public PayCompleteReq createFromParcel(Parcel in) {
            return new PayCompleteReq(in);
        }

        @Override
        public PayCompleteReq[] newArray(int size) {
            return new PayCompleteReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(transactionAmount);
        parcel.writeString(timeStamp);
    }
}
