/*
 * Serves IScanPro: the options of the ScanProBean become the scan Bundle of IScanner (continuous
 * scan, beep, camera, lighting as the torch, timeout) and the camera scan of ScanImpl runs with
 * them, reporting to the client's IScanCallback. The first getInstance call also loads the sounds
 * of SoundManager, which the scan plays when the beep is set.
 */
package com.pos.sdk.device.scanpro;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.pos.commonclassmodule.util.SoundManager;
import com.pos.scan.ScanImpl;
import com.pos.sdk.scan.IScanCallback;
import com.pos.sdk.scan.IScanner;
import com.pos.sdk.scanpro.IScanPro;
import com.pos.sdk.scanpro.ScanProBean;

public class ScanProBinder extends IScanPro.Stub {
    private static ScanProBinder sInstance;
    private final ScanImpl<Bundle, IScanCallback> mScanImpl;

    @SuppressWarnings("unchecked")
    private ScanProBinder(Context context) {
        mScanImpl = ScanImpl.getInstance(context);
        SoundManager.getInstance(context).init();
    }

    public static synchronized ScanProBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScanProBinder(context);
        }
        return sInstance;
    }

    @Override
    public void scan(ScanProBean bean, IScanCallback callback) throws RemoteException {
        Bundle params = new Bundle();
        if (bean.getBundle() != null) {
            params.putAll(bean.getBundle());
        }
        params.putBoolean(IScanner.CONTINUOUS, bean.isContinuous());
        params.putBoolean(IScanner.BEEP, bean.isBeepSound());
        params.putBoolean(IScanner.TORCH, bean.isLighting());
        params.putInt(IScanner.CAMERA_ID, bean.getCameraId());
        params.putLong(IScanner.TIMEOUT, bean.getTimeOut());
        mScanImpl.startScan(params, callback);
    }

    @Override
    public void stopScan() throws RemoteException {
        mScanImpl.stopScan();
    }
}
