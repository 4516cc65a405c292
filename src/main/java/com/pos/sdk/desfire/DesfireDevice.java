/*
 * Wraps an IDesfire so a caller sends bytes and gets the reply through a ResultCallback rather
 * than by building an IResultListener binder itself.
 */
package com.pos.sdk.desfire;

import android.os.RemoteException;

import java.util.Objects;

public class DesfireDevice {
    private final IDesfire mAidlDesfire;

    public DesfireDevice(IDesfire desfire) {
        mAidlDesfire = Objects.requireNonNull(desfire);
    }

    public void send(byte[] data, ResultCallback callback) {
        try {
            mAidlDesfire.send(data, new IResultListener.Stub() {
                @Override
                public void onResult(byte[] data) throws RemoteException {
                    callback.onResult(data);
                }
            });
        } catch (RemoteException e) {
            // A RemoteException is only printed; send returns normally and the caller is not told.
            e.printStackTrace();
        }
    }
}
