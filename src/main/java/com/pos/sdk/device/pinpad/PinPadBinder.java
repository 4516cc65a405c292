/*
 * Serves IPinPad over the platform's PinPadManager. Keys: a main key in clear (disperseMkey), work
 * keys encrypted under a main key (disperseWkey; type 0 PIK, 1 TDK, 2 MAK as KeyType numbers
 * them), a TEK and keys encrypted under it. PIN entry runs on the PIN pad and reports to the
 * client's IPinPadPinCallback; MAC and TDK encryption compute with the loaded keys. A call the
 * device refuses gives false or null.
 */
package com.pos.sdk.device.pinpad;

import android.content.Context;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.pinpad.GetMacCmd;
import com.lorrivia.dev.pinpad.GetPinCmd;
import com.lorrivia.dev.pinpad.PinPadManager;
import com.pos.sdk.pinpad.IPinPad;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.MacInfo;
import com.pos.sdk.pinpad.PinInfo;
import com.pos.util.HexUtils;

public class PinPadBinder extends IPinPad.Stub {
    /** PinPadManager's work key type for each client key type (KeyType order: PIK, TDK, MAK). */
    private static final int[] WORK_KEY_TYPES = {PinPadManager.WKEY_TYPE_PIK, PinPadManager.WKEY_TYPE_TDK, PinPadManager.WKEY_TYPE_MAK};
    private static PinPadBinder sInstance;
    private final Context mContext;

    private PinPadBinder(Context context) {
        mContext = context;
    }

    public static synchronized PinPadBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PinPadBinder(context);
        }
        return sInstance;
    }

    private interface Load {
        void run(PinPadManager manager) throws DeviceBaseException;
    }

    private interface Get {
        byte[] run(PinPadManager manager) throws DeviceBaseException;
    }

    private boolean load(Load load) {
        try {
            load.run(PinPadManager.getManager(mContext));
            return true;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }

    private byte[] get(Get get) {
        try {
            return get.run(PinPadManager.getManager(mContext));
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean downTek(byte tekId, byte[] tek, byte[] checkValue) throws RemoteException {
        return load(manager -> manager.loadTek(tekId, tek, checkValue));
    }

    @Override
    public boolean loadTekEncryptedMainkey(byte mode, byte tekId, byte tmkId, byte[] tmk, byte[] checkValue) throws RemoteException {
        return load(manager -> manager.loadKekEncryptedMainkey(mode, tekId, tmkId, tmk, checkValue));
    }

    @Override
    public boolean disperseWkey(byte type, byte[] key, byte tmkId, byte wkId) throws RemoteException {
        if (type < 0 || type >= WORK_KEY_TYPES.length) {
            return false;
        }
        return load(manager -> manager.loadWorkKey(WORK_KEY_TYPES[type], wkId, tmkId, key, null));
    }

    @Override
    public boolean loadTekEncryptedWorkKey(byte type, byte tekId, byte wkId, byte[] key, byte[] checkValue) throws RemoteException {
        return load(manager -> manager.loadTekEncryptedWorkKey(type, wkId, tekId, key, checkValue));
    }

    @Override
    public boolean disperseMkey(byte[] key, byte tmkId) throws RemoteException {
        return load(manager -> manager.loadMainkey(tmkId, key, null));
    }

    @Override
    public void getPin(PinInfo pinInfo, IPinPadPinCallback callback) throws RemoteException {
        getPinWithTime(pinInfo, callback, pinInfo.getTimeout());
    }

    @Override
    public void getPinWithTime(PinInfo pinInfo, final IPinPadPinCallback callback, int time) throws RemoteException {
        GetPinCmd cmd = new GetPinCmd();
        cmd.setwKeyId(pinInfo.getWkIndex());
        cmd.setEncryMode(pinInfo.getEncryMode());
        cmd.setNeedCardCalc(pinInfo.getNeedCardCalc());
        if (pinInfo.getNeedCardCalc() == 1 && pinInfo.getCardno() != null) {
            cmd.setRawCardNo(pinInfo.getCardno().getBytes());
        }
        if (pinInfo.getRandom() != null) {
            cmd.setRandom(HexUtils.hexStringToByte(pinInfo.getRandom()));
        }
        cmd.setMin((byte) pinInfo.getMinLenth());
        cmd.setMax((byte) pinInfo.getMaxLenth());
        cmd.setInputTimes(pinInfo.getInputTimes());
        cmd.setTimeout(time);
        cmd.setCancelable(pinInfo.isCanclable());
        cmd.setShowInputBox(pinInfo.isShowInputBox());
        cmd.setRandomKeybord(pinInfo.isRandomKeybord());
        cmd.setShowMask(pinInfo.isV8Mask());
        try {
            PinPadManager.getManager(mContext).getPin(cmd, new PinPadManager.GetPinListener() {
                @Override
                public void onSuccess(byte[] pinBlock) {
                    try {
                        callback.onReadPinSuccess(pinBlock);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInputChanged(int number) {
                    try {
                        callback.onReadingPin(number, "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int failCode, String error) {
                    try {
                        callback.onError(failCode, error);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                    try {
                        callback.onReadPinCancel();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            callback.onError(e.getErrorId(), e.getMessage());
        }
    }

    @Override
    public byte[] getMac(MacInfo macInfo) throws RemoteException {
        GetMacCmd cmd = new GetMacCmd();
        cmd.setwKeyID(macInfo.getWkIndex());
        cmd.setType(macInfo.getType());
        cmd.setData(macInfo.getData());
        return get(manager -> manager.getMac(cmd));
    }

    @Override
    public byte[] encryptByTDK(boolean isTwoKey, byte tdkId, byte[] data, byte[] iv) throws RemoteException {
        return get(manager -> manager.encryptByTDK(iv != null, tdkId, data, iv));
    }

    @Override
    public byte[] decryptByTDK(boolean isTwoKey, byte tdkId, byte[] data, byte[] iv) throws RemoteException {
        return get(manager -> manager.decryptByTDK(iv != null, tdkId, data, iv));
    }

    @Override
    public void stopGetPin() throws RemoteException {
        try {
            PinPadManager.getManager(mContext).cancelGetPin();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] getRandom() throws RemoteException {
        return get(PinPadManager::getRandom);
    }

    @Override
    public byte[] getCheckValue(byte checkValueType, byte keyType, byte keyId) throws RemoteException {
        if (keyType < 0 || keyType >= WORK_KEY_TYPES.length) {
            return null;
        }
        return get(manager -> manager.getCheckValue(WORK_KEY_TYPES[keyType], keyId, checkValueType, null));
    }
}
