/*
 * Serves IExSerialPort for one external serial port of SerialPortManager (normal: port 2,
 * expand: the expansion port, power: port 3): open with a baud rate, send, close. What the port
 * receives is kept here until receiveData takes it: receiveData waits up to timeout milliseconds
 * for data, copies at most buffer.length bytes and returns how many (0 when nothing came). A
 * device error gives false.
 */
package com.pos.sdk.device.exserialport;

import android.content.Context;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.serial.SerialPortManager;
import com.pos.sdk.exserialport.IExSerialPort;

public class ExSerialPortBinder extends IExSerialPort.Stub {
    private static ExSerialPortBinder sNormal;
    private static ExSerialPortBinder sExpand;
    private static ExSerialPortBinder sPower;
    private final Context mContext;
    private final Object mLock = new Object();
    private byte[] mReceived = new byte[0];
    private final int mPort;

    private ExSerialPortBinder(Context context, int port) {
        mContext = context;
        mPort = port;
    }

    public static synchronized ExSerialPortBinder getmSerialPortNormal(Context context) {
        if (sNormal == null) {
            sNormal = new ExSerialPortBinder(context, SerialPortManager.SERIAL_PORT_2);
        }
        return sNormal;
    }

    public static synchronized ExSerialPortBinder getmSerialPortExpand(Context context) {
        if (sExpand == null) {
            sExpand = new ExSerialPortBinder(context, SerialPortManager.SERIAL_PORT_EXPAND);
        }
        return sExpand;
    }

    public static synchronized ExSerialPortBinder getmSerialPortPower(Context context) {
        if (sPower == null) {
            sPower = new ExSerialPortBinder(context, SerialPortManager.SERIAL_PORT_3);
        }
        return sPower;
    }

    private SerialPortManager getManager() {
        return SerialPortManager.getManager(mContext, mPort);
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
