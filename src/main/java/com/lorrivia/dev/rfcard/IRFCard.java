/*
 * Binder interface of the platform's contactless card reader service, as RFLegacyManager calls it:
 * card reset and search, APDUs, M1/Felica/Ultralight/NTAG operations, LED, beeper, type queries,
 * reader settings, M1 storage and the ECP/VAS calls. Data comes back in a BinderRet, status as an
 * int. Stub is the service side and Proxy the client side; both number the calls in the order
 * declared here.
 */
package com.lorrivia.dev.rfcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.lorrivia.dev.base.BinderRet;

public interface IRFCard extends IInterface {
    BinderRet reset() throws RemoteException;

    BinderRet reset2(byte way) throws RemoteException;

    BinderRet wupaReset() throws RemoteException;

    int halt() throws RemoteException;

    int state() throws RemoteException;

    int presentCheck() throws RemoteException;

    BinderRet sendApdu(byte[] cmd) throws RemoteException;

    BinderRet operaM1(byte[] cmd) throws RemoteException;

    BinderRet operaFelica(byte[] cmd) throws RemoteException;

    BinderRet sendApduToIDCard(byte[] cmd) throws RemoteException;

    int setLed(byte[] value) throws RemoteException;

    int pwmBeep(byte[] value) throws RemoteException;

    int getType() throws RemoteException;

    BinderRet getATQA() throws RemoteException;

    int setFelicaParamaters(int option, byte[] selections) throws RemoteException;

    int paramsSettings(byte mode, byte status) throws RemoteException;

    BinderRet operaMifareUltralightC(byte[] pAPDU) throws RemoteException;

    BinderRet operaMifareUltralightEV1(byte[] pAPDU) throws RemoteException;

    BinderRet operaMifareNTAG2xx(byte[] pAPDU) throws RemoteException;

    int getType2() throws RemoteException;

    int forceM1Style() throws RemoteException;

    BinderRet readM1Storage(byte bBlock) throws RemoteException;

    int writeM1Storage(byte bBlock, byte bOffset) throws RemoteException;

    int stateWithECP(int way, int bHaltProtocol, int msbAuthStyle, int msbVasStyle) throws RemoteException;

    BinderRet resetWithECP(int way, int bHaltProtocol, int msbAuthStyle, int msbVasStyle) throws RemoteException;

    BinderRet getVASData(int vasStyle, int signFlags, int count, byte[] tx, byte[] appidGbk) throws RemoteException;

    /**
     * Default implementation for IRFCard.
     */
    public static class Default implements IRFCard {
        @Override
        public BinderRet reset() throws RemoteException {
            return null;
        }

        @Override
        public BinderRet reset2(byte way) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet wupaReset() throws RemoteException {
            return null;
        }

        @Override
        public int halt() throws RemoteException {
            return 0;
        }

        @Override
        public int state() throws RemoteException {
            return 0;
        }

        @Override
        public int presentCheck() throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet sendApdu(byte[] cmd) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet operaM1(byte[] cmd) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet operaFelica(byte[] cmd) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet sendApduToIDCard(byte[] cmd) throws RemoteException {
            return null;
        }

        @Override
        public int setLed(byte[] value) throws RemoteException {
            return 0;
        }

        @Override
        public int pwmBeep(byte[] value) throws RemoteException {
            return 0;
        }

        @Override
        public int getType() throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet getATQA() throws RemoteException {
            return null;
        }

        @Override
        public int setFelicaParamaters(int option, byte[] selections) throws RemoteException {
            return 0;
        }

        @Override
        public int paramsSettings(byte mode, byte status) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet operaMifareUltralightC(byte[] pAPDU) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet operaMifareUltralightEV1(byte[] pAPDU) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet operaMifareNTAG2xx(byte[] pAPDU) throws RemoteException {
            return null;
        }

        @Override
        public int getType2() throws RemoteException {
            return 0;
        }

        @Override
        public int forceM1Style() throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet readM1Storage(byte bBlock) throws RemoteException {
            return null;
        }

        @Override
        public int writeM1Storage(byte bBlock, byte bOffset) throws RemoteException {
            return 0;
        }

