/*
 * Holds the five string values returned by a wallet activation init step: parent wallet id,
 * hardware wallet id, transaction index, ATC and MAC1. They travel through a Parcel in the order
 * atc, parent wallet id, hardware wallet id, transaction index, mac1. That order differs from both
 * the field order and the setter order, so only writeToParcel and the Parcel constructor define
 * it.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletActiveInitRes implements Parcelable {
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

    public WalletActiveInitRes(){}

    protected WalletActiveInitRes(Parcel in) {
        // Each read takes the next string in the stream. A mismatch with writeToParcel would not
        // throw; it would just put values in the wrong fields.
        atc = in.readString();
        parentWalletID = in.readString();
        hardwareWalletID = in.readString();
        transIndex = in.readString();
        mac1 = in.readString();
    }

    public static final Creator<WalletActiveInitRes> CREATOR = new Creator<WalletActiveInitRes>() {
        @Override
        public WalletActiveInitRes createFromParcel(Parcel in) {
            return new WalletActiveInitRes(in);
        }

        @Override
        public WalletActiveInitRes[] newArray(int size) {
            return new WalletActiveInitRes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any new field must be added at the same position here and in the Parcel constructor.
        parcel.writeString(atc);
        parcel.writeString(parentWalletID);
        parcel.writeString(hardwareWalletID);
        parcel.writeString(transIndex);
        parcel.writeString(mac1);
    }
}
