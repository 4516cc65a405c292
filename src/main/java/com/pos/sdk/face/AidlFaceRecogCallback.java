/*
 * Callback of a face scan: state changes and errors as text, the captured face as a bitmap, or a
 * QR code read by the camera.
 */
package com.pos.sdk.face;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlFaceRecogCallback extends IInterface {
    void onFaceStateChanged(String state) throws RemoteException;

    void onFaceCaptured(Bitmap face) throws RemoteException;

    void onQrCodeCaptured(byte[] code, int state) throws RemoteException;

    void onFaceStateError(String state) throws RemoteException;

    /** Does nothing and returns the type's default value for every call. */
    class Default implements AidlFaceRecogCallback {
        @Override
        public void onFaceStateChanged(String state) throws RemoteException {
        }

        @Override
        public void onFaceCaptured(Bitmap face) throws RemoteException {
        }

        @Override
        public void onQrCodeCaptured(byte[] code, int state) throws RemoteException {
        }

        @Override
        public void onFaceStateError(String state) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements AidlFaceRecogCallback {
        private static final String DESCRIPTOR = "com.pos.sdk.face.AidlFaceRecogCallback";
        static final int TRANSACTION_onFaceStateChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onFaceCaptured = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onQrCodeCaptured = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onFaceStateError = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlFaceRecogCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof AidlFaceRecogCallback) {
                return (AidlFaceRecogCallback) iInterface;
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
                case TRANSACTION_onFaceStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    onFaceStateChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFaceCaptured: {
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap _arg0 = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                    onFaceCaptured(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onQrCodeCaptured: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _arg1 = data.readInt();
                    onQrCodeCaptured(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFaceStateError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    onFaceStateError(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements AidlFaceRecogCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onFaceStateChanged(String state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(state);
                    mRemote.transact(Stub.TRANSACTION_onFaceStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFaceCaptured(Bitmap face) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (face != null) {
                        _data.writeInt(1);
                        face.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onFaceCaptured, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onQrCodeCaptured(byte[] code, int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(code);
                    _data.writeInt(state);
                    mRemote.transact(Stub.TRANSACTION_onQrCodeCaptured, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFaceStateError(String state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(state);
                    mRemote.transact(Stub.TRANSACTION_onFaceStateError, _data, _reply, 0);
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
