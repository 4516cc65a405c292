/*
 * Carries three callbacks across Android Binder: onSuccess, onInput with a length, and onFailed
 * with a code and message. A caller gets an IKeyInputListener from Stub.asInterface. For a binder
 * in another process this is a proxy that packs each call into a Parcel under transaction code 1,
 * 2 or 3. On the receiving side, Stub.onTransact unpacks the same codes and runs the real
 * implementation. A process-wide fallback installed through setDefaultImpl takes calls the remote
 * side reports as unhandled, and Default supplies empty callbacks.
 */
package com.lorrivia.dev.c90pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKeyInputListener extends IInterface {

    void onSuccess() throws RemoteException;

    void onInput(int length) throws RemoteException;

    void onFailed(int code, String message) throws RemoteException;

    public static abstract class Stub extends Binder implements IKeyInputListener {
        /**
         * Registering this object under the descriptor makes queryLocalInterface return the object
         * itself. That is how asInterface hands same-process callers the object directly, with no
         * marshalling.
         */
        public Stub() {
            this.attachInterface(this, "com.lorrivia.dev.c90pinpad.IKeyInputListener");
        }

        /**
         * Returns null for a null binder, and the object itself when the binder lives in this
         * process. Otherwise it returns a KeyInputListenerProxy wrapping the binder, and a new
         * proxy is created on every call.
         */
        public static IKeyInputListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.lorrivia.dev.c90pinpad.IKeyInputListener");
                return (IKeyInputListener)(iin != null && iin instanceof IKeyInputListener ? (IKeyInputListener)iin : new KeyInputListenerProxy(obj));
            }
        }

        /**
         * Each case first checks the interface token the proxy wrote, then reads arguments in the
         * order the proxy wrote them, calls the method and writes an empty no-exception reply. For
         * code 3 the parcel holds the token, an int, then a string, so reordering the reads would
         * misparse it. Unknown codes fall through to Binder's own handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("com.lorrivia.dev.c90pinpad.IKeyInputListener");
                    this.onSuccess();
                    reply.writeNoException();
                    return true;
                case 2: {
                    data.enforceInterface("com.lorrivia.dev.c90pinpad.IKeyInputListener");
                    int _arg0 = data.readInt();
                    this.onInput(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.lorrivia.dev.c90pinpad.IKeyInputListener");
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.onFailed(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.lorrivia.dev.c90pinpad.IKeyInputListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only the first non-null implementation is kept; a later call or a null argument returns
         * false and changes nothing. The value sits in a static field of the proxy class, so every
         * proxy in the process shares it.
         */
        public static boolean setDefaultImpl(IKeyInputListener impl) {
            if (KeyInputListenerProxy.defaultImpl == null && impl != null) {
                KeyInputListenerProxy.defaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IKeyInputListener getDefaultImpl() {
            return KeyInputListenerProxy.defaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class KeyInputListenerProxy implements IKeyInputListener {
            private IBinder binder;
            public static IKeyInputListener defaultImpl;

            KeyInputListenerProxy(IBinder remote) {
                this.binder = remote;
            }

            public IBinder asBinder() {
                return binder;
            }

            /**
             * The default implementation is used only when transact returns false and a default is
             * set. Otherwise readException rethrows any exception the remote side wrote into the
             * reply. Both parcels are recycled in finally, whichever branch runs or throws.
             */
            @Override
            public void onSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.c90pinpad.IKeyInputListener");
                    boolean _status = this.binder.transact(1, _data, _reply, 0);
                    if (!_status && com.lorrivia.dev.c90pinpad.IKeyInputListener.Stub.getDefaultImpl() != null) {
                        com.lorrivia.dev.c90pinpad.IKeyInputListener.Stub.getDefaultImpl().onSuccess();
                    } else{
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The length goes after the token as a single int, matching the single readInt in case
             * 2.
             */
            @Override
            public void onInput(int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.c90pinpad.IKeyInputListener");
                    _data.writeInt(length);
                    boolean _status = this.binder.transact(2, _data, _reply, 0);
                    if (!_status && com.lorrivia.dev.c90pinpad.IKeyInputListener.Stub.getDefaultImpl() != null) {
                        com.lorrivia.dev.c90pinpad.IKeyInputListener.Stub.getDefaultImpl().onInput(length);
                    } else{
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFailed(int code, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.c90pinpad.IKeyInputListener");
                    _data.writeInt(code);
                    _data.writeString(message);
                    boolean _status = this.binder.transact(3, _data, _reply, 0);
                    if (!_status && com.lorrivia.dev.c90pinpad.IKeyInputListener.Stub.getDefaultImpl() != null) {
                        com.lorrivia.dev.c90pinpad.IKeyInputListener.Stub.getDefaultImpl().onFailed(code, message);
                    } else{
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Has no binder and its callbacks do nothing, so it suits local use, such as the fallback
     * handed to setDefaultImpl.
     */
    public static class Default implements IKeyInputListener {

        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onSuccess() throws RemoteException {

        }

        @Override
        public void onInput(int length) throws RemoteException {

        }

        @Override
        public void onFailed(int code, String message) throws RemoteException {

        }
    }
}
