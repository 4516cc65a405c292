/*
 * Parcelable wrapper around a list of strings, passed to the kernel service by
 * DCEPManager.setCerts.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CertsInfo implements Parcelable {
    private List<String> certsList = new ArrayList<>();

    public CertsInfo() {
    }

    /**
     * Starts from the empty list made by the field initialiser, and readStringList fills it with
     * the strings in their written order.
     */
    protected CertsInfo(Parcel in) {
        in.readStringList(certsList);
    }

    public List<String> getCertsList(){
        return this.certsList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so edits made afterwards are what gets
     * parcelled.
     */
    public void setCertsList(List<String> certsList){
        this.certsList = certsList;
    }

    public static final Creator<CertsInfo> CREATOR = new Creator<CertsInfo>() {
        @Override
        public CertsInfo createFromParcel(Parcel in) {
            return readCertsInfo(in);
        }

        @Override
        public CertsInfo[] newArray(int size) {
            return newCertsArray(size);
        }

        public CertsInfo readCertsInfo(Parcel in){
            CertsInfo cert = new CertsInfo(in);
            return cert;
        }

        public CertsInfo[] newCertsArray(int size){
            return new CertsInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole list is written as one string list, the form the Parcel constructor reads
        // back.
        dest.writeStringList(certsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
