/*
 * An external serial port for client apps: forwards to IExSerialPort; a failed binder call gives
 * false or -1.
 */
package com.pos.sdk.exserialport;

import android.os.RemoteException;

public class ExSerialPortDevice {
    private final IExSerialPort mExSerialPort;

    public ExSerialPortDevice(IExSerialPort exSerialPort) {
        this.mExSerialPort = exSerialPort;
    }

    public boolean open(int baudRate) {
        try {
            return mExSerialPort.open(baudRate);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean sendData(byte[] data) {
        try {
            return mExSerialPort.sendData(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public int receiveData(byte[] buffer, int timeout) {
        try {
            return mExSerialPort.receiveData(buffer, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean close() {
        try {
            return mExSerialPort.close();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
