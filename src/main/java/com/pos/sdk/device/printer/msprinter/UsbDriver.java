/*
 * The external printer's USB link: the first bulk OUT and bulk IN endpoints of the printer's
 * first interface. write sends bytes; read sends a command and reads the reply into reply,
 * returning the number of bytes read (negative when nothing came within TIMEOUT milliseconds).
 */
package com.pos.sdk.device.printer.msprinter;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

public class UsbDriver {
    private static final int TIMEOUT = 1000;
    private final UsbDeviceConnection mConnection;
    private UsbEndpoint mOut;
    private UsbEndpoint mIn;

    public UsbDriver(UsbManager usbManager, UsbDevice device) {
        UsbInterface usbInterface = device.getInterface(0);
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                continue;
            }
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT && mOut == null) {
                mOut = endpoint;
            } else if (endpoint.getDirection() == UsbConstants.USB_DIR_IN && mIn == null) {
                mIn = endpoint;
            }
        }
        mConnection = usbManager.openDevice(device);
        mConnection.claimInterface(usbInterface, true);
    }

    public int write(byte[] data) {
        return mConnection.bulkTransfer(mOut, data, data.length, TIMEOUT);
    }

    public int read(byte[] reply, byte[] cmd) {
        if (write(cmd) < 0) {
            return -1;
        }
        return mConnection.bulkTransfer(mIn, reply, reply.length, TIMEOUT);
    }
}
