/*
 * Wraps an IScanner so that callers never handle RemoteException: each method forwards to the
 * matching call, and a failed binder call is printed and swallowed.
 */
package com.pos.sdk.scan;

import android.os.Bundle;
import android.os.RemoteException;

public class ScanDevice {
    private final IScanner mScanner;

    /**
     * The scanner is stored as given, and a null one makes every method throw an uncaught
     * NullPointerException.
     */
    public ScanDevice(IScanner scanner){
        this.mScanner = scanner;
    }

    public void scan(Bundle args, IScanCallback isc){
        try {
            mScanner.scan(args,isc);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopScan(){
        try {
            mScanner.stopScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public byte[] decode(Bundle args){
        // Null comes back both when the call fails and when the service returns null, so callers
        // cannot tell the two apart.
        byte[] bytes = null;
        try {
            bytes = mScanner.decode(args);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public void scanservice(Bundle args, IScanCallback isc){
        try {
            mScanner.scanservice(args,isc);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopScanService(){
        try {
            mScanner.stopScanService();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
