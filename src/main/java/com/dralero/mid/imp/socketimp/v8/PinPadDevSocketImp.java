/*
 * Adapts a generic PIN pad interface onto a PinPadManager obtained from the Android context,
 * translating caller command beans into the manager's command objects and most DeviceBaseException
 * failures into DraleroApiException.PINPadException. PIN entry is asynchronous underneath, so
 * getPin parks the calling thread on a shared lock until a listener callback stores a result or an
 * error code. Key download methods unpack packed byte arrays by fixed offsets and flag bits before
 * choosing which manager loader to call. paramSetting, setInputTimeOut and getPin share state: the
 * first two only take effect on a later getPin call.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;
import android.os.Build;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.pinpad.EDRSACmd;
import com.lorrivia.dev.pinpad.EDSCmd;
import com.lorrivia.dev.pinpad.GetMacCmd;
import com.lorrivia.dev.pinpad.GetPinCmd;
import com.lorrivia.dev.pinpad.LoadTmsCmd;
import com.lorrivia.dev.pinpad.PINPadVersion;
import com.lorrivia.dev.pinpad.PinPadManager;
import com.lorrivia.dev.pinpad.TmsDataDesCmd;
import com.dralero.mid.bean.PINPadUtil;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.PINPadDevInf;
import com.dralero.mid.util.KeyEventCallBack;

/**
 * Each instance holds its own manager handle, PIN result and error state, and open and close do
 * nothing, so the object is usable right after construction.
 */
class PinPadDevSocketImp implements PINPadDevInf {

    /**
     * Device identifier passed into every IndicationException that getPin raises for a
     * device-reported error code.
     */
    private static final byte IPinPadDevId = (byte) 1;

    /**
     * Written by the getPin listener callbacks and read by the waiting caller after wake-up;
     * cleared before each request so a previous PIN block is never returned.
     */
    private byte[] mPinBlock;
    private PinPadManager pinPadManager;
    // 获取摁键超时时间/按键被点击到密码键盘事件中断的等待的超时时间
    private int keyEvent_Timeout = 60 * 1000;
    /**
     * Static, so a paramSetting call on any instance changes the backspace behaviour of the next
     * getPin on every instance.
     */
    private static boolean mIsClean ;

    public PinPadDevSocketImp(Context context) throws Exception {
        pinPadManager = PinPadManager.getManager(context);
    }

    @Override
    public void open() throws Exception {
    }

    @Override
    public void close() throws Exception {
    }

    // 根据输入模式决定退格时是否清除全部输入
    @Override
    public void paramSetting(byte mode, KeyEventCallBack keyEventCallBack) throws Exception {
        // As signed bytes, -127 and -126 are the unsigned values 0x81 and 0x82; only these two
        // turn whole-input clearing on, and any other value turns it off again.
        switch (mode) {
            case -127:
            case -126:
                mIsClean = true;
                break;
            default:
                mIsClean = false;
                break;
        }
    }

    @Override
    public void cancelParamSetting(byte paramid) throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    private int mLen = 0;// 用于记录本次输入的总的长度以便于清除的时候可以获取这个长度通知给调用方
    /**
     * Monitor shared by getPin and its listener callbacks; both the result handoff and the wake-up
     * go through it.
     */
    private Object lock = new Object();
    /**
     * Holds -1 while no failure has been reported; getPin resets it before each request and maps
     * any other value to an exception after waking.
     */
    private int errorId = -1;

