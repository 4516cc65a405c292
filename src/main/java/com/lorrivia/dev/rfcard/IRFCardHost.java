/*
 * Binder interface of the platform's contactless card host service, as RFCardManager calls it on
 * terminals without the legacy reader service: it takes the ICardStateListener that hears of
 * cards found and lost by the NFC host, and drives the reader's LED and beeper. Stub is the
 * service side and Proxy the client side; both number the calls in the order declared here.
 */
package com.lorrivia.dev.rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRFCardHost extends IInterface {
    int registCardStateListener(ICardStateListener listener) throws RemoteException;

    int unRegistCardStateListener() throws RemoteException;

    int setLed(byte[] value) throws RemoteException;

    int pwmBeep(byte[] value) throws RemoteException;

    /**
     * Default implementation for IRFCardHost.
     */
    public static class Default implements IRFCardHost {
        @Override
        public int registCardStateListener(ICardStateListener listener) throws RemoteException {
            return 0;
        }

        @Override
        public int unRegistCardStateListener() throws RemoteException {
            return 0;
        }

        @Override
        public int setLed(byte[] value) throws RemoteException {
            return 0;
        }

        @Override
        public int pwmBeep(byte[] value) throws RemoteException {
            return 0;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IRFCardHost {
        private static final String DESCRIPTOR = "com.lorrivia.dev.rfcard.IRFCardHost";

        static final int TRANSACTION_registCardStateListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unRegistCardStateListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setLed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_pwmBeep = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrivia.dev.rfcard.IRFCardHost interface,
         * generating a proxy if needed.
         */
        public static IRFCardHost asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRFCardHost))) {
                return ((IRFCardHost) iin);
            }
            return new IRFCardHost.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_registCardStateListener: {
                    data.enforceInterface(descriptor);
                    ICardStateListener _arg0;
                    _arg0 = ICardStateListener.Stub.asInterface(data.readStrongBinder());
                    int _result = this.registCardStateListener(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_unRegistCardStateListener: {
                    data.enforceInterface(descriptor);
                    int _result = this.unRegistCardStateListener();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setLed: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.setLed(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pwmBeep: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.pwmBeep(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IRFCardHost {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int registCardStateListener(ICardStateListener listener) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_registCardStateListener, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().registCardStateListener(listener);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int unRegistCardStateListener() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unRegistCardStateListener, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().unRegistCardStateListener();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setLed(byte[] value) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setLed, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setLed(value);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int pwmBeep(byte[] value) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_pwmBeep, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().pwmBeep(value);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Implementation used when the remote transaction is not handled.
             */
            public static IRFCardHost sDefaultImpl;
        }

        /**
         * Set the default implementation for IRFCardHost.
         */
        public static boolean setDefaultImpl(IRFCardHost impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Get the default implementation for IRFCardHost.
         */
        public static IRFCardHost getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}
