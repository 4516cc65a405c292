/*
 * One PSAM card slot for client apps: forwards to IPsam; a failed binder call gives false or null.
 */
package com.pos.sdk.psam;

import android.os.RemoteException;

public class PsamDevice {
    private final IPsam mPsam;

    public PsamDevice(IPsam psam) {
        this.mPsam = psam;
    }

    public boolean open() {
        try {
            return mPsam.open();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte[] reset() {
        try {
            return mPsam.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] send(byte[] apdu) {
        try {
            return mPsam.send(apdu);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void close() {
        try {
            mPsam.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
