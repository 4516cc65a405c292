/*
 * Parcelable holder for one byte array, which DCEPManager.sendApdu passes through Binder to the
 * kernel service.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class ApduCmd implements Parcelable {
    private byte[] apdu;

    public ApduCmd() {
    }

    public void setApdu(byte[] apdu){
        this.apdu = apdu;
    }

    public byte[] getApdu() {
        return apdu;
    }

    /**
     * The explicit length read first sizes the array. readByteArray then checks its own length
     * prefix against that size, so both must agree.
     */
    protected ApduCmd(Parcel in) {
        apdu = new byte[in.readInt()];
        in.readByteArray(apdu);
    }

    public static final Creator<ApduCmd> CREATOR = new Creator<ApduCmd>() {
        @Override
        public ApduCmd createFromParcel(Parcel in) {
            return readApdu(in);
        }

        @Override
        public ApduCmd[] newArray(int size) {
            return newApduArray(size);
        }

        public ApduCmd readApdu(Parcel in){
            ApduCmd apdu = new ApduCmd(in);
            return apdu;
        }

        public ApduCmd[] newApduArray(int size){
            return new ApduCmd[size];
        }
    };

    /**
     * Writes the length, then the array, which carries its own length as well. A 5-byte array
     * becomes int 5, int 5, then the 5 bytes. apdu must be set before this call, since its length
     * is read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(apdu.length);
        dest.writeByteArray(apdu);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
