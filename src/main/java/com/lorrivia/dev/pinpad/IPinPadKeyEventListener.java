/*
 * Declares a one-method Binder callback that delivers a key event, as a key code and a type, and
 * gets a boolean back. Stub.asInterface returns the local object when it is in the same process
 * and a proxy otherwise. The proxy writes both ints after the interface token, and Stub.onTransact
 * reads them back in the same order, calls onKeyEvent and returns the boolean as an int. Code 1 is
 * the only call, and a default implementation can be registered once as a fallback for unhandled
 * transactions.
 */
package com.lorrivia.dev.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPinPadKeyEventListener extends IInterface {
    boolean onKeyEvent(int keyCode, int type) throws RemoteException;

    /**
     * Fallback that reports every event as not handled and has no Binder behind it.
     */
    public static class Default implements IPinPadKeyEventListener {
        @Override
        public boolean onKeyEvent(int keyCode, int type) throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IPinPadKeyEventListener {

        public Stub() {
            attachInterface(this, "com.lorrivia.dev.pinpad.IPinPadKeyEventListener");
        }

        public static IPinPadKeyEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.lorrivia.dev.pinpad.IPinPadKeyEventListener");
            if (iin == null || !(iin instanceof IPinPadKeyEventListener)) {
                return new IPinPadKeyEventListenerProxy(obj);
            }
            return (IPinPadKeyEventListener) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.lorrivia.dev.pinpad.IPinPadKeyEventListener");
                // Java evaluates arguments left to right, so the first int read is keyCode and the
                // second is type. This matches the proxy's write order, and swapping either side
                // would swap the two values.
                boolean _result = onKeyEvent(data.readInt(), data.readInt());
                reply.writeNoException();
                // The boolean travels as 1 or 0; the proxy treats any non-zero int as true.
                reply.writeInt(_result ? 1 : 0);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.lorrivia.dev.pinpad.IPinPadKeyEventListener");
                return true;
            }
        }

        private static class IPinPadKeyEventListenerProxy implements IPinPadKeyEventListener {
            public static IPinPadKeyEventListener defaultImpl;
            private IBinder remote;

            IPinPadKeyEventListenerProxy(IBinder remote2) {
                this.remote = remote2;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.lorrivia.dev.pinpad.IPinPadKeyEventListener
            public boolean onKeyEvent(int keyCode, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Stays false unless the reply carries a non-zero int.
                boolean _result = false;
                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.pinpad.IPinPadKeyEventListener");
                    _data.writeInt(keyCode);
                    _data.writeInt(type);
                    // The default is consulted only when transact returns false; when no default
                    // is set, the reply is read even in that case.
                    if (this.remote.transact(1, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    return Stub.getDefaultImpl().onKeyEvent(keyCode, type);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Succeeds only once with a non-null listener; later calls return false and keep the first
         * one.
         */
        public static boolean setDefaultImpl(IPinPadKeyEventListener impl) {
            if (IPinPadKeyEventListenerProxy.defaultImpl != null || impl == null) {
                return false;
            }
            IPinPadKeyEventListenerProxy.defaultImpl = impl;
            return true;
        }

        public static IPinPadKeyEventListener getDefaultImpl() {
            return IPinPadKeyEventListenerProxy.defaultImpl;
        }
    }
}
