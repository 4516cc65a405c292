/*
 * Adapts the ExternalPINPadInf interface onto three device managers from the external pad library.
 * A legacy PIN pad manager handles keys, PIN entry, MAC, encryption and pad control; an RF card
 * manager handles contactless reset, APDU and halt; a signature pad manager handles signing. All
 * three managers are fetched once in the constructor and reused by every call. Most methods
 * forward their arguments unchanged, while the PIN, MAC and encryption methods first unpack a flag
 * byte bit by bit into an ExPinInfo, ExMacInfo or ExEncryptDataInfo request. Handwriting, factory
 * logo and all Mifare operations always throw.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;
import android.graphics.Bitmap;

import com.lorrivia.dev.externalpinpad.ExEncryptDataInfo;
import com.lorrivia.dev.externalpinpad.ExMacInfo;
import com.lorrivia.dev.externalpinpad.ExPinInfo;
import com.lorrivia.dev.externalpinpad.ExternalPinPadLegacyManager;
import com.lorrivia.dev.externalpinpad.ExternalPinpadVersion;
import com.lorrivia.dev.rfcard.ExternalRFCardManager;
import com.lorrivia.dev.signpad.SignaturePadManager;
import com.dralero.mid.bean.ExternalPINpadUtil;
import com.dralero.mid.inf.ExternalPINPadInf;
import com.lorrivia.dev.signpad.OnSignListener;

/**
 * Description : 外置键盘逻辑部分
 *
 * 建议此接口仅用于外置键盘
 */
class ExternalPINPadDevSocketImp implements ExternalPINPadInf {
    /**
     * Target of every PIN pad call. open, close and reset act on this manager only, not on the RF
     * or signature managers.
     */
    private ExternalPinPadLegacyManager exPinpad;
    /**
     * Used only by the rfCard methods.
     */
    private ExternalRFCardManager exRFDev;
    /**
     * Used only by startSign and stopSign.
     */
    private SignaturePadManager signDev;

    /**
     * Any exception from a getManager call propagates, so failing to obtain any one manager makes
     * construction fail, and with it DeviceFactory.getExternalPINPadDev.
     */
    public ExternalPINPadDevSocketImp(Context context) throws Exception {
        exPinpad = ExternalPinPadLegacyManager.getManager(context);
        exRFDev = ExternalRFCardManager.getManager(context);
        signDev = SignaturePadManager.getManager(context);
    }

    @Override
    public void open() throws Exception {
        exPinpad.open();
    }

    @Override
    public void open(int channel) throws Exception {
        exPinpad.open(channel);
    }

    @Override
    public void close() throws Exception {
        exPinpad.close();
    }

    @Override
    public void reset() throws Exception {
        exPinpad.reset();
    }

    @Override
    public void selectDirectory(byte currencyType) throws Exception {
        exPinpad.selectDirectory(currencyType);
    }

    @Override
    public byte[] getRandom() throws Exception {
        return exPinpad.getRandom();
    }

    @Override
    public ExternalPINpadUtil.ExternalPINPadVersion getVersion() throws Exception {
        // Copies each field of the library's version object into the interface's own bean, so
        // callers never depend on ExternalPinpadVersion. A field added to one class is not carried
        // over unless it is copied here.
        ExternalPINpadUtil.ExternalPINPadVersion externalPINPadVersion = new ExternalPINpadUtil.ExternalPINPadVersion();
        ExternalPinpadVersion temp = exPinpad.getVersion();
        externalPINPadVersion.setAx(temp.getAx());
        externalPINPadVersion.setFirm(temp.getFirm());
        externalPINPadVersion.setHardware(temp.getHardware());
        externalPINPadVersion.setId(temp.getId());
        externalPINPadVersion.setNo(temp.getNo());
        externalPINPadVersion.setSn(temp.getSn());
        return externalPINPadVersion;
    }

