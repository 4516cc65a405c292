/*
 * Binder interface of the built-in PIN pad: key loading (TEK, main keys, work keys), PIN entry,
 * MAC, data encryption with the TDK, random numbers and check values; PinPadBinder serves it.
 */
package com.pos.sdk.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPinPad extends IInterface {
    boolean downTek(byte tekId, byte[] tek, byte[] checkValue) throws RemoteException;

    boolean loadTekEncryptedMainkey(byte mode, byte tekId, byte tmkId, byte[] tmk, byte[] checkValue) throws RemoteException;

    boolean disperseWkey(byte type, byte[] key, byte tmkId, byte wkId) throws RemoteException;

    boolean loadTekEncryptedWorkKey(byte type, byte tekId, byte wkId, byte[] key, byte[] checkValue) throws RemoteException;

    boolean disperseMkey(byte[] key, byte tmkId) throws RemoteException;

    void getPin(PinInfo pinInfo, IPinPadPinCallback callback) throws RemoteException;

    byte[] getMac(MacInfo macInfo) throws RemoteException;

    void getPinWithTime(PinInfo pinInfo, IPinPadPinCallback callback, int time) throws RemoteException;

    byte[] encryptByTDK(boolean isTwoKey, byte tdkId, byte[] data, byte[] iv) throws RemoteException;

    byte[] decryptByTDK(boolean isTwoKey, byte tdkId, byte[] data, byte[] iv) throws RemoteException;

    void stopGetPin() throws RemoteException;

    byte[] getRandom() throws RemoteException;

    byte[] getCheckValue(byte checkValueType, byte keyType, byte keyId) throws RemoteException;

    /** Does nothing and returns the type's default value for every call. */
    class Default implements IPinPad {
        @Override
        public boolean downTek(byte tekId, byte[] tek, byte[] checkValue) throws RemoteException {
            return false;
        }

        @Override
        public boolean loadTekEncryptedMainkey(byte mode, byte tekId, byte tmkId, byte[] tmk, byte[] checkValue) throws RemoteException {
            return false;
        }

        @Override
        public boolean disperseWkey(byte type, byte[] key, byte tmkId, byte wkId) throws RemoteException {
            return false;
        }

        @Override
        public boolean loadTekEncryptedWorkKey(byte type, byte tekId, byte wkId, byte[] key, byte[] checkValue) throws RemoteException {
            return false;
        }

        @Override
        public boolean disperseMkey(byte[] key, byte tmkId) throws RemoteException {
            return false;
        }

        @Override
        public void getPin(PinInfo pinInfo, IPinPadPinCallback callback) throws RemoteException {
        }

        @Override
        public byte[] getMac(MacInfo macInfo) throws RemoteException {
            return null;
        }

        @Override
        public void getPinWithTime(PinInfo pinInfo, IPinPadPinCallback callback, int time) throws RemoteException {
        }

        @Override
        public byte[] encryptByTDK(boolean isTwoKey, byte tdkId, byte[] data, byte[] iv) throws RemoteException {
            return null;
        }

        @Override
        public byte[] decryptByTDK(boolean isTwoKey, byte tdkId, byte[] data, byte[] iv) throws RemoteException {
            return null;
        }

        @Override
        public void stopGetPin() throws RemoteException {
        }

        @Override
        public byte[] getRandom() throws RemoteException {
            return null;
        }

        @Override
        public byte[] getCheckValue(byte checkValueType, byte keyType, byte keyId) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IPinPad {
        private static final String DESCRIPTOR = "com.pos.sdk.pinpad.IPinPad";
        static final int TRANSACTION_downTek = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_loadTekEncryptedMainkey = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_disperseWkey = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_loadTekEncryptedWorkKey = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_disperseMkey = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getPin = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getMac = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getPinWithTime = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_encryptByTDK = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_decryptByTDK = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_stopGetPin = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getRandom = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getCheckValue = IBinder.FIRST_CALL_TRANSACTION + 12;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPinPad asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IPinPad) {
                return (IPinPad) iInterface;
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
                case TRANSACTION_downTek: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    boolean _result = downTek(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_loadTekEncryptedMainkey: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte[] _arg3 = data.createByteArray();
                    byte[] _arg4 = data.createByteArray();
                    boolean _result = loadTekEncryptedMainkey(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_disperseWkey: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte[] _arg1 = data.createByteArray();
                    byte _arg2 = data.readByte();
                    byte _arg3 = data.readByte();
                    boolean _result = disperseWkey(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_loadTekEncryptedWorkKey: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte[] _arg3 = data.createByteArray();
                    byte[] _arg4 = data.createByteArray();
                    boolean _result = loadTekEncryptedWorkKey(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_disperseMkey: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    byte _arg1 = data.readByte();
                    boolean _result = disperseMkey(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPin: {
                    data.enforceInterface(DESCRIPTOR);
                    PinInfo _arg0 = data.readInt() != 0 ? PinInfo.CREATOR.createFromParcel(data) : null;
                    IPinPadPinCallback _arg1 = IPinPadPinCallback.Stub.asInterface(data.readStrongBinder());
                    getPin(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMac: {
                    data.enforceInterface(DESCRIPTOR);
                    MacInfo _arg0 = data.readInt() != 0 ? MacInfo.CREATOR.createFromParcel(data) : null;
                    byte[] _result = getMac(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getPinWithTime: {
                    data.enforceInterface(DESCRIPTOR);
                    PinInfo _arg0 = data.readInt() != 0 ? PinInfo.CREATOR.createFromParcel(data) : null;
                    IPinPadPinCallback _arg1 = IPinPadPinCallback.Stub.asInterface(data.readStrongBinder());
                    int _arg2 = data.readInt();
                    getPinWithTime(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_encryptByTDK: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    byte _arg1 = data.readByte();
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    byte[] _result = encryptByTDK(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_decryptByTDK: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    byte _arg1 = data.readByte();
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    byte[] _result = decryptByTDK(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_stopGetPin: {
                    data.enforceInterface(DESCRIPTOR);
                    stopGetPin();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getRandom: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = getRandom();
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_getCheckValue: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte[] _result = getCheckValue(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPinPad {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean downTek(byte tekId, byte[] tek, byte[] checkValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(tekId);
                    _data.writeByteArray(tek);
                    _data.writeByteArray(checkValue);
                    mRemote.transact(Stub.TRANSACTION_downTek, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean loadTekEncryptedMainkey(byte mode, byte tekId, byte tmkId, byte[] tmk, byte[] checkValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(mode);
                    _data.writeByte(tekId);
                    _data.writeByte(tmkId);
                    _data.writeByteArray(tmk);
                    _data.writeByteArray(checkValue);
                    mRemote.transact(Stub.TRANSACTION_loadTekEncryptedMainkey, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean disperseWkey(byte type, byte[] key, byte tmkId, byte wkId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(type);
                    _data.writeByteArray(key);
                    _data.writeByte(tmkId);
                    _data.writeByte(wkId);
                    mRemote.transact(Stub.TRANSACTION_disperseWkey, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean loadTekEncryptedWorkKey(byte type, byte tekId, byte wkId, byte[] key, byte[] checkValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(type);
                    _data.writeByte(tekId);
                    _data.writeByte(wkId);
                    _data.writeByteArray(key);
                    _data.writeByteArray(checkValue);
                    mRemote.transact(Stub.TRANSACTION_loadTekEncryptedWorkKey, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean disperseMkey(byte[] key, byte tmkId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(key);
                    _data.writeByte(tmkId);
                    mRemote.transact(Stub.TRANSACTION_disperseMkey, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getPin(PinInfo pinInfo, IPinPadPinCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (pinInfo != null) {
                        _data.writeInt(1);
                        pinInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_getPin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] getMac(MacInfo macInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (macInfo != null) {
                        _data.writeInt(1);
                        macInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_getMac, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void getPinWithTime(PinInfo pinInfo, IPinPadPinCallback callback, int time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (pinInfo != null) {
                        _data.writeInt(1);
                        pinInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    _data.writeInt(time);
                    mRemote.transact(Stub.TRANSACTION_getPinWithTime, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] encryptByTDK(boolean isTwoKey, byte tdkId, byte[] data, byte[] iv) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isTwoKey ? 1 : 0);
                    _data.writeByte(tdkId);
                    _data.writeByteArray(data);
                    _data.writeByteArray(iv);
                    mRemote.transact(Stub.TRANSACTION_encryptByTDK, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] decryptByTDK(boolean isTwoKey, byte tdkId, byte[] data, byte[] iv) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isTwoKey ? 1 : 0);
                    _data.writeByte(tdkId);
                    _data.writeByteArray(data);
                    _data.writeByteArray(iv);
                    mRemote.transact(Stub.TRANSACTION_decryptByTDK, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopGetPin() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopGetPin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] getRandom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getRandom, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] getCheckValue(byte checkValueType, byte keyType, byte keyId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(checkValueType);
                    _data.writeByte(keyType);
                    _data.writeByte(keyId);
                    mRemote.transact(Stub.TRANSACTION_getCheckValue, _data, _reply, 0);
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
