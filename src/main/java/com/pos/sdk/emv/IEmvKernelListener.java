/*
 * Callback of an EMV transaction: each request of the kernel for an answer from the app (amount,
 * account, AID, PIN, confirmations, online result), the end of the transaction (onTransResult) and
 * errors. The app answers through the import methods of IEmvKernel.
 */
package com.pos.sdk.emv;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEmvKernelListener extends IInterface {
    void onRequestAmount(int authMode) throws RemoteException;

    void onRequestAccount() throws RemoteException;

    void onRequestTipsConfirm(byte[] terminalTips, byte[] msg) throws RemoteException;

    void onRequestAidSelect(int listNum, String[] aidList) throws RemoteException;

    void onRequestEcashTipsConfirm() throws RemoteException;

    void onConfirmCardInfo(String info) throws RemoteException;

    void onRequestPin(boolean isOnlineFlag, String lastPinCnt, int offLineRemoteCnt) throws RemoteException;

    void onRequestUserAuth(int num, byte[] availableCount) throws RemoteException;

    void onRequestVoiceTipConfirm() throws RemoteException;

    void onConfirmFinalSelect(byte[] aid) throws RemoteException;

    void onSignatureRequest() throws RemoteException;

    void onCommonConfirm(byte[] confirmData) throws RemoteException;

    void onCvmFlagVerify() throws RemoteException;

    void onRequestOnline() throws RemoteException;

    void onTransResult(byte result, String desc) throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    void onContactlessEmvIssUpdate() throws RemoteException;

    /** Does nothing and returns the type's default value for every call. */
    class Default implements IEmvKernelListener {
        @Override
        public void onRequestAmount(int authMode) throws RemoteException {
        }

        @Override
        public void onRequestAccount() throws RemoteException {
        }

        @Override
        public void onRequestTipsConfirm(byte[] terminalTips, byte[] msg) throws RemoteException {
        }

        @Override
        public void onRequestAidSelect(int listNum, String[] aidList) throws RemoteException {
        }

        @Override
        public void onRequestEcashTipsConfirm() throws RemoteException {
        }

        @Override
        public void onConfirmCardInfo(String info) throws RemoteException {
        }

        @Override
        public void onRequestPin(boolean isOnlineFlag, String lastPinCnt, int offLineRemoteCnt) throws RemoteException {
        }

        @Override
        public void onRequestUserAuth(int num, byte[] availableCount) throws RemoteException {
        }

        @Override
        public void onRequestVoiceTipConfirm() throws RemoteException {
        }

        @Override
        public void onConfirmFinalSelect(byte[] aid) throws RemoteException {
        }

        @Override
        public void onSignatureRequest() throws RemoteException {
        }

        @Override
        public void onCommonConfirm(byte[] confirmData) throws RemoteException {
        }

        @Override
        public void onCvmFlagVerify() throws RemoteException {
        }

        @Override
        public void onRequestOnline() throws RemoteException {
        }

        @Override
        public void onTransResult(byte result, String desc) throws RemoteException {
        }

        @Override
        public void onError(int code, String message) throws RemoteException {
        }

        @Override
        public void onContactlessEmvIssUpdate() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IEmvKernelListener {
        private static final String DESCRIPTOR = "com.pos.sdk.emv.IEmvKernelListener";
        static final int TRANSACTION_onRequestAmount = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onRequestAccount = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onRequestTipsConfirm = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onRequestAidSelect = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onRequestEcashTipsConfirm = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onConfirmCardInfo = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onRequestPin = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onRequestUserAuth = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onRequestVoiceTipConfirm = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onConfirmFinalSelect = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onSignatureRequest = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_onCommonConfirm = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_onCvmFlagVerify = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_onRequestOnline = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_onTransResult = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_onContactlessEmvIssUpdate = IBinder.FIRST_CALL_TRANSACTION + 16;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEmvKernelListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IEmvKernelListener) {
                return (IEmvKernelListener) iInterface;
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
                case TRANSACTION_onRequestAmount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    onRequestAmount(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRequestAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    onRequestAccount();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRequestTipsConfirm: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    byte[] _arg1 = data.createByteArray();
                    onRequestTipsConfirm(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRequestAidSelect: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String[] _arg1 = data.createStringArray();
                    onRequestAidSelect(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRequestEcashTipsConfirm: {
                    data.enforceInterface(DESCRIPTOR);
                    onRequestEcashTipsConfirm();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onConfirmCardInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    onConfirmCardInfo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRequestPin: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = data.readInt() != 0;
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    onRequestPin(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRequestUserAuth: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    onRequestUserAuth(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRequestVoiceTipConfirm: {
                    data.enforceInterface(DESCRIPTOR);
                    onRequestVoiceTipConfirm();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onConfirmFinalSelect: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    onConfirmFinalSelect(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSignatureRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    onSignatureRequest();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCommonConfirm: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    onCommonConfirm(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCvmFlagVerify: {
                    data.enforceInterface(DESCRIPTOR);
                    onCvmFlagVerify();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRequestOnline: {
                    data.enforceInterface(DESCRIPTOR);
                    onRequestOnline();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTransResult: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    String _arg1 = data.readString();
                    onTransResult(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    onError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onContactlessEmvIssUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    onContactlessEmvIssUpdate();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEmvKernelListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onRequestAmount(int authMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(authMode);
                    mRemote.transact(Stub.TRANSACTION_onRequestAmount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRequestAccount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRequestAccount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRequestTipsConfirm(byte[] terminalTips, byte[] msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(terminalTips);
                    _data.writeByteArray(msg);
                    mRemote.transact(Stub.TRANSACTION_onRequestTipsConfirm, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRequestAidSelect(int listNum, String[] aidList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(listNum);
                    _data.writeStringArray(aidList);
                    mRemote.transact(Stub.TRANSACTION_onRequestAidSelect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRequestEcashTipsConfirm() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRequestEcashTipsConfirm, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onConfirmCardInfo(String info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(info);
                    mRemote.transact(Stub.TRANSACTION_onConfirmCardInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRequestPin(boolean isOnlineFlag, String lastPinCnt, int offLineRemoteCnt) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isOnlineFlag ? 1 : 0);
                    _data.writeString(lastPinCnt);
                    _data.writeInt(offLineRemoteCnt);
                    mRemote.transact(Stub.TRANSACTION_onRequestPin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRequestUserAuth(int num, byte[] availableCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(num);
                    _data.writeByteArray(availableCount);
                    mRemote.transact(Stub.TRANSACTION_onRequestUserAuth, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRequestVoiceTipConfirm() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRequestVoiceTipConfirm, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onConfirmFinalSelect(byte[] aid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(aid);
                    mRemote.transact(Stub.TRANSACTION_onConfirmFinalSelect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSignatureRequest() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onSignatureRequest, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCommonConfirm(byte[] confirmData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(confirmData);
                    mRemote.transact(Stub.TRANSACTION_onCommonConfirm, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCvmFlagVerify() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCvmFlagVerify, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRequestOnline() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRequestOnline, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTransResult(byte result, String desc) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(result);
                    _data.writeString(desc);
                    mRemote.transact(Stub.TRANSACTION_onTransResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(int code, String message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(message);
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onContactlessEmvIssUpdate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onContactlessEmvIssUpdate, _data, _reply, 0);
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
