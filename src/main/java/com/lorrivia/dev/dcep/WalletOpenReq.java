/*
 * Carries the four string fields of a wallet-open request as an Android Parcelable so it can cross
 * process or component boundaries. Setters fill it, writeToParcel flattens it, and CREATOR
 * rebuilds it through the Parcel constructor. The parcel order is transIndex, systemControlInfo,
 * persPubKeyCert, mac2, which differs from the field declaration order.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

//
// Request
//

public class WalletOpenReq implements Parcelable {

    private String transIndex;
    private String mac2;
    private String persPubKeyCert;
    private String systemControlInfo;

    public void setTransIndex(String transIndex) {
        this.transIndex = transIndex;
    }

    public String getTransIndex() {
        return transIndex;
    }

    public void setMAC2(String mac2) {
        this.mac2 = mac2;
    }

    public String getMAC2() {
        return mac2;
    }

    public void setPersPubKeyCert(String persPubKeyCert) {
        this.persPubKeyCert = persPubKeyCert;
    }

    public String getPersPubKeyCert() {
        return persPubKeyCert;
    }

    public void setSystemControlInfo(String systemControlInfo) {
        this.systemControlInfo = systemControlInfo;
    }

    public String getSystemControlInfo() {
        return systemControlInfo;
    }

    public WalletOpenReq() {
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them; reordering either side alone
     * would shift values into the wrong fields.
     */
    protected WalletOpenReq(Parcel in) {
        transIndex = in.readString();
        systemControlInfo = in.readString();
        persPubKeyCert = in.readString();
        mac2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transIndex);
        dest.writeString(systemControlInfo);
        dest.writeString(persPubKeyCert);
        dest.writeString(mac2);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    public static final Creator<WalletOpenReq> CREATOR = new Creator<WalletOpenReq>() {
        @Override
        public WalletOpenReq createFromParcel(Parcel in) {
            return new WalletOpenReq(in);
        }

        @Override
        public WalletOpenReq[] newArray(int size) {
            return new WalletOpenReq[size];
        }
    };
}