    @Override
    public byte[] getPin(PINPadUtil.GetPINCmd getPINCmd, final KeyEventCallBack callBack) throws Exception {

        GetPinCmd cmd = new GetPinCmd();
        cmd.setCancelable(getPINCmd.isCancelable());
        // Manual input needs not to set card no
        if (getPINCmd.getNeedCardCalc() == PINPadUtil.GetPINCmd.MODE_NEED_CARD) {
            cmd.setRawCardNo(getPINCmd.getCardNo());
        }
        // SM4 is selected only when the caller's wMode equals MODE_SM4; every other mode leaves
        // SM4 off.
        cmd.setUseSm4(getPINCmd.getwMode() == PINPadUtil.GetPINCmd.MODE_SM4);
        cmd.setEncryMode(getPINCmd.getEncryMode());
        // C960F changed
        if (android.os.Build.MODEL.toUpperCase().contains("C960F")) {
            // On models whose name contains C960F, any input count of 1 or more becomes 2, and 0
            // or a negative count becomes 1; for example an input count of 1 is sent as 2.
            cmd.setInputTimes((byte) (getPINCmd.getInputTimes() >= 1 ? 2 : 1));
        } else {
            cmd.setInputTimes(getPINCmd.getInputTimes());
        }
        cmd.setLogo(getPINCmd.getLogo());
        cmd.setMax(getPINCmd.getMax());
        cmd.setMin(getPINCmd.getMin());
        cmd.setNeedCardCalc(getPINCmd.getNeedCardCalc());
        cmd.setPINMode(getPINCmd.getPINMode());
        cmd.setRandom(getPINCmd.getRandom());

        // Takes whatever paramSetting last stored, so paramSetting must be called before getPin
        // for its mode to apply.
        cmd.setCleanInputWhenBackspace(mIsClean);
        cmd.setRandomKeybord(getPINCmd.isRandomKeybord());
        cmd.setShowInputBox(getPINCmd.isShowInputBox());
        cmd.setShowMask(getPINCmd.isShowMask());
        cmd.setwKeyId(getPINCmd.getwKeyId());

        // Uses the value last set through setInputTimeOut, or 60 * 1000 if it was never called.
        cmd.setTimeout(keyEvent_Timeout);
        if (getPINCmd.getExtrasMessage() != null) {
            cmd.setExtrasMessage(getPINCmd.getExtrasMessage());
        }
        errorId = -1;

        // 该方法是一个异步查询调用--->清除
        mPinBlock = null;
        // The lock is held while the request is issued, and each callback also synchronizes on it.
        // A callback that fires early therefore blocks until wait() releases the monitor, so its
        // notifyAll cannot be lost before this thread starts waiting.
        synchronized (lock) {
            pinPadManager.getPin(cmd, new PinPadManager.GetPinListener() {
                @Override
                public void onSuccess(byte[] bytes) {
                    synchronized (lock) {
                        mPinBlock = bytes;
                        lock.notifyAll();
                    }
                }

                @Override
                public void onInputChanged(int bufLen) {
                    // Reports the current digit count, cast to a byte, to the caller on every
                    // change and records it in mLen. This callback does not take the lock.
                    callBack.excute((byte) bufLen, null);
                    mLen = bufLen;
                }

                @Override
                public void onFailed(int i, String s) {
                    synchronized (lock) {
                        // For code 130 the callback gets the last recorded length together with
                        // the device message before the block is cleared. Like every failure, the
                        // code is stored in errorId and later raised as an exception.
                        if (i == 130) {//需要特殊处理
                            callBack.excute((byte) mLen, s);
                            mPinBlock = null;
                        }
                        errorId = i;
                        lock.notifyAll();
                    }
                }

                @Override
                public void onCancel() {
                    synchronized (lock) {
                        // Cancellation is not an exception: the caller receives the two-byte block
                        // 0xFF 0xFF as the return value.
                        mPinBlock = new byte[]{(byte) 0xFF, (byte) 0xFF};
                        lock.notifyAll();
                    }
                }
            });
            // Releases the lock until a callback's notifyAll; onInputChanged never notifies, so
            // only success, failure or cancel ends the wait.
            lock.wait();

            // Error 132 becomes a SocketReadTimeoutException.
            if (errorId == 132) {
                throw new DraleroApiException.SocketReadTimeoutException();
            }
            // Error 129 is reported as indication 14 instead of its own code.
            if (errorId == 129) {
                throw new DraleroApiException.IndicationException(IPinPadDevId, 14);
            }
            // Any other stored code, including 130, is raised as an IndicationException carrying
            // that code.
            if (errorId != -1) {
                throw new DraleroApiException.IndicationException(IPinPadDevId, errorId);
            }
        }
        // Reached only with errorId still -1: this is the device's PIN block on success, or 0xFF
        // 0xFF after a cancel.
        return mPinBlock;
    }

