/*
 * Binder interface of the platform's 1608 memory card service, as MemoryCard1608Manager calls it:
 * state, reads of user zones, access registers and password attempt counters, password
 * verification, writes, reset, authentication and fuses. Stub is the service side and Proxy the
 * client side; both number the calls in the order declared here.
 */
package com.lorrivia.dev.memorycard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.lorrivia.dev.base.BinderRet;

public interface IMemoryCard1608 extends IInterface {
    int state() throws RemoteException;

    BinderRet read(byte zone, byte address, int length) throws RemoteException;

    BinderRet readArData() throws RemoteException;

    BinderRet readPac(byte index, boolean readKey) throws RemoteException;

    int verify(byte index, boolean readKey, byte[] password) throws RemoteException;

    int write(byte zone, byte address, byte[] data) throws RemoteException;

    int reset() throws RemoteException;

    int initAuthentication(byte[] data) throws RemoteException;

    int verifyAuthentication(byte[] data) throws RemoteException;

    int writeFuse(byte fuse) throws RemoteException;

    int readFuse() throws RemoteException;

    /**
     * Default implementation for IMemoryCard1608.
     */
    public static class Default implements IMemoryCard1608 {
        @Override
        public int state() throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet read(byte zone, byte address, int length) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet readArData() throws RemoteException {
            return null;
        }

        @Override
        public BinderRet readPac(byte index, boolean readKey) throws RemoteException {
            return null;
        }

        @Override
        public int verify(byte index, boolean readKey, byte[] password) throws RemoteException {
            return 0;
        }

        @Override
        public int write(byte zone, byte address, byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public int reset() throws RemoteException {
            return 0;
        }

        @Override
        public int initAuthentication(byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public int verifyAuthentication(byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public int writeFuse(byte fuse) throws RemoteException {
            return 0;
        }

        @Override
        public int readFuse() throws RemoteException {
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
    public static abstract class Stub extends Binder implements IMemoryCard1608 {
        private static final String DESCRIPTOR = "com.lorrivia.dev.memorycard.IMemoryCard1608";

        static final int TRANSACTION_state = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_read = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_readArData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_readPac = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_verify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_write = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_initAuthentication = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_verifyAuthentication = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_writeFuse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_readFuse = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrivia.dev.memorycard.IMemoryCard1608 interface,
         * generating a proxy if needed.
         */
        public static IMemoryCard1608 asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMemoryCard1608))) {
                return ((IMemoryCard1608) iin);
            }
            return new IMemoryCard1608.Stub.Proxy(obj);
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
                case TRANSACTION_state: {
                    data.enforceInterface(descriptor);
                    int _result = this.state();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_read: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte _arg1;
                    _arg1 = data.readByte();
                    int _arg2;
                    _arg2 = data.readInt();
                    BinderRet _result = this.read(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_readArData: {
                    data.enforceInterface(descriptor);
                    BinderRet _result = this.readArData();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_readPac: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    BinderRet _result = this.readPac(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_verify: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    int _result = this.verify(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_write: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte _arg1;
                    _arg1 = data.readByte();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    int _result = this.write(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(descriptor);
                    int _result = this.reset();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_initAuthentication: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.initAuthentication(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_verifyAuthentication: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.verifyAuthentication(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_writeFuse: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    int _result = this.writeFuse(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_readFuse: {
                    data.enforceInterface(descriptor);
                    int _result = this.readFuse();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IMemoryCard1608 {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int state() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_state, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().state();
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
            public BinderRet read(byte zone, byte address, int length) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(zone);
                    _data.writeByte(address);
                    _data.writeInt(length);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_read, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().read(zone, address, length);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = BinderRet.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public BinderRet readArData() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_readArData, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readArData();
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = BinderRet.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public BinderRet readPac(byte index, boolean readKey) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(index);
                    _data.writeInt(((readKey) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_readPac, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readPac(index, readKey);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = BinderRet.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int verify(byte index, boolean readKey, byte[] password) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(index);
                    _data.writeInt(((readKey) ? (1) : (0)));
                    _data.writeByteArray(password);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_verify, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().verify(index, readKey, password);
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
            public int write(byte zone, byte address, byte[] data) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(zone);
                    _data.writeByte(address);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_write, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().write(zone, address, data);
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
            public int reset() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().reset();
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
            public int initAuthentication(byte[] data) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_initAuthentication, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().initAuthentication(data);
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
            public int verifyAuthentication(byte[] data) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_verifyAuthentication, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().verifyAuthentication(data);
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
            public int writeFuse(byte fuse) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(fuse);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_writeFuse, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().writeFuse(fuse);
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
            public int readFuse() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_readFuse, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readFuse();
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
            public static IMemoryCard1608 sDefaultImpl;
        }

        /**
         * Set the default implementation for IMemoryCard1608.
         */
        public static boolean setDefaultImpl(IMemoryCard1608 impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Get the default implementation for IMemoryCard1608.
         */
        public static IMemoryCard1608 getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}
