/*
 * Binder contract of the platform's system-device service (bName xzf_device_system): beeper, cash box,
 * version, user storage, LEDs, polling, upgrades, battery, NFC and wake state. Written from the calls
 * of SystemDevManager; shorts travel as ints.
 */
package com.lorrivia.dev.system;

public interface ISystemDev extends android.os.IInterface {
    /** Default implementation for ISystemDev. */
    public static class Default implements com.lorrivia.dev.system.ISystemDev {
        @Override
        public int beeper(byte time) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int popCashBox() throws android.os.RemoteException {
            return 0;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet getSystemVersion() throws android.os.RemoteException {
            return null;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet readStorage(short offset, short len) throws android.os.RemoteException {
            return null;
        }
        @Override
        public int writeStorage(short offset, byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int checkDevStatus(byte deviceType) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int sleep() throws android.os.RemoteException {
            return 0;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet comTest(byte[] sendData) throws android.os.RemoteException {
            return null;
        }
        @Override
        public int downloadLogo(byte packet, byte[] data) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int openPolling() throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int closePolling() throws android.os.RemoteException {
            return 0;
        }
        @Override
        public void updateK21(String fileName, com.lorrivia.dev.system.IUpgradeCallBack callBack) throws android.os.RemoteException {
        }
        @Override
        public int setRFLed(byte[] status) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int productionTest(byte[] parameter) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public void updateIDBoard(String fileName, com.lorrivia.dev.system.IUpgradeCallBack callBack) throws android.os.RemoteException {
        }
        @Override
        public com.lorrivia.dev.base.BinderRet getBatteryVoltage() throws android.os.RemoteException {
            return null;
        }
        @Override
        public com.lorrivia.dev.base.BinderRet getAttackAndStatus() throws android.os.RemoteException {
            return null;
        }
        @Override
        public int setLed(int device, int color, int mode) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int setUsbDevPower(int device, boolean enable) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public int setK23Led(byte[] state) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public void enableNfc() throws android.os.RemoteException {
        }
        @Override
        public void disableNfc() throws android.os.RemoteException {
        }
        @Override
        public com.lorrivia.dev.base.BinderRet getSpWakeState() throws android.os.RemoteException {
            return null;
        }
        @Override
        public int setSpWakeState(byte state) throws android.os.RemoteException {
            return 0;
        }
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.lorrivia.dev.system.ISystemDev {
        private static final java.lang.String DESCRIPTOR = "com.lorrivia.dev.system.ISystemDev";
        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /** Cast an IBinder object into an com.lorrivia.dev.system.ISystemDev interface, generating a proxy if needed. */
        public static com.lorrivia.dev.system.ISystemDev asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lorrivia.dev.system.ISystemDev))) {
                return ((com.lorrivia.dev.system.ISystemDev) iin);
            }
            return new com.lorrivia.dev.system.ISystemDev.Stub.Proxy(obj);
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
                case TRANSACTION_beeper: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    int _result = this.beeper(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_popCashBox: {
                    data.enforceInterface(descriptor);
                    int _result = this.popCashBox();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getSystemVersion: {
                    data.enforceInterface(descriptor);
                    com.lorrivia.dev.base.BinderRet _result = this.getSystemVersion();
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
                case TRANSACTION_readStorage: {
                    data.enforceInterface(descriptor);
                    short _arg0;
                    _arg0 = ((short) data.readInt());
                    short _arg1;
                    _arg1 = ((short) data.readInt());
                    com.lorrivia.dev.base.BinderRet _result = this.readStorage(_arg0, _arg1);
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
                case TRANSACTION_writeStorage: {
                    data.enforceInterface(descriptor);
                    short _arg0;
                    _arg0 = ((short) data.readInt());
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.writeStorage(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_checkDevStatus: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    int _result = this.checkDevStatus(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_sleep: {
                    data.enforceInterface(descriptor);
                    int _result = this.sleep();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_comTest: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    com.lorrivia.dev.base.BinderRet _result = this.comTest(_arg0);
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
                case TRANSACTION_downloadLogo: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.downloadLogo(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_openPolling: {
                    data.enforceInterface(descriptor);
                    int _result = this.openPolling();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_closePolling: {
                    data.enforceInterface(descriptor);
                    int _result = this.closePolling();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateK21: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    com.lorrivia.dev.system.IUpgradeCallBack _arg1;
                    _arg1 = com.lorrivia.dev.system.IUpgradeCallBack.Stub.asInterface(data.readStrongBinder());
                    this.updateK21(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRFLed: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.setRFLed(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_productionTest: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.productionTest(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateIDBoard: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    com.lorrivia.dev.system.IUpgradeCallBack _arg1;
                    _arg1 = com.lorrivia.dev.system.IUpgradeCallBack.Stub.asInterface(data.readStrongBinder());
                    this.updateIDBoard(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBatteryVoltage: {
                    data.enforceInterface(descriptor);
                    com.lorrivia.dev.base.BinderRet _result = this.getBatteryVoltage();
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
                case TRANSACTION_getAttackAndStatus: {
                    data.enforceInterface(descriptor);
                    com.lorrivia.dev.base.BinderRet _result = this.getAttackAndStatus();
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
                case TRANSACTION_setLed: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _result = this.setLed(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setUsbDevPower: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    int _result = this.setUsbDevPower(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setK23Led: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.setK23Led(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_enableNfc: {
                    data.enforceInterface(descriptor);
                    this.enableNfc();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disableNfc: {
                    data.enforceInterface(descriptor);
                    this.disableNfc();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSpWakeState: {
                    data.enforceInterface(descriptor);
                    com.lorrivia.dev.base.BinderRet _result = this.getSpWakeState();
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
                case TRANSACTION_setSpWakeState: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    int _result = this.setSpWakeState(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.lorrivia.dev.system.ISystemDev {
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
            public int beeper(byte time) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(time);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_beeper, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().beeper(time);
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
            public int popCashBox() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_popCashBox, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().popCashBox();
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
            public com.lorrivia.dev.base.BinderRet getSystemVersion() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSystemVersion, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getSystemVersion();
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
            public com.lorrivia.dev.base.BinderRet readStorage(short offset, short len) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((int) offset));
                    _data.writeInt(((int) len));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_readStorage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().readStorage(offset, len);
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
            public int writeStorage(short offset, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((int) offset));
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_writeStorage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().writeStorage(offset, data);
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
            public int checkDevStatus(byte deviceType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(deviceType);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_checkDevStatus, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().checkDevStatus(deviceType);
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
            public int sleep() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sleep, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().sleep();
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
            public com.lorrivia.dev.base.BinderRet comTest(byte[] sendData) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(sendData);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_comTest, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().comTest(sendData);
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
            public int downloadLogo(byte packet, byte[] data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(packet);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_downloadLogo, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().downloadLogo(packet, data);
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
            public int openPolling() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_openPolling, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().openPolling();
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
            public int closePolling() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_closePolling, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().closePolling();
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
            public void updateK21(String fileName, com.lorrivia.dev.system.IUpgradeCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fileName);
                    _data.writeStrongBinder((((callBack != null)) ? (callBack.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateK21, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().updateK21(fileName, callBack);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public int setRFLed(byte[] status) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(status);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setRFLed, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setRFLed(status);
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
            public int productionTest(byte[] parameter) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(parameter);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_productionTest, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().productionTest(parameter);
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
            public void updateIDBoard(String fileName, com.lorrivia.dev.system.IUpgradeCallBack callBack) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fileName);
                    _data.writeStrongBinder((((callBack != null)) ? (callBack.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateIDBoard, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().updateIDBoard(fileName, callBack);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public com.lorrivia.dev.base.BinderRet getBatteryVoltage() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getBatteryVoltage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getBatteryVoltage();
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
            public com.lorrivia.dev.base.BinderRet getAttackAndStatus() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getAttackAndStatus, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getAttackAndStatus();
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
            public int setLed(int device, int color, int mode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(device);
                    _data.writeInt(color);
                    _data.writeInt(mode);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setLed, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setLed(device, color, mode);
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
            public int setUsbDevPower(int device, boolean enable) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(device);
                    _data.writeInt(((enable) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setUsbDevPower, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setUsbDevPower(device, enable);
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
            public int setK23Led(byte[] state) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(state);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setK23Led, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setK23Led(state);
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
            public void enableNfc() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_enableNfc, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().enableNfc();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public void disableNfc() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_disableNfc, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().disableNfc();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            @Override
            public com.lorrivia.dev.base.BinderRet getSpWakeState() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.lorrivia.dev.base.BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSpWakeState, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getSpWakeState();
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
            public int setSpWakeState(byte state) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(state);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setSpWakeState, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setSpWakeState(state);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            public static com.lorrivia.dev.system.ISystemDev sDefaultImpl;
        }
        static final int TRANSACTION_beeper = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_popCashBox = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getSystemVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_readStorage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_writeStorage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_checkDevStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_sleep = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_comTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_downloadLogo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_openPolling = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_closePolling = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_updateK21 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_setRFLed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_productionTest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_updateIDBoard = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_getBatteryVoltage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getAttackAndStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_setLed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_setUsbDevPower = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_setK23Led = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_enableNfc = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_disableNfc = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_getSpWakeState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_setSpWakeState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        public static boolean setDefaultImpl(com.lorrivia.dev.system.ISystemDev impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        public static com.lorrivia.dev.system.ISystemDev getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    public int beeper(byte time) throws android.os.RemoteException;
    public int popCashBox() throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet getSystemVersion() throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet readStorage(short offset, short len) throws android.os.RemoteException;
    public int writeStorage(short offset, byte[] data) throws android.os.RemoteException;
    public int checkDevStatus(byte deviceType) throws android.os.RemoteException;
    public int sleep() throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet comTest(byte[] sendData) throws android.os.RemoteException;
    public int downloadLogo(byte packet, byte[] data) throws android.os.RemoteException;
    public int openPolling() throws android.os.RemoteException;
    public int closePolling() throws android.os.RemoteException;
    public void updateK21(String fileName, com.lorrivia.dev.system.IUpgradeCallBack callBack) throws android.os.RemoteException;
    public int setRFLed(byte[] status) throws android.os.RemoteException;
    public int productionTest(byte[] parameter) throws android.os.RemoteException;
    public void updateIDBoard(String fileName, com.lorrivia.dev.system.IUpgradeCallBack callBack) throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet getBatteryVoltage() throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet getAttackAndStatus() throws android.os.RemoteException;
    public int setLed(int device, int color, int mode) throws android.os.RemoteException;
    public int setUsbDevPower(int device, boolean enable) throws android.os.RemoteException;
    public int setK23Led(byte[] state) throws android.os.RemoteException;
    public void enableNfc() throws android.os.RemoteException;
    public void disableNfc() throws android.os.RemoteException;
    public com.lorrivia.dev.base.BinderRet getSpWakeState() throws android.os.RemoteException;
    public int setSpWakeState(byte state) throws android.os.RemoteException;
}
