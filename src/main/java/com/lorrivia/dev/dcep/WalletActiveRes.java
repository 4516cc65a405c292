/*
 * Returns a transaction result and a MAC3 string from wallet activation through a Parcel, both as
 * strings with no interpretation. writeToParcel and the Parcel constructor use the order result,
 * then MAC3.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletActiveRes implements Parcelable {
    private String transResult;
    private String mac3;

    public String getMAC3() {
        return mac3;
    }

    public void setMAC3(String mac3) {
        this.mac3 = mac3;
    }

    public String getTransResult() {
        return transResult;
    }

    public void setTransResult(String transResult) {
        this.transResult = transResult;
    }

    public WalletActiveRes(){}

    protected WalletActiveRes(Parcel in) {
        // Reads must follow the write order exactly, and null strings written by writeToParcel
        // come back as null here.
        transResult = in.readString();
        mac3 = in.readString();
    }

    public static final Creator<WalletActiveRes> CREATOR = new Creator<WalletActiveRes>() {
        @Override
        public WalletActiveRes createFromParcel(Parcel in) {
            return new WalletActiveRes(in);
        }

        @Override
        public WalletActiveRes[] newArray(int size) {
            return new WalletActiveRes[size];
        }
    };

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(transResult);
        parcel.writeString(mac3);
    }
}
