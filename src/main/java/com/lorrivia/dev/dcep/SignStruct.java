/*
 * Carries one signature string through a Parcel. The Parcel constructor reads the single string
 * that writeToParcel writes, so the two stay in step only while each handles one field.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class SignStruct implements Parcelable {

    private String sign;

    public String getSign() {
        return sign;
    }

    /**
     * The parameter name differs, but the value is stored unchanged as the sign field.
     */
    public void setSign(String tranx) {
        sign = tranx;
    }

    public SignStruct(){}

    protected SignStruct(Parcel in) {
        sign = in.readString();
    }

    public static final Creator<SignStruct> CREATOR = new Creator<SignStruct>() {
        @Override
        public SignStruct createFromParcel(Parcel in) {
            return new SignStruct(in);
        }

        @Override
        public SignStruct[] newArray(int size) {
            return new SignStruct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sign);
    }
}
