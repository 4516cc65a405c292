/*
 * Binder interface of the DUKPT key system: derive keys, PIN entry, MAC, data encryption and
 * decryption, and loading an IPEK; DukptBinder serves it.
 */
package com.pos.sdk.dukpt;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.PinInfo;

public interface IDukpt extends IInterface {
    byte[] dukptDerivedKey(int algo, int wKeyId, int validBits, int maxCounter) throws RemoteException;

    void getDukptPin(int algo, int type, PinInfo pinInfo, IPinPadPinCallback callback) throws RemoteException;

    byte[] getDukptMac(int algo, int wKeyId, byte mode, byte[] data) throws RemoteException;

    int loadIPEK(int algo, int wKeyId, byte[] ipek, byte[] ksn) throws RemoteException;

    byte[] getDecData(int algo, int wKeyId, byte[] data, boolean useEcb) throws RemoteException;

    byte[] getDukptData(int algo, int wKeyId, byte[] data, boolean useEcb, byte[] vector, Bundle bundle) throws RemoteException;

    /** Does nothing and returns the type's default value for every call. */
    class Default implements IDukpt {
        @Override
        public byte[] dukptDerivedKey(int algo, int wKeyId, int validBits, int maxCounter) throws RemoteException {
            return null;
        }

        @Override
        public void getDukptPin(int algo, int type, PinInfo pinInfo, IPinPadPinCallback callback) throws RemoteException {
        }

        @Override
        public byte[] getDukptMac(int algo, int wKeyId, byte mode, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public int loadIPEK(int algo, int wKeyId, byte[] ipek, byte[] ksn) throws RemoteException {
            return 0;
        }

        @Override
        public byte[] getDecData(int algo, int wKeyId, byte[] data, boolean useEcb) throws RemoteException {
            return null;
        }

        @Override
        public byte[] getDukptData(int algo, int wKeyId, byte[] data, boolean useEcb, byte[] vector, Bundle bundle) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IDukpt {
        private static final String DESCRIPTOR = "com.pos.sdk.dukpt.IDukpt";
        static final int TRANSACTION_dukptDerivedKey = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getDukptPin = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getDukptMac = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_loadIPEK = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getDecData = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getDukptData = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDukpt asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IDukpt) {
                return (IDukpt) iInterface;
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
                case TRANSACTION_dukptDerivedKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    int _arg3 = data.readInt();
                    byte[] _result = dukptDerivedKey(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getDukptPin: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    PinInfo _arg2 = data.readInt() != 0 ? PinInfo.CREATOR.createFromParcel(data) : null;
                    IPinPadPinCallback _arg3 = IPinPadPinCallback.Stub.asInterface(data.readStrongBinder());
                    getDukptPin(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDukptMac: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte _arg2 = data.readByte();
                    byte[] _arg3 = data.createByteArray();
                    byte[] _result = getDukptMac(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_loadIPEK: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    int _result = loadIPEK(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getDecData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    boolean _arg3 = data.readInt() != 0;
                    byte[] _result = getDecData(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getDukptData: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    byte[] _arg2 = data.createByteArray();
                    boolean _arg3 = data.readInt() != 0;
                    byte[] _arg4 = data.createByteArray();
                    Bundle _arg5 = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    byte[] _result = getDukptData(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDukpt {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public byte[] dukptDerivedKey(int algo, int wKeyId, int validBits, int maxCounter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(algo);
                    _data.writeInt(wKeyId);
                    _data.writeInt(validBits);
                    _data.writeInt(maxCounter);
                    mRemote.transact(Stub.TRANSACTION_dukptDerivedKey, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getDukptPin(int algo, int type, PinInfo pinInfo, IPinPadPinCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(algo);
                    _data.writeInt(type);
                    if (pinInfo != null) {
                        _data.writeInt(1);
                        pinInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getDukptPin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] getDukptMac(int algo, int wKeyId, byte mode, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(algo);
                    _data.writeInt(wKeyId);
                    _data.writeByte(mode);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_getDukptMac, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int loadIPEK(int algo, int wKeyId, byte[] ipek, byte[] ksn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(algo);
                    _data.writeInt(wKeyId);
                    _data.writeByteArray(ipek);
                    _data.writeByteArray(ksn);
                    mRemote.transact(Stub.TRANSACTION_loadIPEK, _data, _reply, 0);
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] getDecData(int algo, int wKeyId, byte[] data, boolean useEcb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(algo);
                    _data.writeInt(wKeyId);
                    _data.writeByteArray(data);
                    _data.writeInt(useEcb ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_getDecData, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] getDukptData(int algo, int wKeyId, byte[] data, boolean useEcb, byte[] vector, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(algo);
                    _data.writeInt(wKeyId);
                    _data.writeByteArray(data);
                    _data.writeInt(useEcb ? 1 : 0);
                    _data.writeByteArray(vector);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_getDukptData, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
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
