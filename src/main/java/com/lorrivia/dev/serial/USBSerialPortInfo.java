/*
 * Describes one USB serial port of the platform's serial list service: the port number that
 * USBSerialPortManager.getSerialPort takes. It crosses the binder in the port list and in attach
 * and detach events.
 */
package com.lorrivia.dev.serial;

import android.os.Parcel;
import android.os.Parcelable;

public class USBSerialPortInfo implements Parcelable {
    private int port;

    public USBSerialPortInfo(int port) {
        this.port = port;
    }

    protected USBSerialPortInfo(Parcel in) {
        port = in.readInt();
    }

    public int getPort() {
        return port;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(port);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<USBSerialPortInfo> CREATOR = new Parcelable.Creator<USBSerialPortInfo>() {
        @Override
        public USBSerialPortInfo createFromParcel(Parcel in) {
            return new USBSerialPortInfo(in);
        }

        @Override
        public USBSerialPortInfo[] newArray(int size) {
            return new USBSerialPortInfo[size];
        }
    };
}
