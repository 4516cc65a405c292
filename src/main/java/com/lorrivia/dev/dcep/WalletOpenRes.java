/*
 * Carries the result and MAC3 strings of a wallet-open response as an Android Parcelable.
 * writeToParcel and the Parcel constructor use the same order, and CREATOR rebuilds instances from
 * a parcel.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

//
// Response
//

public class WalletOpenRes implements Parcelable {
    private String transResult;
    private String mac3;

    public void setTransResult(String transResult) {
        this.transResult = transResult;
    }

    public String getTransResult() {
        return transResult;
    }

    public void setMAC3(String mac3) {
        this.mac3 = mac3;
    }

    public String getMAC3() {
        return mac3;
    }

    public WalletOpenRes() {
    }

    /**
     * Must read transResult before mac3, matching writeToParcel; a null written for either comes
     * back as null.
     */
    protected WalletOpenRes(Parcel in) {
        transResult = in.readString();
        mac3 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transResult);
        dest.writeString(mac3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WalletOpenRes> CREATOR = new Creator<WalletOpenRes>() {
        @Override
        public WalletOpenRes createFromParcel(Parcel in) {
            return new WalletOpenRes(in);
        }

        @Override
        public WalletOpenRes[] newArray(int size) {
            return new WalletOpenRes[size];
        }
    };
}
