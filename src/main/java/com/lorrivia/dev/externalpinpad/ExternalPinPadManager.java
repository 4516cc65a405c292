/*
 * Wraps a binder connection to an external PIN pad service and turns each remote call into a plain
 * Java call. Every method forwards its arguments, usually narrowed to bytes, to the
 * IExternalPinPad proxy held in pinPad. It then passes the returned status code to
 * DeviceErrorHandler.throwException, so a failing status surfaces as a DeviceBaseException, and
 * returns the BinderRet payload when there is one. The proxy exists only after onServiceStart has
 * received the service binder, so every call depends on that having happened first. Most methods
 * log and swallow a RemoteException, returning null or nothing, while a few turn it into
 * DeviceUnkownException.
 */
package com.lorrivia.dev.externalpinpad;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceArgsException;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;
import com.lorrivia.dev.error.ExternalPinpadException;

import java.util.Arrays;

/**
 * 外接密码键盘管理类
 */
@DeviceName(sName = "DevicePinPadService", bName = "xzf_device_externalpinpad_service")
@Permission("android.permission.CLOUDPOS_EXTERNAL_PINPAD")
public class ExternalPinPadManager extends AbstractDeviceManager {
    public static final String TAG = "ExternalPinPadManager";
    /**
     * Proxy for the remote service, assigned in onServiceStart. Until then it is null, and every
     * call except close and cancelGetPin, which catch any Exception, fails with a
     * NullPointerException.
     */
    private IExternalPinPad pinPad;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Single shared manager, created lazily by getManager.
     */
    private static ExternalPinPadManager instance;

    @Override
    protected void onServiceStart(IBinder service) {
        // asInterface turns the raw binder into a typed proxy, and every later call goes through
        // the field set here.
        pinPad = IExternalPinPad.Stub.asInterface(service);
    }

    protected ExternalPinPadManager(Context context) throws DeviceBaseException {
        super(context);
    }

