/*
 * Binder contract of the platform external PIN pad service (xzf_device_externalpinpad_service) as
 * ExternalPinPadManager and ExternalPinPadLegacyManager call it: link, keys, PIN, MAC, encryption,
 * display and serial numbers. Commands answer an int status or a BinderRet; PIN entry can report
 * through an IExGetPinListener binder.
 */
package com.lorrivia.dev.externalpinpad;

import android.os.Parcel;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;

public interface IExternalPinPad extends android.os.IInterface {
    int open(int baudrate) throws RemoteException;

    int close() throws RemoteException;

    int reset() throws RemoteException;

    BinderRet getRandom() throws RemoteException;

    BinderRet getVersion() throws RemoteException;

    int selectDirectory(byte scheme) throws RemoteException;

    int clearWKey1(byte mKeyIndex, byte keyAlg) throws RemoteException;

    BinderRet getPin(ExPinInfo pinInfo) throws RemoteException;

    int cancelGetPin() throws RemoteException;

    BinderRet getMac2(ExMacInfo macInfo, byte[] data, boolean isLast) throws RemoteException;

    BinderRet encryptData2(ExEncryptDataInfo encryptDataInfo, byte[] data) throws RemoteException;

    BinderRet decryptData(byte[] data, ExEncryptDataInfo encryptDataInfo) throws RemoteException;

    BinderRet getTime() throws RemoteException;

    BinderRet setTime(byte year, byte month, byte day, byte hour, byte minute, byte second, byte dayOfWeek, byte format) throws RemoteException;

    int updateWKey(byte mKeyIndex, byte keyAlg, byte wKeyType, byte[] encWKeyData, byte[] encWKeyLen) throws RemoteException;

    int downloadMkey2(byte mKeyIndex, byte keyAlg, byte[] encMKeyData) throws RemoteException;

    int display(int y, byte[] data, byte locate) throws RemoteException;

    int downloadKekEncryptMKey(byte kekIndex, byte mkeyIndex, byte flag, byte[] encryptedMainKey, byte[] checkValue) throws RemoteException;

    int downloadKekEncryptWKey(int mkeyIndex, byte kekIndex, byte wkeyType, byte wkeyIndex, byte flag, byte[] encryptedWorkKey, byte[] checkValue) throws RemoteException;

    int downloadAukAndTek(int protectKeyIndex, byte[] protectedAuk, byte[] protectedTek) throws RemoteException;

    int downloadTekEncryptMainkey(byte tekIndex, byte keyAlg, byte[] encTekData) throws RemoteException;

    BinderRet readAndWriteSN(byte flag, byte[] snData) throws RemoteException;

    BinderRet getKeyCheckValue(byte keyIndex, byte keyAlg, byte calMode) throws RemoteException;

    int setPinLengthFilter(byte[] filterPinLength) throws RemoteException;

    int showQRCode(int configPin, byte[] configStable, byte[] data) throws RemoteException;

    int downloadKekEncryptKek(byte kekFlag, byte kekIndex, byte mainkIndex, byte[] encryptedKek) throws RemoteException;

    int downloadTekEncryptMainkey3(byte flag, byte tekIndex, byte mainkIndex, byte[] encryptedTek) throws RemoteException;

    BinderRet getCheckValue(byte keyIndex, byte keyType, byte isWorkKey) throws RemoteException;

    int writeSN(byte flag, byte[] key) throws RemoteException;

    BinderRet readSN(byte readFlag, byte flag) throws RemoteException;

    BinderRet readTusn(int type) throws RemoteException;

    BinderRet getTusnMac(int type, byte[] key) throws RemoteException;

    int showText(int mode, String text) throws RemoteException;

    int backToWelcome() throws RemoteException;

    void getPin2(ExPinInfo pinInfo, IExGetPinListener listener) throws RemoteException;

    int loadTekOrMKey(byte isTekOrMKey, byte index, byte type, byte isUsePlanText, byte[] data) throws RemoteException;

