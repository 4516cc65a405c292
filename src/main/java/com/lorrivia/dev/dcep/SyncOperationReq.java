/*
 * Carries a transaction index and a MAC2 string for a sync operation through a Parcel. Both are
 * stored as given and are written and read in the order index, then MAC2.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncOperationReq implements Parcelable {
    private String transIndex;
    private String mac2;

    public void setTransIndex(String transIndex) {
        this.transIndex = transIndex;
    }

    public String getTransIndex() {
        return transIndex;
    }

    /**
     * The value is stored without any check that it is non-null or non-empty.
     */
    public void setMAC2(String mac2) {
        this.mac2 = mac2;
    }

    public String getMAC2() {
        return mac2;
    }

    public SyncOperationReq(){}

    protected SyncOperationReq(Parcel in) {
        // The read order must match writeToParcel. Both values are strings, so a mismatch would
        // swap them silently instead of failing.
        transIndex = in.readString();
        mac2 = in.readString();
    }

    public static final Creator<SyncOperationReq> CREATOR = new Creator<SyncOperationReq>() {
        @Override
        public SyncOperationReq createFromParcel(Parcel in) {
            return new SyncOperationReq(in);
        }

        @Override
        public SyncOperationReq[] newArray(int size) {
            return new SyncOperationReq[size];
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
