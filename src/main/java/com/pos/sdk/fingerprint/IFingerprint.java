/*
 * Binder interface of the fingerprint reader; the FingerPrintBinder of
 * com.pos.sdk.device.fingerprint serves it.
 */
package com.pos.sdk.fingerprint;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFingerprint extends IInterface {
    void register(IFingerPrintResultListener listener) throws RemoteException;

    void unregister() throws RemoteException;

    void open(IFingerPrintResultListener listener) throws RemoteException;

    void close() throws RemoteException;

    void capture(Bundle bundle, IFingerPrintResultListener listener) throws RemoteException;

    ResultVerify verify(int level, byte[] feature1, byte[] feature2) throws RemoteException;

    byte[] extractFeature(int extractType, byte[] rawData, int fingerPosition) throws RemoteException;

    byte[] rawToSpecifiedData(int desType, byte[] rawData, int imageWidth, int imageHeight, int imageResolution, int fingerPosition, int imgCompressAlg) throws RemoteException;

    byte[] bmpToRaw(byte[] data) throws RemoteException;

    byte[] generalizeTemplate(byte[] fingerprintFeature1, byte[] fingerprintFeature2, byte[] fingerprintFeature3) throws RemoteException;

    int getLedStatus(int color) throws RemoteException;

    boolean setLed(int color, int status) throws RemoteException;

    /** Does nothing and returns the type's default value for every call. */
    class Default implements IFingerprint {
        @Override
        public void register(IFingerPrintResultListener listener) throws RemoteException {
        }

        @Override
        public void unregister() throws RemoteException {
        }

        @Override
        public void open(IFingerPrintResultListener listener) throws RemoteException {
        }

        @Override
        public void close() throws RemoteException {
        }

        @Override
        public void capture(Bundle bundle, IFingerPrintResultListener listener) throws RemoteException {
        }

        @Override
        public ResultVerify verify(int level, byte[] feature1, byte[] feature2) throws RemoteException {
            return null;
        }

        @Override
        public byte[] extractFeature(int extractType, byte[] rawData, int fingerPosition) throws RemoteException {
            return null;
        }

        @Override
        public byte[] rawToSpecifiedData(int desType, byte[] rawData, int imageWidth, int imageHeight, int imageResolution, int fingerPosition, int imgCompressAlg) throws RemoteException {
            return null;
        }

        @Override
        public byte[] bmpToRaw(byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public byte[] generalizeTemplate(byte[] fingerprintFeature1, byte[] fingerprintFeature2, byte[] fingerprintFeature3) throws RemoteException {
            return null;
        }

        @Override
        public int getLedStatus(int color) throws RemoteException {
            return 0;
        }

        @Override
        public boolean setLed(int color, int status) throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IFingerprint {
        private static final String DESCRIPTOR = "com.pos.sdk.fingerprint.IFingerprint";
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_capture = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_verify = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_extractFeature = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_rawToSpecifiedData = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_bmpToRaw = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_generalizeTemplate = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getLedStatus = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setLed = IBinder.FIRST_CALL_TRANSACTION + 11;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IFingerprint asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IFingerprint) {
                return (IFingerprint) iInterface;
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
                case TRANSACTION_register: {
                    data.enforceInterface(DESCRIPTOR);
                    IFingerPrintResultListener _arg0 = IFingerPrintResultListener.Stub.asInterface(data.readStrongBinder());
                    register(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregister: {
                    data.enforceInterface(DESCRIPTOR);
                    unregister();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    IFingerPrintResultListener _arg0 = IFingerPrintResultListener.Stub.asInterface(data.readStrongBinder());
                    open(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    close();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_capture: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    IFingerPrintResultListener _arg1 = IFingerPrintResultListener.Stub.asInterface(data.readStrongBinder());
                    capture(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_verify: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    ResultVerify _result = verify(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_extractFeature: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    byte[] _result = extractFeature(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_rawToSpecifiedData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    int _arg4 = data.readInt();
                    int _arg5 = data.readInt();
                    int _arg6 = data.readInt();
                    byte[] _result = rawToSpecifiedData(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_bmpToRaw: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    byte[] _result = bmpToRaw(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_generalizeTemplate: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    byte[] _result = generalizeTemplate(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getLedStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = getLedStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setLed: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    boolean _result = setLed(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFingerprint {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void register(IFingerPrintResultListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregister() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_unregister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void open(IFingerPrintResultListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void capture(Bundle bundle, IFingerPrintResultListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_capture, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ResultVerify verify(int level, byte[] feature1, byte[] feature2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    _data.writeByteArray(feature1);
                    _data.writeByteArray(feature2);
                    mRemote.transact(Stub.TRANSACTION_verify, _data, _reply, 0);
                    _reply.readException();
                    ResultVerify _result = _reply.readInt() != 0 ? ResultVerify.CREATOR.createFromParcel(_reply) : null;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] extractFeature(int extractType, byte[] rawData, int fingerPosition) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(extractType);
                    _data.writeByteArray(rawData);
                    _data.writeInt(fingerPosition);
                    mRemote.transact(Stub.TRANSACTION_extractFeature, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] rawToSpecifiedData(int desType, byte[] rawData, int imageWidth, int imageHeight, int imageResolution, int fingerPosition, int imgCompressAlg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(desType);
                    _data.writeByteArray(rawData);
                    _data.writeInt(imageWidth);
                    _data.writeInt(imageHeight);
                    _data.writeInt(imageResolution);
                    _data.writeInt(fingerPosition);
                    _data.writeInt(imgCompressAlg);
                    mRemote.transact(Stub.TRANSACTION_rawToSpecifiedData, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] bmpToRaw(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_bmpToRaw, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] generalizeTemplate(byte[] fingerprintFeature1, byte[] fingerprintFeature2, byte[] fingerprintFeature3) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(fingerprintFeature1);
                    _data.writeByteArray(fingerprintFeature2);
                    _data.writeByteArray(fingerprintFeature3);
                    mRemote.transact(Stub.TRANSACTION_generalizeTemplate, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getLedStatus(int color) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(color);
                    mRemote.transact(Stub.TRANSACTION_getLedStatus, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setLed(int color, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(color);
                    _data.writeInt(status);
                    mRemote.transact(Stub.TRANSACTION_setLed, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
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
