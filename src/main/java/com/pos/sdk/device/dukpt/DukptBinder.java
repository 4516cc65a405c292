/*
 * Exposes DUKPT key operations to remote callers as the IDukpt stub: deriving keys, loading an
 * initial key, reading an encrypted PIN, computing MACs and encrypting or decrypting data. The MAC
 * and data methods zero-pad input to the cipher block size with dataFillByAlgo, build a command
 * object and hand it to the NewKeySystemManager bound to the stored Context. PIN entry runs on
 * ThreadPool and reports through the caller's callback. The other methods block and signal failure
 * with null or a negative code. One instance per process is handed out by getInstance, and the
 * only state its methods share is the Context and logger set up at construction.
 */
package com.pos.sdk.device.dukpt;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.pos.commonclassmodule.authority.InterfaceAuthUtils;
import com.pos.sdk.dukpt.IDukpt;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.PinInfo;
import com.pos.smartposservice.util.PINPadUtil;
import com.pos.util.HexUtils;
import com.pos.util.ThreadPool;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.pinpad.DukptDerivedKeyInfo;
import com.lorrivia.dev.pinpad.GetEncryptDataCmd;
import com.lorrivia.dev.pinpad.GetMacCmd;
import com.lorrivia.dev.pinpad.GetPinCmd;
import com.lorrivia.dev.pinpad.KeyInfo;
import com.lorrivia.dev.pinpad.NewKeySystemManager;
import com.lorrivia.dev.pinpad.PinPadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;

public class DukptBinder extends IDukpt.Stub {

    private Logger mLogger = Logger.getLogger(DukptBinder.class);
    /**
     * Single instance returned by getInstance; it is created with the first Context passed in, and
     * later Contexts are ignored.
     */
    private static DukptBinder mAidlDukptService = null;
    /**
     * Used on every call to look up the key system and pin pad managers and to check method
     * authorization.
     */
    private Context mContext;


    /**
     * Lazily creates the single instance on first call and returns the same object afterwards.
     */
    public static DukptBinder getInstance(Context context) {
        if (mAidlDukptService == null) {
            mAidlDukptService = new DukptBinder(context);
        }
        return mAidlDukptService;
    }

    private DukptBinder(Context context) {
        mContext = context;
    }

