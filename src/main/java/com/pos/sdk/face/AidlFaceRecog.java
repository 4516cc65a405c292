/*
 * Binder interface of the face recognition camera; FaceBinder serves it.
 */
package com.pos.sdk.face;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlFaceRecog extends IInterface {
    void autoFaceScan(FaceScanBean faceScanBean, AidlFaceRecogCallback callback) throws RemoteException;

    void releaseCamera() throws RemoteException;

    String getCameraInfo() throws RemoteException;

    /** Does nothing and returns the type's default value for every call. */
    class Default implements AidlFaceRecog {
        @Override
        public void autoFaceScan(FaceScanBean faceScanBean, AidlFaceRecogCallback callback) throws RemoteException {
        }

        @Override
        public void releaseCamera() throws RemoteException {
        }

        @Override
        public String getCameraInfo() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements AidlFaceRecog {
        private static final String DESCRIPTOR = "com.pos.sdk.face.AidlFaceRecog";
        static final int TRANSACTION_autoFaceScan = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_releaseCamera = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getCameraInfo = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlFaceRecog asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof AidlFaceRecog) {
                return (AidlFaceRecog) iInterface;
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
                case TRANSACTION_autoFaceScan: {
                    data.enforceInterface(DESCRIPTOR);
                    FaceScanBean _arg0 = data.readInt() != 0 ? FaceScanBean.CREATOR.createFromParcel(data) : null;
                    AidlFaceRecogCallback _arg1 = AidlFaceRecogCallback.Stub.asInterface(data.readStrongBinder());
                    autoFaceScan(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseCamera: {
                    data.enforceInterface(DESCRIPTOR);
                    releaseCamera();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCameraInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getCameraInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements AidlFaceRecog {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void autoFaceScan(FaceScanBean faceScanBean, AidlFaceRecogCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (faceScanBean != null) {
                        _data.writeInt(1);
                        faceScanBean.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_autoFaceScan, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void releaseCamera() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_releaseCamera, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getCameraInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCameraInfo, _data, _reply, 0);
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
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