    /**
     * The algorithm byte packs the request options. Bit 6 disperses the key, bit 5 set turns the
     * key beep off, bit 4 lets the user cancel, bits 2 and 1 give the PIN block format, and bit 0
     * enables the process key; bit 7 is not read. For example, 0x31 gives dispersal off, no beep,
     * cancelable, format 0 ((0x31 >> 1) & 3 = 0) and process key on. No timeout is set here, so
     * whatever ExPinInfo holds by default applies.
     */
    public byte[] getPinWithMethodOne(byte mkeyIndex,
                                      byte algorithm,
                                      int minLength,
                                      int maxLength,
                                      byte[] cardNo,
                                      byte[] dispData,
                                      byte[] title) throws Exception {
        ExPinInfo exPinInfo = new ExPinInfo();
        exPinInfo.setWkeyID(mkeyIndex);
        // The int lengths are narrowed to a byte, so only values up to 127 pass through unchanged;
        // 128 becomes -128.
        exPinInfo.setMax((byte) maxLength);
        exPinInfo.setMin((byte) minLength);
        exPinInfo.setMsg(title);
        exPinInfo.setCardRawData(cardNo);
        exPinInfo.setDisperFlag(((algorithm >> 6) & 1) == 1);
        exPinInfo.setBeep(((algorithm >> 5) & 1) == 0);// 按键时候是否嘀一声
        exPinInfo.setCanclable(((algorithm >> 4) & 1) == 1);
        // dispData fills the random factor field, since this signature has no separate random
        // factor parameter.
        exPinInfo.setRandomFactor(dispData);
        exPinInfo.setInputTwice(false);// 是否输入两次
        exPinInfo.setFormat((byte) ((algorithm >> 1) & 3));
        exPinInfo.setUseProcessKey(((algorithm) & 1) == 1);// 是否使用工作密钥进行简单加解密处理
        return exPinpad.getPinblock(exPinInfo);
    }


    /**
     * Identical to getPinWithMethodOne, except that the pad asks for the PIN twice.
     */
    public byte[] getPinWithMethodTwo(byte mkeyIndex,
                                      byte algorithm,
                                      int minLength,
                                      int maxLength,
                                      byte[] cardNo,
                                      byte[] dispData,
                                      byte[] title) throws Exception {
        ExPinInfo exPinInfo = new ExPinInfo();
        exPinInfo.setWkeyID(mkeyIndex);
        exPinInfo.setMax((byte) maxLength);
        exPinInfo.setMin((byte) minLength);
        exPinInfo.setMsg(title);
        exPinInfo.setCardRawData(cardNo);
        exPinInfo.setDisperFlag(((algorithm >> 6) & 1) == 1);
        exPinInfo.setBeep(((algorithm >> 5) & 1) == 0);// 按键时候是否嘀一声
        exPinInfo.setCanclable(((algorithm >> 4) & 1) == 1);
        exPinInfo.setRandomFactor(dispData);
        exPinInfo.setInputTwice(true);// 是否输入两次
        exPinInfo.setFormat((byte) ((algorithm >> 1) & 3));
        exPinInfo.setUseProcessKey(((algorithm) & 1) == 1);// 是否使用工作密钥进行简单加解密处理
        return exPinpad.getPinblock(exPinInfo);
    }


    @Override
    public void cancelGetPin() throws Exception {
        exPinpad.cancelGetPin();
    }

    @Override
    public void tranEncryptData(byte flag, byte length, byte[] buffer) throws Exception {
        exPinpad.tranEncryptData(flag, length, buffer);
    }

    @Override
    public byte[] readLog(byte mode, byte d0, byte keyType, byte keyIndex, byte[] msg) throws Exception {
        return exPinpad.readLog(mode, d0, keyType, keyIndex, msg);
    }

    @Override
    public byte[] getTime() throws Exception {
        return exPinpad.getTime();
    }

