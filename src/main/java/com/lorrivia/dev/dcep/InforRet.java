/*
 * Parcelable holding one error string, the result type DCEPManager returns for the store,
 * pay-complete and confirm calls.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class InforRet implements Parcelable {
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    private String error;

    public InforRet() {
    }

    /**
     * Reads the single string written by writeToParcel. A null error written on one side arrives
     * as null on the other.
     */
    protected InforRet(Parcel in) {
        error = in.readString();
    }

    public static final Creator<InforRet> CREATOR = new Creator<InforRet>() {
        @Override
        public InforRet createFromParcel(Parcel in) {
            return readInforRet(in);
        }

        @Override
        public InforRet[] newArray(int size) {
            return newInforRetArray(size);
        }

        public InforRet readInforRet(Parcel in){
            InforRet ret = new InforRet(in);
            return ret;
        }

        public InforRet[] newInforRetArray(int size){
            return new InforRet[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(error);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
