/*
 * Binder interface of the EMV kernel: processEmv starts a transaction whose requests reach the
 * IEmvKernelListener; the import methods answer them, readEmvKernelData reads tags of the running
 * transaction as TLV. EmvKernelBinder serves it.
 */
package com.pos.sdk.emv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEmvKernel extends IInterface {
    boolean importAmount(String amount) throws RemoteException;

    boolean importAccountType(int accountType) throws RemoteException;

    boolean importMsgConfirmRes(boolean allow) throws RemoteException;

    boolean importAidSelectRes(int index) throws RemoteException;

    boolean importECashTipConfirmRes(boolean allow) throws RemoteException;

    boolean importConfirmCardInfoRes(boolean confirm) throws RemoteException;

    byte[] readEmvKernelData(String[] tags) throws RemoteException;

    boolean importPin(boolean enterSuccess, byte[] pinData) throws RemoteException;

    boolean importUserAuthRes(boolean success) throws RemoteException;

    boolean importIssuerVoiceReference(byte result) throws RemoteException;

    boolean importFinalAidConfigsSelect(boolean cancel, byte[] aidParam) throws RemoteException;

    boolean importResultOfSignatureRequest(boolean result) throws RemoteException;

    boolean importResultOfCvmFlagVerify(boolean result) throws RemoteException;

    boolean importOnlineResp(boolean onlineRes, String rspCode, String issuerData) throws RemoteException;

    void processEmv(EmvTransType transType, EmvTransParam transParam, IEmvKernelListener listener) throws RemoteException;

    /** Does nothing and returns the type's default value for every call. */
    class Default implements IEmvKernel {
        @Override
        public boolean importAmount(String amount) throws RemoteException {
            return false;
        }

        @Override
        public boolean importAccountType(int accountType) throws RemoteException {
            return false;
        }

        @Override
        public boolean importMsgConfirmRes(boolean allow) throws RemoteException {
            return false;
        }

        @Override
        public boolean importAidSelectRes(int index) throws RemoteException {
            return false;
        }

        @Override
        public boolean importECashTipConfirmRes(boolean allow) throws RemoteException {
            return false;
        }

        @Override
        public boolean importConfirmCardInfoRes(boolean confirm) throws RemoteException {
            return false;
        }

        @Override
        public byte[] readEmvKernelData(String[] tags) throws RemoteException {
            return null;
        }

        @Override
        public boolean importPin(boolean enterSuccess, byte[] pinData) throws RemoteException {
            return false;
        }

        @Override
        public boolean importUserAuthRes(boolean success) throws RemoteException {
            return false;
        }

        @Override
        public boolean importIssuerVoiceReference(byte result) throws RemoteException {
            return false;
        }

        @Override
        public boolean importFinalAidConfigsSelect(boolean cancel, byte[] aidParam) throws RemoteException {
            return false;
        }

        @Override
        public boolean importResultOfSignatureRequest(boolean result) throws RemoteException {
            return false;
        }

        @Override
        public boolean importResultOfCvmFlagVerify(boolean result) throws RemoteException {
            return false;
        }

        @Override
        public boolean importOnlineResp(boolean onlineRes, String rspCode, String issuerData) throws RemoteException {
            return false;
        }

        @Override
        public void processEmv(EmvTransType transType, EmvTransParam transParam, IEmvKernelListener listener) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IEmvKernel {
        private static final String DESCRIPTOR = "com.pos.sdk.emv.IEmvKernel";
        static final int TRANSACTION_importAmount = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_importAccountType = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_importMsgConfirmRes = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_importAidSelectRes = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_importECashTipConfirmRes = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_importConfirmCardInfoRes = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_readEmvKernelData = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_importPin = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_importUserAuthRes = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_importIssuerVoiceReference = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_importFinalAidConfigsSelect = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_importResultOfSignatureRequest = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_importResultOfCvmFlagVerify = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_importOnlineResp = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_processEmv = IBinder.FIRST_CALL_TRANSACTION + 14;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEmvKernel asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IEmvKernel) {
                return (IEmvKernel) iInterface;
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
                case TRANSACTION_importAmount: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = importAmount(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importAccountType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = importAccountType(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importMsgConfirmRes: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    boolean _result = importMsgConfirmRes(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importAidSelectRes: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    boolean _result = importAidSelectRes(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importECashTipConfirmRes: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    boolean _result = importECashTipConfirmRes(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importConfirmCardInfoRes: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    boolean _result = importConfirmCardInfoRes(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_readEmvKernelData: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _arg0 = data.createStringArray();
                    byte[] _result = readEmvKernelData(_arg0);
                    reply.writeNoException();
                    reply.writeByteArray(_result);
                    return true;
                }
                case TRANSACTION_importPin: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    byte[] _arg1 = data.createByteArray();
                    boolean _result = importPin(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importUserAuthRes: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    boolean _result = importUserAuthRes(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importIssuerVoiceReference: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    boolean _result = importIssuerVoiceReference(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importFinalAidConfigsSelect: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    byte[] _arg1 = data.createByteArray();
                    boolean _result = importFinalAidConfigsSelect(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importResultOfSignatureRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    boolean _result = importResultOfSignatureRequest(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importResultOfCvmFlagVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    boolean _result = importResultOfCvmFlagVerify(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_importOnlineResp: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    boolean _result = importOnlineResp(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_processEmv: {
                    data.enforceInterface(DESCRIPTOR);
                    EmvTransType _arg0 = data.readInt() != 0 ? EmvTransType.CREATOR.createFromParcel(data) : null;
                    EmvTransParam _arg1 = data.readInt() != 0 ? EmvTransParam.CREATOR.createFromParcel(data) : null;
                    IEmvKernelListener _arg2 = IEmvKernelListener.Stub.asInterface(data.readStrongBinder());
                    processEmv(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEmvKernel {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean importAmount(String amount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(amount);
                    mRemote.transact(Stub.TRANSACTION_importAmount, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importAccountType(int accountType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(accountType);
                    mRemote.transact(Stub.TRANSACTION_importAccountType, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importMsgConfirmRes(boolean allow) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(allow ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_importMsgConfirmRes, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importAidSelectRes(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    mRemote.transact(Stub.TRANSACTION_importAidSelectRes, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importECashTipConfirmRes(boolean allow) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(allow ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_importECashTipConfirmRes, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importConfirmCardInfoRes(boolean confirm) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(confirm ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_importConfirmCardInfoRes, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public byte[] readEmvKernelData(String[] tags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(tags);
                    mRemote.transact(Stub.TRANSACTION_readEmvKernelData, _data, _reply, 0);
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importPin(boolean enterSuccess, byte[] pinData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enterSuccess ? 1 : 0);
                    _data.writeByteArray(pinData);
                    mRemote.transact(Stub.TRANSACTION_importPin, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importUserAuthRes(boolean success) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(success ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_importUserAuthRes, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importIssuerVoiceReference(byte result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(result);
                    mRemote.transact(Stub.TRANSACTION_importIssuerVoiceReference, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importFinalAidConfigsSelect(boolean cancel, byte[] aidParam) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cancel ? 1 : 0);
                    _data.writeByteArray(aidParam);
                    mRemote.transact(Stub.TRANSACTION_importFinalAidConfigsSelect, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importResultOfSignatureRequest(boolean result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_importResultOfSignatureRequest, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importResultOfCvmFlagVerify(boolean result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_importResultOfCvmFlagVerify, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean importOnlineResp(boolean onlineRes, String rspCode, String issuerData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(onlineRes ? 1 : 0);
                    _data.writeString(rspCode);
                    _data.writeString(issuerData);
                    mRemote.transact(Stub.TRANSACTION_importOnlineResp, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void processEmv(EmvTransType transType, EmvTransParam transParam, IEmvKernelListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (transType != null) {
                        _data.writeInt(1);
                        transType.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (transParam != null) {
                        _data.writeInt(1);
                        transParam.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_processEmv, _data, _reply, 0);
                    _reply.readException();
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
