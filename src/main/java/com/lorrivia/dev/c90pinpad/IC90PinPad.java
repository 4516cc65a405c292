/*
 * Binder contract of the platform C90 PIN pad service (xzf_device_c90pinpad_service) as
 * C90PinPadManager calls it: session settings answer an int status, key, crypto and PIN calls a
 * BinderRet, and PIN entry and key events report through listener binders.
 */
package com.lorrivia.dev.c90pinpad;

import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

public interface IC90PinPad extends android.os.IInterface {
    int open() throws RemoteException;

    int close() throws RemoteException;

    BinderRet getHardwareVersion() throws RemoteException;

    int init() throws RemoteException;

    int reset() throws RemoteException;

    int setBeepStatus(boolean isEnable) throws RemoteException;

    int setKcvLen(byte kcvLen) throws RemoteException;

    int setMacLen(byte macLen) throws RemoteException;

    int setInputLimitTime(byte time) throws RemoteException;

    BinderRet loadKey(C90KeyInfo keyInfo) throws RemoteException;

    BinderRet getKeyAttr(int keyId, int keyType) throws RemoteException;

    int deleteKey(int keyId) throws RemoteException;

    BinderRet cryptData(C90DataInfo dataInfo) throws RemoteException;

    BinderRet getPin(C90PinInfo pinInfo, IC90PinListener listener) throws RemoteException;

    void cancelPin() throws RemoteException;

    BinderRet getMac(C90MacInfo macInfo) throws RemoteException;

    BinderRet getRandom(int len, int type) throws RemoteException;

    void checkInputKey(int keyValue, IKeyInputListener listener) throws RemoteException;

    void startKeyListening(IKeyListener listener) throws RemoteException;

    void stopKeyListening() throws RemoteException;

    void openDigitalMode() throws RemoteException;

