/*
 * The contactless reader LEDs; getInnerType is the LED's number on the reader (blue 0, yellow 1,
 * green 2, red 3), which LedBinder sends to the device. Parcelable so it can cross the binder; it
 * travels as its name.
 */
package com.pos.sdk.led;

import android.os.Parcel;
import android.os.Parcelable;

public enum LedColor implements Parcelable {
    BLUE(0),
    YELLOW(1),
    GREEN(2),
    RED(3);

    private final int innerType;

    LedColor(int innerType) {
        this.innerType = innerType;
    }

    public int getInnerType() {
        return innerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<LedColor> CREATOR = new Creator<LedColor>() {
        @Override
        public LedColor createFromParcel(Parcel in) {
            return valueOf(in.readString());
        }

        @Override
        public LedColor[] newArray(int size) {
            return new LedColor[size];
        }
    };
}