        @Override
        public int stateWithECP(int way, int bHaltProtocol, int msbAuthStyle, int msbVasStyle) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet resetWithECP(int way, int bHaltProtocol, int msbAuthStyle, int msbVasStyle) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getVASData(int vasStyle, int signFlags, int count, byte[] tx, byte[] appidGbk) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IRFCard {
        private static final String DESCRIPTOR = "com.lorrivia.dev.rfcard.IRFCard";

        static final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_reset2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_wupaReset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_halt = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_state = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_presentCheck = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_sendApdu = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_operaM1 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_operaFelica = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_sendApduToIDCard = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setLed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_pwmBeep = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getType = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_getATQA = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_setFelicaParamaters = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_paramsSettings = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_operaMifareUltralightC = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_operaMifareUltralightEV1 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_operaMifareNTAG2xx = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_getType2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_forceM1Style = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_readM1Storage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_writeM1Storage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_stateWithECP = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_resetWithECP = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_getVASData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrivia.dev.rfcard.IRFCard interface,
         * generating a proxy if needed.
         */
        public static IRFCard asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRFCard))) {
                return ((IRFCard) iin);
            }
            return new IRFCard.Stub.Proxy(obj);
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
                case TRANSACTION_reset2: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    BinderRet _result = this.reset2(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_wupaReset: {
                    data.enforceInterface(descriptor);
                    BinderRet _result = this.wupaReset();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_halt: {
                    data.enforceInterface(descriptor);
                    int _result = this.halt();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_state: {
                    data.enforceInterface(descriptor);
                    int _result = this.state();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_presentCheck: {
                    data.enforceInterface(descriptor);
                    int _result = this.presentCheck();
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
                case TRANSACTION_operaM1: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    BinderRet _result = this.operaM1(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_operaFelica: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    BinderRet _result = this.operaFelica(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_sendApduToIDCard: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    BinderRet _result = this.sendApduToIDCard(_arg0);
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
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.setLed(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_pwmBeep: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    int _result = this.pwmBeep(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getType: {
                    data.enforceInterface(descriptor);
                    int _result = this.getType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getATQA: {
                    data.enforceInterface(descriptor);
                    BinderRet _result = this.getATQA();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setFelicaParamaters: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    int _result = this.setFelicaParamaters(_arg0, _arg1);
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
                    int _result = this.paramsSettings(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_operaMifareUltralightC: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    BinderRet _result = this.operaMifareUltralightC(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_operaMifareUltralightEV1: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    BinderRet _result = this.operaMifareUltralightEV1(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_operaMifareNTAG2xx: {
                    data.enforceInterface(descriptor);
                    byte[] _arg0;
                    _arg0 = data.createByteArray();
                    BinderRet _result = this.operaMifareNTAG2xx(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getType2: {
                    data.enforceInterface(descriptor);
                    int _result = this.getType2();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_forceM1Style: {
                    data.enforceInterface(descriptor);
                    int _result = this.forceM1Style();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_readM1Storage: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    BinderRet _result = this.readM1Storage(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_writeM1Storage: {
                    data.enforceInterface(descriptor);
                    byte _arg0;
                    _arg0 = data.readByte();
                    byte _arg1;
                    _arg1 = data.readByte();
                    int _result = this.writeM1Storage(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_stateWithECP: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    int _result = this.stateWithECP(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resetWithECP: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _arg3;
                    _arg3 = data.readInt();
                    BinderRet _result = this.resetWithECP(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getVASData: {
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
                    BinderRet _result = this.getVASData(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IRFCard {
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
            public BinderRet reset2(byte way) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(way);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_reset2, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().reset2(way);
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
            public BinderRet wupaReset() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_wupaReset, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().wupaReset();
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
            public int presentCheck() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_presentCheck, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().presentCheck();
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
            public BinderRet sendApdu(byte[] cmd) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(cmd);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendApdu, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().sendApdu(cmd);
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
            public BinderRet operaM1(byte[] cmd) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(cmd);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_operaM1, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().operaM1(cmd);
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
            public BinderRet operaFelica(byte[] cmd) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(cmd);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_operaFelica, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().operaFelica(cmd);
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
            public BinderRet sendApduToIDCard(byte[] cmd) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(cmd);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendApduToIDCard, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().sendApduToIDCard(cmd);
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
            public int setLed(byte[] value) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setLed, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setLed(value);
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
            public int pwmBeep(byte[] value) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(value);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_pwmBeep, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().pwmBeep(value);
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
            public int getType() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getType, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getType();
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
            public BinderRet getATQA() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getATQA, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getATQA();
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
            public int setFelicaParamaters(int option, byte[] selections) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(option);
                    _data.writeByteArray(selections);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setFelicaParamaters, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setFelicaParamaters(option, selections);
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
            public int paramsSettings(byte mode, byte status) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(mode);
                    _data.writeByte(status);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_paramsSettings, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().paramsSettings(mode, status);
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
            public BinderRet operaMifareUltralightC(byte[] pAPDU) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pAPDU);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_operaMifareUltralightC, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().operaMifareUltralightC(pAPDU);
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
            public BinderRet operaMifareUltralightEV1(byte[] pAPDU) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pAPDU);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_operaMifareUltralightEV1, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().operaMifareUltralightEV1(pAPDU);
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
            public BinderRet operaMifareNTAG2xx(byte[] pAPDU) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(pAPDU);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_operaMifareNTAG2xx, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().operaMifareNTAG2xx(pAPDU);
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
            public int getType2() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getType2, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getType2();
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
            public int forceM1Style() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_forceM1Style, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().forceM1Style();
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
            public BinderRet readM1Storage(byte bBlock) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(bBlock);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_readM1Storage, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().readM1Storage(bBlock);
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
            public int writeM1Storage(byte bBlock, byte bOffset) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(bBlock);
                    _data.writeByte(bOffset);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_writeM1Storage, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().writeM1Storage(bBlock, bOffset);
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
            public int stateWithECP(int way, int bHaltProtocol, int msbAuthStyle, int msbVasStyle) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(way);
                    _data.writeInt(bHaltProtocol);
                    _data.writeInt(msbAuthStyle);
                    _data.writeInt(msbVasStyle);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stateWithECP, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().stateWithECP(way, bHaltProtocol, msbAuthStyle, msbVasStyle);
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
            public BinderRet resetWithECP(int way, int bHaltProtocol, int msbAuthStyle, int msbVasStyle) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(way);
                    _data.writeInt(bHaltProtocol);
                    _data.writeInt(msbAuthStyle);
                    _data.writeInt(msbVasStyle);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_resetWithECP, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().resetWithECP(way, bHaltProtocol, msbAuthStyle, msbVasStyle);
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
            public BinderRet getVASData(int vasStyle, int signFlags, int count, byte[] tx, byte[] appidGbk) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(vasStyle);
                    _data.writeInt(signFlags);
                    _data.writeInt(count);
                    _data.writeByteArray(tx);
                    _data.writeByteArray(appidGbk);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getVASData, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVASData(vasStyle, signFlags, count, tx, appidGbk);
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

            /**
             * Implementation used when the remote transaction is not handled.
             */
            public static IRFCard sDefaultImpl;
        }

        /**
         * Set the default implementation for IRFCard.
         */
        public static boolean setDefaultImpl(IRFCard impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Get the default implementation for IRFCard.
         */
        public static IRFCard getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
}
