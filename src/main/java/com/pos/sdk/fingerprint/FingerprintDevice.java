/*
 * The fingerprint reader for client apps: forwards to IFingerprint; a failed binder call gives
 * null, false, -1 or nothing.
 */
package com.pos.sdk.fingerprint;

import android.os.Bundle;
import android.os.RemoteException;

public class FingerprintDevice {
    private final IFingerprint mFingerprint;

    public FingerprintDevice(IFingerprint fingerprint) {
        this.mFingerprint = fingerprint;
    }

    public void register(IFingerPrintResultListener listener) {
        try {
            mFingerprint.register(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregister() {
        try {
            mFingerprint.unregister();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void open(IFingerPrintResultListener listener) {
        try {
            mFingerprint.open(listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            mFingerprint.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void capture(Bundle bundle, IFingerPrintResultListener listener) {
        try {
            mFingerprint.capture(bundle, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public ResultVerify verify(int level, byte[] feature1, byte[] feature2) {
        try {
            return mFingerprint.verify(level, feature1, feature2);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] extractFeature(int extractType, byte[] rawData, int fingerPosition) {
        try {
            return mFingerprint.extractFeature(extractType, rawData, fingerPosition);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] rawToSpecifiedData(int desType, byte[] rawData, int imageWidth, int imageHeight, int imageResolution, int fingerPosition, int imgCompressAlg) {
        try {
            return mFingerprint.rawToSpecifiedData(desType, rawData, imageWidth, imageHeight, imageResolution, fingerPosition, imgCompressAlg);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] bmpToRaw(byte[] data) {
        try {
            return mFingerprint.bmpToRaw(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] generalizeTemplate(byte[] fingerprintFeature1, byte[] fingerprintFeature2, byte[] fingerprintFeature3) {
        try {
            return mFingerprint.generalizeTemplate(fingerprintFeature1, fingerprintFeature2, fingerprintFeature3);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getLedStatus(int color) {
        try {
            return mFingerprint.getLedStatus(color);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean setLed(int color, int status) {
        try {
            return mFingerprint.setLed(color, status);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
