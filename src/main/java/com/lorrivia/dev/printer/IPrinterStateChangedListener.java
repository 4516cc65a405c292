/*
 * Callback binder through which the printer service reports the end of a print job: finished, or an
 * error code (printer state bits) with a message.
 */
package com.lorrivia.dev.printer;

import android.os.Parcel;
import android.os.RemoteException;

public interface IPrinterStateChangedListener extends android.os.IInterface {
    void onPrintFinished() throws RemoteException;

    void onPrintError(int errorCode, String message) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements IPrinterStateChangedListener {
        private static final String DESCRIPTOR = "com.lorrivia.dev.printer.IPrinterStateChangedListener";

        public static IPrinterStateChangedListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPrinterStateChangedListener))) {
                return ((IPrinterStateChangedListener) iin);
            }
            return new Proxy(obj);
        }

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPrintFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onPrintFinished();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrintError: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.onPrintError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPrinterStateChangedListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onPrintFinished() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPrintFinished, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPrintFinished();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrintError(int errorCode, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    _data.writeString(message);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPrintError, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPrintError(errorCode, message);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static IPrinterStateChangedListener sDefaultImpl;
        }

        static final int TRANSACTION_onPrintFinished = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onPrintError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        public static boolean setDefaultImpl(IPrinterStateChangedListener impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IPrinterStateChangedListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    class Default implements IPrinterStateChangedListener {
        @Override
        public void onPrintFinished() throws RemoteException {
        }

        @Override
        public void onPrintError(int errorCode, String message) throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
