/*
 * Binder interface of the SLE4442 memory card: open, reset, read and write main memory, protection
 * and security data, verify and change the password.
 */
package com.pos.sdk.memcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMem4442Card extends IInterface {
    boolean changePassword(byte[] pwd) throws RemoteException;

    void close() throws RemoteException;

    void open() throws RemoteException;

    byte[] read(byte offset, byte length) throws RemoteException;

    byte[] readAtrData() throws RemoteException;

    byte[] readProtectData() throws RemoteException;

    byte[] readSecurityData() throws RemoteException;

    boolean reset() throws RemoteException;

    byte status() throws RemoteException;

    boolean verify(byte offset, byte[] pwd) throws RemoteException;

    boolean write(byte offset, byte data) throws RemoteException;

    boolean writeProtectData(byte offset, byte data) throws RemoteException;

    byte[] readData(byte addr, int readType) throws RemoteException;

    boolean writeData(byte addr, byte[] data) throws RemoteException;

    /** Does nothing and returns the type's default value for every call. */
    class Default implements IMem4442Card {
        @Override
        public boolean changePassword(byte[] pwd) throws RemoteException {
            return false;
        }

        @Override
        public void close() throws RemoteException {
        }

        @Override
        public void open() throws RemoteException {
        }

        @Override
        public byte[] read(byte offset, byte length) throws RemoteException {
            return null;
        }

        @Override
        public byte[] readAtrData() throws RemoteException {
            return null;
        }

        @Override
        public byte[] readProtectData() throws RemoteException {
            return null;
        }

        @Override
        public byte[] readSecurityData() throws RemoteException {
            return null;
        }

        @Override
        public boolean reset() throws RemoteException {
            return false;
        }

        @Override
        public byte status() throws RemoteException {
            return 0;
        }

        @Override
        public boolean verify(byte offset, byte[] pwd) throws RemoteException {
            return false;
        }

        @Override
        public boolean write(byte offset, byte data) throws RemoteException {
            return false;
        }

        @Override
        public boolean writeProtectData(byte offset, byte data) throws RemoteException {
            return false;
        }

        @Override
        public byte[] readData(byte addr, int readType) throws RemoteException {
            return null;
        }

        @Override
        public boolean writeData(byte addr, byte[] data) throws RemoteException {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IMem4442Card {
        private static final String DESCRIPTOR = "com.pos.sdk.memcard.IMem4442Card";
        static final int TRANSACTION_changePassword = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_open = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_read = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_readAtrData = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_readProtectData = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_readSecurityData = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_status = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_verify = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_write = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_writeProtectData = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_readData = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_writeData = IBinder.FIRST_CALL_TRANSACTION + 13;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMem4442Card asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IMem4442Card) {
                return (IMem4442Card) iInterface;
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
                case TRANSACTION_changePassword: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    boolean _result = changePassword(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    close();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    open();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_read: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte[] _result = read(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_readAtrData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = readAtrData();
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_readProtectData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = readProtectData();
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_readSecurityData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _result = readSecurityData();
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = reset();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_status: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _result = status();
                    reply.writeNoException();
                    reply.writeByte(_result);
                    return true;
                }
                case TRANSACTION_verify: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte[] _arg1 = data.createByteArray();
                    boolean _result = verify(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_write: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    boolean _result = write(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_writeProtectData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    boolean _result = writeProtectData(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_readData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    int _arg1 = data.readInt();
                    byte[] _result = readData(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_writeData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte[] _arg1 = data.createByteArray();
                    boolean _result = writeData(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMem4442Card {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean changePassword(byte[] pwd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pwd);
                    mRemote.transact(Stub.TRANSACTION_changePassword, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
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
            public void open() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] read(byte offset, byte length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(offset);
                    _data.writeByte(length);
                    mRemote.transact(Stub.TRANSACTION_read, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] readAtrData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_readAtrData, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] readProtectData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_readProtectData, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] readSecurityData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_readSecurityData, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte status() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_status, _data, _reply, 0);
                    _reply.readException();
                    byte _result = _reply.readByte();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean verify(byte offset, byte[] pwd) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(offset);
                    _data.writeByteArray(pwd);
                    mRemote.transact(Stub.TRANSACTION_verify, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean write(byte offset, byte data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(offset);
                    _data.writeByte(data);
                    mRemote.transact(Stub.TRANSACTION_write, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean writeProtectData(byte offset, byte data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(offset);
                    _data.writeByte(data);
                    mRemote.transact(Stub.TRANSACTION_writeProtectData, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] readData(byte addr, int readType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(addr);
                    _data.writeInt(readType);
                    mRemote.transact(Stub.TRANSACTION_readData, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean writeData(byte addr, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(addr);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_writeData, _data, _reply, 0);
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
