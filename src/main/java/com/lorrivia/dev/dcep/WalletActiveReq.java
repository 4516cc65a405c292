/*
 * Carries a transaction index and a MAC2 string for a wallet activation request through a Parcel.
 * Both are stored as given, and both directions use the order index, then MAC2.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletActiveReq implements Parcelable {
    private String transIndex;
    private String mac2;

    public String getTransIndex() {
        return transIndex;
    }

    public void setTransIndex(String transIndex) {
        this.transIndex = transIndex;
    }

    public String getMAC2() {
        return mac2;
    }

    public void setMAC2(String mac2) {
        this.mac2 = mac2;
    }

    public WalletActiveReq(){}

    protected WalletActiveReq(Parcel in) {
        // Swapping these reads would not fail, because both values are strings; it would only
        // exchange the index and the MAC2 value.
        transIndex = in.readString();
        mac2 = in.readString();
    }

    public static final Creator<WalletActiveReq> CREATOR = new Creator<WalletActiveReq>() {
        @Override
        public WalletActiveReq createFromParcel(Parcel in) {
            return new WalletActiveReq(in);
        }

        @Override
        public WalletActiveReq[] newArray(int size) {
            return new WalletActiveReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(transIndex);
        parcel.writeString(mac2);
    }
}
