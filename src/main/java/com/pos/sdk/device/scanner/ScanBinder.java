/*
 * Serves IScanner over ScanImpl: scan opens the camera scan (PreviewActivity) and reports to the
 * client's IScanCallback, stopScan ends it, decode decodes one frame given in the Bundle (DATA,
 * WIDTH, HEIGHT, ENHANCE). The first getInstance call also loads the sounds of SoundManager,
 * which the scan plays when BEEP is set.
 */
package com.pos.sdk.device.scanner;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.pos.commonclassmodule.util.SoundManager;
import com.pos.scan.ScanImpl;
import com.pos.sdk.scan.IScanCallback;
import com.pos.sdk.scan.IScanner;

public class ScanBinder extends IScanner.Stub {
    private static ScanBinder sInstance;
    private final Context mContext;
    private final ScanImpl<Bundle, IScanCallback> mScanImpl;

    @SuppressWarnings("unchecked")
    private ScanBinder(Context context) {
        mContext = context;
        mScanImpl = ScanImpl.getInstance(context);
        SoundManager.getInstance(context).init();
    }

    public static synchronized ScanBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScanBinder(context);
        }
        return sInstance;
    }

    @Override
    public void scan(Bundle bundle, IScanCallback isc) throws RemoteException {
        mScanImpl.startScan(bundle, isc);
    }

    @Override
    public void stopScan() throws RemoteException {
        mScanImpl.stopScan();
    }

    @Override
    public byte[] decode(Bundle bundle) throws RemoteException {
        return mScanImpl.decode(mContext, bundle);
    }

    @Override
    public void scanservice(Bundle bundle, IScanCallback isc) throws RemoteException {
        mScanImpl.scanservice(bundle, isc);
    }

    @Override
    public void stopScanService() throws RemoteException {
        mScanImpl.stopScanService();
    }
}
