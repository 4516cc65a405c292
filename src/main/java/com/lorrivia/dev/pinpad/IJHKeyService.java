/*
 * Binder contract of the PIN pad's JH key service, handed out by IPinPad.getJHServiceBinder: loads
 * JH main and work keys and encrypts or decrypts with them. Written from the calls of JHKeyManager.
 */
package com.lorrivia.dev.pinpad;

public interface IJHKeyService extends android.os.IInterface {
    /** Default implementation for IJHKeyService. */
    public static class Default implements com.lorrivia.dev.pinpad.IJHKeyService {
        @Override
        public int loadJHMainKeyByPkEncrypt(int type, int key, int index, byte[] masterKeyCiph, byte[] randomkeyCiph) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int loadJHSm4Mainkey(int type, int key, byte[] sm4MkKey, byte[] randomKey) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int loadJHWorkKey(int type, int mk, int wk, byte[] workkeyCiph, byte[] checkValue) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet encryptByJHTDK(boolean isEncrypt, byte tdkIndex, byte[] srcData) throws android.os.RemoteException {
            return null;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet encryptDataUseJHSM4(boolean isEncrypt, byte pikIndex, byte[] pinBlock) throws android.os.RemoteException {
            return null;
        }
        @Override
        public int loadJHMainkey(int type, byte[] sm2PubPublicCiph, byte[] sm2DevPublicCiph) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.pinpad.IJHKeyService {
        private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.pinpad.IJHKeyService";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /** Cast an IBinder object into an com.lorrivia.dev.pinpad.IJHKeyService interface, generating a proxy if needed. */
        public static com.lorrivia.dev.pinpad.IJHKeyService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lorrivia.dev.pinpad.IJHKeyService))) {
                return ((com.lorrivia.dev.pinpad.IJHKeyService) iin);
            }
            return new com.lorrivia.dev.pinpad.IJHKeyService.Stub.Proxy(obj);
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
                case TRANSACTION_loadJHMainKeyByPkEncrypt: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    byte[] _arg4;
                    _arg4 = data.createByteArray();
                    int _result = this.loadJHMainKeyByPkEncrypt(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_loadJHSm4Mainkey: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    int _result = this.loadJHSm4Mainkey(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_loadJHWorkKey: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    byte[] _arg3;
                    _arg3 = data.createByteArray();
                    byte[] _arg4;
                    _arg4 = data.createByteArray();
                    int _result = this.loadJHWorkKey(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_encryptByJHTDK: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    byte _arg1;
                    _arg1 = data.readByte();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    com.lorrivia.dev.base.BinderRet _result = this.encryptByJHTDK(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_encryptDataUseJHSM4: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    byte _arg1;
                    _arg1 = data.readByte();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    com.lorrivia.dev.base.BinderRet _result = this.encryptDataUseJHSM4(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 0);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_loadJHMainkey: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    int _result = this.loadJHMainkey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.lorrivia.dev.pinpad.IJHKeyService {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }
            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            @Override
            public int loadJHMainKeyByPkEncrypt(int type, int key, int index, byte[] masterKeyCiph, byte[] randomkeyCiph) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(key);
                    _data.writeInt(index);
                    _data.writeByteArray(masterKeyCiph);
                    _data.writeByteArray(randomkeyCiph);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadJHMainKeyByPkEncrypt, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().loadJHMainKeyByPkEncrypt(type, key, index, masterKeyCiph, randomkeyCiph);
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
            public int loadJHSm4Mainkey(int type, int key, byte[] sm4MkKey, byte[] randomKey) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(key);
                    _data.writeByteArray(sm4MkKey);
                    _data.writeByteArray(randomKey);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadJHSm4Mainkey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().loadJHSm4Mainkey(type, key, sm4MkKey, randomKey);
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
            public int loadJHWorkKey(int type, int mk, int wk, byte[] workkeyCiph, byte[] checkValue) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeInt(mk);
                    _data.writeInt(wk);
                    _data.writeByteArray(workkeyCiph);
                    _data.writeByteArray(checkValue);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadJHWorkKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().loadJHWorkKey(type, mk, wk, workkeyCiph, checkValue);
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
            public com.lorrivia.dev.base.BinderRet encryptByJHTDK(boolean isEncrypt, byte tdkIndex, byte[] srcData) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isEncrypt) ? (1) : (0)));
                    _data.writeByte(tdkIndex);
                    _data.writeByteArray(srcData);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_encryptByJHTDK, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().encryptByJHTDK(isEncrypt, tdkIndex, srcData);
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? com.lorrivia.dev.base.BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public com.lorrivia.dev.base.BinderRet encryptDataUseJHSM4(boolean isEncrypt, byte pikIndex, byte[] pinBlock) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isEncrypt) ? (1) : (0)));
                    _data.writeByte(pikIndex);
                    _data.writeByteArray(pinBlock);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_encryptDataUseJHSM4, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().encryptDataUseJHSM4(isEncrypt, pikIndex, pinBlock);
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? com.lorrivia.dev.base.BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override
            public int loadJHMainkey(int type, byte[] sm2PubPublicCiph, byte[] sm2DevPublicCiph) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeByteArray(sm2PubPublicCiph);
                    _data.writeByteArray(sm2DevPublicCiph);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadJHMainkey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().loadJHMainkey(type, sm2PubPublicCiph, sm2DevPublicCiph);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            public static com.lorrivia.dev.pinpad.IJHKeyService sDefaultImpl;
        }
        static final int TRANSACTION_loadJHMainKeyByPkEncrypt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_loadJHSm4Mainkey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_loadJHWorkKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_encryptByJHTDK = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_encryptDataUseJHSM4 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_loadJHMainkey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        public static boolean setDefaultImpl(com.lorrivia.dev.pinpad.IJHKeyService impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static com.lorrivia.dev.pinpad.IJHKeyService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    public int loadJHMainKeyByPkEncrypt(int type, int key, int index, byte[] masterKeyCiph, byte[] randomkeyCiph) throws android.os.RemoteException;
    public int loadJHSm4Mainkey(int type, int key, byte[] sm4MkKey, byte[] randomKey) throws android.os.RemoteException;
    public int loadJHWorkKey(int type, int mk, int wk, byte[] workkeyCiph, byte[] checkValue) throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet encryptByJHTDK(boolean isEncrypt, byte tdkIndex, byte[] srcData) throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet encryptDataUseJHSM4(boolean isEncrypt, byte pikIndex, byte[] pinBlock) throws android.os.RemoteException;
    public int loadJHMainkey(int type, byte[] sm2PubPublicCiph, byte[] sm2DevPublicCiph) throws android.os.RemoteException;
}
