/*
 * Binder contract of the EMV service's financial application commands (handed out by
 * IEmvServer.getICCardFinancialAppCmd): card checks, parameters, online, batch and print steps, with
 * reports through IICCardAppMsgReport. Written from the calls of ICCardFinancialAppCmdManager.
 */
package com.lorrivia.dev.emv;

public interface IICCardFinancialAppCmd extends android.os.IInterface {
    /** Default implementation for IICCardFinancialAppCmd. */
    public static class Default implements com.lorrivia.dev.emv.IICCardFinancialAppCmd {
        @Override
        public int comTest() throws android.os.RemoteException {
            return 0;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet paramsSettings(byte type, byte paramsoprt) throws android.os.RemoteException {
            return null;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet paramsSettings2(byte type, byte[] data) throws android.os.RemoteException {
            return null;
        }
        @Override
        public int paramsGetting(byte type) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet readStorageInfo() throws android.os.RemoteException {
            return null;
        }
        @Override
        public int clearTransData() throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int checkCard(byte slottype, byte timeout, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int cancelCheck(byte slottype, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int abortKernel(byte kernelprotocal, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int cancelCheckCard() throws android.os.RemoteException {
            return 0;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet collectBatchSent() throws android.os.RemoteException {
            return null;
        }
        @Override
        public int clearBatchSent() throws android.os.RemoteException {
            return 0;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet onlinePackage(byte[] data) throws android.os.RemoteException {
            return null;
        }
        @Override
        public int online(byte pboctype, byte commbottlenecktimoutvalue, byte[] data, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int saveTxnLog(byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int updatePublicKey(byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet buildPrinterData(byte[] data) throws android.os.RemoteException {
            return null;
        }
        @Override
        public int print(byte[] data, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int ymodemPramasDownload(com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int formartCoreSystem() throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int updateAIDParams(byte paramType, byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int updateCAPKParams(byte paramType, byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet aidParamRead(byte[] data) throws android.os.RemoteException {
            return null;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet caPublicKeyParamRead(byte[] data) throws android.os.RemoteException {
            return null;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet collectSettlementData() throws android.os.RemoteException {
            return null;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet getChecksum() throws android.os.RemoteException {
            return null;
        }
        @Override
        public int setInternalTest(byte option, byte[] data, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int updateDRLParams(byte paramType, byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet drlParamRead(byte[] data) throws android.os.RemoteException {
            return null;
        }
        @Override
        public int checkCardForAuth(byte slottype, byte timeout, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet setPartKennelDatas(byte[] inputdata) throws android.os.RemoteException {
            return null;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet getExactErrorCode() throws android.os.RemoteException {
            return null;
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.emv.IICCardFinancialAppCmd {
        private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.emv.IICCardFinancialAppCmd";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /** Cast an IBinder object into an com.lorrivia.dev.emv.IICCardFinancialAppCmd interface, generating a proxy if needed. */
        public static com.lorrivia.dev.emv.IICCardFinancialAppCmd asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lorrivia.dev.emv.IICCardFinancialAppCmd))) {
                return ((com.lorrivia.dev.emv.IICCardFinancialAppCmd) iin);
            }
            return new com.lorrivia.dev.emv.IICCardFinancialAppCmd.Stub.Proxy(obj);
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
                case TRANSACTION_comTest: {
                    data.enforceInterface(descriptor);
                    int _result = this.comTest();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_paramsSettings: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte _arg1;
                    _arg1 = data.readByte();
                    com.lorrivia.dev.base.BinderRet _result = this.paramsSettings(_arg0, _arg1);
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
                case TRANSACTION_paramsSettings2: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    com.lorrivia.dev.base.BinderRet _result = this.paramsSettings2(_arg0, _arg1);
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
                case TRANSACTION_paramsGetting: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    int _result = this.paramsGetting(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_readStorageInfo: {
                    data.enforceInterface(descriptor);
                    com.lorrivia.dev.base.BinderRet _result = this.readStorageInfo();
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
                case TRANSACTION_clearTransData: {
                    data.enforceInterface(descriptor);
                    int _result = this.clearTransData();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_checkCard: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte _arg1;
                    _arg1 = data.readByte();
                    com.lorrivia.dev.emv.IICCardAppMsgReport _arg2;
                    _arg2 = com.lorrivia.dev.emv.IICCardAppMsgReport.Stub.asInterface(data.readStrongBinder());
                    int _result = this.checkCard(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cancelCheck: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    com.lorrivia.dev.emv.IICCardAppMsgReport _arg1;
                    _arg1 = com.lorrivia.dev.emv.IICCardAppMsgReport.Stub.asInterface(data.readStrongBinder());
                    int _result = this.cancelCheck(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_abortKernel: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    com.lorrivia.dev.emv.IICCardAppMsgReport _arg1;
                    _arg1 = com.lorrivia.dev.emv.IICCardAppMsgReport.Stub.asInterface(data.readStrongBinder());
                    int _result = this.abortKernel(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_cancelCheckCard: {
                    data.enforceInterface(descriptor);
                    int _result = this.cancelCheckCard();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_collectBatchSent: {
                    data.enforceInterface(descriptor);
                    com.lorrivia.dev.base.BinderRet _result = this.collectBatchSent();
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
                case TRANSACTION_clearBatchSent: {
                    data.enforceInterface(descriptor);
                    int _result = this.clearBatchSent();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_onlinePackage: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    com.lorrivia.dev.base.BinderRet _result = this.onlinePackage(_arg0);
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
                case TRANSACTION_online: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte _arg1;
                    _arg1 = data.readByte();
                    byte[] _arg2;
                    _arg2 = data.createByteArray();
                    com.lorrivia.dev.emv.IICCardAppMsgReport _arg3;
                    _arg3 = com.lorrivia.dev.emv.IICCardAppMsgReport.Stub.asInterface(data.readStrongBinder());
                    int _result = this.online(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_saveTxnLog: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.saveTxnLog(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updatePublicKey: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.updatePublicKey(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_buildPrinterData: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    com.lorrivia.dev.base.BinderRet _result = this.buildPrinterData(_arg0);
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
                case TRANSACTION_print: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    com.lorrivia.dev.emv.IICCardAppMsgReport _arg1;
                    _arg1 = com.lorrivia.dev.emv.IICCardAppMsgReport.Stub.asInterface(data.readStrongBinder());
                    int _result = this.print(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_ymodemPramasDownload: {
                    data.enforceInterface(descriptor);
                    com.lorrivia.dev.emv.IICCardAppMsgReport _arg0;
                    _arg0 = com.lorrivia.dev.emv.IICCardAppMsgReport.Stub.asInterface(data.readStrongBinder());
                    int _result = this.ymodemPramasDownload(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_formartCoreSystem: {
                    data.enforceInterface(descriptor);
                    int _result = this.formartCoreSystem();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateAIDParams: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.updateAIDParams(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateCAPKParams: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.updateCAPKParams(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_aidParamRead: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    com.lorrivia.dev.base.BinderRet _result = this.aidParamRead(_arg0);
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
                case TRANSACTION_caPublicKeyParamRead: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    com.lorrivia.dev.base.BinderRet _result = this.caPublicKeyParamRead(_arg0);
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
                case TRANSACTION_collectSettlementData: {
                    data.enforceInterface(descriptor);
                    com.lorrivia.dev.base.BinderRet _result = this.collectSettlementData();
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
                case TRANSACTION_getChecksum: {
                    data.enforceInterface(descriptor);
                    com.lorrivia.dev.base.BinderRet _result = this.getChecksum();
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
                case TRANSACTION_setInternalTest: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    com.lorrivia.dev.emv.IICCardAppMsgReport _arg2;
                    _arg2 = com.lorrivia.dev.emv.IICCardAppMsgReport.Stub.asInterface(data.readStrongBinder());
                    int _result = this.setInternalTest(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateDRLParams: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.updateDRLParams(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_drlParamRead: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    com.lorrivia.dev.base.BinderRet _result = this.drlParamRead(_arg0);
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
                case TRANSACTION_checkCardForAuth: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte _arg1;
                    _arg1 = data.readByte();
                    com.lorrivia.dev.emv.IICCardAppMsgReport _arg2;
                    _arg2 = com.lorrivia.dev.emv.IICCardAppMsgReport.Stub.asInterface(data.readStrongBinder());
                    int _result = this.checkCardForAuth(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setPartKennelDatas: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    com.lorrivia.dev.base.BinderRet _result = this.setPartKennelDatas(_arg0);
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
                case TRANSACTION_getExactErrorCode: {
                    data.enforceInterface(descriptor);
                    com.lorrivia.dev.base.BinderRet _result = this.getExactErrorCode();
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
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.lorrivia.dev.emv.IICCardFinancialAppCmd {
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
            public int comTest() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_comTest, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().comTest();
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
            public com.lorrivia.dev.base.BinderRet paramsSettings(byte type, byte paramsoprt) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(type);
                    _data.writeByte(paramsoprt);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_paramsSettings, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().paramsSettings(type, paramsoprt);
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
            public com.lorrivia.dev.base.BinderRet paramsSettings2(byte type, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(type);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_paramsSettings2, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().paramsSettings2(type, data);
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
            public int paramsGetting(byte type) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(type);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_paramsGetting, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().paramsGetting(type);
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
            public com.lorrivia.dev.base.BinderRet readStorageInfo() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_readStorageInfo, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().readStorageInfo();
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
            public int clearTransData() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_clearTransData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().clearTransData();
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
            public int checkCard(byte slottype, byte timeout, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(slottype);
                    _data.writeByte(timeout);
                    _data.writeStrongBinder((((report != null)) ? (report.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_checkCard, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().checkCard(slottype, timeout, report);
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
            public int cancelCheck(byte slottype, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(slottype);
                    _data.writeStrongBinder((((report != null)) ? (report.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cancelCheck, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().cancelCheck(slottype, report);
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
            public int abortKernel(byte kernelprotocal, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(kernelprotocal);
                    _data.writeStrongBinder((((report != null)) ? (report.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_abortKernel, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().abortKernel(kernelprotocal, report);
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
            public int cancelCheckCard() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cancelCheckCard, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().cancelCheckCard();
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
            public com.lorrivia.dev.base.BinderRet collectBatchSent() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_collectBatchSent, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().collectBatchSent();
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
            public int clearBatchSent() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_clearBatchSent, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().clearBatchSent();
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
            public com.lorrivia.dev.base.BinderRet onlinePackage(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onlinePackage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().onlinePackage(data);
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
            public int online(byte pboctype, byte commbottlenecktimoutvalue, byte[] data, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(pboctype);
                    _data.writeByte(commbottlenecktimoutvalue);
                    _data.writeByteArray(data);
                    _data.writeStrongBinder((((report != null)) ? (report.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_online, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().online(pboctype, commbottlenecktimoutvalue, data, report);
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
            public int saveTxnLog(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_saveTxnLog, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().saveTxnLog(data);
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
            public int updatePublicKey(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updatePublicKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().updatePublicKey(data);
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
            public com.lorrivia.dev.base.BinderRet buildPrinterData(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_buildPrinterData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().buildPrinterData(data);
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
            public int print(byte[] data, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeStrongBinder((((report != null)) ? (report.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_print, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().print(data, report);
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
            public int ymodemPramasDownload(com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((report != null)) ? (report.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_ymodemPramasDownload, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().ymodemPramasDownload(report);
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
            public int formartCoreSystem() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_formartCoreSystem, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().formartCoreSystem();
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
            public int updateAIDParams(byte paramType, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(paramType);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateAIDParams, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().updateAIDParams(paramType, data);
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
            public int updateCAPKParams(byte paramType, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(paramType);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateCAPKParams, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().updateCAPKParams(paramType, data);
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
            public com.lorrivia.dev.base.BinderRet aidParamRead(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_aidParamRead, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().aidParamRead(data);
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
            public com.lorrivia.dev.base.BinderRet caPublicKeyParamRead(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_caPublicKeyParamRead, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().caPublicKeyParamRead(data);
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
            public com.lorrivia.dev.base.BinderRet collectSettlementData() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_collectSettlementData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().collectSettlementData();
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
            public com.lorrivia.dev.base.BinderRet getChecksum() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getChecksum, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getChecksum();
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
            public int setInternalTest(byte option, byte[] data, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(option);
                    _data.writeByteArray(data);
                    _data.writeStrongBinder((((report != null)) ? (report.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setInternalTest, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setInternalTest(option, data, report);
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
            public int updateDRLParams(byte paramType, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(paramType);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateDRLParams, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().updateDRLParams(paramType, data);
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
            public com.lorrivia.dev.base.BinderRet drlParamRead(byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_drlParamRead, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().drlParamRead(data);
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
            public int checkCardForAuth(byte slottype, byte timeout, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(slottype);
                    _data.writeByte(timeout);
                    _data.writeStrongBinder((((report != null)) ? (report.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_checkCardForAuth, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().checkCardForAuth(slottype, timeout, report);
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
            public com.lorrivia.dev.base.BinderRet setPartKennelDatas(byte[] inputdata) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(inputdata);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setPartKennelDatas, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setPartKennelDatas(inputdata);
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
            public com.lorrivia.dev.base.BinderRet getExactErrorCode() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getExactErrorCode, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getExactErrorCode();
                    }
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? com.lorrivia.dev.base.BinderRet.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            public static com.lorrivia.dev.emv.IICCardFinancialAppCmd sDefaultImpl;
        }
        static final int TRANSACTION_comTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_paramsSettings = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_paramsSettings2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_paramsGetting = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_readStorageInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_clearTransData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_checkCard = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_cancelCheck = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_abortKernel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_cancelCheckCard = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_collectBatchSent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_clearBatchSent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_onlinePackage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_online = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_saveTxnLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_updatePublicKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_buildPrinterData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_print = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_ymodemPramasDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_formartCoreSystem = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_updateAIDParams = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_updateCAPKParams = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_aidParamRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_caPublicKeyParamRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_collectSettlementData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_getChecksum = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_setInternalTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_updateDRLParams = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_drlParamRead = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_checkCardForAuth = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_setPartKennelDatas = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_getExactErrorCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
        public static boolean setDefaultImpl(com.lorrivia.dev.emv.IICCardFinancialAppCmd impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static com.lorrivia.dev.emv.IICCardFinancialAppCmd getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    public int comTest() throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet paramsSettings(byte type, byte paramsoprt) throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet paramsSettings2(byte type, byte[] data) throws android.os.RemoteException;
    public int paramsGetting(byte type) throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet readStorageInfo() throws android.os.RemoteException;
    public int clearTransData() throws android.os.RemoteException;
    public int checkCard(byte slottype, byte timeout, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException;
    public int cancelCheck(byte slottype, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException;
    public int abortKernel(byte kernelprotocal, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException;
    public int cancelCheckCard() throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet collectBatchSent() throws android.os.RemoteException;
    public int clearBatchSent() throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet onlinePackage(byte[] data) throws android.os.RemoteException;
    public int online(byte pboctype, byte commbottlenecktimoutvalue, byte[] data, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException;
    public int saveTxnLog(byte[] data) throws android.os.RemoteException;
    public int updatePublicKey(byte[] data) throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet buildPrinterData(byte[] data) throws android.os.RemoteException;
    public int print(byte[] data, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException;
    public int ymodemPramasDownload(com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException;
    public int formartCoreSystem() throws android.os.RemoteException;
    public int updateAIDParams(byte paramType, byte[] data) throws android.os.RemoteException;
    public int updateCAPKParams(byte paramType, byte[] data) throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet aidParamRead(byte[] data) throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet caPublicKeyParamRead(byte[] data) throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet collectSettlementData() throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet getChecksum() throws android.os.RemoteException;
    public int setInternalTest(byte option, byte[] data, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException;
    public int updateDRLParams(byte paramType, byte[] data) throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet drlParamRead(byte[] data) throws android.os.RemoteException;
    public int checkCardForAuth(byte slottype, byte timeout, com.lorrivia.dev.emv.IICCardAppMsgReport report) throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet setPartKennelDatas(byte[] inputdata) throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet getExactErrorCode() throws android.os.RemoteException;
}