    @Override
    public byte[] dukptDerivedKey(int algo, int wKeyId, int validBits, int maxCounter) {
        mLogger.info(String.format(Locale.ENGLISH, "dukptDerivedKey:algo: %d,wKeyID: %d,validBits: %d,maxECounter: %d", algo, wKeyId, validBits, maxCounter));
        // Example: validBits of 0 or -3 becomes 11, while 5 is passed through unchanged.
        if (validBits <= 0) {
            validBits = 11;
        }
        if (maxCounter <= 0) {
            // 0x1fffff is 2097151; any non-positive maxCounter is replaced with it.
            maxCounter = 0x1fffff;
        }
        DukptDerivedKeyInfo info = new DukptDerivedKeyInfo.KeyParamBuilder()
                .setID(wKeyId)
                .setAlgo(NewKeySystemManager.KeyAlgo.from(algo))
                .setValidBits(validBits)
                .setMaxECounter(maxCounter)
                .build();
        byte[] result = null;
        try {
            result = NewKeySystemManager.getManager(mContext).dukptDerivedKey(info);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void getDukptPin(final int algo, final int type, final PinInfo pinInfo, final IPinPadPinCallback callback) throws RemoteException {
        mLogger.info("getDukptPin:" + algo + " type:" + type + " pinpinfo:" + pinInfo);
        // A null pinInfo is reported through onError only when a callback exists; otherwise the
        // call returns without doing anything.
        if (pinInfo == null) {
            if (callback != null) {
                mLogger.info("this1 error params");
                callback.onError(-1, "error params");
                return;
            }
        } else {
            // Card length checks run here only for type 2 with card calculation requested.
            // setCardNoDealType(2) is applied first, so the length being checked is that of the
            // card number after this processing.
            if (type == 2 && pinInfo.getNeedCardCalc() == 1) {
                pinInfo.setCardNoDealType(2);
                String cardno = pinInfo.getCardno();
                if (pinInfo.getEncryMode() == 0
                        || pinInfo.getEncryMode() == 3) {
                    // Modes 0 and 3 need exactly 16 characters; mode 4 accepts 12 to 19. Other
                    // modes skip the length check.
                    if (TextUtils.isEmpty(cardno) || (cardno.length() != 16)) {
                        mLogger.error("illegal cardNo length:" + (cardno == null ? 0 : cardno.length()) + " mode:" + pinInfo.getEncryMode());
                        callback.onError(-1, "error params: the length of the card no");
                        return;
                    }
                } else if (pinInfo.getEncryMode() == 4) {
                    if (TextUtils.isEmpty(cardno) || (cardno.length() < 12 || cardno.length() > 19)) {
                        mLogger.error("illegal cardNo length:" + (cardno == null ? 0 : cardno.length()) + " mode:" + pinInfo.getEncryMode());
                        callback.onError(-1, "error params: the length of the card no");
                        return;
                    }
                }
            }

            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // All PinInfo fields are read inside the background task, so a caller that
                        // changes pinInfo after this method returns may affect the request.
                        byte wkIndex = pinInfo.getWkIndex();
                        byte pinInputMode = pinInfo.getPinInputMode();
                        byte[] tmpRand = null;
                        if (pinInfo.getRandom() != null) {
                            // The random value is supplied as a hex string and converted to bytes;
                            // it stays null when absent.
                            tmpRand = HexUtils.hexStringToByte(pinInfo.getRandom());
                        }
                        int minLenth = pinInfo.getMinLenth();
                        int maxLenth = pinInfo.getMaxLenth();
                        byte inputtimes = pinInfo.getInputTimes();
                        byte encryMode = pinInfo.getEncryMode();
                        byte needCardNo = pinInfo.getNeedCardCalc();
                        String cardno = pinInfo.getCardno();
                        // With card calculation requested, an empty card number fails here.
                        // setCardNoDealType(type) then processes the card number, and cardno is
                        // read again so later steps use the processed value.
                        if (needCardNo == 1) {
                            if (TextUtils.isEmpty(cardno)) {
                                callback.onError(-1, "check pan,pan's form is illegal");
                                return;
                            }
                            pinInfo.setCardNoDealType(type);
                            cardno = pinInfo.getCardno();
                        }
                        mLogger.info("keyType:" + pinInputMode + " inputtimes:" + inputtimes);
                        // Only input modes 0 and 1 combined with input times 0 or 1 are supported;
                        // every other combination ends in onError(-1, "error params").
                        if ((pinInputMode == 0 || pinInputMode == 1) && (inputtimes == 0 || inputtimes == 1)) {
                            GetPinCmd cmd = new GetPinCmd();
                            cmd.setUseDukpt(true);
                            NewKeySystemManager.KeyAlgo keyAlgo = NewKeySystemManager.KeyAlgo.from(algo);
                            mLogger.info("keyAlgo:" + keyAlgo.name());
                            cmd.setKeyAlgo(keyAlgo);
                            cmd.setKeyType(NewKeySystemManager.KeyType.DUKPT_PIK);
                            cmd.setwKeyId(wkIndex);//索引
                            cmd.setEncryMode(encryMode);
                            cmd.setShowInputBox(pinInfo.isShowInputBox());//pin键盘是否显示输入框
                            cmd.setRandomKeybord(pinInfo.isRandomKeybord());
                            cmd.setShowMask(pinInfo.isV8Mask());
                            cmd.setTimeout(pinInfo.getTimeout());
                            // Encryption modes 0, 3 and 4 always ask the pin pad for card
                            // calculation. If the caller gave no card, a run of '0' characters is
                            // sent as the card number instead.
                            if (encryMode == 0
                                    || encryMode == 3 || encryMode == 4) {
                                cmd.setNeedCardCalc((byte) 1);
                                if (needCardNo == 0) {
                                    cmd.setCardNo("00000000000000".getBytes());//卡号默认为0
                                }
                            } else {
                                cmd.setNeedCardCalc(needCardNo);
                            }
                            // An input times value of 1 is sent to the pin pad as 2; a value of 0
                            // uses the single-entry constant.
                            if (inputtimes == 1) {
                                cmd.setInputTimes((byte) 2);
                            } else {
                                cmd.setInputTimes(PINPadUtil.GetPINCmd.MODE_INPUT_TIMES_ONCE);
                            }
                            cmd.setCancelable(pinInfo.isCanclable());
                            // Input mode 0 selects the working-key PIN mode, and input mode 1
                            // selects the process-key mode.
                            if (pinInputMode == 0) {
                                cmd.setPINEncryMode(PINPadUtil.GetPINCmd.MODE_SELECT_PIN_MODE_WKEY);
                            } else {
                                cmd.setPINEncryMode(PINPadUtil.GetPINCmd.MODE_SELECT_PIN_MODE_PROCESSKEY);
                            }
                            cmd.setRandom(tmpRand);
                            // The raw card number set here is the processed one from above. Mode 4
                            // sends it length-prefixed: a 16-digit card becomes one byte 0x10
                            // followed by 16 ASCII bytes, 17 bytes in all.
                            if (needCardNo == 1) {
                                if (encryMode == 4) {
                                    cmd.setNeedCardCalc(needCardNo);
                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                    bos.write(cardno.length());
                                    try {
                                        bos.write(cardno.getBytes());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    cmd.setRawCardNo(bos.toByteArray());
                                } else {
                                    cmd.setRawCardNo(cardno.getBytes());
                                }
                            }
                            PinPadManager manager = PinPadManager.getManager(mContext);
                            // When a PIN length filter is given, the manager applies it and the
                            // command range is opened to 0..12; otherwise the caller's min and max
                            // lengths are cast to bytes and used directly.
                            if (pinInfo.getPinLengthFilter() != null) {
                                manager.setPinLengthFilter(pinInfo.getPinLengthFilter());
                                cmd.setMin((byte) 0);
                                cmd.setMax((byte) 12);
                            } else {
                                cmd.setMin((byte) minLenth);
                                cmd.setMax((byte) maxLenth);
                            }
                            // The sound effect setting is applied to the shared manager, so it
                            // remains in effect for later pin pad use.
                            if (pinInfo.isBeep())
                                manager.setPinpadSoundEffectEnable(true);
                            else
                                manager.setPinpadSoundEffectEnable(false);

                            manager.getPin(cmd, new PinPadManager.GetPinListener() {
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
                                        Log.i("qqq", "onFailed: ");
                                        // One exact device timeout message is replaced with
                                        // "pinblock timeout", and any other message containing the
                                        // given marker becomes "pinblock error"; all other
                                        // messages pass through unchanged.
                                        if ("获取pinblock超时".equals(error)) {
                                            error = "pinblock timeout";
                                        } else if (error != null && error.contains("异常")) {
                                            error = "pinblock error";
                                        }
                                        callback.onError(failCode, error);
                                    } catch (Exception e) {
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
                        } else {
                            mLogger.info("this error params");
                            callback.onError(-1, "error params");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            callback.onError(-1, e.getMessage());
                        } catch (RemoteException e1) {
                            e1.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    @Override
    public byte[] getDukptMac(int algo, int wKeyId, byte mode, byte[] data) {
        mLogger.info("getDukptMac:" + algo + " wkeyid:" + wKeyId + " mode:" + mode);
        if (null == data || data.length == 0) {
            mLogger.error("getDukptMac data is null");
            return null;
        }
        try {
                GetMacCmd cmd = new GetMacCmd();
                NewKeySystemManager.KeyAlgo keyAlgo = NewKeySystemManager.KeyAlgo.from(algo);
                // Data is zero-padded before the mode check, so a 13-byte input for TDES is sent
                // as 16 bytes.
                byte[] fillDatas = dataFillByAlgo(keyAlgo, data);
                if (null == fillDatas) {
                    mLogger.error("fill error, data:" + HexUtils.bcd2str(data));
                    return null;
                }
                // AES keys accept only mode 12; TDES keys accept modes 2, 4, 5 and 7. Any other
                // algorithm returns null.
                switch (keyAlgo) {
                    case AES_128:
                    case AES_192:
                    case AES_256:
                        if (mode != 12) {
                            mLogger.error("aes mac mode is illegal,pls check it..." + mode);
                            return null;
                        }
                        break;
                    case TDES_112:
                    case TDES_168:
                        if (mode != 2 && mode != 4
                                && mode != 5 && mode != 7) {
                            mLogger.error("des mac mode is illegal,pls check it..." + mode);
                            return null;
                        }
                        break;
                    default:
                        return null;
                }
            cmd.setData(fillDatas);
            cmd.setKeyAlgo(NewKeySystemManager.KeyAlgo.from(algo));
            cmd.setKeyType(NewKeySystemManager.KeyType.DUKPT_MAC);
            // Only the low eight bits of wKeyId are kept, so 0x105 is sent as 0x05.
            cmd.setwKeyID((byte) (wKeyId & 0xff));
            cmd.setType(mode);

            byte[] result = NewKeySystemManager.getManager(mContext).getMac(cmd);
            return result;
        } catch (Exception e) {
            mLogger.warn("getDukptMac algo is illegal, algo input " + algo, e);
            return null;
        }
    }

    @Override
    public int loadIPEK(int algo, int wKeyId, byte[] ipek, byte[] ksn) {
        if (ipek == null || ksn == null) {
            return -99;
        }
        int result;
        try {
            NewKeySystemManager.KeyAlgo keyAlgo = NewKeySystemManager.KeyAlgo.from(algo);
            byte[] checkvalue = null;
            // The check value is a CMAC of zero bytes under the plain IPEK, computed before the
            // key is padded and encrypted so that it matches the clear key.
            if (keyAlgo == NewKeySystemManager.KeyAlgo.TDES_112 || keyAlgo == NewKeySystemManager.KeyAlgo.TDES_168) {
                checkvalue = calcMacDes(ipek);
            } else {
                checkvalue = calcMacAes(ipek);
            }
            int keylen = ipek.length;
            if (keylen != 0x10 && keylen != 0x18 && keylen != 0x20) {//长度不匹配
                return -95;
            }

            // Only a 24-byte key is affected: 24 / 16 + 1 = 2 blocks, so it is zero-padded to 32
            // bytes. This keeps the length a multiple of 16, which the unpadded AES encryption
            // below requires.
            if (0 != keylen % 16) {//padding 0
                int finalLen = (keylen / 16 + 1) * 16;
                byte[] temp = new byte[finalLen];
                System.arraycopy(ipek, 0, temp, 0, keylen);
                ipek = temp;
            }
            String custKEY = "YOUR_CUST_KEY_HEX";
            // The IPEK is encrypted with AES/ECB under the key parsed from this hex string, and
            // the key system is told it is wrapped by control key 8 with AES_256.
            ipek = encrypt(ipek, HexUtils.hexStringToByte(custKEY));
            KeyInfo info = new KeyInfo.KeyParamBuilder()
                    .setId(wKeyId)
                    .setAlgo(keyAlgo)
                    .setType(NewKeySystemManager.KeyType.DUKPT_IPEK)
                    .setUseCount(0xffff)
                    .setEncryptId(8)
                    .setEncryptAlgo(NewKeySystemManager.KeyAlgo.AES_256)
                    .setEncryptKeyType(NewKeySystemManager.KeyType.CTRL_KEY)
                    .setKey(ipek)
                    .setCheckValue(checkvalue)
                    .setDukptCompatibleMode(0)
                    .setDukptIKSN(ksn)
                    .build();

            try {
                NewKeySystemManager.getManager(mContext).loadKey(info);
                result = 0;
            } catch (DeviceBaseException e) {
                e.printStackTrace();
                result = -10;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }


    @Override
    public byte[] getDecData(int algo, int wKeyId, byte[] data, boolean useEcb) {
        if (data == null) {
            return null;
        } else if (!InterfaceAuthUtils.checkMethodAuth(mContext, "IDukpt&getDecData")){
            mLogger.error("don't support this method");
            return null;
        }

        try {
            NewKeySystemManager.KeyAlgo keyAlgo = NewKeySystemManager.KeyAlgo.from(algo);
            // Data is zero-padded to the block size first; an algorithm that is neither TDES nor
            // AES yields null here.
            byte[] fillDatas = dataFillByAlgo(keyAlgo, data);
            if (null == fillDatas) {
                mLogger.error("fill error, data:" + HexUtils.bcd2str(data));
                return null;
            }
            GetEncryptDataCmd.EncryptDataCmdBuilder builder = new GetEncryptDataCmd.EncryptDataCmdBuilder();
            builder
                    .setData(fillDatas)
                    .setKeyAlgo(keyAlgo)
                    .setKeyId(wKeyId)
                    .setUseECB(useEcb)
                    .setKeyType(NewKeySystemManager.KeyType.DUKPT_TDK)
                    .decode();
            GetEncryptDataCmd cmd = builder.build();
            return NewKeySystemManager.getManager(mContext).encryptByTDK(cmd);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public byte[] getDukptData(int algo, int wKeyId, byte[] data, boolean useEcb, byte[] vector, Bundle bundle) {
        mLogger.info("getDukptData()");
        if (data == null) {
            return null;
        }

        boolean isAlgoReverse = false;
        try {
            if (null != bundle) {
                isAlgoReverse = bundle.getBoolean("ALGO_REVERSE", false);
            }
            // In CBC mode the IV must be present and of the length isCbcStyleVector expects, or
            // the call returns null before any device request.
            if (!useEcb) {//use cbc
                if (!isCbcStyleVector(vector, algo, isAlgoReverse)) {
                    mLogger.error("vector content is incorrect");
                    return null;
                } else {
                    mLogger.info("vector content is correct");
                }
            }
            NewKeySystemManager.KeyAlgo keyAlgo = NewKeySystemManager.KeyAlgo.from(algo);
            byte[] fillDatas = dataFillByAlgo(keyAlgo, data);
            if (null == fillDatas) {
                mLogger.error("fill error, data:" + HexUtils.bcd2str(data));
                return null;
            }

            GetEncryptDataCmd.EncryptDataCmdBuilder builder = new GetEncryptDataCmd.EncryptDataCmdBuilder();
            builder
                    .setData(fillDatas)
                    .setUseECB(useEcb)
                    .setKeyAlgo(keyAlgo)
                    .setKeyId(wKeyId)
                    .setKeyType(NewKeySystemManager.KeyType.DUKPT_TDK);
            // The IV is attached only in CBC mode; in ECB mode any vector passed in is ignored.
            if (vector != null && vector.length != 0 && !useEcb) {
                builder.setIv(vector);
            }
            if (isAlgoReverse) {
                builder.algoResever();
            }
            GetEncryptDataCmd cmd = builder.build();

            return NewKeySystemManager.getManager(mContext).encryptByTDK(cmd);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Encrypts src with AES in ECB mode and no padding, so src must be a whole number of 16-byte
     * blocks and key 16, 24 or 32 bytes. Any exception is printed and null is returned.
     */
    private byte[] encrypt(byte[] src, byte[] key) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(src);
            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks the IV length against the raw algo number. Example: algo 0 or 1 expects 8 bytes, or
     * 16 when reversed; algo 2, 3 or 4 expects 16, or 8 when reversed. Other algo values and an
     * empty vector return false.
     */
    private boolean isCbcStyleVector(byte[] vector, int algorithm, boolean isAlgoReverse) {
        if (vector == null || vector.length == 0) {
            mLogger.error("use cbc mode, but the vector is empty");
            return false;
        }

        mLogger.info("algorithm:" + algorithm + " vector:" + vector.length + " isAlgoReverse:" + isAlgoReverse);

        int expLength = 16;
        switch (algorithm) {
            case 0:
            case 1: {
                if (!isAlgoReverse) {
                    expLength = 8;
                }
            }
            break;

            case 2:
            case 3:
            case 4: {
                if (isAlgoReverse) {
                    expLength = 8;
                }
            }
            break;

            default: {
                mLogger.error("error algo " + algorithm);
                return false;
            }
        }

        if (expLength != vector.length) {
            mLogger.error("use cbc mode, but the vector length is " + vector.length + " , expLength:" + expLength);
            return false;
        } else {
            return true;
        }

    }

    /**
     * Zero-pads data to the next block boundary: 8 bytes for TDES, 16 for AES. Data that is
     * already aligned, including empty data, is returned as the same array and not copied.
     * Example: 20 bytes with AES becomes 32 bytes, with 12 trailing zeros. Other algorithms return
     * null, which callers treat as a padding failure.
     */
    private byte[] dataFillByAlgo(NewKeySystemManager.KeyAlgo algoInBaseSever, byte[] data) {
        byte[] filldata = null;
        switch (algoInBaseSever) {
            case TDES_112:
            case TDES_168:
                int tdesFillLen = data.length % 8;
                if (tdesFillLen != 0) {//fill
                    int finalLen = data.length + (8 - tdesFillLen);
                    byte[] temp = new byte[finalLen];
                    System.arraycopy(data, 0, temp, 0, data.length);
                    filldata = temp;
                } else {
                    filldata = data;
                }
                break;
            case AES_128:
            case AES_192:
            case AES_256:
                int aesFillLen = data.length % 16;
                if (aesFillLen != 0) {
                    int finalLen = data.length + (16 - aesFillLen);
                    byte[] temp = new byte[finalLen];
                    System.arraycopy(data, 0, temp, 0, data.length);
                    filldata = temp;
                } else {
                    filldata = data;
                }
                break;
            default:

                break;
        }
        return filldata;
    }


    /**
     * Check value for an AES key: the CMAC over 16 zero bytes, giving a 16-byte result. The key
     * length must suit AES, or init throws.
     */
    private byte[] calcMacAes(byte[] key) {//用于校验
        byte[] bytes = new byte[0x10];
        byte[] out = new byte[0x10];
        KeyParameter param = new KeyParameter(key);
        AESEngine engine = new AESEngine();
        CMac mac = new CMac(engine);
        mac.init(param);
        mac.update(bytes, 0, 0x10);
        mac.doFinal(out, 0);
        return out;
    }

    /**
     * Check value for a TDES key: the CMAC over 8 zero bytes with DESede, giving an 8-byte result.
     */
    private byte[] calcMacDes(byte[] key) {//用于校验
        byte[] bytes = new byte[8];
        byte[] out = new byte[8];
        KeyParameter param = new KeyParameter(key);
        DESedeEngine engine = new DESedeEngine();
        CMac mac = new CMac(engine);
        mac.init(param);
        mac.update(bytes, 0, bytes.length);
        mac.doFinal(out, 0);
        return out;
    }
}
