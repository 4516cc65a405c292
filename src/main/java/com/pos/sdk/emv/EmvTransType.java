/*
 * Transaction type of an EMV transaction (tag 9C); getType is the value sent to the kernel.
 * Parcelable so it can cross the binder; it travels as its name.
 */
package com.pos.sdk.emv;

import android.os.Parcel;
import android.os.Parcelable;

public enum EmvTransType implements Parcelable {
    SALE_GOODS((byte) 0x00);

    private final byte type;

    EmvTransType(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<EmvTransType> CREATOR = new Creator<EmvTransType>() {
        @Override
        public EmvTransType createFromParcel(Parcel in) {
            return valueOf(in.readString());
        }

        @Override
        public EmvTransType[] newArray(int size) {
            return new EmvTransType[size];
        }
    };
}
