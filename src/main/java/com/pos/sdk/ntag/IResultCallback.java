/*
 * Defines the Binder callback through which the tag service reports a result: onSuccess carries no
 * data, and onFailed carries an int code and a message. The client passes a Stub subclass to an
 * INTag call. The service receives a Proxy for that binder and invokes it, and the client's
 * onTransact dispatches the call to the subclass. Because the Proxy uses two-way transactions, the
 * service thread that calls back waits until the client's handler returns.
 */
package com.pos.sdk.ntag;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultCallback extends IInterface {

    abstract class Stub extends Binder implements IResultCallback {
        private static final String DESCRIPTOR = "com.pos.sdk.ntag.IResultCallback";
        /**
         * These codes must match between Proxy and onTransact. They are independent of the INTag
         * codes, which reuse the same numbers on a different descriptor.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onFailed = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A callback in the same process is returned directly, so its methods run without any
            // parcel round trip.
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && (iInterface instanceof IResultCallback)) {
                return (IResultCallback) iInterface;
            }
            return new IResultCallback.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailed:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the Proxy's write order: the int code first, then the
                    // message, which may be null.
                    onFailed(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    // Any code other than 1, 2 or the descriptor query goes to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IResultCallback {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override  // 成功回调
            public void onSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the interface token, because onSuccess carries no data.
                    mRemote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override  // 失败回调
            public void onFailed(int code, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // This write order defines the wire format that onTransact reads back.
                    data.writeInt(code);
                    data.writeString(msg);
                    mRemote.transact(TRANSACTION_onFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onSuccess() throws RemoteException;

    void onFailed(int code, String msg) throws RemoteException;
}
