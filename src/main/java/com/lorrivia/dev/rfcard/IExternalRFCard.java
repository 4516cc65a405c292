/*
 * Binder interface of the platform's external contactless reader service (the reader on the
 * external PIN pad), as ExternalRFCardManager calls it: reset, state, halt, APDU, LEDs, screen,
 * beeper and the M1 block operations. Stub is the service side and Proxy the client side; both
 * number the calls in the order declared here.
 */
package com.lorrivia.dev.rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.lorrivia.dev.base.BinderRet;

public interface IExternalRFCard extends IInterface {
    BinderRet reset() throws RemoteException;

    int state() throws RemoteException;

    int halt() throws RemoteException;

    BinderRet sendApdu(byte[] apdu) throws RemoteException;

    int setLed(int state, int inary, int blinkCount, int period) throws RemoteException;

    int cleanScreen(byte[] data) throws RemoteException;

    int beep(int tune, int duration, int repeat) throws RemoteException;

    int auth(int type, byte block, byte[] psw) throws RemoteException;

    BinderRet readBlock(byte block) throws RemoteException;

    int writeBlock(byte block, byte[] data) throws RemoteException;

    int makeValue(byte block, byte[] value) throws RemoteException;

    int addValue(byte block, byte[] value) throws RemoteException;

    int reduceValue(byte block, byte[] value) throws RemoteException;

    int haltM1() throws RemoteException;

    /**
     * Default implementation for IExternalRFCard.
     */
    public static class Default implements IExternalRFCard {
        @Override
        public BinderRet reset() throws RemoteException {
            return null;
        }

        @Override
        public int state() throws RemoteException {
            return 0;
        }

        @Override
        public int halt() throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet sendApdu(byte[] apdu) throws RemoteException {
            return null;
        }

        @Override
        public int setLed(int state, int inary, int blinkCount, int period) throws RemoteException {
            return 0;
        }

        @Override
        public int cleanScreen(byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public int beep(int tune, int duration, int repeat) throws RemoteException {
            return 0;
        }

        @Override
        public int auth(int type, byte block, byte[] psw) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet readBlock(byte block) throws RemoteException {
            return null;
        }

        @Override
        public int writeBlock(byte block, byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public int makeValue(byte block, byte[] value) throws RemoteException {
            return 0;
        }

        @Override
        public int addValue(byte block, byte[] value) throws RemoteException {
            return 0;
        }

        @Override
        public int reduceValue(byte block, byte[] value) throws RemoteException {
            return 0;
        }

        @Override
        public int haltM1() throws RemoteException {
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
    public static abstract class Stub extends Binder implements IExternalRFCard {
        private static final String DESCRIPTOR = "com.lorrivia.dev.rfcard.IExternalRFCard";

        static final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_state = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_halt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_sendApdu = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setLed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_cleanScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_beep = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_auth = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_readBlock = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_writeBlock = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_makeValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_addValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_reduceValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_haltM1 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrivia.dev.rfcard.IExternalRFCard interface,
         * generating a proxy if needed.
         */
        public static IExternalRFCard asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IExternalRFCard))) {
                return ((IExternalRFCard) iin);
            }
            return new IExternalRFCard.Stub.Proxy(obj);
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
                case TRANSACTION_reset: {
                    data.enforceInterface(descriptor);
                    BinderRet _result = this.reset();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_state: {
                    data.enforceInterface(descriptor);
                    int _result = this.state();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_halt: {
                    data.enforceInterface(descriptor);
                    int _result = this.halt();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_sendApdu: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    BinderRet _result = this.sendApdu(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setLed: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    int _result = this.setLed(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cleanScreen: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.cleanScreen(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_beep: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _result = this.beep(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_auth: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte _arg1;
                    _arg1 = data.readByte();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    int _result = this.auth(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_readBlock: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    BinderRet _result = this.readBlock(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_writeBlock: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.writeBlock(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_makeValue: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.makeValue(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_addValue: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.addValue(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_reduceValue: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.reduceValue(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_haltM1: {
                    data.enforceInterface(descriptor);
                    int _result = this.haltM1();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IExternalRFCard {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public BinderRet reset() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().reset();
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
            public int halt() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_halt, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().halt();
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
            public BinderRet sendApdu(byte[] apdu) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(apdu);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendApdu, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().sendApdu(apdu);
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
            public int setLed(int state, int inary, int blinkCount, int period) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeInt(inary);
                    _data.writeInt(blinkCount);
                    _data.writeInt(period);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setLed, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setLed(state, inary, blinkCount, period);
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
            public int cleanScreen(byte[] data) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cleanScreen, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().cleanScreen(data);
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
            public int beep(int tune, int duration, int repeat) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(tune);
                    _data.writeInt(duration);
                    _data.writeInt(repeat);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_beep, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().beep(tune, duration, repeat);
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
            public int auth(int type, byte block, byte[] psw) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeByte(block);
                    _data.writeByteArray(psw);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_auth, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().auth(type, block, psw);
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
            public BinderRet readBlock(byte block) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(block);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_readBlock, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readBlock(block);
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
            public int writeBlock(byte block, byte[] data) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(block);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_writeBlock, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().writeBlock(block, data);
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
            public int makeValue(byte block, byte[] value) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(block);
                    _data.writeByteArray(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_makeValue, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().makeValue(block, value);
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
            public int addValue(byte block, byte[] value) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(block);
                    _data.writeByteArray(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_addValue, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().addValue(block, value);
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
            public int reduceValue(byte block, byte[] value) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(block);
                    _data.writeByteArray(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_reduceValue, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().reduceValue(block, value);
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
            public int haltM1() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_haltM1, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().haltM1();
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
            public static IExternalRFCard sDefaultImpl;
        }

        /**
         * Set the default implementation for IExternalRFCard.
         */
        public static boolean setDefaultImpl(IExternalRFCard impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Get the default implementation for IExternalRFCard.
         */
        public static IExternalRFCard getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}
