/*
 * Dock link over the USB serial port of SerialPortManager: connect opens it at the baud rate,
 * send writes, read takes what arrived (waiting up to timeout milliseconds), disconnect closes it.
 * Uses the service's context (CPaySDKService.getContext).
 */
package com.pos.sdk.device.dock;

import android.os.Bundle;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.serial.SerialPortManager;
import com.pos.sdk.CPaySDKService;

public class DockSerialPortCommunicate implements IDockCommunicateChannel {
    private static final DockSerialPortCommunicate sInstance = new DockSerialPortCommunicate();
    private final ReceiveBuffer mBuffer = new ReceiveBuffer();

    public static DockSerialPortCommunicate getInstance() {
        return sInstance;
    }

    private SerialPortManager getManager() {
        return SerialPortManager.getManager(CPaySDKService.getContext(), SerialPortManager.SERIAL_PORT_USB);
    }

    @Override
    public boolean connect(int baudRate, Bundle mBundle) {
        try {
            getManager().open(baudRate, data -> mBuffer.add(data, data.length));
            return true;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean send(byte[] data) {
        try {
            getManager().send(data);
            return true;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int read(byte[] buffer, int timeout) {
        return mBuffer.read(buffer, timeout);
    }

    @Override
    public void clearCache() {
        mBuffer.clear();
    }

    @Override
    public boolean disconnect() {
        try {
            getManager().close();
            return true;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
