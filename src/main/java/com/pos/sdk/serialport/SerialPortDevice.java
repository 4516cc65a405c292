/*
 * The serial port for client apps: forwards to ISerialPort; a failed binder call gives false or
 * -1.
 */
package com.pos.sdk.serialport;

import android.os.RemoteException;

public class SerialPortDevice {
    private final ISerialPort mSerialPort;

    public SerialPortDevice(ISerialPort serialPort) {
        this.mSerialPort = serialPort;
    }

    public boolean open(int baudRate) {
        try {
            return mSerialPort.open(baudRate);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean sendData(byte[] data) {
        try {
            return mSerialPort.sendData(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public int receiveData(byte[] buffer, int timeout) {
        try {
            return mSerialPort.receiveData(buffer, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean close() {
        try {
            return mSerialPort.close();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
