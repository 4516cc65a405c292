/*
 * Launches a camera scan session, or decodes one frame in place, for a caller that supplies a
 * Bundle and an IScanCallback. Both startScan and decode first set the static DecodeCode.isEnhance
 * flag from a permission check, then do their work. startScan passes the bundle and callback to
 * PreviewActivity, which runs the live session until stopScan finishes it. decode runs two
 * decoders in turn on the same buffer and returns the first non-null result.
 */
package com.pos.scan;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.pos.commonclassmodule.authority.InterfaceAuthUtils;
import com.pos.oversea.libcamera.decode.DecodeCode;
import com.pos.scan.scanner.PreviewActivity;
import com.pos.sdk.scan.IScanCallback;
import com.lorrivia.dev.barcode.DecodeRet;

public class ScanImpl<T, V> {

    /**
     * Double-checked lazy singleton. Only the context from the first call is kept; contexts passed
     * on later calls are ignored.
     */
    public static ScanImpl getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ScanImpl.class) {
                if (sInstance == null) {
                    sInstance = new ScanImpl(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    private static volatile ScanImpl sInstance;

    private Context context;

    private static final String TAG = "ScanImpl";

    public ScanImpl() {
    }

    private ScanImpl(Context context) {
        this.context = context;
    }

    /**
     * param and callback are unchecked casts to Bundle and IScanCallback, so passing other types
     * fails with ClassCastException here. The isEnhance flag is refreshed on every call, before
     * the preview starts.
     */
    public void startScan(T param, V callback) throws RemoteException {
        DecodeCode.isEnhance = InterfaceAuthUtils.checkMethodAuth(context, "IScanner&isEnhance");
        PreviewActivity.scan(context, (Bundle) param, (IScanCallback) callback);
    }

    public void stopScan() throws RemoteException {
        PreviewActivity.stop();
    }

    /**
     * Uses the context argument, not the field. DATA, WIDTH and HEIGHT come from the bundle, and
     * ENHANCE defaults to false when absent. scanBase is tried first, and scanDoki only runs if
     * scanBase returns null. If neither decoder returns a result, this returns null.
     */
    public byte[] decode(Context context, Bundle params) throws RemoteException {
        DecodeCode.isEnhance = InterfaceAuthUtils.checkMethodAuth(context, "IScanner&isEnhance");
        DecodeCode decodeCode = new DecodeCode(context, params.getBoolean("ENHANCE"));

        // first from the base decoder
        DecodeRet ret = decodeCode.scanBase(params.getByteArray("DATA"), params.getInt("WIDTH"), params.getInt("HEIGHT"));
        if (ret != null) {
            return ret.getDecodeData();
        }

        // then from doki
        ret = decodeCode.scanDoki(params.getByteArray("DATA"), params.getInt("WIDTH"), params.getInt("HEIGHT"));
        if (ret != null) {
            return ret.getDecodeData();
        }

        return null;
    }

    public void scanservice(Bundle params, IScanCallback callback) throws RemoteException {
    }

    public void stopScanService() throws RemoteException {
    }

}
