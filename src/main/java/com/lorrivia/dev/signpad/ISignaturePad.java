/*
 * Defines the remote interface a client uses to drive a signature pad service: start a signing
 * session that reports back through an IOnSignListener, stop it, and set a timeout. Each call
 * returns an int status from the service. Proxy marshals each call into a Parcel, sends it with
 * transact under codes 1 to 3, and reads back an exception header followed by the int result.
 * Stub.onTransact on the service side reads the same fields in the same order and writes that
 * reply. startSign carries the listener as a binder, so the service can call it back in the
 * client's process.
 */
package com.lorrivia.dev.signpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISignaturePad extends IInterface {
    int startSign(String message, IOnSignListener listener) throws RemoteException;

    int stopSign() throws RemoteException;

    int setTimeout(int timeout) throws RemoteException;

    public abstract static class Stub extends Binder implements ISignaturePad {

        public Stub() {
            this.attachInterface(this, "com.lorrivia.dev.signpad.ISignaturePad");
        }

        public static ISignaturePad asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.lorrivia.dev.signpad.ISignaturePad");
                // Callers in the service's own process get the Stub itself, and their calls run
                // directly without parceling; all other callers get a fresh Proxy.
                return iin != null && iin instanceof ISignaturePad ? (ISignaturePad)iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IOnSignListener _arg1;
            switch(code) {
                case 1:
                    data.enforceInterface("com.lorrivia.dev.signpad.ISignaturePad");
                    String _arg0 = data.readString();
                    // The listener arrives as a binder and is turned back into an IOnSignListener,
                    // normally a Proxy to the caller's stub. A null binder from the client becomes
                    // a null listener here.
                    _arg1 = IOnSignListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.startSign(_arg0, _arg1);
                    // The no-exception header must come before the int, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 2:
                    data.enforceInterface("com.lorrivia.dev.signpad.ISignaturePad");
                    int _result1 = this.stopSign();
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    return true;
                case 3:
                    data.enforceInterface("com.lorrivia.dev.signpad.ISignaturePad");
                    int _arg2 = data.readInt();
                    int _result2 = this.setTimeout(_arg2);
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                // Answers with only the descriptor string and no exception header.
                case 1598968902:
                    reply.writeString("com.lorrivia.dev.signpad.ISignaturePad");
                    return true;
                default:
                    // Any other code is left to Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only the first non-null implementation is stored, and every Proxy of this interface in
         * the process shares it.
         */
        public static boolean setDefaultImpl(ISignaturePad impl) {
            if (Proxy.defaultImpl == null && impl != null) {
                Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ISignaturePad getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        private static class Proxy implements ISignaturePad {
            private IBinder binder;
            /**
             * Static, so one fallback serves all Proxy instances; it is assigned only through
             * Stub.setDefaultImpl.
             */
            public static ISignaturePad defaultImpl;

            Proxy(IBinder remote) {
                this.binder = remote;
            }

            public IBinder asBinder() {
                return this.binder;
            }

            public int startSign(String message, IOnSignListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.signpad.ISignaturePad");
                    _data.writeString(message);
                    // A null listener is sent as a null binder, which the service side reads back
                    // as a null IOnSignListener.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    boolean _status = this.binder.transact(1, _data, _reply, 0);
                    // When transact reports the code as unhandled and a default implementation is
                    // registered, that object answers locally and the reply parcel is never read.
                    if (!_status && ISignaturePad.Stub.getDefaultImpl() != null) {
                        _result = ISignaturePad.Stub.getDefaultImpl().startSign(message, listener);
                        return _result;
                    }

                    // Rethrows any exception the service wrote into the reply; only after this is
                    // the int result at the parcel's read position.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // This also runs on the early fallback return, so the pooled parcels are
                    // recycled on every path.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int stopSign() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.signpad.ISignaturePad");
                    boolean _status = this.binder.transact(2, _data, _reply, 0);
                    if (!_status && ISignaturePad.Stub.getDefaultImpl() != null) {
                        _result = ISignaturePad.Stub.getDefaultImpl().stopSign();
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int setTimeout(int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.signpad.ISignaturePad");
                    _data.writeInt(timeout);
                    boolean _status = this.binder.transact(3, _data, _reply, 0);
                    if (!_status && ISignaturePad.Stub.getDefaultImpl() != null) {
                        _result = ISignaturePad.Stub.getDefaultImpl().setTimeout(timeout);
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    /**
     * Answers every call with 0 and has no binder.
     */
    public static class Default implements ISignaturePad {
        public Default() {
        }

        public int startSign(String message, IOnSignListener listener) throws RemoteException {
            return 0;
        }

        public int stopSign() throws RemoteException {
            return 0;
        }

        public int setTimeout(int timeout) throws RemoteException {
            return 0;
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