    int formatKeyArea(byte k, byte en, byte key) throws RemoteException;

    int loadSM2MKey(byte index, byte type, byte[] invalidDate) throws RemoteException;

    BinderRet encryptOrDecryptData(byte isEncrypt, byte mainKeyIndex, byte algType, byte[] data) throws RemoteException;

    BinderRet encryptDataWithSM2(byte[] data, byte[] sm2Key) throws RemoteException;

    BinderRet decryptDataWithSM2(byte[] data, byte[] sm2Key) throws RemoteException;

    BinderRet getSM2KeyPair() throws RemoteException;

    BinderRet confirmGetPin() throws RemoteException;

    void deepSleep(int delayTime) throws RemoteException;

    int tranEncryptData(byte flag, byte length, byte[] buffer) throws RemoteException;

    BinderRet readLog(byte mode, byte d0, byte keyType, byte keyIndex, byte[] msg) throws RemoteException;

    int downTMK(int mode, byte[] key, byte[] checkValue, byte keyIndex) throws RemoteException;

    int downloadKekEncryptedMainKey(byte mkeyID, byte kekIndex, byte[] encryptData, byte[] checkValue, int forceOverwrite) throws RemoteException;

    int downloadKekEncryptedWorkKey(byte wkeyID, byte wkeyType, byte kekIndex, byte mkeyID, byte[] encryptData, byte[] checkValue, int forceOverwrite) throws RemoteException;

    public static abstract class Stub extends android.os.Binder implements IExternalPinPad {
        private static final String DESCRIPTOR = "com.lorrivia.dev.externalpinpad.IExternalPinPad";

