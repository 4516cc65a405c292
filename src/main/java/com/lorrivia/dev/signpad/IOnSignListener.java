/*
 * Defines the cross-process callback through which a signature service reports either a finished
 * signature as raw bytes or a failure as an int code. A client implements Stub. The service side
 * gets an IOnSignListener from asInterface, which returns the local object when both ends share a
 * process and otherwise wraps the binder in Proxy. Proxy flattens each call into a Parcel and
 * sends it with transact, and Stub.onTransact reads it back and invokes the matching method.
 * Transaction codes and argument order must therefore match on both sides.
 */
package com.lorrivia.dev.signpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnSignListener extends IInterface {
    void onSignSucceed(byte[] sign) throws RemoteException;

    void onSignFailed(int errorCode) throws RemoteException;

    public abstract static class Stub extends Binder implements IOnSignListener {

        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface find this object,
            // so in-process callers skip the Proxy.
            this.attachInterface(this, "com.lorrivia.dev.signpad.IOnSignListener");
        }

        public static IOnSignListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.lorrivia.dev.signpad.IOnSignListener");
                // A null binder yields null. A binder from another process, or one whose local
                // interface is some other type, gets a new Proxy on every call.
                return iin != null && iin instanceof IOnSignListener ? (IOnSignListener) iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    // enforceInterface rejects a parcel whose leading token is not this
                    // descriptor; Proxy writes that token first with writeInterfaceToken.
                    data.enforceInterface("com.lorrivia.dev.signpad.IOnSignListener");
                    byte[] _arg0 = data.createByteArray();
                    this.onSignSucceed(_arg0);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.lorrivia.dev.signpad.IOnSignListener");
                    int _arg1 = data.readInt();
                    this.onSignFailed(_arg1);
                    reply.writeNoException();
                    return true;
                // For this code the stub replies with only its descriptor string, without the
                // exception header the other cases write.
                case 1598968902:
                    reply.writeString("com.lorrivia.dev.signpad.IOnSignListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only the first non-null implementation is kept; a later call or a null argument returns
         * false and changes nothing. Proxy uses the stored object when transact reports the code
         * as unhandled.
         */
        public static boolean setDefaultImpl(IOnSignListener impl) {
            if (Proxy.defaultImpl == null && impl != null) {
                Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IOnSignListener getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        private static class Proxy implements IOnSignListener {
            private IBinder binder;
            public static IOnSignListener defaultImpl;

            Proxy(IBinder remote) {
                this.binder = remote;
            }

            public IBinder asBinder() {
                return this.binder;
            }

            public void onSignSucceed(byte[] sign) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.signpad.IOnSignListener");
                    _data.writeByteArray(sign);
                    boolean _status = this.binder.transact(1, _data, _reply, 0);
                    // If transact returns false and a default is set, the call goes to that local
                    // object instead. Otherwise readException rethrows any exception the remote
                    // side wrote.
                    if (_status || IOnSignListener.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IOnSignListener.Stub.getDefaultImpl().onSignSucceed(sign);
                } finally {
                    // Both parcels come from a shared pool and are returned here on every path,
                    // including the early return and thrown exceptions.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onSignFailed(int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.signpad.IOnSignListener");
                    _data.writeInt(errorCode);
                    boolean _status = this.binder.transact(2, _data, _reply, 0);
                    if (_status || IOnSignListener.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IOnSignListener.Stub.getDefaultImpl().onSignFailed(errorCode);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * Ignores both callbacks and has no binder.
     */
    public static class Default implements IOnSignListener {
        public Default() {
        }

        public void onSignSucceed(byte[] sign) throws RemoteException {
        }

        public void onSignFailed(int errorCode) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
