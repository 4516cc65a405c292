/*
 * Carries two callbacks across Binder: onKeyInput with a string, and onError with a code and
 * message. Stub.asInterface gives callers either the local object or a KeyListenerProxy. The proxy
 * marshals calls under codes 1 and 2, and Stub.onTransact on the receiving side reads them back
 * and invokes the real implementation. setDefaultImpl installs one process-wide fallback used when
 * the remote transact reports a call unhandled, and Default is an empty implementation.
 */
package com.lorrivia.dev.c90pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKeyListener extends IInterface {

    void onKeyInput(String pwd) throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    public static abstract class Stub extends Binder implements IKeyListener {
        /**
         * Attaching under the descriptor lets asInterface find this object through
         * queryLocalInterface when caller and implementation share a process.
         */
        public Stub() {
            this.attachInterface(this, "com.lorrivia.dev.c90pinpad.IKeyListener");
        }

        /**
         * The instanceof check means a local object registered under this descriptor but of
         * another type is not returned; such a binder gets a proxy instead.
         */
        public static IKeyListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.lorrivia.dev.c90pinpad.IKeyListener");
                return (IKeyListener)(iin != null && iin instanceof IKeyListener ? (IKeyListener)iin : new KeyListenerProxy(obj));
            }
        }

        /**
         * Case 1 reads one string for onKeyInput, and case 2 reads an int then a string for
         * onError. enforceInterface rejects a parcel whose token names another interface. A code
         * whose reads differ from what the proxy wrote for it would misparse the parcel.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1: {
                    data.enforceInterface("com.lorrivia.dev.c90pinpad.IKeyListener");
                    String _arg0 = data.readString();
                    this.onKeyInput(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.lorrivia.dev.c90pinpad.IKeyListener");
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.onError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.lorrivia.dev.c90pinpad.IKeyListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Accepts only a non-null implementation and only while none is stored. It returns false
         * otherwise, so the first successful call fixes the fallback for the whole process.
         */
        public static boolean setDefaultImpl(IKeyListener impl) {
            if (KeyListenerProxy.defaultImpl == null && impl != null) {
                KeyListenerProxy.defaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public static IKeyListener getDefaultImpl() {
            return KeyListenerProxy.defaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class KeyListenerProxy implements IKeyListener {

            private IBinder binder;
            public static IKeyListener defaultImpl;

            KeyListenerProxy(IBinder remote) {
                this.binder = remote;
            }

            public IBinder asBinder() {
                return binder;
            }

            /**
             * Writes the token and then pwd, and transacts with flags 0, so the call waits for the
             * reply. If transact returns false and a default exists, the call is repeated locally
             * on that default. Otherwise readException surfaces any remote exception, and the
             * parcels are recycled in finally.
             */
            @Override
            public void onKeyInput(String pwd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.c90pinpad.IKeyListener");
                    _data.writeString(pwd);
                    boolean _status = this.binder.transact(1, _data, _reply, 0);
                    if (!_status && com.lorrivia.dev.c90pinpad.IKeyListener.Stub.getDefaultImpl() != null) {
                        com.lorrivia.dev.c90pinpad.IKeyListener.Stub.getDefaultImpl().onKeyInput(pwd);
                    } else{
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes code before message, the order case 2 reads them back.
             */
            @Override
            public void onError(int code, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.lorrivia.dev.c90pinpad.IKeyListener");
                    _data.writeInt(code);
                    _data.writeString(message);
                    boolean _status = this.binder.transact(2, _data, _reply, 0);
                    if (!_status && com.lorrivia.dev.c90pinpad.IKeyListener.Stub.getDefaultImpl() != null) {
                        com.lorrivia.dev.c90pinpad.IKeyListener.Stub.getDefaultImpl().onError(code, message);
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
     * Empty implementation whose asBinder is null, for local use where no remote side exists.
     */
    public static class Default implements IKeyListener {

        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onKeyInput(String pwd) throws RemoteException {

        }

        @Override
        public void onError(int code, String message) throws RemoteException {

        }
    }
}
