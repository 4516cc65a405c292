/*
 * Exposes a process-wide signature pad. open and close go through the external PIN pad manager,
 * while startSign, stopSign and setTimeout go through the ISignaturePad binder handed over in
 * onServiceStart. Signing results arrive on binder threads through SignListenerStub. It reposts
 * them to the main thread, then turns the byte payload into a string and a Bitmap before calling
 * the caller's OnSignListener.
 */
package com.lorrivia.dev.signpad;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;
import com.lorrivia.dev.error.ExternalPinpadException;
import com.lorrivia.dev.externalpinpad.ExternalPinPadManager;
import com.lorrivia.dev.util.HexUtil;

import java.util.Arrays;

@DeviceName(bName = "xzf_device_signature_pad", sName = "DevicePinPadService")
public class SignaturePadManager extends AbstractDeviceManager {
    /**
     * Created on the first getManager call; later calls return this same object and ignore their
     * Context.
     */
    private static SignaturePadManager instance;
    private ISignaturePad signaturePad;
    private ExternalPinPadManager externalPinPad;
    /**
     * Bound to the main looper, so listener callbacks always run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private SignaturePadManager(Context context) throws DeviceBaseException {
        super(context);
        this.externalPinPad = ExternalPinPadManager.getManager(context);
    }

    public static SignaturePadManager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            instance = new SignaturePadManager(context);
        }

        return instance;
    }
    @Override
    protected void onServiceStart(IBinder binder){
        // Until this runs, signaturePad is null, and the sign, stop and timeout calls cannot be
        // made.
        signaturePad = ISignaturePad.Stub.asInterface(binder);
    }
    public void open() throws DeviceBaseException {
        // Makes up to three attempts. Any exception from open or selectDirectory moves on to the
        // next attempt, and the first attempt where both succeed returns.
        for(int i = 0; i < 3; ++i) {
            try {
                externalPinPad.open(115200);
                externalPinPad.selectDirectory((byte) 1);
                return;
            } catch (Exception e) {
                // try again
            }
        }

        // Reached only after all three attempts failed; the exceptions that caused them are not
        // kept.
        throw new ExternalPinpadException((short) 129);
    }

    public void close() {
        externalPinPad.close();
    }

    public void startSign(String message, OnSignListener listener) throws DeviceBaseException {
        try {
            // Each call wraps the listener in a new SignListenerStub, whose binder the service
            // calls back. The returned status is passed to DeviceErrorHandler.throwException.
            DeviceErrorHandler.throwException(signaturePad.startSign(message, new SignListenerStub(listener)));
        } catch (RemoteException e) {
            e.printStackTrace();
            // A transport failure reaches the caller as DeviceUnkownException, whereas setTimeout
            // and stopSign only print it.
            throw new DeviceUnkownException();
        }
    }

    /**
     * The service's status is discarded, and a RemoteException is only printed, so this call never
     * reports failure to its caller.
     */
    public void setTimeout(int timeout){
        try {
            signaturePad.setTimeout(timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * Handled like setTimeout: the status is dropped and a RemoteException is only printed.
     */
    public void stopSign(){
        try {
            signaturePad.stopSign();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so it reaches the manager's handler. The wrapped listener may be null, in
     * which case results are dropped after being posted.
     */
    private class SignListenerStub extends IOnSignListener.Stub {
        private OnSignListener listener;
        public SignListenerStub(OnSignListener listener) {
            this.listener = listener;
        }
        @Override
        public void onSignSucceed(final byte[] data){
            // Called on a binder thread; the decoding and the callback are moved to the main
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // first 3 bytes are BCD digits, the rest is the encoded bitmap
                    byte[] strByte = Arrays.copyOfRange(data,0, 3);
                    byte[] bmpByte = Arrays.copyOfRange(data,3, data.length);
                    // decodeByteArray yields null when the bytes are not a decodable image, so the
                    // listener can receive a null Bitmap.
                    if(listener != null)
                        listener.onSignSucceed(HexUtil.bcd2str(strByte), BitmapFactory.decodeByteArray(bmpByte, 0, bmpByte.length));
                }
            });
        }
        @Override
        public void onSignFailed(final int errorCode) {
            // Reposted like onSignSucceed, so the error code reaches the listener on the main
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(listener != null)
                        listener.onSignFailed(errorCode);
                }
            });
        }
    }

}
