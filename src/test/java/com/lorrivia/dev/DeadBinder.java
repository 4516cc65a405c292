package com.lorrivia.dev;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;

/** A service that has died: every call fails with DeadObjectException. */
public class DeadBinder extends Binder {
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw new DeadObjectException();
    }
}
