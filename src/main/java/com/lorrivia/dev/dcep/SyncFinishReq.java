/*
 * Holds a transaction index, a DC string and a MAC4 string as one request object that crosses a
 * Parcel. All three are plain strings, written and read in the order transIndex, dc, mac4, and the
 * Parcel constructor depends on that exact sequence.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncFinishReq implements Parcelable {
    private String transIndex;
    private String dc;
    private String mac4;

    public void setTransIndex(String transIndex) {
        this.transIndex = transIndex;
    }

    public String getTransIndex() {
        return transIndex;
    }

    public void setDC(String dc) {
        this.dc = dc;
    }

    public String getDC() {
        return dc;
    }

    public void setMAC4(String mac4) {
        this.mac4 = mac4;
    }

    public String getMAC4() {
        return mac4;
    }

    public SyncFinishReq(){}

    protected SyncFinishReq(Parcel in) {
        // Parcel strings carry no field tags, so these three reads must stay in the same order as
        // the three writes in writeToParcel. Null values are kept as null.
        transIndex = in.readString();
        dc = in.readString();
        mac4 = in.readString();
    }

    public static final Creator<SyncFinishReq> CREATOR = new Creator<SyncFinishReq>() {
        @Override
        public SyncFinishReq createFromParcel(Parcel in) {
            return new SyncFinishReq(in);
        }

        @Override
        public SyncFinishReq[] newArray(int size) {
            return new SyncFinishReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(transIndex);
        parcel.writeString(dc);
        parcel.writeString(mac4);
    }
}
