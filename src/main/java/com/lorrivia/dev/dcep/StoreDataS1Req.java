/*
 * Pairs an encrypted applet data string with its MAC string for transfer through a Parcel. Both
 * values are stored exactly as given, with no length or format checks, and are written and read in
 * declaration order, data first and MAC second.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreDataS1Req implements Parcelable {
    private String encryptAppletData;
    private String mac;

    public String getEncryptAppletData() {
        return encryptAppletData;
    }

    public void setEncryptAppletData(String encryptAppletData) {
        this.encryptAppletData = encryptAppletData;
    }

    public String getMAC() {
        return mac;
    }

    public void setMAC(String value) {
       mac = value;
    }

    public StoreDataS1Req(){}

    protected StoreDataS1Req(Parcel in) {
        // Both values are strings, so reordering these reads without reordering the writes would
        // swap them silently.
        encryptAppletData = in.readString();
        mac = in.readString();
    }

    public static final Creator<StoreDataS1Req> CREATOR = new Creator<StoreDataS1Req>() {
        @Override
        public StoreDataS1Req createFromParcel(Parcel in) {
            return new StoreDataS1Req(in);
        }

        @Override
        public StoreDataS1Req[] newArray(int size) {
            return new StoreDataS1Req[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(encryptAppletData);
        parcel.writeString(mac);
    }
}
