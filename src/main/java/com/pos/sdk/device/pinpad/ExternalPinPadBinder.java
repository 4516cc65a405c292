/*
 * Serves IExternalPinPad over the platform's ExternalPinPadManager (the PIN pad on the serial
 * line), opening it on first use. Keys: a TEK, a main key in clear or encrypted under the TEK,
 * work keys under a main key (type 0 PIK, 1 TDK, 2 MAK as KeyType numbers them; the pad keeps one
 * of each under a main key, by the main key's id: the binder keeps which main key each work key
 * id was loaded under and uses that id for the work key) or under the TEK (type as the
 * device numbers them). PIN entry, MAC and TDK encryption compute on the pad, and
 * startSign takes a signature on it (SignaturePadManager) and hands it over as PNG bytes. A call
 * the device refuses gives false or null.
 */
package com.pos.sdk.device.pinpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.externalpinpad.ExEncryptDataInfo;
import com.lorrivia.dev.externalpinpad.ExMacInfo;
import com.lorrivia.dev.externalpinpad.ExPinInfo;
import com.lorrivia.dev.externalpinpad.ExternalPinPadManager;
import com.lorrivia.dev.externalpinpad.ExternalPinPadManager.KeyType;
import com.lorrivia.dev.signpad.OnSignListener;
import com.lorrivia.dev.signpad.SignaturePadManager;
import com.pos.sdk.pinpad.IExternalPinPad;
import com.pos.sdk.pinpad.IOnSignListener;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.MacInfo;
import com.pos.sdk.pinpad.PinInfo;
import com.pos.util.HexUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExternalPinPadBinder extends IExternalPinPad.Stub {
    /**
     * The device's types for each client key type (KeyType order: PIK, TDK, MAK): a work key is
     * loaded as the main key's PIN, data or MAC key and its check value asked for as a work key.
     */
    private static final KeyType[] LOAD_TYPES = {KeyType.MAIN_TDES_PIK, KeyType.MAIN_TDES_TDK, KeyType.MAIN_TDES_MAK};
    private static final KeyType[] WORK_KEY_TYPES = {KeyType.WKEY_TDES_PIK, KeyType.WKEY_TDES_TDK, KeyType.WKEY_TDES_MAK};
    /** The device's TEK type for each mode: TDES, SM4, AES. */
    private static final KeyType[] TEK_TYPES = {KeyType.TEK_TDES, KeyType.TEK_SM, KeyType.TEK_AES};
    private static ExternalPinPadBinder sInstance;
    private final Context mContext;
    private final Map<Byte, Byte> mMainKeyOfWorkKey = new ConcurrentHashMap<>();
    private boolean mOpened;

    private ExternalPinPadBinder(Context context) {
        mContext = context;
    }

    public static synchronized ExternalPinPadBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ExternalPinPadBinder(context);
        }
        return sInstance;
    }

    private synchronized ExternalPinPadManager getManager() throws DeviceBaseException {
        ExternalPinPadManager manager = ExternalPinPadManager.getManager(mContext);
        if (!mOpened) {
            manager.open();
            mOpened = true;
        }
        return manager;
    }

    private interface Load {
        void run(ExternalPinPadManager manager) throws DeviceBaseException;
    }

    private interface Get {
        byte[] run(ExternalPinPadManager manager) throws DeviceBaseException;
    }

    /** The main key the work key with this id was loaded under. */
    private byte mainKey(byte wkId) {
        return mMainKeyOfWorkKey.getOrDefault(wkId, wkId);
    }

    private boolean load(Load load) {
        try {
            load.run(getManager());
            return true;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }

    private byte[] get(Get get) {
        try {
            return get.run(getManager());
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean downTek(byte tekId, byte[] tek, byte[] checkValue) throws RemoteException {
        // a TDES TEK in clear (loadTekOrMKey 0: a TEK), its check value after it as the pad takes it
        byte[] data = tek;
        if (checkValue != null) {
            data = Arrays.copyOf(tek, tek.length + checkValue.length);
            System.arraycopy(checkValue, 0, data, tek.length, checkValue.length);
        }
        byte[] load = data;
        return load(manager -> manager.loadTekOrMKey(0, tekId, KeyType.TEK_TDES.getType(), 1, load));
    }

    @Override
    public boolean loadTekEncryptedMainkey(byte mode, byte tekId, byte tmkId, byte[] tmk, byte[] checkValue) throws RemoteException {
        if (mode < 0 || mode >= TEK_TYPES.length) {
            return false;
        }
        return load(manager -> manager.downloadTekEncryptKek(TEK_TYPES[mode], tekId, tmkId, tmk, checkValue));
    }

    @Override
    public boolean disperseWkey(byte type, byte[] key, byte tmkId, byte wkId) throws RemoteException {
        if (type < 0 || type >= LOAD_TYPES.length) {
            return false;
        }
        if (!load(manager -> manager.updateWKey(tmkId, 0, LOAD_TYPES[type], key))) {
            return false;
        }
        mMainKeyOfWorkKey.put(wkId, tmkId);
        return true;
    }

    @Override
    public boolean loadTekEncryptedWorkKey(byte type, byte tekId, byte wkId, byte[] key, byte[] checkValue) throws RemoteException {
        return load(manager -> manager.downloadKekEncryptedWorkKey(mainKey(wkId), tekId, type, wkId, key, checkValue, 0));
    }

    @Override
    public boolean disperseMkey(byte[] key, byte tmkId) throws RemoteException {
        return load(manager -> manager.downloadMkey(tmkId, 0, key));
    }

    @Override
    public void getPin(PinInfo pinInfo, IPinPadPinCallback callback) throws RemoteException {
        getPinWithTime(pinInfo, callback, pinInfo.getTimeout());
    }

    @Override
    public void getPinWithTime(PinInfo pinInfo, final IPinPadPinCallback callback, int time) throws RemoteException {
        ExPinInfo info = new ExPinInfo();
        info.setWkeyID(mainKey(pinInfo.getWkIndex()));
        info.setFormat(pinInfo.getEncryMode());
        info.setMin((byte) pinInfo.getMinLenth());
        info.setMax((byte) pinInfo.getMaxLenth());
        if (pinInfo.getNeedCardCalc() == 1 && pinInfo.getCardno() != null) {
            info.setCardno(pinInfo.getCardno());
        }
        if (pinInfo.getRandom() != null) {
            info.setRandomFactor(HexUtils.hexStringToByte(pinInfo.getRandom()));
        }
        info.setInputTwice(pinInfo.getInputTimes() == 1);
        info.setTimeout(time);
        info.setCanclable(pinInfo.isCanclable());
        info.setBeep(pinInfo.isBeep());
        try {
            getManager().getPinblock(info, new ExternalPinPadManager.ExGetPinListener() {
                @Override
                public void onSuccess(byte[] pinBlock) {
                    try {
                        callback.onReadPinSuccess(pinBlock);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    try {
                        callback.onError(errorCode, message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onInputChanged(int len, int status) {
                    try {
                        callback.onReadingPin(len, "");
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
        ExMacInfo info = new ExMacInfo();
        info.setWkIndex(mainKey(macInfo.getWkIndex()));
        info.setMethodType(macInfo.getType());
        return get(manager -> manager.getMac(info, macInfo.getData(), true));
    }

    private ExEncryptDataInfo tdkInfo(byte tdkId, byte[] iv) {
        ExEncryptDataInfo info = new ExEncryptDataInfo();
        info.setKeyId(mainKey(tdkId));
        info.setUseCBC(iv != null);
        info.setRandomFactor(iv);
        return info;
    }

    @Override
    public byte[] encryptByTDK(boolean isTwoKey, byte tdkId, byte[] data, byte[] iv) throws RemoteException {
        return get(manager -> manager.encryptData(data, tdkInfo(tdkId, iv)));
    }

    @Override
    public byte[] decryptByTDK(boolean isTwoKey, byte tdkId, byte[] data, byte[] iv) throws RemoteException {
        return get(manager -> manager.decryptData(data, tdkInfo(tdkId, iv)));
    }

    @Override
    public void stopGetPin() throws RemoteException {
        try {
            getManager().cancelGetPin();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] getRandom() throws RemoteException {
        return get(ExternalPinPadManager::getRandom);
    }

    @Override
    public byte[] getCheckValue(byte checkValueType, byte keyType, byte keyId) throws RemoteException {
        if (keyType < 0 || keyType >= WORK_KEY_TYPES.length) {
            return null;
        }
        return get(manager -> manager.getKeyCheckValue(mainKey(keyId), WORK_KEY_TYPES[keyType].getType(), checkValueType));
    }

    @Override
    public boolean isExist() throws RemoteException {
        try {
            getManager();
            return true;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void startSign(String maskLine, final IOnSignListener listener) throws RemoteException {
        try {
            SignaturePadManager signPad = SignaturePadManager.getManager(mContext);
            signPad.open();
            signPad.startSign(maskLine, new OnSignListener() {
                @Override
                public void onSignSucceed(String name, Bitmap bitmap) {
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
                    try {
                        listener.onSignSucceed(png.toByteArray());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSignFailed(int errorCode) {
                    try {
                        listener.onSignFailed(errorCode);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            listener.onSignFailed(e.getErrorId());
        }
    }

    @Override
    public void reset() throws RemoteException {
        load(ExternalPinPadManager::reset);
    }
}
