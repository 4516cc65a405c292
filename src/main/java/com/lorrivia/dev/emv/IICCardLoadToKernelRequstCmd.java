/*
 * Binder contract of the EMV service's answers to kernel requests (handed out by
 * IEmvServer.getICCardLoadToKernelRequstCmd): amount, PIN, account type, AID selection and the other
 * cardholder or terminal decisions the kernel waits for. Written from the calls of
 * ICCardLoadToKernelRequstCmdManager.
 */
package com.lorrivia.dev.emv;

public interface IICCardLoadToKernelRequstCmd extends android.os.IInterface {
    /** Default implementation for IICCardLoadToKernelRequstCmd. */
    public static class Default implements com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd {
        @Override
        public int amountByUser(byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int pinByUser(byte[] pin) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int accTypeSelectByUser(byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int resultOfUserAuthentication(byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int resultOfAIDSelect(byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int resultOfIssuerVoiceReference(byte[] boolOptSelect) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int resultOfMessageExcute(byte cfmOptSelect) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int resultOfElectricCashTip(byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int appConfigData(byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int panInfoConfirm(byte confirmflag) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int resultOfSigantureRequest(byte selflag) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int resultOfCvmFlagVerify(byte cvmresult) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int resultOfFinalEventSelect(byte option, byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int resultOfObtainCallback(byte kernelprotocol, byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int resultOfCommonConfirm(byte paramter, byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd {
        private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /** Cast an IBinder object into an com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd interface, generating a proxy if needed. */
        public static com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd))) {
                return ((com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd) iin);
            }
            return new com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd.Stub.Proxy(obj);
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
                case TRANSACTION_amountByUser: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.amountByUser(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pinByUser: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.pinByUser(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_accTypeSelectByUser: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.accTypeSelectByUser(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resultOfUserAuthentication: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.resultOfUserAuthentication(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resultOfAIDSelect: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.resultOfAIDSelect(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resultOfIssuerVoiceReference: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.resultOfIssuerVoiceReference(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resultOfMessageExcute: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    int _result = this.resultOfMessageExcute(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resultOfElectricCashTip: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.resultOfElectricCashTip(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_appConfigData: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.appConfigData(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_panInfoConfirm: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    int _result = this.panInfoConfirm(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resultOfSigantureRequest: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    int _result = this.resultOfSigantureRequest(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resultOfCvmFlagVerify: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    int _result = this.resultOfCvmFlagVerify(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resultOfFinalEventSelect: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.resultOfFinalEventSelect(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resultOfObtainCallback: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.resultOfObtainCallback(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resultOfCommonConfirm: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.resultOfCommonConfirm(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd {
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
            public int amountByUser(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_amountByUser, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().amountByUser(data);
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
            public int pinByUser(byte[] pin) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pin);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_pinByUser, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().pinByUser(pin);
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
            public int accTypeSelectByUser(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_accTypeSelectByUser, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().accTypeSelectByUser(data);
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
            public int resultOfUserAuthentication(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_resultOfUserAuthentication, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().resultOfUserAuthentication(data);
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
            public int resultOfAIDSelect(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_resultOfAIDSelect, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().resultOfAIDSelect(data);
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
            public int resultOfIssuerVoiceReference(byte[] boolOptSelect) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(boolOptSelect);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_resultOfIssuerVoiceReference, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().resultOfIssuerVoiceReference(boolOptSelect);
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
            public int resultOfMessageExcute(byte cfmOptSelect) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(cfmOptSelect);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_resultOfMessageExcute, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().resultOfMessageExcute(cfmOptSelect);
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
            public int resultOfElectricCashTip(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_resultOfElectricCashTip, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().resultOfElectricCashTip(data);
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
            public int appConfigData(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_appConfigData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().appConfigData(data);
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
            public int panInfoConfirm(byte confirmflag) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(confirmflag);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_panInfoConfirm, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().panInfoConfirm(confirmflag);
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
            public int resultOfSigantureRequest(byte selflag) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(selflag);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_resultOfSigantureRequest, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().resultOfSigantureRequest(selflag);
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
            public int resultOfCvmFlagVerify(byte cvmresult) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(cvmresult);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_resultOfCvmFlagVerify, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().resultOfCvmFlagVerify(cvmresult);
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
            public int resultOfFinalEventSelect(byte option, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(option);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_resultOfFinalEventSelect, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().resultOfFinalEventSelect(option, data);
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
            public int resultOfObtainCallback(byte kernelprotocol, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(kernelprotocol);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_resultOfObtainCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().resultOfObtainCallback(kernelprotocol, data);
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
            public int resultOfCommonConfirm(byte paramter, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(paramter);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_resultOfCommonConfirm, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().resultOfCommonConfirm(paramter, data);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            public static com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd sDefaultImpl;
        }
        static final int TRANSACTION_amountByUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_pinByUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_accTypeSelectByUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_resultOfUserAuthentication = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_resultOfAIDSelect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_resultOfIssuerVoiceReference = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_resultOfMessageExcute = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_resultOfElectricCashTip = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_appConfigData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_panInfoConfirm = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_resultOfSigantureRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_resultOfCvmFlagVerify = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_resultOfFinalEventSelect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_resultOfObtainCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_resultOfCommonConfirm = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        public static boolean setDefaultImpl(com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    public int amountByUser(byte[] data) throws android.os.RemoteException;
    public int pinByUser(byte[] pin) throws android.os.RemoteException;
    public int accTypeSelectByUser(byte[] data) throws android.os.RemoteException;
    public int resultOfUserAuthentication(byte[] data) throws android.os.RemoteException;
    public int resultOfAIDSelect(byte[] data) throws android.os.RemoteException;
    public int resultOfIssuerVoiceReference(byte[] boolOptSelect) throws android.os.RemoteException;
    public int resultOfMessageExcute(byte cfmOptSelect) throws android.os.RemoteException;
    public int resultOfElectricCashTip(byte[] data) throws android.os.RemoteException;
    public int appConfigData(byte[] data) throws android.os.RemoteException;
    public int panInfoConfirm(byte confirmflag) throws android.os.RemoteException;
    public int resultOfSigantureRequest(byte selflag) throws android.os.RemoteException;
    public int resultOfCvmFlagVerify(byte cvmresult) throws android.os.RemoteException;
    public int resultOfFinalEventSelect(byte option, byte[] data) throws android.os.RemoteException;
    public int resultOfObtainCallback(byte kernelprotocol, byte[] data) throws android.os.RemoteException;
    public int resultOfCommonConfirm(byte paramter, byte[] data) throws android.os.RemoteException;
}
