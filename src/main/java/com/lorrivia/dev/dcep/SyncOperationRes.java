/*
 * Result of a sync operation step: the DC string and the MAC3 that the following SyncFinishReq
 * carries on. Both travel through a Parcel in the order dc, mac3.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncOperationRes implements Parcelable {
    private String dc;
    private String mac3;

    public void setDC(String dc) {
        this.dc = dc;
    }

    public String getDC() {
        return dc;
    }

    public void setMAC3(String mac3) {
        this.mac3 = mac3;
    }

    public String getMAC3() {
        return mac3;
    }

    public SyncOperationRes(){}

    protected SyncOperationRes(Parcel in) {
        dc = in.readString();
        mac3 = in.readString();
    }

    public static final Creator<SyncOperationRes> CREATOR = new Creator<SyncOperationRes>() {
        @Override
        public SyncOperationRes createFromParcel(Parcel in) {
            return new SyncOperationRes(in);
        }

        @Override
        public SyncOperationRes[] newArray(int size) {
            return new SyncOperationRes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dc);
        parcel.writeString(mac3);
    }
}
