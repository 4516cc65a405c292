/*
 * The camera scanner with ScanProBean options for client apps: forwards to IScanPro; a failed
 * binder call does nothing.
 */
package com.pos.sdk.scan;

import android.os.RemoteException;

import com.pos.sdk.scanpro.IScanPro;
import com.pos.sdk.scanpro.ScanProBean;

public class ScanProDevice {
    private final IScanPro mScanPro;

    public ScanProDevice(IScanPro scanPro) {
        this.mScanPro = scanPro;
    }

    public void scan(ScanProBean bean, IScanCallback callback) {
        try {
            mScanPro.scan(bean, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopScan() {
        try {
            mScanPro.stopScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