    /**
     * Creates the manager on the first call only, so the Context passed then is the one kept;
     * later calls return the same object whatever Context they pass.
     */
    public static ExternalPinPadManager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            instance = new ExternalPinPadManager(context);
        }
        return instance;
    }

    /**
     * Runs up to three rounds. Each round opens the link at 9600 baud and checks it by selecting
     * directory 1; if that selection throws, the link is reopened at 115200 and checked again, and
     * a successful selection returns at once. The outer try catches only RemoteException, so a
     * failing status from either pinPad.open call is thrown straight out. Only a failed second
     * selection or a RemoteException moves on to the next round. After three such rounds
     * ExternalPinpadException with code 129 is thrown.
     */
    public void open() throws DeviceBaseException {
        for (int i = 0; i < 3; i++) {
            try {
                DeviceErrorHandler.throwException(pinPad.open(9600));

                try {
                    selectDirectory((byte) 1);
                    return;
                } catch (DeviceBaseException e) {
                    // Reached only when selection at 9600 failed; the same directory is then tried
                    // at the faster rate.
                    DeviceErrorHandler.throwException(pinPad.open(115200));
                    try {
                        selectDirectory((byte) 1);
                        return;
                    } catch (DeviceBaseException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        throw new ExternalPinpadException((short) 129);
    }

    /**
     * Does a single open at the caller's baud rate, with no directory selection and no retry. A
     * RemoteException is logged and the method returns normally.
     */
    public void open(int baudrate) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.open(baudrate));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Catches every Exception, so it can be called before the service is bound, or after a
     * failure, without throwing.
     */
    public void close() {
        try {
            pinPad.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.reset());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the random bytes produced by the pad after the status check, or null if the remote
     * call throws.
     */
    public byte[] getRandom() throws DeviceBaseException {
        Log.d(TAG, "获取随机数");
        try {
            BinderRet ret = pinPad.getRandom();
            DeviceErrorHandler.throwException(ret.getRet());

            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The version record travels in BinderRet as a Parcelable object rather than as bytes, so it
     * is cast back to ExternalPinpadVersion. Null is returned if the remote call throws.
     */
    public ExternalPinpadVersion getVersion() throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.getVersion();
            DeviceErrorHandler.throwException(ret.getRet());

            return (ExternalPinpadVersion) ret.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Used by open() as the check that the link works. A RemoteException here is logged and
     * rethrown as DeviceUnkownException, so open() does not treat it as a successful selection.
     */
    public void selectDirectory(byte scheme) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.selectDirectory(scheme));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * Both bytes are passed as given to clearWKey1, and only the returned status is checked.
     */
    public void clearWKey(byte mKeyIndex, byte keyAlg) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.clearWKey1(mKeyIndex, keyAlg));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous form of PIN entry: returns the PIN block bytes from the BinderRet after the
     * status check, or null if the remote call throws.
     */
    public byte[] getPinblock(ExPinInfo pinInfo) throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.getPin(pinInfo);
            DeviceErrorHandler.throwException(ret.getRet());

            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Catches every Exception, so a cancel can be issued at any time, including before the service
     * is bound.
     */
    public void cancelGetPin() {
        try {
            pinPad.cancelGetPin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算Mac
     *
     * @param mkSYIndex 主密钥下标
     * @param data      原始数据
     * @param algMode   算法模式
     * @param calMode   计算模式
     * @param red       初始向量
     * @param isLast    是否是最后一组
     * @return 返回计算结果
     * @throws DeviceBaseException
     */
    @Deprecated
    public byte[] getMac(byte mkSYIndex, byte[] data, byte algMode, byte calMode, byte[] red, boolean isLast) throws DeviceBaseException {
        // Translates the legacy byte arguments into an ExMacInfo and delegates to the ExMacInfo
        // overload, reading the settings from individual bits of calMode.
        ExMacInfo macInfo = new ExMacInfo();
        macInfo.setWkIndex(mkSYIndex);
        // calMode is a signed byte, so the shift sign-extends. For 0x41 the result is 0 and SM4 is
        // chosen; any value with the top bit set, such as (byte)0x80 = -128, gives -1, so SM4 is
        // not chosen.
        macInfo.setUseSm4((calMode >> 7) == 0);
        // Bit 6 sets the disperse flag: 0x41 >> 6 = 1, which masks to 1, so true; 0x01 gives 0, so
        // false.
        macInfo.setDisperseFlag(((calMode >> 6) & 0x01) == 1);
        // Bit 0 sets processKey; for 0x41 it is 1, so true.
        macInfo.setProcessKey((calMode & 0x01) == 1);
        macInfo.setMethodType(algMode);
        macInfo.setRandomFactor(red);

        return getMac(macInfo, data, isLast);
    }

    /**
     * 计算Mac
     *
     * @param macInfo 计算参数
     * @param data    原始数据
     * @param isLast  是否是最后一组
     * @return 返回计算结果
     * @throws DeviceBaseException
     */
    public byte[] getMac(ExMacInfo macInfo, byte[] data, boolean isLast) throws DeviceBaseException {
        try {
            // Returns the MAC bytes after the status check, or null if the remote call throws.
            BinderRet ret = pinPad.getMac2(macInfo, data, isLast);
            DeviceErrorHandler.throwException(ret.getRet());

            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 使用pinpad加解密数据
     *
     * @param encryptData     数据
     * @param encryptDataInfo 加解密参数
     * @return 返回加解密结果
     * @throws DeviceBaseException
     */
    public byte[] encryptData(byte[] encryptData, ExEncryptDataInfo encryptDataInfo) throws DeviceBaseException {
        try {
            // encryptData2 takes the parameters first and the data second, the reverse of this
            // method's own argument order and of the decryptData call below.
            BinderRet ret = pinPad.encryptData2(encryptDataInfo, encryptData);
            DeviceErrorHandler.throwException(ret.getRet());

            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    public byte[] decryptData(byte[] data, ExEncryptDataInfo encryptDataInfo) throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.decryptData(data, encryptDataInfo);
            DeviceErrorHandler.throwException(ret.getRet());

            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    public byte[] getTime() throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.getTime();
            DeviceErrorHandler.throwException(ret.getRet());

            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each field is narrowed to a byte before sending, so a value above 255 keeps only its low
     * eight bits; a year of 300 arrives as 44. The method returns whatever data comes back with a
     * successful status, or null if the remote call throws.
     */
    public byte[] setTime(int year, int month, int day, int hour, int minute, int second, int dayOfweek, int formate) throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.setTime((byte) year, (byte) month, (byte) day, (byte) hour,
                    (byte) minute, (byte) second, (byte) dayOfweek, (byte) formate);
            DeviceErrorHandler.throwException(ret.getRet());

            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Deprecated
    public void updateWKey(byte mKeyIndex, byte keyAlg, byte wKeyType, byte[] encWKeyData, byte[] encWKeyLen) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.updateWKey(mKeyIndex, keyAlg, wKeyType, encWKeyData, encWKeyLen));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void updateWKey(int mKeyIndex, int keyAlg, KeyType keyType, byte[] encWKeyData) throws DeviceBaseException {
        // Sends the work key with no check value, passing the fixed two bytes 0xFF 0xFF as the
        // last argument of the legacy overload.
        updateWKey((byte) mKeyIndex, (byte) keyAlg, (byte) keyType.getType(), encWKeyData, new byte[]{(byte) 0xFF, (byte) 0xFF});
    }

    public void updateWKey(int mKeyIndex, int keyAlg, KeyType keyType, byte[] encWKeyData, byte[] encWKeyKeyCheckValue) throws DeviceBaseException {
        // A check value is appended only when it is exactly four bytes; null or any other length
        // is ignored and the key is sent alone. For example, a 16-byte key with a 4-byte check
        // value becomes a 20-byte array, key first.
        if (encWKeyKeyCheckValue != null && encWKeyKeyCheckValue.length == 4) {
            // copyOf makes a longer copy, so the caller's array is left unchanged; the check value
            // then fills the last four positions.
            encWKeyData = Arrays.copyOf(encWKeyData, encWKeyData.length + 4);
            System.arraycopy(encWKeyKeyCheckValue, 0, encWKeyData, encWKeyData.length - 4, 4);
        }

        updateWKey((byte) mKeyIndex, (byte) keyAlg, (byte) keyType.getType(), encWKeyData, new byte[]{(byte) 0xFF, (byte) 0xFF});
    }

    /**
     * Both indexes are narrowed to bytes, while the encrypted key bytes are passed unchanged.
     */
    public void downloadMkey(int mKeyIndex, int keyAlg, byte[] encMKeyData) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.downloadMkey2((byte) mKeyIndex, (byte) keyAlg, encMKeyData));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 密码键盘显示信息
     *
     * @param y      位置
     * @param data   数据
     * @param locate 位置
     * @throws DeviceBaseException
     */
    public void display(int y, byte[] data, int locate) throws DeviceBaseException {
        try {
            // locate is narrowed to a byte, while y and data are passed unchanged.
            DeviceErrorHandler.throwException(pinPad.display(y, data, (byte) locate));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void downloadKekEncryptedMainKey(int kekIndex,
                                            int mkeyIndex,
                                            byte[] encryptedMainKey,
                                            byte[] checkValue,
                                            int keyAlg) throws DeviceBaseException {
        // algorithm 0 -> 0x40, 4 -> 0, otherwise shifted into the high nibble
        int flag;
        // Example: keyAlg 2 gives 2 << 4 = 0x20. A value of 16 or more shifts past the low byte
        // and is cut by the byte cast, so 16 gives 0x100 and sends 0.
        if (keyAlg == 0) {
            flag = 0x40;
        } else if (keyAlg == 4) {
            flag = 0;
        } else {
            flag = keyAlg << 4;
        }
        try {
            DeviceErrorHandler.throwException(pinPad.downloadKekEncryptMKey((byte) kekIndex, (byte) mkeyIndex, (byte) flag, encryptedMainKey, checkValue));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void downloadKekEncryptedWorkKey(int mkeyIndex,
                                            int kekIndex,
                                            int wkeyType,
                                            int wkeyIndex,
                                            byte[] encryptedWorkKey,
                                            byte[] checkValue,
                                            int keyAlg) throws DeviceBaseException {
        // algorithm 0 -> 0x41, 4 -> 0x01, otherwise 0x01 with the algorithm in the high nibble
        int flag;
        if (keyAlg == 0) {
            flag = 0x41;
        } else if (keyAlg == 4) {
            flag = 0x01;
        } else {
            flag = 0x01 | (keyAlg << 4);
        }
        // mkeyIndex is added to the flag, not OR-ed into it. keyAlg 2 with mkeyIndex 3 gives 0x01
        // | 0x20 = 0x21, plus 3, so 0x24; keyAlg 0 with mkeyIndex 2 gives 0x43. An index large
        // enough to carry past bit 3 alters the algorithm bits.
        flag = flag + mkeyIndex;
        try {
            // mkeyIndex is sent both as its own int argument and folded into the flag byte.
            DeviceErrorHandler.throwException(pinPad.downloadKekEncryptWKey(mkeyIndex, (byte) kekIndex, (byte) wkeyType, (byte) wkeyIndex, (byte) flag, encryptedWorkKey, checkValue));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void downloadAukAndTek(int proctectKeyIndex, byte[] protectedAuk, byte[] protectedTek) throws DeviceBaseException {
        // The AUK must be exactly 16 bytes and the TEK exactly 4 bytes. Anything else, including
        // null, fails with DeviceArgsException before the service is called.
        if (protectedAuk == null || protectedAuk.length != 16 || protectedTek == null || protectedTek.length != 4) {
            throw new DeviceArgsException("Params error");
        }

        try {
            DeviceErrorHandler.throwException(pinPad.downloadAukAndTek(proctectKeyIndex, protectedAuk, protectedTek));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * tekIndex is sent ahead of keyAlg, the reverse of this method's parameter order.
     */
    @Deprecated
    public void downloadTekEncryptMainKey(int keyAlg, int tekIndex, byte[] encTekData) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.downloadTekEncryptMainkey((byte) tekIndex, (byte) keyAlg, encTekData));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void writeSerialNum(byte[] snData) throws DeviceBaseException {
        try {
            // The same remote call both reads and writes the serial number. Flag 0x00 selects a
            // write; only the status is checked, and the returned data is dropped.
            final byte writeFlag = 0x00;
            DeviceErrorHandler.throwException(pinPad.readAndWriteSN(writeFlag, snData).getRet());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public byte[] readSerialNum() throws DeviceBaseException {
        try {
            // Flag 0x80 selects a read, and an empty array is sent as the data argument.
            byte readFlag = (byte) 0x80;
            BinderRet ret = pinPad.readAndWriteSN(readFlag, new byte[0]);
            DeviceErrorHandler.throwException(ret.getRet());

            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Deprecated
    public byte[] getKeyCheckValue(int keyIndex, int keyAlg, int calMode) throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.getKeyCheckValue((byte) keyIndex, (byte) keyAlg, (byte) calMode);
            DeviceErrorHandler.throwException(ret.getRet());

            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike most methods here, a RemoteException is rethrown as DeviceUnkownException, so a
     * failed call never returns silently.
     */
    public void setPinLengthFilter(byte[] filterPinLength) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.setPinLengthFilter(filterPinLength));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void showQRCode(boolean configCheckPin, byte[] configStable, byte[] data) throws DeviceBaseException {
        // The check-PIN choice is encoded as 0x80 when true and 0x00 when false. As in
        // setPinLengthFilter, a RemoteException becomes DeviceUnkownException.
        int configPin = configCheckPin ? 0x80 : 0x00;
        try {
            DeviceErrorHandler.throwException(pinPad.showQRCode(configPin, configStable, data));
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    @Deprecated
    public void downloadKekEncryptKek(byte kekFlag, byte kekIndex, byte mainkIndex, byte[] encryptedKek) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.downloadKekEncryptKek(kekFlag, kekIndex, mainkIndex, encryptedKek));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void downloadKekEncryptKek(KeyType kekFlag, int kekIndex, int mainkIndex, byte[] encryptedKek) throws DeviceBaseException {
        // Narrows the enum code and both indexes to bytes and delegates to the legacy overload;
        // for example, TEK_SM's 0x8D becomes the byte -115.
        downloadKekEncryptKek((byte) kekFlag.getType(), (byte) kekIndex, (byte) mainkIndex, encryptedKek);
    }

    public void downloadTekEncryptKek(KeyType flag, int tekIndex, int mainkIndex, byte[] encryptedTek) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.downloadTekEncryptMainkey3((byte) flag.getType(), (byte) tekIndex, (byte) mainkIndex, encryptedTek));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void downloadTek(KeyType flag, int index, byte[] encryptedTek) throws DeviceBaseException {
        // Uses the same index for both the TEK slot and the main-key slot.
        downloadTekEncryptKek(flag, index, index, encryptedTek);
    }

    public void downloadTek(KeyType flag, int index, byte[] encryptedTek, byte[] encryptedTekKeyCheckValue) throws DeviceBaseException {
        downloadTekEncryptKek(flag, index, index, encryptedTek, encryptedTekKeyCheckValue);
    }

    public void downloadTekEncryptKek(KeyType flag, int tekIndex, int mainkIndex, byte[] encryptedTek, byte[] encryptedTekKeyCheckValue) throws DeviceBaseException {
        // Follows the same four-byte rule as updateWKey: the check value is appended to a copy of
        // the key only when it is exactly four bytes long.
        if (encryptedTekKeyCheckValue != null && encryptedTekKeyCheckValue.length == 4) {
            encryptedTek = Arrays.copyOf(encryptedTek, encryptedTek.length + 4);
            System.arraycopy(encryptedTekKeyCheckValue, 0, encryptedTek, encryptedTek.length - 4, 4);
        }

        downloadTekEncryptKek(flag, tekIndex, mainkIndex, encryptedTek);
    }

    @Deprecated
    public byte[] getCheckValue(byte flag, byte mainKeyIndex, byte workKeyIndex) throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.getCheckValue(flag, mainKeyIndex, workKeyIndex);
            DeviceErrorHandler.throwException(ret.getRet());

            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Work-key types are replaced by the main-key type of the same algorithm and usage, and the
     * third byte is set to 1; any other type is sent unchanged with 0. For example, WKEY_SM_MAK
     * (0x94) becomes MAIN_SM_MAK (0x87), so the call sends mainKeyIndex, 0x87 and 1.
     */
    public byte[] getCheckValue(int mainKeyIndex, KeyType algType) throws DeviceBaseException {
        int pin = 0;
        switch (algType) {
            case WKEY_TDES_TDK:
                algType = KeyType.MAIN_TDES_TDK;
                pin = 1;
                break;
            case WKEY_TDES_MAK:
                algType = KeyType.MAIN_TDES_MAK;
                pin = 1;
                break;
            case WKEY_TDES_PIK:
                algType = KeyType.MAIN_TDES_PIK;
                pin = 1;
                break;
            case WKEY_SM_TDK:
                algType = KeyType.MAIN_SM_TDK;
                pin = 1;
                break;
            case WKEY_SM_MAK:
                algType = KeyType.MAIN_SM_MAK;
                pin = 1;
                break;
            case WKEY_SM_PIK:
                algType = KeyType.MAIN_SM_PIK;
                pin = 1;
                break;
            case WKEY_AES_TDK:
                algType = KeyType.MAIN_AES_TDK;
                pin = 1;
                break;
            case WKEY_AES_MAK:
                algType = KeyType.MAIN_AES_MAK;
                pin = 1;
                break;
            case WKEY_AES_PIK:
                algType = KeyType.MAIN_AES_PIK;
                pin = 1;
                break;
        }

        // The 0 or 1 chosen above goes in the position the legacy overload names workKeyIndex.
        return getCheckValue((byte) mainKeyIndex, (byte) algType.getType(), (byte) pin);
    }

    public int writeSN(byte j, byte[] key) throws DeviceBaseException {
        try {
            // Returns the raw status from the service without passing it through throwException,
            // so a failure reaches the caller as a number. 0 is returned if the remote call
            // throws.
            return pinPad.writeSN(j, key);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public byte[] readSN(byte readFlag, byte j) throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.readSN(readFlag, j);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] readTusn() throws DeviceBaseException {
        try {
            // This class always passes 0 as the first argument, both here and in getTusnMac.
            BinderRet ret = pinPad.readTusn(0);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    public byte[] getTusnMac(byte[] key) throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.getTusnMac(0, key);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void showText(int mode, String text) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.showText(mode, text));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void backToWelcome() throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.backToWelcome());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback form of PIN entry. The listener is wrapped in a binder stub whose methods forward
     * each event straight to it, on whichever thread delivers the binder call. A RemoteException
     * while starting the request is logged and reported to the listener's onFailed as
     * ERROR_UNKOWN.
     */
    public void getPinblock(ExPinInfo pinInfo, ExGetPinListener listener) {
        try {
            pinPad.getPin2(pinInfo, new IExGetPinListener.Stub() {
                @Override
                public void onSuccess(byte[] pin) throws RemoteException {
                    // A null PIN from the service becomes an empty array, so the listener's
                    // onSuccess never receives null.
                    if (pin == null) {
                        listener.onSuccess(new byte[0]);
                    } else {
                        listener.onSuccess(pin);
                    }
                }

                @Override
                public void onFailed(int errorCode, String msg) throws RemoteException {
                    listener.onFailed(errorCode, msg);
                }

                @Override
                public void onInputChanged(int len, int status) throws RemoteException {
                    listener.onInputChanged(len, status);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            listener.onFailed(DeviceErrorHandler.ERROR_UNKOWN, e.toString());
        }
    }

    /**
     * Every int argument is narrowed to a byte; only data is passed as is.
     */
    public void loadTekOrMKey(int isTekOrMKey, int index, int type, int isUsePlanText, byte[] data) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.loadTekOrMKey((byte) isTekOrMKey, (byte) index, (byte) type, (byte) isUsePlanText, data));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void formatKeyArea(int k, int en, int key) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.formatKeyArea((byte) k, (byte) en, (byte) key));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void loadSM2MKey(int index, int type, byte[] invalidDate) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(pinPad.loadSM2MKey((byte) index, (byte) type, invalidDate));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The mode, index and algorithm are each narrowed to a byte. The pad's output bytes are
     * returned after the status check, or null if the remote call throws.
     */
    public byte[] encryptOrDecryptData(int isEncrypt, int mainKeyIndex, int algType, byte[] data) throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.encryptOrDecryptData((byte) isEncrypt, (byte) mainKeyIndex, (byte) algType, data);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] encryptDataWithSM2(byte[] data, byte[] sm2Key) throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.encryptDataWithSM2(data, sm2Key);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] decryptDataWithSM2(byte[] data, byte[] sm2Key) throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.decryptDataWithSM2(data, sm2Key);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    public byte[] getSM2KeyPair() throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.getSM2KeyPair();
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns whatever data accompanies a successful status, or null if the remote call throws.
     */
    public byte[] confirmGetPin() throws DeviceBaseException {
        try {
            BinderRet ret = pinPad.confirmGetPin();
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * No status is checked here, and a RemoteException is only logged.
     */
    public void deepSleep(int delayTtime) {
        try {
            pinPad.deepSleep(delayTtime);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the events of the callback form of getPinblock. onSuccess is given an empty array
     * rather than null when the service sends no PIN.
     */
    public interface ExGetPinListener {
        /**
         * 获取PIM成功
         *
         * @param pinBlock 加密后的PINBlock
         */
        void onSuccess(byte[] pinBlock);

        /**
         * 获取PIN失败
         *
         * @param errorCode 错误码
         * @param message   错误消息
         */
        void onFailed(int errorCode, String message);

        /**
         * 用户输入时状态变化
         *
         * @param len 当前输入长度
         * @param status 状态
         */
        void onInputChanged(int len, int status);
    }

    /**
     * 密钥类型
     */
    public enum KeyType {
        /**
         * DES主密钥解密工作密钥
         */
        MAIN_TDES_TDK(0x80),
        /**
         * DES主密钥解密混淆密钥-MAK
         */
        MAIN_TDES_MAK(0x81),
        /**
         * DES主密钥解密混淆密钥-PIN
         */
        MAIN_TDES_PIK(0x82),
        /**
         * SM4主密钥解密工作密钥
         */
        MAIN_SM_TDK(0x88),
        /**
         * SM4主密钥解密混淆密钥-MAK
         */
        MAIN_SM_MAK(0x87),
        /**
         * SM4主密钥解密混淆密钥-PIN
         */
        MAIN_SM_PIK(0x86),
        /**
         * AES主密钥解密工作密钥
         */
        MAIN_AES_TDK(0x8B),
        /**
         * AES主密钥解密混淆密钥-MAK
         */
        MAIN_AES_MAK(0x8A),
        /**
         * AES主密钥解密混淆密钥-PIN
         */
        MAIN_AES_PIK(0x89),
        /**
         * DES的TEK密钥解密主密钥
         */
        TEK_TDES(0x8C),
        /**
         * SM4的TEK密钥解密主密钥
         */
        TEK_SM(0x8D),
        /**
         * AES的TEK密钥解密主密钥
         */
        TEK_AES(0x8E),

        /**
         * DES工作密钥解密工作密钥
         */
        WKEY_TDES_TDK(0x93),
        /**
         * DES主密钥解密混淆密钥-MAK
         */
        WKEY_TDES_MAK(0x91),
        /**
         * DES主密钥解密混淆密钥-PIN
         */
        WKEY_TDES_PIK(0x92),

        /**
         * SM4工作密钥解密工作密钥
         */
        WKEY_SM_TDK(0x96),
        /**
         * SM4工作密钥解密混淆密钥-MAK
         */
        WKEY_SM_MAK(0x94),
        /**
         * SM4主密钥解密混淆密钥-PIN
         */
        WKEY_SM_PIK(0x95),

        /**
         * AES工作密钥解密工作密钥
         */
        WKEY_AES_TDK(0x83),
        /**
         * AES工作密钥解密混淆密钥-MAK
         */
        WKEY_AES_MAK(0x81),
        /**
         * AES主密钥解密混淆密钥-PIN
         */
        WKEY_AES_PIK(0x82),;

        /**
         * Code sent to the service, which callers narrow to a byte; values of 0x80 and above
         * become negative bytes, so 0x93 becomes -109. Codes are not unique: MAIN_TDES_MAK and
         * WKEY_AES_MAK both hold 0x81, and MAIN_TDES_PIK and WKEY_AES_PIK both hold 0x82, so a
         * code alone does not identify a constant.
         */
        private int type;

        KeyType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
