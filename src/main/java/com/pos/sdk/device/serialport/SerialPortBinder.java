/*
 * Serves ISerialPort over the platform's serial port 1 (SerialPortManager): open with a baud rate,
 * send, close. What the port receives is kept here until receiveData takes it: receiveData waits
 * up to timeout milliseconds for data, copies at most buffer.length bytes and returns how many (0
 * when nothing came). A device error gives false.
 */
package com.pos.sdk.device.serialport;

import android.content.Context;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.serial.SerialPortManager;
import com.pos.sdk.serialport.ISerialPort;

public class SerialPortBinder extends ISerialPort.Stub {
    private static SerialPortBinder sInstance;
    private final Context mContext;
    private final Object mLock = new Object();
    private byte[] mReceived = new byte[0];

    private SerialPortBinder(Context context) {
        mContext = context;
    }

    public static synchronized SerialPortBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SerialPortBinder(context);
        }
        return sInstance;
    }

    private SerialPortManager getManager() {
        return SerialPortManager.getManager(mContext, SerialPortManager.SERIAL_PORT_1);
    }

    @Override
    public boolean open(int baudRate) throws RemoteException {
        try {
            getManager().open(baudRate, new SerialPortManager.SerialReceiver() {
                @Override
                public void onReceive(byte[] data) {
                    synchronized (mLock) {
                        byte[] all = new byte[mReceived.length + data.length];
                        System.arraycopy(mReceived, 0, all, 0, mReceived.length);
                        System.arraycopy(data, 0, all, mReceived.length, data.length);
                        mReceived = all;
                        mLock.notifyAll();
                    }
                }
            });
            return true;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean sendData(byte[] data) throws RemoteException {
        try {
            getManager().send(data);
            return true;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int receiveData(byte[] buffer, int timeout) throws RemoteException {
        long end = System.nanoTime() + timeout * 1000000L;
        synchronized (mLock) {
            try {
                while (mReceived.length == 0) {
                    long left = (end - System.nanoTime()) / 1000000L;
                    if (left <= 0) {
                        return 0;
                    }
                    mLock.wait(left);
                }
            } catch (InterruptedException e) {
                return 0;
            }
            int count = Math.min(buffer.length, mReceived.length);
            System.arraycopy(mReceived, 0, buffer, 0, count);
            byte[] rest = new byte[mReceived.length - count];
            System.arraycopy(mReceived, count, rest, 0, rest.length);
            mReceived = rest;
            return count;
        }
    }

    @Override
    public boolean close() throws RemoteException {
        try {
            getManager().close();
            return true;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
