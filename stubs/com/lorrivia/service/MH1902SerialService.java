/*
 * Stand-in for the platform's MH1902 serial service (bName xzf_device_serial_mh2): the serial line
 * to the MH1902 chip with a loopback plug in place of the chip, so each frame sent comes back,
 * from another thread, to the receiver handed over with that send. The line must be open to
 * carry anything; opening it twice fails as busy. Calls reach it through the Proxy and Parcels, as
 * across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.serial.IMH1902SerialDev;
import com.lorrivia.dev.serial.ISerialReceiver;

import android.os.IInterface;
import android.os.RemoteException;

public class MH1902SerialService extends IMH1902SerialDev.Stub {
    private boolean open;

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized int open() {
        if (open) {
            return DeviceErrorHandler.ERROR_DEVICE_BUSY;
        }
        open = true;
        return 0;
    }

    @Override
    public synchronized int close() {
        open = false;
        return 0;
    }

    @Override
    public synchronized void send(int type, final byte[] data, final ISerialReceiver receiver) {
        if (!open || receiver == null) {
            return;
        }
        new Thread(() -> {
            try {
                receiver.onReceive(data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
