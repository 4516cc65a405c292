/*
 * Holds the values returned by a wallet open init step: parent wallet id, hardware wallet id,
 * transaction index, ATC and MAC1, shaped like WalletActiveInitRes. They travel through a Parcel
 * in the order atc, parent wallet id, hardware wallet id, transaction index, mac1.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletOpenInitRes implements Parcelable {
    private String parentWalletID;
    private String hardwareWalletID;
    private String transIndex;
    private String atc;
    private String mac1;

    public void setMAC1(String mac1) {
        this.mac1 = mac1;
    }

    public String getMAC1() {
        return mac1;
    }

    public void setTransIndex(String transIndex) {
        this.transIndex = transIndex;
    }

    public String getTransIndex() {
        return transIndex;
    }

    public void setATC(String atc) {
        this.atc = atc;
    }

    public String getATC() {
        return atc;
    }

    public void setHardwareWalletID(String hardwareWalletID) {
        this.hardwareWalletID = hardwareWalletID;
    }

    public String getHardwareWalletID() {
        return hardwareWalletID;
    }

    public void setParentWalletID(String parentWalletID) {
        this.parentWalletID = parentWalletID;
    }

    public String getParentWalletID() {
        return parentWalletID;
    }

    public WalletOpenInitRes(){}

    protected WalletOpenInitRes(Parcel in) {
        atc = in.readString();
        parentWalletID = in.readString();
        hardwareWalletID = in.readString();
        transIndex = in.readString();
        mac1 = in.readString();
    }

    public static final Creator<WalletOpenInitRes> CREATOR = new Creator<WalletOpenInitRes>() {
        @Override
        public WalletOpenInitRes createFromParcel(Parcel in) {
            return new WalletOpenInitRes(in);
        }

        @Override
        public WalletOpenInitRes[] newArray(int size) {
            return new WalletOpenInitRes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(atc);
        parcel.writeString(parentWalletID);
        parcel.writeString(hardwareWalletID);
        parcel.writeString(transIndex);
        parcel.writeString(mac1);
    }
}
