/*
 * Binder interface of the Mipha scanner; MiphaScanBinder serves it.
 */
package com.pos.sdk.miphascan;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMiphaScanner extends IInterface {
    void bindScanService(IResultCallback callback) throws RemoteException;

    void startScan(MiphaScanBean miphaScanBean, IMiphaScanCallback callback) throws RemoteException;

    void stopScan() throws RemoteException;

    void destroyScan() throws RemoteException;

    void paseScan() throws RemoteException;

    void resumeScan() throws RemoteException;

    /** Does nothing and returns the type's default value for every call. */
    class Default implements IMiphaScanner {
        @Override
        public void bindScanService(IResultCallback callback) throws RemoteException {
        }

        @Override
        public void startScan(MiphaScanBean miphaScanBean, IMiphaScanCallback callback) throws RemoteException {
        }

        @Override
        public void stopScan() throws RemoteException {
        }

        @Override
        public void destroyScan() throws RemoteException {
        }

        @Override
        public void paseScan() throws RemoteException {
        }

        @Override
        public void resumeScan() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IMiphaScanner {
        private static final String DESCRIPTOR = "com.pos.sdk.miphascan.IMiphaScanner";
        static final int TRANSACTION_bindScanService = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_startScan = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stopScan = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_destroyScan = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_paseScan = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_resumeScan = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMiphaScanner asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IMiphaScanner) {
                return (IMiphaScanner) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_bindScanService: {
                    data.enforceInterface(DESCRIPTOR);
                    IResultCallback _arg0 = IResultCallback.Stub.asInterface(data.readStrongBinder());
                    bindScanService(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startScan: {
                    data.enforceInterface(DESCRIPTOR);
                    MiphaScanBean _arg0 = data.readInt() != 0 ? MiphaScanBean.CREATOR.createFromParcel(data) : null;
                    IMiphaScanCallback _arg1 = IMiphaScanCallback.Stub.asInterface(data.readStrongBinder());
                    startScan(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopScan: {
                    data.enforceInterface(DESCRIPTOR);
                    stopScan();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_destroyScan: {
                    data.enforceInterface(DESCRIPTOR);
                    destroyScan();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_paseScan: {
                    data.enforceInterface(DESCRIPTOR);
                    paseScan();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeScan: {
                    data.enforceInterface(DESCRIPTOR);
                    resumeScan();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMiphaScanner {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void bindScanService(IResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_bindScanService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startScan(MiphaScanBean miphaScanBean, IMiphaScanCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (miphaScanBean != null) {
                        _data.writeInt(1);
                        miphaScanBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_startScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void destroyScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_destroyScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void paseScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_paseScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resumeScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_resumeScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
