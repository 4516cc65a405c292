/*
 * Parcelable carrying the five device strings that DCEPManager.GetDeviceInfo returns, with a
 * getter and setter for each field.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDeviceRes implements Parcelable {
    public String getIMEI() {
        return imei;
    }

    public void setIMEI(String imei) {
        this.imei = imei;
    }

    public String getMC() {
        return mc;
    }

    public void setMC(String mc) {
        this.mc = mc;
    }

    public String getPPEIC() {
        return ppeic;
    }

    public void setPPEIC(String ppeic) {
        this.ppeic = ppeic;
    }

    public String getSCIC() {
        return scic;
    }

    public void setSCIC(String scic) {
        this.scic = scic;
    }

    public String getSDUC() {
        return sduc;
    }

    public void setSDUC(String sduc) {
        this.sduc = sduc;
    }

    /**
     * The wire order is imei, sduc, scic, ppeic, mc, as used by both writeToParcel and the Parcel
     * constructor. The getters above are listed in a different order, which does not affect
     * parcelling.
     */
    private String imei;
    private String sduc;
    private String scic;
    private String ppeic;
    private String mc;

    public GetDeviceRes() {}

    /**
     * Reads the five strings in the order writeToParcel writes them. Since every field is a
     * string, swapping two lines would still parse but would put values in the wrong fields. Null
     * fields come back as null.
     */
    protected GetDeviceRes(Parcel in) {
        imei = in.readString();
        sduc = in.readString();
        scic = in.readString();
        ppeic = in.readString();
        mc = in.readString();
    }

    public static final Creator<GetDeviceRes> CREATOR = new Creator<GetDeviceRes>() {
        @Override
        public GetDeviceRes createFromParcel(Parcel in) {
            return readGetDeviceRes(in);
        }

        @Override
        public GetDeviceRes[] newArray(int size) {
            return newGetDeviceResArray(size);
        }

        public GetDeviceRes readGetDeviceRes(Parcel in){
            GetDeviceRes res = new GetDeviceRes(in);
            return res;
        }

        public GetDeviceRes[] newGetDeviceResArray(int size){
            return new GetDeviceRes[size];
        }
    };

    /**
     * A new field must be added at the same position here and in the Parcel constructor, or every
     * later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imei);
        dest.writeString(sduc);
        dest.writeString(scic);
        dest.writeString(ppeic);
        dest.writeString(mc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
