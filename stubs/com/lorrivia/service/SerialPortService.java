/*
 * Stand-in for one serial port of the platform's serial service (bNames xzf_device_serial1/2/3,
 * _usb, _kkk, _expand, _acm0, or a USB port handed out by the serial list service): a plain UART.
 * cable(a, b) joins two ports (cable(a, a) is a loopback plug); bytes sent on an open port arrive,
 * from another thread, at the receiver of the open port at the cable's other end. open takes the
 * line settings (5-8 data bits, parity 0-4, 1-2 stop bits, flow control 0-1) and the receiver;
 * sending on a port that is not open fails with DEVICE_NOT_INIT_ERR under the port's device id.
 * Calls reach it through the Proxy and Parcels, as across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceIndicationException;
import com.lorrivia.dev.serial.ISerialDev;
import com.lorrivia.dev.serial.ISerialReceiver;

import android.os.IInterface;
import android.os.RemoteException;

public class SerialPortService extends ISerialDev.Stub {
    private final int deviceId;
    private SerialPortService peer;
    private ISerialReceiver receiver;
    private boolean open;

    public SerialPortService(int deviceId) {
        this.deviceId = deviceId;
    }

    public static void cable(SerialPortService a, SerialPortService b) {
        a.peer = b;
        b.peer = a;
    }

    private synchronized ISerialReceiver openReceiver() {
        return open ? receiver : null;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized int open(int baudRate, byte dataBit, byte checkBit, byte stopBit, byte flowControl, ISerialReceiver receiver) {
        if (baudRate <= 0 || dataBit < 5 || dataBit > 8 || checkBit < 0 || checkBit > 4 || stopBit < 1 || stopBit > 2
                || flowControl < 0 || flowControl > 1) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        this.receiver = receiver;
        open = true;
        return 0;
    }

    @Override
    public synchronized int close() {
        open = false;
        receiver = null;
        return 0;
    }

    @Override
    public int send(final byte[] data) {
        final SerialPortService other;
        synchronized (this) {
            if (!open) {
                return -(((DeviceIndicationException.DEVICE_NOT_INIT_ERR & 0xff) << 8) | deviceId);
            }
            other = peer;
        }
        if (other != null) {
            new Thread(() -> {
                ISerialReceiver target = other.openReceiver();
                if (target != null) {
                    try {
                        target.onReceive(data);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        return 0;
    }
}