    void closeDigitalMode() throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements IC90PinPad {
        private static final String DESCRIPTOR = "com.lorrivia.dev.c90pinpad.IC90PinPad";

        public static IC90PinPad asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IC90PinPad))) {
                return ((IC90PinPad) iin);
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
                case TRANSACTION_open: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.open();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_close: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.close();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getHardwareVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet _result = this.getHardwareVersion();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_init: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.init();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.reset();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setBeepStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    int _result = this.setBeepStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setKcvLen: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    int _result = this.setKcvLen(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setMacLen: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    int _result = this.setMacLen(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setInputLimitTime: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    int _result = this.setInputLimitTime(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_loadKey: {
                    data.enforceInterface(DESCRIPTOR);
                    C90KeyInfo _arg0 = ((0 != data.readInt()) ? C90KeyInfo.CREATOR.createFromParcel(data) : null);
                    BinderRet _result = this.loadKey(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getKeyAttr: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    BinderRet _result = this.getKeyAttr(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_deleteKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _result = this.deleteKey(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    C90DataInfo _arg0 = ((0 != data.readInt()) ? C90DataInfo.CREATOR.createFromParcel(data) : null);
                    BinderRet _result = this.cryptData(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getPin: {
                    data.enforceInterface(DESCRIPTOR);
                    C90PinInfo _arg0 = ((0 != data.readInt()) ? C90PinInfo.CREATOR.createFromParcel(data) : null);
                    IC90PinListener _arg1 = IC90PinListener.Stub.asInterface(data.readStrongBinder());
                    BinderRet _result = this.getPin(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_cancelPin: {
                    data.enforceInterface(DESCRIPTOR);
                    this.cancelPin();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMac: {
                    data.enforceInterface(DESCRIPTOR);
                    C90MacInfo _arg0 = ((0 != data.readInt()) ? C90MacInfo.CREATOR.createFromParcel(data) : null);
                    BinderRet _result = this.getMac(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getRandom: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    BinderRet _result = this.getRandom(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_checkInputKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    IKeyInputListener _arg1 = IKeyInputListener.Stub.asInterface(data.readStrongBinder());
                    this.checkInputKey(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startKeyListening: {
                    data.enforceInterface(DESCRIPTOR);
                    IKeyListener _arg0 = IKeyListener.Stub.asInterface(data.readStrongBinder());
                    this.startKeyListening(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopKeyListening: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopKeyListening();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_openDigitalMode: {
                    data.enforceInterface(DESCRIPTOR);
                    this.openDigitalMode();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_closeDigitalMode: {
                    data.enforceInterface(DESCRIPTOR);
                    this.closeDigitalMode();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IC90PinPad {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int open() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().open();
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
            public int close() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().close();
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
            public BinderRet getHardwareVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getHardwareVersion, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getHardwareVersion();
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int init() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().init();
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
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().reset();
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
            public int setBeepStatus(boolean isEnable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isEnable) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setBeepStatus, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setBeepStatus(isEnable);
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
            public int setKcvLen(byte kcvLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(kcvLen);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setKcvLen, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setKcvLen(kcvLen);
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
            public int setMacLen(byte macLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(macLen);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setMacLen, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setMacLen(macLen);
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
            public int setInputLimitTime(byte time) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(time);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setInputLimitTime, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setInputLimitTime(time);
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
            public BinderRet loadKey(C90KeyInfo keyInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((keyInfo != null)) {
                        _data.writeInt(1);
                        keyInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().loadKey(keyInfo);
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public BinderRet getKeyAttr(int keyId, int keyType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyId);
                    _data.writeInt(keyType);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getKeyAttr, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getKeyAttr(keyId, keyType);
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int deleteKey(int keyId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyId);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_deleteKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().deleteKey(keyId);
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
            public BinderRet cryptData(C90DataInfo dataInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((dataInfo != null)) {
                        _data.writeInt(1);
                        dataInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cryptData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().cryptData(dataInfo);
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public BinderRet getPin(C90PinInfo pinInfo, IC90PinListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((pinInfo != null)) {
                        _data.writeInt(1);
                        pinInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getPin, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getPin(pinInfo, listener);
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void cancelPin() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cancelPin, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().cancelPin();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public BinderRet getMac(C90MacInfo macInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((macInfo != null)) {
                        _data.writeInt(1);
                        macInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getMac, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getMac(macInfo);
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public BinderRet getRandom(int len, int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(len);
                    _data.writeInt(type);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getRandom, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getRandom(len, type);
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void checkInputKey(int keyValue, IKeyInputListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyValue);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_checkInputKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().checkInputKey(keyValue, listener);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startKeyListening(IKeyListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_startKeyListening, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().startKeyListening(listener);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopKeyListening() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stopKeyListening, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().stopKeyListening();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void openDigitalMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_openDigitalMode, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().openDigitalMode();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeDigitalMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_closeDigitalMode, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().closeDigitalMode();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static IC90PinPad sDefaultImpl;
        }

        static final int TRANSACTION_open = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_close = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getHardwareVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_init = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setBeepStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setKcvLen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setMacLen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setInputLimitTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_loadKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getKeyAttr = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_deleteKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_cryptData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_getPin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_cancelPin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getMac = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getRandom = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_checkInputKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_startKeyListening = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_stopKeyListening = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_openDigitalMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_closeDigitalMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);

        public static boolean setDefaultImpl(IC90PinPad impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IC90PinPad getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    class Default implements IC90PinPad {
        @Override
        public int open() throws RemoteException {
            return 0;
        }

        @Override
        public int close() throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet getHardwareVersion() throws RemoteException {
            return null;
        }

        @Override
        public int init() throws RemoteException {
            return 0;
        }

        @Override
        public int reset() throws RemoteException {
            return 0;
        }

        @Override
        public int setBeepStatus(boolean isEnable) throws RemoteException {
            return 0;
        }

        @Override
        public int setKcvLen(byte kcvLen) throws RemoteException {
            return 0;
        }

        @Override
        public int setMacLen(byte macLen) throws RemoteException {
            return 0;
        }

        @Override
        public int setInputLimitTime(byte time) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet loadKey(C90KeyInfo keyInfo) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getKeyAttr(int keyId, int keyType) throws RemoteException {
            return null;
        }

        @Override
        public int deleteKey(int keyId) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet cryptData(C90DataInfo dataInfo) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getPin(C90PinInfo pinInfo, IC90PinListener listener) throws RemoteException {
            return null;
        }

        @Override
        public void cancelPin() throws RemoteException {
        }

        @Override
        public BinderRet getMac(C90MacInfo macInfo) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getRandom(int len, int type) throws RemoteException {
            return null;
        }

        @Override
        public void checkInputKey(int keyValue, IKeyInputListener listener) throws RemoteException {
        }

        @Override
        public void startKeyListening(IKeyListener listener) throws RemoteException {
        }

        @Override
        public void stopKeyListening() throws RemoteException {
        }

        @Override
        public void openDigitalMode() throws RemoteException {
        }

        @Override
        public void closeDigitalMode() throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
