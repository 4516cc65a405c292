/*
 * Declares a Binder callback with three one-way notifications: excute carries a message, onFailed
 * carries a code and a message, and onSuccess carries nothing. Stub.asInterface yields the local
 * object in-process or a proxy otherwise. The proxy sends codes 1, 2 and 3 with arguments in a
 * fixed order, and Stub.onTransact reads them in that same order before calling the matching
 * method. All three return nothing, so the reply holds only the no-exception header, which the
 * proxy still reads. A single process-wide default can be registered for transactions the remote
 * side does not handle.
 */
package com.lorrivia.dev.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProduceTestCallBack extends IInterface {
    void excute(String str) throws RemoteException;

    void onFailed(int i, String str) throws RemoteException;

    void onSuccess() throws RemoteException;

    /**
     * Every method is a no-op, so it can act as a fallback that quietly drops notifications.
     */
    public static class Default implements IProduceTestCallBack {
        @Override
        public void excute(String msg) throws RemoteException {
        }

        @Override
        public void onSuccess() throws RemoteException {
        }

        @Override
        public void onFailed(int code, String msg) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IProduceTestCallBack {
        private static final String DESCRIPTOR = "com.lorrivia.dev.pinpad.IProduceTestCallBack";

        public Stub() {
            attachInterface(this, "com.lorrivia.dev.pinpad.IProduceTestCallBack");
        }

        public static IProduceTestCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.lorrivia.dev.pinpad.IProduceTestCallBack");
            if (iin == null || !(iin instanceof IProduceTestCallBack)) {
                return new IProduceTestCallBackProxy(obj);
            }
            return (IProduceTestCallBack) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code mapping: 1 excute, 2 onFailed, 3 onSuccess. These numbers must match the
            // proxy's transact calls exactly.
            if (code == 1) {
                data.enforceInterface("com.lorrivia.dev.pinpad.IProduceTestCallBack");
                excute(data.readString());
                // The methods return nothing, but the header is still written because the proxy
                // always calls readException on a handled call.
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface("com.lorrivia.dev.pinpad.IProduceTestCallBack");
                // The code is read before the message because the proxy writes the int first. For
                // example, onFailed(5, "x") is sent as token, 5, "x".
                onFailed(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code == 3) {
                data.enforceInterface("com.lorrivia.dev.pinpad.IProduceTestCallBack");
                onSuccess();
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.lorrivia.dev.pinpad.IProduceTestCallBack");
                return true;
            }
        }

        /**
         * Client side. It sends with flags 0, so each call is synchronous and waits for the reply
         * before the Parcels are recycled in finally.
         */
        private static class IProduceTestCallBackProxy implements IProduceTestCallBack {
            /**
             * Static fallback shared by all proxies of this interface, written only through
             * Stub.setDefaultImpl.
             */
            public static IProduceTestCallBack defaultImpl;
            private IBinder remote;

            IProduceTestCallBackProxy(IBinder remote2) {
                this.remote = remote2;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.lorrivia.dev.pinpad.IProduceTestCallBack
            public void excute(String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(msg);
                    // When transact reports the call as handled, or no default exists, only the
                    // exception header is read; a remote exception is rethrown here.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    // Runs the default in the calling thread with the same message, and only when
                    // the transaction was not handled.
                    Stub.getDefaultImpl().excute(msg);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.lorrivia.dev.pinpad.IProduceTestCallBack
            public void onFailed(int code, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(msg);
                    if (this.remote.transact(2, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onFailed(code, msg);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.lorrivia.dev.pinpad.IProduceTestCallBack
            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same rule as the other calls, written as if/else because there is no value
                    // to return.
                    if (this.remote.transact(3, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onSuccess();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Registration succeeds once; null or a second call returns false without replacing the
         * stored default.
         */
        public static boolean setDefaultImpl(IProduceTestCallBack impl) {
            if (IProduceTestCallBackProxy.defaultImpl != null || impl == null) {
                return false;
            }
            IProduceTestCallBackProxy.defaultImpl = impl;
            return true;
        }

        public static IProduceTestCallBack getDefaultImpl() {
            return IProduceTestCallBackProxy.defaultImpl;
        }
    }
}
