/*
 * Binder callback through which the PIN pad service reports a PIN entry started by IPinPad.getPin:
 * each change of the entered length, then the PIN block, a failure or a cancel. Written from
 * PinPadManager.getPin.
 */
package com.lorrivia.dev.pinpad;

public interface IGetPinListener extends android.os.IInterface {
    /** Default implementation for IGetPinListener. */
    public static class Default implements com.lorrivia.dev.pinpad.IGetPinListener {
        @Override
        public void onSuccess(byte[] pinBlock) throws android.os.RemoteException {
        }
        @Override
        public void onFailed(int error, String message) throws android.os.RemoteException {
        }
        @Override
        public void onCancel() throws android.os.RemoteException {
        }
        @Override
        public void onInputChanged(int length) throws android.os.RemoteException {
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.pinpad.IGetPinListener {
        private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.pinpad.IGetPinListener";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /** Cast an IBinder object into an com.lorrivia.dev.pinpad.IGetPinListener interface, generating a proxy if needed. */
        public static com.lorrivia.dev.pinpad.IGetPinListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lorrivia.dev.pinpad.IGetPinListener))) {
                return ((com.lorrivia.dev.pinpad.IGetPinListener) iin);
            }
            return new com.lorrivia.dev.pinpad.IGetPinListener.Stub.Proxy(obj);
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
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    this.onSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailed: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onFailed(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCancel: {
                    data.enforceInterface(descriptor);
                    this.onCancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInputChanged: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onInputChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.lorrivia.dev.pinpad.IGetPinListener {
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
            public void onSuccess(byte[] pinBlock) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pinBlock);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onSuccess(pinBlock);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onFailed(int error, String message) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(error);
                    _data.writeString(message);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onFailed, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onFailed(error, message);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onCancel() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onCancel, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onCancel();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void onInputChanged(int length) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(length);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onInputChanged, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onInputChanged(length);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            public static com.lorrivia.dev.pinpad.IGetPinListener sDefaultImpl;
        }
        static final int TRANSACTION_onSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onCancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onInputChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        public static boolean setDefaultImpl(com.lorrivia.dev.pinpad.IGetPinListener impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static com.lorrivia.dev.pinpad.IGetPinListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    public void onSuccess(byte[] pinBlock) throws android.os.RemoteException;
    public void onFailed(int error, String message) throws android.os.RemoteException;
    public void onCancel() throws android.os.RemoteException;
    public void onInputChanged(int length) throws android.os.RemoteException;
}