    @Override
    public void cancelGetPin() throws Exception {
        // Forwards straight to the manager; any wait in progress inside getPin ends only when the
        // manager reports back through a listener callback.
        pinPadManager.cancelGetPin();
    }

    @Override
    public void confirmGetPin() throws Exception {
        pinPadManager.confirmGetPin();
    }

    @Override
    public byte[] encrypt(byte[] input) throws Exception {
        try {
            // Like most wrappers here, the DeviceBaseException detail is printed and replaced by a
            // bare PINPadException, so callers cannot tell one device error from another.
            return pinPadManager.encrypt(input);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public byte[] shortCircuitStatus() throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte secureContactStatus() throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] encryptAndDecryptAndStorage(PINPadUtil.EDSCmd edsCmd) throws Exception {
        try {
            EDSCmd cmd = new EDSCmd();
            cmd.setEnrypt3DES(edsCmd.getEnrypt3DES());
            cmd.setEnryptMAC(edsCmd.getEnryptMAC());
            cmd.setEnryptMode(edsCmd.getEnryptMode());
            cmd.setEnryptOrDecrypt(edsCmd.getEnryptOrDecrypt());
            cmd.setPackData(edsCmd.getPackData());
            cmd.setMac(edsCmd.getMac());
            // Copies every field of the caller's EDSCmd one to one into the device command; no
            // value is checked or converted here.
            return pinPadManager.encryptAndDecryptAndStorage(cmd);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public byte[] encryptAndDecryptRSA(PINPadUtil.EDRSACmd edAndRSACmd) throws Exception {
        try {
            EDRSACmd cmd = new EDRSACmd();
            cmd.setData(edAndRSACmd.getData());
            cmd.setKeyID(edAndRSACmd.getKeyID());
            cmd.setMode_EncryptOrDecrypt(edAndRSACmd.getMode_EncryptOrDecrypt());
            cmd.setMode_key(edAndRSACmd.getMode_key());
            return pinPadManager.encryptAndDecryptRSA(cmd);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public void downKEY(byte[] keyInfo) throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public void downTMK(byte[] key, byte[] checkValue, byte keyId) throws Exception {
        // A null key is rejected before the device is called. A check value may be null, but if it
        // is present it must be exactly 4 bytes.
        if (key == null) {
            throw new IllegalArgumentException("invalid wk data...");
        }
        if ((checkValue != null) && (checkValue.length != 4)) {
            throw new IllegalArgumentException("invalid checkvalue data...");
        }
        try {
            pinPadManager.loadEncryptedMainkey(keyId, key, checkValue);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public byte[] getMac(PINPadUtil.GetMacCmd getMacCmd) throws Exception {
        try {
            GetMacCmd macCmd = new GetMacCmd();
            macCmd.setData(getMacCmd.getData());
            // The SM4 flag is true when the mode shifted right by 7 is zero. The full mode value
            // is still passed to the device unchanged.
            macCmd.setUseSm4(getMacCmd.getMode() >>> 7 == 0);
            macCmd.setMode(getMacCmd.getMode());
            // A null or empty random value is not passed to the device command at all.
            if (getMacCmd.getRandom() != null && getMacCmd.getRandom().length != 0) {
                macCmd.setRandom(getMacCmd.getRandom());
            }
            macCmd.setType(getMacCmd.getType());
            macCmd.setwKeyID(getMacCmd.getwKeyID());

            return pinPadManager.getMac(macCmd);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public PINPadUtil.GetPINPadVersion getPinpadVer() throws Exception {
        try {
            PINPadUtil.GetPINPadVersion version = new PINPadUtil.GetPINPadVersion();
            PINPadVersion pinVersion = pinPadManager.getPinVersion();
            // Each version string is converted with String.getBytes() in the platform default
            // charset. A null field from the manager raises NullPointerException, which this catch
            // does not handle.
            version.setAppBuildTime(pinVersion.getAppBuildTime().getBytes());
            version.setAppHardVer(pinVersion.getAppHardVer().getBytes());
            version.setAppSoftVer(pinVersion.getAppSoftVer().getBytes());
            version.setBootBuildTime(pinVersion.getBootBuildTime().getBytes());
            version.setBootHardVer(pinVersion.getBootHardVer().getBytes());
            version.setBootSoftVer(pinVersion.getBootSoftVer().getBytes());
            return version;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public byte[] getRandom() throws Exception {
        try {
            return pinPadManager.getRandom();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public byte[] encryptData(byte[] bytes) throws Exception {
        try {
            byte[] data;
            byte[] desIV;
            // Input layout: byte 0 is the mode, byte 1 the key id, and the rest is an optional IV
            // followed by the data.
            byte mode = bytes[0];
            byte wKeyID = bytes[1];
            // When bit 7 of the mode is set, bit 0 is ignored and there is never an IV. For
            // example, 18 input bytes with mode 0x81 give 16 data bytes.
            if (((mode >>> 7) & 0x01) == 1) {
                desIV = null;
                data = new byte[bytes.length - 2];
                System.arraycopy(bytes, 2, data, 0, data.length);
                return pinPadManager.encryptData(mode, wKeyID, desIV, data);
            } else if ((mode & 1) == 1) {// 带8字节初始向量
                desIV = new byte[8];
                System.arraycopy(bytes, 2, desIV, 0, desIV.length);
                // Input shorter than 10 bytes makes this length negative and the allocation
                // throws, which the general catch below turns into a PINPadException.
                data = new byte[bytes.length - 2 - 8];
                System.arraycopy(bytes, 10, data, 0, data.length);
            } else {// 无初始向量
                desIV = null;
                data = new byte[bytes.length - 2];
                System.arraycopy(bytes, 2, data, 0, data.length);
            }
            return pinPadManager.encryptData(mode, wKeyID, desIV, data);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        } catch (Exception e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public long getRTCTime() throws Exception {
        try {
            return pinPadManager.getRTCTime();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public void setRTCTime(long sec) throws Exception {
        pinPadManager.setRTCTime(sec);
    }

    @Override
    public void setInputTimeOut(int timeOut) {
        // Not checked for range; it applies only to getPin calls made after this one.
        keyEvent_Timeout = timeOut;
    }

    @Override
    public void downloadKEK_WK(byte[] keyData) throws Exception {
        try {
            byte[] key = null;
            byte[] checkValue = null;
            boolean isCheck;
            // Layout: byte 0 holds the flags and key type, byte 1 the key index and byte 2 the key
            // id. Bytes 3 and 4 are skipped, and the key ciphertext starts at offset 5.
            byte type = keyData[0];
            byte keyindex = keyData[1];
            byte keyId = keyData[2];

            key = new byte[16];//如果是单双倍长密钥，需要根据协议修改长度，并且key要重新new,不能mKey = new byte[24]，会出错
            System.arraycopy(keyData, 5, key, 0, key.length);
            //根据传入的数据进行长度判断是否数据正确
            checkValue = new byte[4];
            // Key length follows from the total length. More than 29 bytes means a 24-byte key at
            // 5 and a check value at 29 to 32, so 33 bytes are needed. From 22 to 29 bytes, the
            // 16-byte key is kept and the check value is read at 21 to 24, so 25 bytes are needed.
            if (keyData.length > 29) {//密文有24个字节
                key = new byte[24];
                System.arraycopy(keyData, 5, key, 0, key.length);
                System.arraycopy(keyData, 29, checkValue, 0, checkValue.length);
            } else if (keyData.length > 21) {
                System.arraycopy(keyData, 21, checkValue, 0, checkValue.length);
            }

            // Setting bit 6 of the type byte disables the check value, which then becomes null
            // whatever the input holds.
            isCheck = !(1 == ((type >>> 6) & 0x01));
            if (!isCheck) {
                checkValue = null;
            }

            byte desType = bitTobyte(type);
            // Bit 7 clear selects the SM4 loaders and bit 7 set selects the other loaders. For
            // example, type 0x4D has bit 7 clear, bit 6 set and a low nibble of 13.
            if (((type >>> 7) & 0x01) == 0) {//sm4

                // A key id of 0xFF marks a main key rather than a work key; the mask is needed
                // because the byte is signed and would otherwise read as -1.
                if ((keyId & 0xff) == 0xff) {//mainkey, 国产主密钥根据keytype来生成
                    // Continuing 0x4D: desType is 13, so the key goes to loadSerialNoKey with a
                    // null check value because bit 6 is set.
                    if (desType == 13) {//序列号密钥
                        pinPadManager.loadSerialNoKey(keyindex, key, checkValue);
                    } else {
                        pinPadManager.loadSm4Mainkey(desType, keyindex, key, checkValue);
                    }
                } else {
                    pinPadManager.loadSm4WorkKey(desType, keyindex, keyId, key, checkValue);
                }

            } else {//非国密
                // Unlike the SM4 branch, the main key loader here takes no desType.
                if ((keyId & 0xff) == 0xff) {//mainkey
                    pinPadManager.loadMainkey(keyindex, key, checkValue);

                } else {//workKey
                    pinPadManager.loadWorkKey(desType, keyindex, keyId, key, checkValue);
                }
            }
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }


    /**
     * Copies bits 0 to 3 of the type into the same positions and drops bits 4 to 7, so the result
     * equals type & 0x0F; for example, 0xCD gives 0x0D, which is 13.
     */
    private byte bitTobyte(byte type) {
        return (byte) ((((type & 0x01)) |
                (((type >>> 3) & 0x01) << 3) |
                (((type >>> 2) & 0x01) << 2) |
                (((type >>> 1) & 0x01) << 1)));
    }

    @Override
    public void downloadRSA(byte[] downRsa) throws Exception {
        try {
            byte keyType = downRsa[0];
            byte masterKeyIndex = downRsa[1];
            byte workKeyIndex = downRsa[2];
            byte[] checkValue = new byte[4];

            // A fixed 264-byte key body is read from offset 5, and the check value is taken from
            // the last 4 bytes, so the input must be at least 269 bytes long.
            byte[] mTmpKey = new byte[264];
            System.arraycopy(downRsa, 5, mTmpKey, 0, mTmpKey.length);
            System.arraycopy(downRsa, downRsa.length - 4, checkValue, 0, checkValue.length);

            // Bit 6 disables the check value, and the low nibble becomes desType, as in
            // downloadKEK_WK. Any exception, including one from input that is too short, is turned
            // into a PINPadException.
            boolean isCheck = !(1 == ((keyType >>> 6) & 0x01));
            if (!isCheck) {
                checkValue = null;
            }
            byte desType = bitTobyte(keyType);
            pinPadManager.loadWorkKey(desType, masterKeyIndex, workKeyIndex, mTmpKey, checkValue);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public void setKeyVoice(byte bt) throws Exception {
        // Only the exact value 1 turns key sounds on; every other byte turns them off.
        pinPadManager.setPinpadSoundEffectEnable(bt == 1 ? true : false);
    }

    @Override
    public void loadEncryptedMainkey(byte mkeyIndex, byte emkeyType, byte[] mKey, byte[] checkValue) throws Exception {
        if (mKey == null) {
            throw new IllegalArgumentException("invalid tek data...");
        }
        if ((checkValue != null) && (checkValue.length != 4)) {
            throw new IllegalArgumentException("invalid checkvalue data...");
        }
        try {
            pinPadManager.loadEncryptedMainkey(emkeyType, mkeyIndex, mKey, checkValue);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public void loadEncryptedWorkKey(byte keyType, byte mKeyIndex, byte wKeyIndex, byte[] wKey, byte[] checkValue) throws Exception {
        if (wKey == null) {
            throw new IllegalArgumentException("invalid tek data...");
        }
        if ((checkValue != null) && (checkValue.length != 4)) {
            throw new IllegalArgumentException("invalid checkvalue data...");
        }
        // Unlike its neighbours, device exceptions from this call are not wrapped and reach the
        // caller unchanged.
        pinPadManager.loadTekEncryptedWorkKey(keyType, mKeyIndex, wKeyIndex, wKey, checkValue);
    }

    @Override
    public void setBaudrate(byte bt) throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public void downTek(byte tekType, byte checkType, byte[] tek, byte[] checkValue) throws Exception {
        if (tek == null) {
            throw new IllegalArgumentException("invalid tek data...");
        }
        // Same rule as the other key loaders: a check value may be absent, but if present it must
        // be 4 bytes.
        if (checkValue != null) {
            if (checkValue.length != 4) {
                throw new IllegalArgumentException("invalid checkvalue data...");
            }
        }
        try {
            pinPadManager.tekDownload(tekType, checkType, tek, checkValue);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public void downloadKEKEncryptKEK(byte keyType, byte kekIndexHead, byte kekIndex, byte[] keyData, byte[] keyCheckValue) throws Exception {
        if (keyData == null) {
            throw new IllegalArgumentException("invalid tek data...");
        }
        if ((keyCheckValue != null) && (keyCheckValue.length != 4)) {
            throw new IllegalArgumentException("invalid checkvalue data...");
        }
        try {
            pinPadManager.loadKekEncryptedMainkey(keyType, kekIndexHead, kekIndex, keyData, keyCheckValue);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public byte[] getExternalMkey(byte direction, byte mkeyIndex, byte[] mkeyCipher, byte[] checkValue, int keyType, byte[] origMKeyIndex) throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] getExternalWkey(byte direction, byte mkeyIndex, byte wkeyIndex, byte[] wkeyCipher, byte[] checkValue, int dataInLen) throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] encyptDataByDEK(int keyId, int kek, byte[] datas) throws Exception {
        // This and the following pass-through methods forward their arguments unchanged and let
        // the manager's exceptions propagate without conversion.
        return pinPadManager.encryptByDek(keyId, kek, datas);
    }

    @Override
    public byte[] decryptDataByDEK(int keyId, int dek, byte[] encData) throws Exception {
        return pinPadManager.decryptByDek(keyId, dek, encData);
    }


    @Override
    public void setPinpadHeight(int height) throws Exception {
        pinPadManager.setPinpadHeight(height);
    }

    @Override
    public byte[] getCheckValue(int keytype, int ciphertype, int keyid, byte[] checkData) throws Exception {
        return pinPadManager.getCheckValue(keytype, ciphertype, keyid, checkData);
    }


    @Override
    public void setPinLengthFilter(byte[] bytes) throws Exception {
        pinPadManager.setPinLengthFilter(bytes);
    }

    @Override
    public void loadTek(int pik, byte[] keyData, byte[] keyCheckValue) throws Exception {
        pinPadManager.loadTek(pik, keyData, keyCheckValue);
    }

    @Override
    public void loadSMTek(byte pik, byte[] keyData, byte[] keyCheckValue) throws Exception {
        pinPadManager.loadSMTek(pik, keyData, keyCheckValue);
    }

    @Override
    public void loadEncryptedSM4Mainkey(int macMode, int keyArea, byte[] keyData, byte[] keyCheckValue) throws Exception {
        pinPadManager.loadEncryptedSM4Mainkey(macMode, keyArea, keyData, keyCheckValue);
    }

    @Override
    public void downLoadTms(PINPadUtil.DownTMSCmd downTMSCmdCmd) throws Exception {
        try {
            LoadTmsCmd tms = new LoadTmsCmd();
            tms.setCheckValue(downTMSCmdCmd.getCheckValue(), downTMSCmdCmd.getCkLen());
            tms.setEcbOrCbc(downTMSCmdCmd.getEcbOrCbc());
            tms.setKey(downTMSCmdCmd.getKey());
            tms.setKeyMode(downTMSCmdCmd.getKeyMode());
            tms.setmKeyId(downTMSCmdCmd.getmKeyId());
            tms.setTmsId(downTMSCmdCmd.getTmsId());
            tms.setType(downTMSCmdCmd.getType());
            // Each DownTMSCmd field is copied into the device command; the check value is passed
            // together with its separate length from getCkLen.
            pinPadManager.loadTmsKey(tms);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public byte[] encryptAndDecryptTMS(PINPadUtil.TmsDataDesCmd tmsDataDesCmd) throws Exception {
        try {
            TmsDataDesCmd tms = new TmsDataDesCmd();
            tms.setData(tmsDataDesCmd.getData());
            tms.setEcbOrCbc(tmsDataDesCmd.getEcbOrCbc());
            tms.setEncryptOrDecrypt(tmsDataDesCmd.getEncryptOrDecrypt());
            tms.setMode_3des(tmsDataDesCmd.getMode_3des());
            tms.setType(tmsDataDesCmd.getType());
            tms.setwKeyId(tmsDataDesCmd.getwKeyId());
            // Copies every field of the caller's TmsDataDesCmd into the device command and returns
            // the manager's result unchanged.
            return pinPadManager.encryptOrDectyptByTmsKey(tms);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public void deleteKey(byte keyArea, byte keyIndex, byte deleteAll) throws Exception {
        try {
            pinPadManager.deleteKey(keyArea, keyIndex, deleteAll);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public void formatKeyArea() throws Exception {
        try {
            pinPadManager.formatKeyArea();
        } catch (DeviceBaseException e) {
            // The cause is neither printed nor kept; only a bare PINPadException reaches the
            // caller.
            throw new DraleroApiException.PINPadException();
        }
    }

    @Override
    public void loadOpenKey(int keyId, byte[] modulus, byte[] publicKeyExponent) throws Exception {
        // The modulus and exponent bytes go to the manager as given, with no length or null checks
        // here.
        pinPadManager.loadOpenKey(keyId, modulus, publicKeyExponent);
    }

    @Override
    public byte[] encryptByOpenKey(int keyId, int type, int isPinBlock, byte[] destData) throws Exception {
        return pinPadManager.encryptByOpenKey(keyId, type, isPinBlock, destData);
    }

    @Override
    public byte[] decryptByOpenKey(int keyId, int type, int isPinBlock, byte[] destData) throws Exception {
        return pinPadManager.decryptByOpenKey(keyId, type, isPinBlock, destData);
    }

    @Override
    public byte[] encryptByTDK(boolean tdkType, byte keyId, byte[] checkValue, byte[] encData) throws Exception {
        return pinPadManager.encryptByTDK(tdkType, keyId, checkValue, encData);
    }

    @Override
    public byte[] decryptByTDK(boolean tdkType, byte keyId, byte[] checkValue, byte[] encData) throws Exception {
        return pinPadManager.decryptByTDK(tdkType, keyId, checkValue, encData);
    }

    @Override
    public void loadTekEncryptedMainkey(int wholeKeyId, int bothId, int checkType, byte[] mKey, byte[] checkValue) throws Exception {
        // The key id, pair id and check type are passed through unchanged, and no check value
        // validation happens at this level.
        pinPadManager.loadTekEncryptedMainkey(wholeKeyId, bothId, checkType, mKey, checkValue);
    }

    @Override
    public byte[] encryptDataUseSM4(boolean type, byte keyId, byte[] datas) throws Exception {
        return pinPadManager.encryptDataUseSM4(type, keyId, datas);
    }

    @Override
    public byte[] decryptDataUseSM4(boolean type, byte keyId, byte[] encData) throws Exception {
        return pinPadManager.decryptDataUseSM4(type, keyId, encData);
    }


}
