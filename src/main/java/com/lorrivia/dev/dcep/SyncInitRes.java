/*
 * Holds the values returned from a sync init step: a parent wallet id, a hardware wallet id, a
 * transaction index, an ATC string and a MAC1 string. All five are strings moved through a Parcel
 * in the order atc, parent wallet id, hardware wallet id, transaction index, mac1, which is not
 * the order the fields are declared in.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncInitRes implements Parcelable {
    private String parentWalletID;
    private String transIndex;
    private String mac1;
    private String atc;
    private String hardwareWalletID;

    public String getParentWalletID() {
        return parentWalletID;
    }

    public void setParentWalletID(String parentWalletID) {
        this.parentWalletID = parentWalletID;
    }

    public String getTransIndex() {
        return transIndex;
    }

    public void setTransIndex(String transIndex) {
        this.transIndex = transIndex;
    }

    public String getMAC1() {
        return mac1;
    }

    public void setMAC1(String mac1) {
        this.mac1 = mac1;
    }

    public String getATC() {
        return atc;
    }

    public void setATC(String atc) {
        this.atc = atc;
    }


    public String getHardwareWalletID() {
        return hardwareWalletID;
    }

    public void setHardwareWalletID(String walletID){
      hardwareWalletID = walletID;
    }

    public SyncInitRes(){}

    protected SyncInitRes(Parcel in) {
        // This read order mirrors writeToParcel exactly. Because all five values are strings, a
        // mismatch would not throw; it would put values in the wrong fields.
        atc = in.readString();
        parentWalletID = in.readString();
        hardwareWalletID = in.readString();
        transIndex = in.readString();
        mac1 = in.readString();
    }

    public static final Creator<SyncInitRes> CREATOR = new Creator<SyncInitRes>() {
        @Override
        public SyncInitRes createFromParcel(Parcel in) {
            return new SyncInitRes(in);
        }

        @Override
        public SyncInitRes[] newArray(int size) {
            return new SyncInitRes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this sequence identical to the Parcel constructor when fields are added or moved.
        parcel.writeString(atc);
        parcel.writeString(parentWalletID);
        parcel.writeString(hardwareWalletID);
        parcel.writeString(transIndex);
        parcel.writeString(mac1);
    }
}
