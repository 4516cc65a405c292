/*
 * Driver slot for the SDK's scanner family, last in TrustFinger's list. This copy of the SDK has no
 * device IDs for that family, so it supports no device and every operation reports
 * API_NOT_SUPPORTED.
 */
package com.pelnofen.trustfinger.usb;

import android.hardware.usb.UsbDevice;

import com.pelnofen.trustfinger.sdk.DeviceDescription;
import com.pelnofen.trustfinger.sdk.LedIndex;
import com.pelnofen.trustfinger.sdk.LedStatus;
import com.pelnofen.trustfinger.sdk.TrustFingerDevice;
import com.pelnofen.trustfinger.sdk.TrustFingerDriver;
import com.pelnofen.trustfinger.sdk.TrustFingerError;
import com.pelnofen.trustfinger.sdk.TrustFingerException;

public final class ScannerDriver extends TrustFingerDriver {

    public ScannerDriver() {
    }

    private static void unsupported() {
        checkError(new TrustFingerError(TrustFingerException.Type.API_NOT_SUPPORTED.toCode()));
    }

    @Override
    public boolean isSupported(UsbDevice usbDevice) {
        return false;
    }

    @Override
    public byte[] captureTemplate(TrustFingerDevice device, int[] lfdScore) {
        unsupported();
        return null;
    }

    @Override
    public DeviceDescription getDeviceDescription(TrustFingerDevice device) {
        unsupported();
        return null;
    }

    @Override
    public boolean isAvailable(TrustFingerDevice device) {
        unsupported();
        return false;
    }

    @Override
    public LedStatus getLedStatus() {
        unsupported();
        return null;
    }

    @Override
    public int setLed(TrustFingerDevice device, LedIndex ledIndex, LedStatus ledStatus) {
        unsupported();
        return TrustFingerException.Type.API_NOT_SUPPORTED.toCode();
    }

    @Override
    public void setDeviceMode(TrustFingerDevice device, int deviceMode) {
        unsupported();
    }
}
