/*
 * Holds the result of decodeBarcode, a format code plus the decoded bytes, and carries it across
 * Binder as a Parcelable. writeToParcel writes the int and then the byte array through
 * ParcelableUtil, and readFromParcel reads them back in that same order, so the two must be
 * changed together.
 */
package com.lorrivia.dev.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.ParcelableUtil;

public class DecodeRet implements Parcelable {
    /**
     * The raw Creator's createFromParcel and newArray delegate to the typed helpers readFromParcel
     * and createArray.
     */
    public static final Parcelable.Creator<DecodeRet> CREATOR = new Creator() {
            public DecodeRet readFromParcel(Parcel in) {
                DecodeRet p = new DecodeRet();
                p.decodeFormat = in.readInt();
                p.decodeData = ParcelableUtil.readByteArray(in);
                return p;
        }
        public DecodeRet[] createArray(int size) {
            return new DecodeRet[size];
        }
        @Override
        public Object createFromParcel(Parcel in) {
                return readFromParcel(in);
            }
        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };

    /**
     * -1 marks a result whose format was never set; readFromParcel replaces it with the value that
     * was sent.
     */
    private int decodeFormat = -1;

    private byte[] decodeData;

    public void setDecodeFormat(int decodeFormat) {
        this.decodeFormat = decodeFormat;
    }

    public int getDecodeFormat() {
        return decodeFormat;
    }

    public void setDecodeData(byte[] decodeData) {
        this.decodeData = decodeData;
    }

    public byte[] getDecodeData() {
        return decodeData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(decodeFormat);
        ParcelableUtil.writeByteArray(dest,decodeData);
    }
}
