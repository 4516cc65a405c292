/*
 * Defines the callback binder through which a Desfire send result reaches the caller. The
 * receiving side holds a Stub, whose onTransact reads the result bytes and calls onResult. The
 * sending side gets a Proxy from asInterface and passes the bytes in a transaction, with the same
 * descriptor checks and pattern as IDesfire.
 */
package com.pos.sdk.desfire;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultListener extends IInterface {

    void onResult(byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IResultListener {
        private static final String DESCRIPTOR = "com.pos.sdk.desfire.IResultListener";

        /**
         * The only call this interface carries; onTransact and Proxy must agree on this code.
         */
        static final int TRANSACTION_onResult = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // Same-process callers get the Stub itself, so onResult runs directly on the calling
            // thread without a Parcel.
            if (iInterface != null && iInterface instanceof IResultListener) {
                return (IResultListener) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null array written by Proxy comes back as null here, so onResult may
                    // receive null.
                    byte[] result = data.createByteArray();
                    onResult(result);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IResultListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResult(byte[] data) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken(DESCRIPTOR);
                    dataParcel.writeByteArray(data);
                    // Synchronous transact: the sender waits until the receiver's onResult returns
                    // and the reply is written.
                    mRemote.transact(TRANSACTION_onResult, dataParcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    dataParcel.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
