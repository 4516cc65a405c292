package com.pelnofen.trustfinger.sdk;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.pelnofen.device.UsbFingerprintReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The USB connection's transfers reach the reader stand-in on the bus. */
@Implements(UsbDeviceConnection.class)
public class ShadowReaderConnection {
    public static UsbFingerprintReader reader;

    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        return reader.control(requestType, request, value, buffer, length);
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return endpoint.getDirection() == UsbConstants.USB_DIR_IN ? reader.read(buffer, length) : reader.write(buffer, length);
    }
}
