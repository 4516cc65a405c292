/*
 * The Mipha scanner for client apps: forwards to IMiphaScanner; a failed binder call does nothing.
 */
package com.pos.sdk.miphascan;

import android.os.RemoteException;

public class MiphaScannerDevice {
    private final IMiphaScanner mMiphaScanner;

    public MiphaScannerDevice(IMiphaScanner miphaScanner) {
        this.mMiphaScanner = miphaScanner;
    }

    public void bindScanService(IResultCallback callback) {
        try {
            mMiphaScanner.bindScanService(callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void startScan(MiphaScanBean miphaScanBean, IMiphaScanCallback callback) {
        try {
            mMiphaScanner.startScan(miphaScanBean, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopScan() {
        try {
            mMiphaScanner.stopScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void destroyScan() {
        try {
            mMiphaScanner.destroyScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void paseScan() {
        try {
            mMiphaScanner.paseScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resumeScan() {
        try {
            mMiphaScanner.resumeScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
