/*
 * Serves the IMiphaScanner remote interface through its generated Stub as one shared instance per
 * process, keeping the Context from the first getInstance call; remote clients reach it through
 * bindScanService, startScan, stopScan, destroyScan, paseScan and resumeScan.
 */
package com.pos.miphascanner;

import android.content.Context;
import android.os.RemoteException;

import com.pos.sdk.miphascan.IMiphaScanCallback;
import com.pos.sdk.miphascan.IMiphaScanner;
import com.pos.sdk.miphascan.IResultCallback;
import com.pos.sdk.miphascan.MiphaScanBean;

public class MiphaScanBinder extends IMiphaScanner.Stub {

    private Context mContext;
    /**
     * Volatile so that, under double-checked locking, a thread that sees a non-null value also
     * sees a fully built instance.
     */
    private static volatile MiphaScanBinder sInstance = null;

    /**
     * Only the first call's context is kept; later calls ignore their argument and return the same
     * instance.
     */
    public static MiphaScanBinder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MiphaScanBinder.class) {
                if (sInstance == null) {
                    sInstance = new MiphaScanBinder(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to create one.
     */
    private MiphaScanBinder(Context context) {
        mContext = context;
    }

    @Override
    public void bindScanService(IResultCallback callback) {

    }

    @Override
    public void startScan(MiphaScanBean miphaScanBean, IMiphaScanCallback callback) throws RemoteException {

    }

    @Override
    public void stopScan() throws RemoteException {

    }

    @Override
    public void destroyScan() throws RemoteException {

    }

    @Override
    public void paseScan() throws RemoteException {

    }

    @Override
    public void resumeScan() throws RemoteException {

    }
}
