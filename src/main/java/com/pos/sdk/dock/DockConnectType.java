/*
 * How DockBinder connects to the dock: over Bluetooth or over the serial port. Parcelable so it
 * can cross the binder; it travels as its name.
 */
package com.pos.sdk.dock;

import android.os.Parcel;
import android.os.Parcelable;

public enum DockConnectType implements Parcelable {
    BLUETOOTH,
    SERIALPORT;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<DockConnectType> CREATOR = new Creator<DockConnectType>() {
        @Override
        public DockConnectType createFromParcel(Parcel in) {
            return valueOf(in.readString());
        }

        @Override
        public DockConnectType[] newArray(int size) {
            return new DockConnectType[size];
        }
    };
}