    @Override
    public byte[] factoryLogo() throws Exception {
        // Always throws, because this path provides no factory logo.
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public void updateWKey(byte mkeyId, byte mkeyType, byte wkeyType, byte[] wkeyData, byte[] wkeyCheckValue) throws Exception {
        exPinpad.updateWKey(mkeyId, mkeyType, wkeyType, wkeyData, wkeyCheckValue);
    }

    /**
     * Only key index, lengths, prompt, PAN and timeout are filled in. Beep, cancel, format,
     * dispersal and process key stay at the ExPinInfo defaults because this signature carries no
     * algorithm byte.
     */
    @Override
    public byte[] getPinModeOne(byte keyIndex,
                                int minLength,
                                int maxLength,
                                byte[] pan,
                                byte[] title,
                                int timeOut) throws Exception {
        ExPinInfo exPinInfo = new ExPinInfo();
        exPinInfo.setWkeyID(keyIndex);
        exPinInfo.setMax((byte) maxLength);
        exPinInfo.setMin((byte) minLength);
        exPinInfo.setMsg(title);
        exPinInfo.setInputTwice(false);
        exPinInfo.setCardRawData(pan);
        exPinInfo.setTimeout(timeOut);
        return exPinpad.getPinblock(exPinInfo);
    }

    /**
     * Same request as getPinModeOne but with double entry. Setter order does not matter, because
     * getPinblock is called only after all of them.
     */
    @Override
    public byte[] getPinModeTwo(byte keyIndex,
                                int minLength,
                                int maxLength,
                                byte[] pan,
                                byte[] title,
                                int timeOut) throws Exception {
        ExPinInfo exPinInfo = new ExPinInfo();
        exPinInfo.setWkeyID(keyIndex);
        exPinInfo.setMax((byte) maxLength);
        exPinInfo.setMin((byte) minLength);
        exPinInfo.setMsg(title);
        exPinInfo.setCardRawData(pan);
        exPinInfo.setTimeout(timeOut);
        exPinInfo.setInputTwice(true);
        return exPinpad.getPinblock(exPinInfo);
    }

    /**
     * Dispersal here comes from dispFlag == 1 rather than bit 6 of algorithm, so bit 6 is ignored.
     * Any dispFlag other than 1, such as 2 or -1, turns dispersal off. The other algorithm bits
     * decode as in getPinWithMethodOne, and the timeout is set.
     */
    @Override
    public byte[] getPinBlockOne(byte mkeyIndex,
                                 byte algorithm,
                                 int minLength,
                                 int maxLength,
                                 byte[] cardNo,
                                 int dispFlag,
                                 byte[] dispData,
                                 byte[] title, int timeOut) throws Exception {
        ExPinInfo exPinInfo = new ExPinInfo();
        exPinInfo.setWkeyID(mkeyIndex);
        exPinInfo.setMax((byte) maxLength);
        exPinInfo.setMin((byte) minLength);
        exPinInfo.setMsg(title);
        exPinInfo.setCardRawData(cardNo);
        exPinInfo.setDisperFlag(dispFlag == 1);
        exPinInfo.setBeep(((algorithm >> 5) & 1) == 0);// 按键时候是否嘀一声
        exPinInfo.setCanclable(((algorithm >> 4) & 1) == 1);
        exPinInfo.setRandomFactor(dispData);
        exPinInfo.setInputTwice(false);// 是否输入两次
        exPinInfo.setFormat((byte) ((algorithm >> 1) & 3));
        exPinInfo.setUseProcessKey(((algorithm) & 1) == 1);// 是否使用工作密钥进行简单加解密处理
        exPinInfo.setTimeout(timeOut);
        return exPinpad.getPinblock(exPinInfo);
    }

    /**
     * Double-entry variant of getPinBlockOne with the same flag decoding.
     */
    @Override
    public byte[] getPinBlockTwo(byte mkeyIndex,
                                 byte algorithm,
                                 int minLength,
                                 int maxLength,
                                 byte[] cardNo,
                                 int dispFlag,
                                 byte[] dispData,
                                 byte[] title, int timeOut) throws Exception {
        ExPinInfo exPinInfo = new ExPinInfo();
        exPinInfo.setWkeyID(mkeyIndex);
        exPinInfo.setMax((byte) maxLength);
        exPinInfo.setMin((byte) minLength);
        exPinInfo.setMsg(title);
        exPinInfo.setCardRawData(cardNo);
        exPinInfo.setDisperFlag(dispFlag == 1);
        exPinInfo.setBeep(((algorithm >> 5) & 1) == 0);// 按键时候是否嘀一声
        exPinInfo.setCanclable(((algorithm >> 4) & 1) == 1);
        exPinInfo.setRandomFactor(dispData);
        exPinInfo.setInputTwice(true);// 是否输入两次
        exPinInfo.setFormat((byte) ((algorithm >> 1) & 3));
        exPinInfo.setUseProcessKey(((algorithm) & 1) == 1);// 是否使用工作密钥进行简单加解密处理
        exPinInfo.setTimeout(timeOut);
        return exPinpad.getPinblock(exPinInfo);
    }

    /**
     * Here the flags come from des, not algorithm: bit 6 of des selects dispersal and bit 0 the
     * process key, while algorithm is passed whole as the MAC method type. For example, des = 0x41
     * turns on both dispersal and the process key. append is forwarded to the manager along with
     * the MAC data.
     */
    @Override
    public byte[] getMac(byte keyIndex,
                         byte[] mac,
                         byte algorithm,
                         byte des,
                         byte[] randomFactor,
                         boolean append) throws Exception {
        ExMacInfo exMacInfo = new ExMacInfo();
        exMacInfo.setDisperseFlag((des >> 6 & 1) == 1);
        exMacInfo.setMethodType(algorithm);
        exMacInfo.setProcessKey((des & 1) == 1);
        exMacInfo.setRandomFactor(randomFactor);
        exMacInfo.setWkIndex(keyIndex);
        return exPinpad.getMac(exMacInfo, mac, append);
    }

    @Override
    public void display(int mode, byte[] KeyCode, byte FontHeight) throws Exception {
        exPinpad.display(mode, KeyCode, FontHeight);
    }

    @Override
    public byte[] encryptData(byte keyIndex,
                              byte mode,
                              byte[] encryptData) throws Exception {
        ExEncryptDataInfo exEncryptDataInfo = new ExEncryptDataInfo();
        exEncryptDataInfo.setDisperFlag((mode >> 6 & 1) == 1);
        exEncryptDataInfo.setKeyId(keyIndex);
        // Process-key use is always off in this method, whatever bit 0 of mode holds;
        // encryptDataWithDisperse is the variant that reads that bit.
        exEncryptDataInfo.setProcessKeyFlag(false);
        exEncryptDataInfo.setDisperFlag(false);
        // Bit 5 of mode selects CBC and bit 4 selects SM4, so mode = 0x30 requests SM4 in CBC mode
        // and 0x00 requests neither.
        exEncryptDataInfo.setUseCBC((mode >> 5 & 1) == 1);
        exEncryptDataInfo.setUseSM4((mode >> 4 & 1) == 1);
        return exPinpad.encryptData(encryptData, exEncryptDataInfo);
    }

    @Override
    public byte[] encryptDataWithDisperse(byte keyIndex, byte mode, byte[] data, byte[] randomFactor) throws Exception {
        ExEncryptDataInfo exEncryptDataInfo = new ExEncryptDataInfo();
        exEncryptDataInfo.setDisperFlag((mode >> 6 & 1) == 1);
        exEncryptDataInfo.setKeyId(keyIndex);
        // Bit 0 of mode enables the process key here, unlike in encryptData.
        exEncryptDataInfo.setProcessKeyFlag((mode & 1) == 1);
        exEncryptDataInfo.setUseCBC((mode >> 5 & 1) == 1);
        exEncryptDataInfo.setUseSM4((mode >> 4 & 1) == 1);
        exEncryptDataInfo.setDisperFlag(true);
        // randomFactor is forwarded as given; nothing here checks it for null or length.
        exEncryptDataInfo.setRandomFactor(randomFactor);
        return exPinpad.encryptData(data, exEncryptDataInfo);
    }

    @Override
    public void clearWKey(byte mKeyIndex, byte WKeyIndex) throws Exception {
        exPinpad.clearWKey(mKeyIndex, WKeyIndex);
    }

    @Override
    public void downloadMkey(byte mKeyIndex, byte algflag, byte[] data) throws Exception {
        exPinpad.downloadMkey(mKeyIndex, algflag, data);
    }


    @Override
    public void downTMK(byte[] key, byte[] checkValue, byte dkIndex) throws Exception {
        // The first argument is fixed at 3 for every call, and callers cannot change it through
        // this interface.
        exPinpad.downTMK(3, key, checkValue, dkIndex);
    }


    @Override
    public byte[] handWriting(byte[] title) throws Exception {
        // handWriting and endWriting always throw; signature capture goes through startSign and
        // stopSign instead.
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public void endWriting() throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte rfCardStatus() throws Exception {
        // The int state is narrowed to a byte, so values above 127 wrap to negatives.
        return (byte) exRFDev.state();
    }

    @Override
    public byte[] rfCardReset() throws Exception {
        return exRFDev.reset();
    }

    @Override
    public byte[] rfCardApdu(byte[] apdu) throws Exception {
        return exRFDev.apdu(apdu);
    }

    @Override
    public boolean rfCardHalt() throws Exception {
        // Returns true whenever halt returns normally; a failure is reported only by the exception
        // from halt.
        exRFDev.halt();
        return true;
    }


    @Override
    public byte[] mifareReset() throws Exception {
        // Every Mifare method below always throws, because the RF manager here is used only for
        // reset, APDU, state and halt.
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public boolean mifareAuth(byte ctrl, byte pwdType, byte[] data) throws Exception {
        throw new Exception("The interface is nonsupport");
    }


    @Override
    public boolean mifareReduceValue(byte block, byte[] value) throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public boolean mifareAddValue(byte block, byte[] value) throws Exception {
        throw new Exception("The interface is nonsupport");
    }


    @Override
    public byte[] mifareReadBlock(byte block) throws Exception {
        throw new Exception("The interface is nonsupport");
    }


    @Override
    public boolean mifareWriteBlock(byte block, byte[] pData) throws Exception {
        throw new Exception("The interface is nonsupport");
    }


    @Override
    public boolean mifareMakeValueBlock(byte block, byte[] value) throws Exception {
        throw new Exception("The interface is nonsupport");
    }


    @Override
    public void downloadKekEncryptedMKey(byte mkeyID, byte kekIndex, byte[] encryptData, byte[] checkValue, int forceOverwirte) throws Exception {

        // The check value must be exactly 12 bytes and the encrypted key exactly 48. Null or any
        // other length is rejected before anything is sent, so a bad argument never reaches the
        // pad.
        if (checkValue == null || (checkValue != null && checkValue.length != 12)) {
            throw new Exception("invalid checkvalue data...");
        }
        if (encryptData == null || (encryptData != null && encryptData.length != 48)) {
            throw new Exception("invalid key data...");
        }
        exPinpad.downloadKekEncryptedMainKey(mkeyID, kekIndex, encryptData, checkValue, forceOverwirte);
    }

    @Override
    public void downloadKekEncryptedWKey(byte wkeyID, byte wkeyType, byte kekIndex, byte mkeyID, byte[] encryptData, byte[] checkValue, int forceOverwirte) throws Exception {
        // For a work key the sizes differ: a 4-byte check value and 16 bytes of encrypted key,
        // with null rejected the same way.
        if (checkValue == null || (checkValue != null && checkValue.length != 4)) {
            throw new Exception("invalid checkvalue data...");
        }
        if (encryptData == null || (encryptData != null && encryptData.length != 16)) {
            throw new Exception("invalid key data...");
        }

        // forceOverwirte is passed through unchanged; its meaning is left to the manager.
        exPinpad.downloadKekEncryptedWorkKey(wkeyID, wkeyType, kekIndex, mkeyID, encryptData, checkValue, forceOverwirte);
    }


    @Override
    public void startSign(String cardNo, final OnSignListener listener) throws Exception {
        // A listener is required because results arrive only through its callbacks; cardNo may be
        // null.
        if (listener == null) {
            throw new Exception("invalid param");
        }

        // A non-null cardNo must be exactly 16 characters. Any other length, including empty, is
        // rejected before the sign pad starts.
        if (cardNo != null && cardNo.length() != 16) {
            throw new Exception("invalid param");
        }

        // The anonymous adapter turns the library's OnSignListener into the caller's
        // OnSignListener, passing the card number, bitmap and error code through unchanged.
        // listener is final so the adapter can capture it.
        signDev.startSign(cardNo, new com.lorrivia.dev.signpad.OnSignListener() {
            @Override
            public void onSignSucceed(String cardNo, Bitmap bitmap) {
                listener.onSignSucceed(cardNo, bitmap);
            }

            @Override
            public void onSignFailed(int errCode) {
                listener.onSignFailed(errCode);
            }
        });
    }

    @Override
    public void stopSign() throws Exception {
        signDev.stopSign();
    }

    /**
     * Same decoding as getPinBlockOne, plus the SM4 flag, which is set regardless of the algorithm
     * byte.
     */
    @Override
    public byte[] getSM4PinBlockOne(byte mkeyIndex,
                                    byte algorithm,
                                    int minLength,
                                    int maxLength,
                                    byte[] cardNo,
                                    int dispFlag,
                                    byte[] dispData,
                                    byte[] title,
                                    int timeOut) throws Exception {
        ExPinInfo exPinInfo = new ExPinInfo();
        exPinInfo.setWkeyID(mkeyIndex);
        exPinInfo.setMax((byte) maxLength);
        exPinInfo.setMin((byte) minLength);
        exPinInfo.setMsg(title);
        exPinInfo.setCardRawData(cardNo);
        exPinInfo.setDisperFlag(dispFlag == 1);
        exPinInfo.setBeep(((algorithm >> 5) & 1) == 0);// 按键时候是否嘀一声
        exPinInfo.setCanclable(((algorithm >> 4) & 1) == 1);// 是否可取消
        exPinInfo.setRandomFactor(dispData);
        exPinInfo.setInputTwice(false);// 是否输入两次
        exPinInfo.setFormat((byte) ((algorithm >> 1) & 3));
        exPinInfo.setUseProcessKey(((algorithm) & 1) == 1);// 是否使用工作密钥进行简单加解密处理
        exPinInfo.setTimeout(timeOut);
        exPinInfo.setUseSm4(true);
        return exPinpad.getPinblock(exPinInfo);
    }

    @Override
    public byte[] getSM4PinBlockTwo(byte mkeyIndex,
                                    byte algorithm,
                                    int minLength,
                                    int maxLength,
                                    byte[] cardNo,
                                    int dispFlag,
                                    byte[] dispData,
                                    byte[] title,
                                    int timeOut) throws Exception {
        ExPinInfo exPinInfo = new ExPinInfo();
        exPinInfo.setWkeyID(mkeyIndex);
        exPinInfo.setMax((byte) maxLength);
        exPinInfo.setMin((byte) minLength);
        exPinInfo.setMsg(title);
        exPinInfo.setCardRawData(cardNo);
        exPinInfo.setDisperFlag(dispFlag == 1);
        exPinInfo.setBeep(((algorithm >> 5) & 1) == 0);// 按键时候是否嘀一声
        exPinInfo.setCanclable(((algorithm >> 4) & 1) == 1);
        exPinInfo.setRandomFactor(dispData);
        exPinInfo.setInputTwice(true);
        exPinInfo.setFormat((byte) ((algorithm >> 1) & 3));
        exPinInfo.setUseProcessKey(((algorithm) & 1) == 1);// 是否使用工作密钥进行简单加解密处理
        exPinInfo.setTimeout(timeOut);
        exPinInfo.setUseSm4(true);
        return exPinpad.getPinblock(exPinInfo);
    }


    @Override
    public byte[] getSM4Mac(byte keyIndex, byte[] mac, byte algorithm, boolean flag) throws Exception {
        // Unlike getMac, dispersal and the process key are always off here and SM4 is always on.
        // Only the method type, key index, data and flag vary, and the flag is passed on as the
        // append argument.
        ExMacInfo exMacInfo = new ExMacInfo();
        exMacInfo.setUseSm4(true);
        exMacInfo.setDisperseFlag(false);
        exMacInfo.setProcessKey(false);
        exMacInfo.setMethodType(algorithm);
        exMacInfo.setWkIndex(keyIndex);
        return exPinpad.getMac(exMacInfo, mac, flag);
    }

    @Override
    public void downloadKekEncryptKek(byte KekId, byte kekAlg, byte scrKek, byte[] encryptData) throws Exception {
        exPinpad.downloadKekEncryptKek(KekId, kekAlg, scrKek, encryptData);
    }


    @Override
    public byte[] getCheckValue(byte keyType, byte algType, byte keyIndex) throws Exception {
        // keyType, algType and keyIndex are forwarded as given, and the pad's reply is returned
        // unchanged.
        return exPinpad.getCheckValue(keyType, algType, keyIndex);
    }


}