        public static IExternalPinPad asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IExternalPinPad))) {
                return ((IExternalPinPad) iin);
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
                    int _arg0 = data.readInt();
                    int _result = this.open(_arg0);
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
                case TRANSACTION_reset: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.reset();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getRandom: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet _result = this.getRandom();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet _result = this.getVersion();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_selectDirectory: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    int _result = this.selectDirectory(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearWKey1: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    int _result = this.clearWKey1(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPin: {
                    data.enforceInterface(DESCRIPTOR);
                    ExPinInfo _arg0 = ((0 != data.readInt()) ? ExPinInfo.CREATOR.createFromParcel(data) : null);
                    BinderRet _result = this.getPin(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_cancelGetPin: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.cancelGetPin();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMac2: {
                    data.enforceInterface(DESCRIPTOR);
                    ExMacInfo _arg0 = ((0 != data.readInt()) ? ExMacInfo.CREATOR.createFromParcel(data) : null);
                    byte[] _arg1 = data.createByteArray();
                    boolean _arg2 = (0 != data.readInt());
                    BinderRet _result = this.getMac2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_encryptData2: {
                    data.enforceInterface(DESCRIPTOR);
                    ExEncryptDataInfo _arg0 = ((0 != data.readInt()) ? ExEncryptDataInfo.CREATOR.createFromParcel(data) : null);
                    byte[] _arg1 = data.createByteArray();
                    BinderRet _result = this.encryptData2(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_decryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    ExEncryptDataInfo _arg1 = ((0 != data.readInt()) ? ExEncryptDataInfo.CREATOR.createFromParcel(data) : null);
                    BinderRet _result = this.decryptData(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getTime: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet _result = this.getTime();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setTime: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte _arg3 = data.readByte();
                    byte _arg4 = data.readByte();
                    byte _arg5 = data.readByte();
                    byte _arg6 = data.readByte();
                    byte _arg7 = data.readByte();
                    BinderRet _result = this.setTime(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_updateWKey: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte[] _arg3 = data.createByteArray();
                    byte[] _arg4 = data.createByteArray();
                    int _result = this.updateWKey(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_downloadMkey2: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte[] _arg2 = data.createByteArray();
                    int _result = this.downloadMkey2(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_display: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte _arg2 = data.readByte();
                    int _result = this.display(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_downloadKekEncryptMKey: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte[] _arg3 = data.createByteArray();
                    byte[] _arg4 = data.createByteArray();
                    int _result = this.downloadKekEncryptMKey(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_downloadKekEncryptWKey: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte _arg3 = data.readByte();
                    byte _arg4 = data.readByte();
                    byte[] _arg5 = data.createByteArray();
                    byte[] _arg6 = data.createByteArray();
                    int _result = this.downloadKekEncryptWKey(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_downloadAukAndTek: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _result = this.downloadAukAndTek(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_downloadTekEncryptMainkey: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte[] _arg2 = data.createByteArray();
                    int _result = this.downloadTekEncryptMainkey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_readAndWriteSN: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte[] _arg1 = data.createByteArray();
                    BinderRet _result = this.readAndWriteSN(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getKeyCheckValue: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    BinderRet _result = this.getKeyCheckValue(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setPinLengthFilter: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    int _result = this.setPinLengthFilter(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_showQRCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    int _result = this.showQRCode(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_downloadKekEncryptKek: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte[] _arg3 = data.createByteArray();
                    int _result = this.downloadKekEncryptKek(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_downloadTekEncryptMainkey3: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte[] _arg3 = data.createByteArray();
                    int _result = this.downloadTekEncryptMainkey3(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCheckValue: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    BinderRet _result = this.getCheckValue(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_writeSN: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte[] _arg1 = data.createByteArray();
                    int _result = this.writeSN(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_readSN: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    BinderRet _result = this.readSN(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_readTusn: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    BinderRet _result = this.readTusn(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getTusnMac: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    BinderRet _result = this.getTusnMac(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_showText: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    int _result = this.showText(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_backToWelcome: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.backToWelcome();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getPin2: {
                    data.enforceInterface(DESCRIPTOR);
                    ExPinInfo _arg0 = ((0 != data.readInt()) ? ExPinInfo.CREATOR.createFromParcel(data) : null);
                    IExGetPinListener _arg1 = IExGetPinListener.Stub.asInterface(data.readStrongBinder());
                    this.getPin2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loadTekOrMKey: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte _arg3 = data.readByte();
                    byte[] _arg4 = data.createByteArray();
                    int _result = this.loadTekOrMKey(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_formatKeyArea: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    int _result = this.formatKeyArea(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_loadSM2MKey: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte[] _arg2 = data.createByteArray();
                    int _result = this.loadSM2MKey(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_encryptOrDecryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte[] _arg3 = data.createByteArray();
                    BinderRet _result = this.encryptOrDecryptData(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_encryptDataWithSM2: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    byte[] _arg1 = data.createByteArray();
                    BinderRet _result = this.encryptDataWithSM2(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_decryptDataWithSM2: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] _arg0 = data.createByteArray();
                    byte[] _arg1 = data.createByteArray();
                    BinderRet _result = this.decryptDataWithSM2(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getSM2KeyPair: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet _result = this.getSM2KeyPair();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_confirmGetPin: {
                    data.enforceInterface(DESCRIPTOR);
                    BinderRet _result = this.confirmGetPin();
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_deepSleep: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.deepSleep(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tranEncryptData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte[] _arg2 = data.createByteArray();
                    int _result = this.tranEncryptData(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_readLog: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte _arg3 = data.readByte();
                    byte[] _arg4 = data.createByteArray();
                    BinderRet _result = this.readLog(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_downTMK: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    byte[] _arg1 = data.createByteArray();
                    byte[] _arg2 = data.createByteArray();
                    byte _arg3 = data.readByte();
                    int _result = this.downTMK(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_downloadKekEncryptedMainKey: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte[] _arg2 = data.createByteArray();
                    byte[] _arg3 = data.createByteArray();
                    int _arg4 = data.readInt();
                    int _result = this.downloadKekEncryptedMainKey(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_downloadKekEncryptedWorkKey: {
                    data.enforceInterface(DESCRIPTOR);
                    byte _arg0 = data.readByte();
                    byte _arg1 = data.readByte();
                    byte _arg2 = data.readByte();
                    byte _arg3 = data.readByte();
                    byte[] _arg4 = data.createByteArray();
                    byte[] _arg5 = data.createByteArray();
                    int _arg6 = data.readInt();
                    int _result = this.downloadKekEncryptedWorkKey(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IExternalPinPad {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int open(int baudrate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(baudrate);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().open(baudrate);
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
            public BinderRet getRandom() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getRandom, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getRandom();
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
            public BinderRet getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getVersion();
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
            public int selectDirectory(byte scheme) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(scheme);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_selectDirectory, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().selectDirectory(scheme);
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
            public int clearWKey1(byte mKeyIndex, byte keyAlg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(mKeyIndex);
                    _data.writeByte(keyAlg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_clearWKey1, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().clearWKey1(mKeyIndex, keyAlg);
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
            public BinderRet getPin(ExPinInfo pinInfo) throws RemoteException {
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
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getPin, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getPin(pinInfo);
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
            public int cancelGetPin() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_cancelGetPin, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().cancelGetPin();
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
            public BinderRet getMac2(ExMacInfo macInfo, byte[] data, boolean isLast) throws RemoteException {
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
                    _data.writeByteArray(data);
                    _data.writeInt(((isLast) ? (1) : (0)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getMac2, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getMac2(macInfo, data, isLast);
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
            public BinderRet encryptData2(ExEncryptDataInfo encryptDataInfo, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((encryptDataInfo != null)) {
                        _data.writeInt(1);
                        encryptDataInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_encryptData2, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().encryptData2(encryptDataInfo, data);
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
            public BinderRet decryptData(byte[] data, ExEncryptDataInfo encryptDataInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    if ((encryptDataInfo != null)) {
                        _data.writeInt(1);
                        encryptDataInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_decryptData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().decryptData(data, encryptDataInfo);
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
            public BinderRet getTime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getTime, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getTime();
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
            public BinderRet setTime(byte year, byte month, byte day, byte hour, byte minute, byte second, byte dayOfWeek, byte format) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(year);
                    _data.writeByte(month);
                    _data.writeByte(day);
                    _data.writeByte(hour);
                    _data.writeByte(minute);
                    _data.writeByte(second);
                    _data.writeByte(dayOfWeek);
                    _data.writeByte(format);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setTime, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setTime(year, month, day, hour, minute, second, dayOfWeek, format);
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
            public int updateWKey(byte mKeyIndex, byte keyAlg, byte wKeyType, byte[] encWKeyData, byte[] encWKeyLen) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(mKeyIndex);
                    _data.writeByte(keyAlg);
                    _data.writeByte(wKeyType);
                    _data.writeByteArray(encWKeyData);
                    _data.writeByteArray(encWKeyLen);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateWKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().updateWKey(mKeyIndex, keyAlg, wKeyType, encWKeyData, encWKeyLen);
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
            public int downloadMkey2(byte mKeyIndex, byte keyAlg, byte[] encMKeyData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(mKeyIndex);
                    _data.writeByte(keyAlg);
                    _data.writeByteArray(encMKeyData);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_downloadMkey2, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().downloadMkey2(mKeyIndex, keyAlg, encMKeyData);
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
            public int display(int y, byte[] data, byte locate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(y);
                    _data.writeByteArray(data);
                    _data.writeByte(locate);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_display, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().display(y, data, locate);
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
            public int downloadKekEncryptMKey(byte kekIndex, byte mkeyIndex, byte flag, byte[] encryptedMainKey, byte[] checkValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(kekIndex);
                    _data.writeByte(mkeyIndex);
                    _data.writeByte(flag);
                    _data.writeByteArray(encryptedMainKey);
                    _data.writeByteArray(checkValue);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_downloadKekEncryptMKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().downloadKekEncryptMKey(kekIndex, mkeyIndex, flag, encryptedMainKey, checkValue);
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
            public int downloadKekEncryptWKey(int mkeyIndex, byte kekIndex, byte wkeyType, byte wkeyIndex, byte flag, byte[] encryptedWorkKey, byte[] checkValue) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mkeyIndex);
                    _data.writeByte(kekIndex);
                    _data.writeByte(wkeyType);
                    _data.writeByte(wkeyIndex);
                    _data.writeByte(flag);
                    _data.writeByteArray(encryptedWorkKey);
                    _data.writeByteArray(checkValue);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_downloadKekEncryptWKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().downloadKekEncryptWKey(mkeyIndex, kekIndex, wkeyType, wkeyIndex, flag, encryptedWorkKey, checkValue);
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
            public int downloadAukAndTek(int protectKeyIndex, byte[] protectedAuk, byte[] protectedTek) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(protectKeyIndex);
                    _data.writeByteArray(protectedAuk);
                    _data.writeByteArray(protectedTek);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_downloadAukAndTek, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().downloadAukAndTek(protectKeyIndex, protectedAuk, protectedTek);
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
            public int downloadTekEncryptMainkey(byte tekIndex, byte keyAlg, byte[] encTekData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(tekIndex);
                    _data.writeByte(keyAlg);
                    _data.writeByteArray(encTekData);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_downloadTekEncryptMainkey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().downloadTekEncryptMainkey(tekIndex, keyAlg, encTekData);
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
            public BinderRet readAndWriteSN(byte flag, byte[] snData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(flag);
                    _data.writeByteArray(snData);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_readAndWriteSN, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().readAndWriteSN(flag, snData);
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
            public BinderRet getKeyCheckValue(byte keyIndex, byte keyAlg, byte calMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(keyIndex);
                    _data.writeByte(keyAlg);
                    _data.writeByte(calMode);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getKeyCheckValue, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getKeyCheckValue(keyIndex, keyAlg, calMode);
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
            public int setPinLengthFilter(byte[] filterPinLength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(filterPinLength);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setPinLengthFilter, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().setPinLengthFilter(filterPinLength);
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
            public int showQRCode(int configPin, byte[] configStable, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(configPin);
                    _data.writeByteArray(configStable);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_showQRCode, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().showQRCode(configPin, configStable, data);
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
            public int downloadKekEncryptKek(byte kekFlag, byte kekIndex, byte mainkIndex, byte[] encryptedKek) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(kekFlag);
                    _data.writeByte(kekIndex);
                    _data.writeByte(mainkIndex);
                    _data.writeByteArray(encryptedKek);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_downloadKekEncryptKek, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().downloadKekEncryptKek(kekFlag, kekIndex, mainkIndex, encryptedKek);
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
            public int downloadTekEncryptMainkey3(byte flag, byte tekIndex, byte mainkIndex, byte[] encryptedTek) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(flag);
                    _data.writeByte(tekIndex);
                    _data.writeByte(mainkIndex);
                    _data.writeByteArray(encryptedTek);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_downloadTekEncryptMainkey3, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().downloadTekEncryptMainkey3(flag, tekIndex, mainkIndex, encryptedTek);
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
            public BinderRet getCheckValue(byte keyIndex, byte keyType, byte isWorkKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(keyIndex);
                    _data.writeByte(keyType);
                    _data.writeByte(isWorkKey);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getCheckValue, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getCheckValue(keyIndex, keyType, isWorkKey);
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
            public int writeSN(byte flag, byte[] key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(flag);
                    _data.writeByteArray(key);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_writeSN, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().writeSN(flag, key);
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
            public BinderRet readSN(byte readFlag, byte flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(readFlag);
                    _data.writeByte(flag);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_readSN, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().readSN(readFlag, flag);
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
            public BinderRet readTusn(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_readTusn, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().readTusn(type);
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
            public BinderRet getTusnMac(int type, byte[] key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeByteArray(key);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getTusnMac, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getTusnMac(type, key);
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
            public int showText(int mode, String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeString(text);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_showText, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().showText(mode, text);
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
            public int backToWelcome() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_backToWelcome, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().backToWelcome();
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
            public void getPin2(ExPinInfo pinInfo, IExGetPinListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((pinInfo != null)) {
                        _data.writeInt(1);
                        pinInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getPin2, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().getPin2(pinInfo, listener);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int loadTekOrMKey(byte isTekOrMKey, byte index, byte type, byte isUsePlanText, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(isTekOrMKey);
                    _data.writeByte(index);
                    _data.writeByte(type);
                    _data.writeByte(isUsePlanText);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadTekOrMKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().loadTekOrMKey(isTekOrMKey, index, type, isUsePlanText, data);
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
            public int formatKeyArea(byte k, byte en, byte key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(k);
                    _data.writeByte(en);
                    _data.writeByte(key);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_formatKeyArea, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().formatKeyArea(k, en, key);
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
            public int loadSM2MKey(byte index, byte type, byte[] invalidDate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(index);
                    _data.writeByte(type);
                    _data.writeByteArray(invalidDate);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_loadSM2MKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().loadSM2MKey(index, type, invalidDate);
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
            public BinderRet encryptOrDecryptData(byte isEncrypt, byte mainKeyIndex, byte algType, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(isEncrypt);
                    _data.writeByte(mainKeyIndex);
                    _data.writeByte(algType);
                    _data.writeByteArray(data);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_encryptOrDecryptData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().encryptOrDecryptData(isEncrypt, mainKeyIndex, algType, data);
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
            public BinderRet encryptDataWithSM2(byte[] data, byte[] sm2Key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeByteArray(sm2Key);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_encryptDataWithSM2, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().encryptDataWithSM2(data, sm2Key);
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
            public BinderRet decryptDataWithSM2(byte[] data, byte[] sm2Key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    _data.writeByteArray(sm2Key);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_decryptDataWithSM2, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().decryptDataWithSM2(data, sm2Key);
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
            public BinderRet getSM2KeyPair() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSM2KeyPair, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getSM2KeyPair();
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
            public BinderRet confirmGetPin() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_confirmGetPin, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().confirmGetPin();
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
            public void deepSleep(int delayTime) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(delayTime);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_deepSleep, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().deepSleep(delayTime);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int tranEncryptData(byte flag, byte length, byte[] buffer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(flag);
                    _data.writeByte(length);
                    _data.writeByteArray(buffer);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_tranEncryptData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().tranEncryptData(flag, length, buffer);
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
            public BinderRet readLog(byte mode, byte d0, byte keyType, byte keyIndex, byte[] msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                BinderRet _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(mode);
                    _data.writeByte(d0);
                    _data.writeByte(keyType);
                    _data.writeByte(keyIndex);
                    _data.writeByteArray(msg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_readLog, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().readLog(mode, d0, keyType, keyIndex, msg);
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
            public int downTMK(int mode, byte[] key, byte[] checkValue, byte keyIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeByteArray(key);
                    _data.writeByteArray(checkValue);
                    _data.writeByte(keyIndex);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_downTMK, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().downTMK(mode, key, checkValue, keyIndex);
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
            public int downloadKekEncryptedMainKey(byte mkeyID, byte kekIndex, byte[] encryptData, byte[] checkValue, int forceOverwrite) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(mkeyID);
                    _data.writeByte(kekIndex);
                    _data.writeByteArray(encryptData);
                    _data.writeByteArray(checkValue);
                    _data.writeInt(forceOverwrite);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_downloadKekEncryptedMainKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().downloadKekEncryptedMainKey(mkeyID, kekIndex, encryptData, checkValue, forceOverwrite);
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
            public int downloadKekEncryptedWorkKey(byte wkeyID, byte wkeyType, byte kekIndex, byte mkeyID, byte[] encryptData, byte[] checkValue, int forceOverwrite) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(wkeyID);
                    _data.writeByte(wkeyType);
                    _data.writeByte(kekIndex);
                    _data.writeByte(mkeyID);
                    _data.writeByteArray(encryptData);
                    _data.writeByteArray(checkValue);
                    _data.writeInt(forceOverwrite);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_downloadKekEncryptedWorkKey, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().downloadKekEncryptedWorkKey(wkeyID, wkeyType, kekIndex, mkeyID, encryptData, checkValue, forceOverwrite);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public static IExternalPinPad sDefaultImpl;
        }

        static final int TRANSACTION_open = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_close = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_reset = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getRandom = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getVersion = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_selectDirectory = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_clearWKey1 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getPin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_cancelGetPin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getMac2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_encryptData2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_decryptData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_setTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_updateWKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_downloadMkey2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_display = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_downloadKekEncryptMKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_downloadKekEncryptWKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_downloadAukAndTek = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_downloadTekEncryptMainkey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_readAndWriteSN = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_getKeyCheckValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_setPinLengthFilter = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_showQRCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_downloadKekEncryptKek = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_downloadTekEncryptMainkey3 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_getCheckValue = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_writeSN = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_readSN = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_readTusn = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_getTusnMac = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_showText = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_backToWelcome = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_getPin2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_loadTekOrMKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_formatKeyArea = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_loadSM2MKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_encryptOrDecryptData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
        static final int TRANSACTION_encryptDataWithSM2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
        static final int TRANSACTION_decryptDataWithSM2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
        static final int TRANSACTION_getSM2KeyPair = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);
        static final int TRANSACTION_confirmGetPin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);
        static final int TRANSACTION_deepSleep = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
        static final int TRANSACTION_tranEncryptData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);
        static final int TRANSACTION_readLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);
        static final int TRANSACTION_downTMK = (android.os.IBinder.FIRST_CALL_TRANSACTION + 46);
        static final int TRANSACTION_downloadKekEncryptedMainKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 47);
        static final int TRANSACTION_downloadKekEncryptedWorkKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 48);

        public static boolean setDefaultImpl(IExternalPinPad impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IExternalPinPad getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    class Default implements IExternalPinPad {
        @Override
        public int open(int baudrate) throws RemoteException {
            return 0;
        }

        @Override
        public int close() throws RemoteException {
            return 0;
        }

        @Override
        public int reset() throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet getRandom() throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getVersion() throws RemoteException {
            return null;
        }

        @Override
        public int selectDirectory(byte scheme) throws RemoteException {
            return 0;
        }

        @Override
        public int clearWKey1(byte mKeyIndex, byte keyAlg) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet getPin(ExPinInfo pinInfo) throws RemoteException {
            return null;
        }

        @Override
        public int cancelGetPin() throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet getMac2(ExMacInfo macInfo, byte[] data, boolean isLast) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encryptData2(ExEncryptDataInfo encryptDataInfo, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet decryptData(byte[] data, ExEncryptDataInfo encryptDataInfo) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getTime() throws RemoteException {
            return null;
        }

        @Override
        public BinderRet setTime(byte year, byte month, byte day, byte hour, byte minute, byte second, byte dayOfWeek, byte format) throws RemoteException {
            return null;
        }

        @Override
        public int updateWKey(byte mKeyIndex, byte keyAlg, byte wKeyType, byte[] encWKeyData, byte[] encWKeyLen) throws RemoteException {
            return 0;
        }

        @Override
        public int downloadMkey2(byte mKeyIndex, byte keyAlg, byte[] encMKeyData) throws RemoteException {
            return 0;
        }

        @Override
        public int display(int y, byte[] data, byte locate) throws RemoteException {
            return 0;
        }

        @Override
        public int downloadKekEncryptMKey(byte kekIndex, byte mkeyIndex, byte flag, byte[] encryptedMainKey, byte[] checkValue) throws RemoteException {
            return 0;
        }

        @Override
        public int downloadKekEncryptWKey(int mkeyIndex, byte kekIndex, byte wkeyType, byte wkeyIndex, byte flag, byte[] encryptedWorkKey, byte[] checkValue) throws RemoteException {
            return 0;
        }

        @Override
        public int downloadAukAndTek(int protectKeyIndex, byte[] protectedAuk, byte[] protectedTek) throws RemoteException {
            return 0;
        }

        @Override
        public int downloadTekEncryptMainkey(byte tekIndex, byte keyAlg, byte[] encTekData) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet readAndWriteSN(byte flag, byte[] snData) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getKeyCheckValue(byte keyIndex, byte keyAlg, byte calMode) throws RemoteException {
            return null;
        }

        @Override
        public int setPinLengthFilter(byte[] filterPinLength) throws RemoteException {
            return 0;
        }

        @Override
        public int showQRCode(int configPin, byte[] configStable, byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public int downloadKekEncryptKek(byte kekFlag, byte kekIndex, byte mainkIndex, byte[] encryptedKek) throws RemoteException {
            return 0;
        }

        @Override
        public int downloadTekEncryptMainkey3(byte flag, byte tekIndex, byte mainkIndex, byte[] encryptedTek) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet getCheckValue(byte keyIndex, byte keyType, byte isWorkKey) throws RemoteException {
            return null;
        }

        @Override
        public int writeSN(byte flag, byte[] key) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet readSN(byte readFlag, byte flag) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet readTusn(int type) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getTusnMac(int type, byte[] key) throws RemoteException {
            return null;
        }

        @Override
        public int showText(int mode, String text) throws RemoteException {
            return 0;
        }

        @Override
        public int backToWelcome() throws RemoteException {
            return 0;
        }

        @Override
        public void getPin2(ExPinInfo pinInfo, IExGetPinListener listener) throws RemoteException {
        }

        @Override
        public int loadTekOrMKey(byte isTekOrMKey, byte index, byte type, byte isUsePlanText, byte[] data) throws RemoteException {
            return 0;
        }

        @Override
        public int formatKeyArea(byte k, byte en, byte key) throws RemoteException {
            return 0;
        }

        @Override
        public int loadSM2MKey(byte index, byte type, byte[] invalidDate) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet encryptOrDecryptData(byte isEncrypt, byte mainKeyIndex, byte algType, byte[] data) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet encryptDataWithSM2(byte[] data, byte[] sm2Key) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet decryptDataWithSM2(byte[] data, byte[] sm2Key) throws RemoteException {
            return null;
        }

        @Override
        public BinderRet getSM2KeyPair() throws RemoteException {
            return null;
        }

        @Override
        public BinderRet confirmGetPin() throws RemoteException {
            return null;
        }

        @Override
        public void deepSleep(int delayTime) throws RemoteException {
        }

        @Override
        public int tranEncryptData(byte flag, byte length, byte[] buffer) throws RemoteException {
            return 0;
        }

        @Override
        public BinderRet readLog(byte mode, byte d0, byte keyType, byte keyIndex, byte[] msg) throws RemoteException {
            return null;
        }

        @Override
        public int downTMK(int mode, byte[] key, byte[] checkValue, byte keyIndex) throws RemoteException {
            return 0;
        }

        @Override
        public int downloadKekEncryptedMainKey(byte mkeyID, byte kekIndex, byte[] encryptData, byte[] checkValue, int forceOverwrite) throws RemoteException {
            return 0;
        }

        @Override
        public int downloadKekEncryptedWorkKey(byte wkeyID, byte wkeyType, byte kekIndex, byte mkeyID, byte[] encryptData, byte[] checkValue, int forceOverwrite) throws RemoteException {
            return 0;
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}
