/*
 * State of a printer as it crosses the binder: a code (0 = ready) and its description.
 */
package com.pos.sdk.printer;

import android.os.Parcel;
import android.os.Parcelable;

public class PrinterState implements Parcelable {
    private final int state;
    private final String description;

    public PrinterState(int state, String description) {
        this.state = state;
        this.description = description;
    }

    protected PrinterState(Parcel in) {
        state = in.readInt();
        description = in.readString();
    }

    public int getState() {
        return state;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeString(description);
    }

    public static final Creator<PrinterState> CREATOR = new Creator<PrinterState>() {
        @Override
        public PrinterState createFromParcel(Parcel in) {
            return new PrinterState(in);
        }

        @Override
        public PrinterState[] newArray(int size) {
            return new PrinterState[size];
        }
    };
}
