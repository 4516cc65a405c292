/*
 * Binder contract of the platform printer service (xzf_device_printer) as PrinterManager calls it.
 * print and printBMPFast return at once; the service reports the end of the job through the
 * IPrinterStateChangedListener binder it was given.
 */
package com.lorrivia.dev.printer;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPrinter extends android.os.IInterface {
    void setWaitingTimeout(int timeoutMs) throws RemoteException;

    void print(byte[] data, IPrinterStateChangedListener listener) throws RemoteException;

    void printBMPFast(Bitmap bitmap, int mode, IPrinterStateChangedListener listener) throws RemoteException;

    int getPrintState() throws RemoteException;

    int getBlackMarkState() throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements IPrinter {
        private static final String DESCRIPTOR = "com.lorrivia.dev.printer.IPrinter";

        public static IPrinter asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPrinter))) {
                return ((IPrinter) iin);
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
                case TRANSACTION_setWaitingTimeout: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.setWaitingTimeout(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_print: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    IPrinterStateChangedListener _arg1 = IPrinterStateChangedListener.Stub.asInterface(data.readStrongBinder());
                    this.print(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_printBMPFast: {
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap _arg0 = ((0 != data.readInt()) ? Bitmap.CREATOR.createFromParcel(data) : null);
                    int _arg1 = data.readInt();
                    IPrinterStateChangedListener _arg2 = IPrinterStateChangedListener.Stub.asInterface(data.readStrongBinder());
                    this.printBMPFast(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPrintState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getPrintState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getBlackMarkState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getBlackMarkState();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IPrinter {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void setWaitingTimeout(int timeoutMs) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(timeoutMs);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setWaitingTimeout, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().setWaitingTimeout(timeoutMs);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void print(byte[] data, IPrinterStateChangedListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_print, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().print(data, listener);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void printBMPFast(Bitmap bitmap, int mode, IPrinterStateChangedListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((bitmap != null)) {
                        _data.writeInt(1);
                        bitmap.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(mode);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_printBMPFast, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().printBMPFast(bitmap, mode, listener);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPrintState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getPrintState, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getPrintState();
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
            public int getBlackMarkState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getBlackMarkState, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getBlackMarkState();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public static IPrinter sDefaultImpl;
        }

        static final int TRANSACTION_setWaitingTimeout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_print = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_printBMPFast = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getPrintState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getBlackMarkState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        public static boolean setDefaultImpl(IPrinter impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IPrinter getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    class Default implements IPrinter {
        @Override
        public void setWaitingTimeout(int timeoutMs) throws RemoteException {
        }

        @Override
        public void print(byte[] data, IPrinterStateChangedListener listener) throws RemoteException {
        }

        @Override
        public void printBMPFast(Bitmap bitmap, int mode, IPrinterStateChangedListener listener) throws RemoteException {
        }

        @Override
        public int getPrintState() throws RemoteException {
            return 0;
        }

        @Override
        public int getBlackMarkState() throws RemoteException {
            return 0;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
