/*
 * Describes, as plain Java objects, the binary command payloads exchanged with a PIN pad, plus one
 * parser-side holder for its version strings. Each nested command class gathers settings through
 * setters, packs the small flag fields into one mode byte in a private getMode, and getCmd
 * concatenates that byte with ids and byte arrays into the final payload. Nothing is validated:
 * array fields are written as given, so every array that getCmd always writes must be set first.
 * The MAC class also pads its data to 8- or 16-byte blocks before getCmd is called.
 */
package com.pos.smartposservice.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class PINPadUtil {

    /**
     * Cuts the array at its first zero byte so NUL-terminated fixed-size fields decode without
     * trailing NULs; with no zero the whole array is kept, and a leading zero gives an empty
     * result. For example {'V','1',0,0} becomes the two bytes "V1".
     */
    private static byte[] formatBytes(byte[] bytes) {
        int i = 0;
        while (i < bytes.length && bytes[i] != 0) i++;
        return Arrays.copyOf(bytes, i);
    }

    /**
     * Holds the six version fields as raw byte buffers and turns each into a String on demand,
     * trimmed at the first NUL and decoded as GBK.
     */
    public static class GetPINPadVersion{
        /**
         * Defaults are zero-filled, so a getter called before its setter returns an empty string;
         * the sizes matter only for these defaults, because the setters accept arrays of any
         * length.
         */
        private byte[] bootHardVer = new byte[16];
        private byte[] bootSoftVer = new byte[16];
        private byte[] bootBuildTime = new byte[32];
        private byte[] appHardVer = new byte[16];
        private byte[] appSoftVer = new byte[16];
        private byte[] appBuildTime = new byte[32];

        /**
         * The setters store the caller's array reference, so later changes to that array show up
         * in the getters.
         */
        public void setBootHardVer(byte[] bootHardVer) {
            this.bootHardVer = bootHardVer;
        }

        public void setBootSoftVer(byte[] bootSoftVer) {
            this.bootSoftVer = bootSoftVer;
        }

        public void setBootBuildTime(byte[] bootBuildTime) {
            this.bootBuildTime = bootBuildTime;
        }

        public void setAppHardVer(byte[] appHardVer) {
            this.appHardVer = appHardVer;
        }

        public void setAppSoftVer(byte[] appSoftVer) {
            this.appSoftVer = appSoftVer;
        }

        public void setAppBuildTime(byte[] appBuildTime) {
            this.appBuildTime = appBuildTime;
        }

        /**
         * Each getter rebuilds the string on every call and throws UnsupportedEncodingException
         * only if the runtime lacks GBK.
         */
        public String getBootHardVer() throws UnsupportedEncodingException {
            return new String(formatBytes(bootHardVer),"GBK");
        }

        public String getBootSoftVer() throws UnsupportedEncodingException {
            return new String(formatBytes(bootSoftVer),"GBK");
        }

        public String getBootBuildTime() throws UnsupportedEncodingException {
            return new String(formatBytes(bootBuildTime),"GBK");
        }

        public String getAppHardVer() throws UnsupportedEncodingException {
            return new String(formatBytes(appHardVer),"GBK");
        }

        public String getAppSoftVer() throws UnsupportedEncodingException {
            return new String(formatBytes(appSoftVer),"GBK");
        }

        public String getAppBuildTime() throws UnsupportedEncodingException {
            return new String(formatBytes(appBuildTime),"GBK");
        }
    }

    /**
     * Builds the request that starts PIN entry; the flag fields are folded bitwise into one mode
     * byte, and the optional random, card number and extra message are appended depending on those
     * flags.
     */
    public static class GetPINCmd {
        private byte wMode = 0;
        private byte wKeyId = 0;
        private byte encryMode;
        private byte needCardCalc;
        private byte inputTimes;
        private byte PINMode;
        /**
         * Minimum and maximum PIN lengths, each sent as one raw byte right after the mode byte.
         */
        private byte min = 6;
        private byte max = 6;
        /**
         * Written only when the matching flag in getCmd selects them, and in that case they must
         * be non-null or the write throws NullPointerException.
         */
        private byte[] random;
        private byte[] cardNo = null;

        /**
         * These flag values are 0 or 1 because getMode shifts each one into a single bit; a larger
         * or negative value would spill into neighbouring bits, since bytes are sign-extended
         * before shifting.
         */
        public static byte MODE_TDES = 0;
        public static byte MODE_SM4 = 1;

        public static byte MODE_NO_NEED_CARD = 0;
        public static byte MODE_NEED_CARD = 1;

        public static byte MODE_INPUT_TIMES_ONCE = 0;
        public static byte MODE_INPUT_TIMES_TWICE = 1;

        public static byte MODE_SELECT_PIN_MODE_WKEY = 0;
        public static byte MODE_SELECT_PIN_MODE_PROCESSKEY = 1;

        public static byte MODE_ISO_ENCRYPT_ZERO = 0;
        public static byte MODE_ISO_ENCRYPT_ONE = 1;
        public static byte MODE_ISO_ENCRYPT_TWO = 2;
        public static byte MODE_ISO_ENCRYPT_THREE = 3;

        /**
         * Stored as a boolean but sent inverted: getMode sets bit 1 when entry is not cancelable.
         */
        private boolean cancelable = true;
        private String extrasMessage;

        /**
         * The display options below are not encoded by getCmd; they travel only through their
         * getters.
         */
        private boolean showMask = true;
        private boolean showInputBox = true;
        private boolean randomKeybord = false;
        private String logo = "Acmepos";

        public void setwMode(byte wMode) {
            this.wMode = wMode;
        }

        public void setRandom(byte[] random) {
            this.random = random;
        }

        public void setwKeyId(byte wKeyId) {
            this.wKeyId = wKeyId;
        }

        /**
         * Bit layout: wMode in bit 7, encryMode from bit 4, needCardCalc bit 3, inputTimes bit 2,
         * non-cancelable bit 1, PINMode bit 0. Example: SM4 (1), card needed (1), one input,
         * cancelable, working-key PIN mode gives 0x10|0x08 = 0x18.
         */
        private byte getMode(){
            return (byte) ((wMode << 7) | (encryMode << 4) | (needCardCalc << 3) | (inputTimes << 2) | ((cancelable?0:1) << 1) | PINMode);
        }

        public void setEncryMode(byte encryMode) {
            this.encryMode = encryMode;
        }

        public void setNeedCardCalc(byte needCardCalc) {
            this.needCardCalc = needCardCalc;
        }

        public void setInputTimes(byte inputTimes) {
            this.inputTimes = inputTimes;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public byte getInputTimes(){
            return inputTimes;
        }

        public void setPINEncryMode(byte pinMode){
            PINMode = pinMode;
        }

        public void setMin(byte min) {
            this.min = min;
        }

        public void setMax(byte max) {
            this.max = max;
        }

        public void setCardNo(byte[] cardNo) {
            this.cardNo = cardNo;
        }

        /**
         * Payload is wKeyId, mode, min, max, then the conditional parts in a fixed order with no
         * length prefixes. The same PINMode and needCardCalc values that set bits in the mode byte
         * also decide which arrays follow, so the two always agree.
         */
        public byte[] getCmd() throws IOException {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(wKeyId);
            stream.write(getMode());
            stream.write(min);
            stream.write(max);
            if (PINMode == MODE_SELECT_PIN_MODE_PROCESSKEY)
                stream.write(random);
            if (needCardCalc == MODE_NEED_CARD)
                stream.write(cardNo);
            // The message is encoded with the platform default charset and appended last.
            if (extrasMessage != null)
                stream.write(extrasMessage.getBytes());
            return stream.toByteArray();
        }

        public byte getwMode() {
            return wMode;
        }

        public byte getEncryMode() {
            return encryMode;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public byte[] getCardNo() {
            return cardNo;
        }

        public boolean isShowMask() {
            return showMask;
        }

        public boolean isShowInputBox() {
            return showInputBox;
        }

        public void setShowMask(boolean showMask) {
            this.showMask = showMask;
        }

        public void setShowInputBox(boolean showInputBox) {
            this.showInputBox = showInputBox;
        }

        public boolean isRandomKeybord() {
            return randomKeybord;
        }

        public void setRandomKeybord(boolean randomKeybord) {
            this.randomKeybord = randomKeybord;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public byte getMax() {
            return max;
        }

        public byte getMin() {
            return min;
        }

        public byte getNeedCardCalc() {
            return needCardCalc;
        }

        public byte getPINMode() {
            return PINMode;
        }

        public byte[] getRandom() {
            return random;
        }

        public byte getwKeyId() {
            return wKeyId;
        }

        public String getExtrasMessage() {
            return extrasMessage;
        }

        public void setExtrasMessage(String extrasMessage) {
            this.extrasMessage = extrasMessage;
        }
    }

    /**
     * Builds a MAC request: mode, key id and algorithm type, an optional random, and data that the
     * setData variants have already padded to the block size.
     */
    public static class GetMacCmd {
        /**
         * Modes with bit 0 set (1, 0x81, 0xC1) make getCmd insert the random; 0, 2 and 0x80 do
         * not. The two SR constants share the value 0xC1.
         */
        public static byte MODE_SM4_DEFAULT = 0, MODE_SM4_DEFINE = 1, MODE_SM4_SNK = 2, MODE_SM4_DEFINE_SR = (byte)0xC1;
        public static byte MODE_DEFAULT = (byte)0x80, MODE_DEFINE = (byte) 0x81, MODE_DEFINE_SR = (byte) 0xC1;
        /**
         * Padding formats used by the two-argument setData; the type constants below select
         * padding in setDataByType and are sent as the type byte.
         */
        public static byte DATA_FORMAT_00 = 0, DATA_FORMAT_80 = 1, DATA_FORMAT_NOTENOUGH_00 = 2, DATA_FORMAT_NOTENOUGH16_00 = 3;
        public static byte TYPE_9606_MAC = 0x0A, TYPE_X9_9 = 0, TYPE_X919 = 2, TYPE_X919_MP = 4, TYPE_XOR_3DES = 7, TYPE_CUP_ECB = 3 , TYPE_BOC_EXTENED = 5, TYPE_X919_00 = 6, TYPE_CUP_SM4 = 8, TYPE_CUP_ECB_16 = 0x09, TYPE_SM4_CPU_ECB = 0x0B;
        private byte mode = 0x00;
        private byte wKeyID = 0;
        private byte type;
        private byte[] random;
        private byte[] data;

        public void setMode(byte mode) {
            this.mode = mode;
        }

        public void setwKeyID(byte wKeyID) {
            this.wKeyID = wKeyID;
        }

        public void setType(byte type) {
            this.type = type;
        }

        public void setRandom(byte[] random) {
            this.random = random;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public void setDataAndType(byte[] data, byte type) throws Exception {
            this.data = data;
            this.type = type;
            setDataByType(this.data, this.type);
        }

        /**
         * Replaces data with a padded copy chosen by the MAC type: X9.19 variants first append a
         * 0x80 or 0x00 marker, CUP SM4 pads to 16 bytes, and every other type just zero-fills to a
         * multiple of 8. It does not change the type field.
         */
        public void setDataByType(byte[] data, byte type) throws Exception {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] temp;
            int len;
            // Zero-fill only; a length already a multiple of 8, including empty data, gets no
            // padding. Example: 13 bytes gain 3 zeros to reach 16.
            if (type == TYPE_X9_9) {
                stream.write(data);
                temp = stream.toByteArray();    //对数据按条件进行补位
                if (temp.length % 8 != 0) {
                    len = 8 - temp.length % 8 ;
                    for (int i = 0; i < len; i++)
                        stream.write(0x00);
                }
            } else if (type == TYPE_X919_00){
                // The 0x00 marker is always added, so at least one byte grows; 7 bytes become
                // exactly 8, while 8 bytes become 9 and then pad to 16.
                stream.write(data);
                stream.write(0x00);
                temp = stream.toByteArray();    //对数据按条件进行补位
                if (temp.length % 8 != 0) {
                    len = 8 - temp.length % 8 ;
                    for (int i = 0; i < len; i++)
                        stream.write(0x00);
                }
            } else if (type == TYPE_X919){
                // Same as the previous branch but with a 0x80 marker: 5 bytes plus the marker is
                // 6, then 2 zeros make 8.
                stream.write(data);
                stream.write(0x80);
                temp = stream.toByteArray();    //对数据按条件进行补位
                if ((temp.length % 8) != 0) {
                    len = 8 - temp.length % 8 ;
                    for (int i = 0; i < len; i++)
                        stream.write(0x00);
                }
            } else if (type == TYPE_X919_MP) {
                stream.write(data);
                temp = stream.toByteArray();    //对数据按条件进行补位
                if (temp.length % 8 != 0) {
                    len = 8 - temp.length % 8 ;
                    for (int i = 0; i < len; i++)
                        stream.write(0x00);
                }
            } else if (type == TYPE_CUP_SM4) {
                // Padded to 16-byte blocks instead of 8: 20 bytes gain 12 zeros to reach 32.
                stream.write(data);
                temp = stream.toByteArray();    //对数据按条件进行补位
                if (temp.length % 16 != 0) {
                    len = 16 - temp.length % 16 ;
                    for (int i = 0; i < len; i++)
                        stream.write(0x00);
                }
            } else {
                // Covers X9.19 MP, the remaining listed types and any unknown value: zero-fill to
                // a multiple of 8 with no marker.
                stream.write(data);
                temp = stream.toByteArray();    //对数据按条件进行补位
                if (temp.length % 8 != 0) {
                    len = 8 - temp.length % 8 ;
                    for (int i = 0; i < len; i++)
                        stream.write(0x00);
                }
            }
            this.data = stream.toByteArray();
        }

        /**
         * Same padding scheme as setDataByType but chosen by an explicit format; values outside
         * the four formats fall back to plain zero-fill to 8.
         */
        public void setData(byte[] data, byte format) throws Exception {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] temp;
            int len;
            // The marker byte is appended before the length check, so 8 bytes of input become 16,
            // never 8.
            if (format == DATA_FORMAT_00) {     //数据尾追加一个00，如果长度不为8的倍数，则补0
                stream.write(data);
                stream.write(0x00);
                temp = stream.toByteArray();    //对数据按条件进行补位
                if (temp.length % 8 != 0) {
                    len = 8 - temp.length % 8 ;
                    for (int i = 0; i < len; i++)
                        stream.write(0x00);
                }
            } else if (format == DATA_FORMAT_80) {
                stream.write(data);
                stream.write(0x80);
                temp = stream.toByteArray();    //对数据按条件进行补位
                if (temp.length % 8 != 0) {
                    len = 8 - temp.length % 8 ;
                    for (int i = 0; i < len; i++)
                        stream.write(0x00);
                }
            } else if (format == DATA_FORMAT_NOTENOUGH_00) {
                // No marker: only incomplete final blocks are padded, so 8 bytes stay 8 and 10
                // become 16.
                stream.write(data);
                temp = stream.toByteArray();    //对数据按条件进行补位
                if (temp.length % 8 != 0) {
                    len = 8 - temp.length % 8 ;
                    for (int i = 0; i < len; i++)
                        stream.write(0x00);
                }
            } else if (format == DATA_FORMAT_NOTENOUGH16_00) {
                // Same as the previous branch on a 16-byte block: 16 stays 16, 17 becomes 32.
                stream.write(data);
                temp = stream.toByteArray();    //对数据按条件进行补位
                if (temp.length % 16 != 0) {
                    len = 16 - temp.length % 16 ;
                    for (int i = 0; i < len; i++)
                        stream.write(0x00);
                }
            } else {
                stream.write(data);
                temp = stream.toByteArray();    //对数据按条件进行补位
                if (temp.length % 8 != 0) {
                    len = 8 - temp.length % 8 ;
                    for (int i = 0; i < len; i++)
                        stream.write(0x00);
                }
            }
            this.data = stream.toByteArray();
        }

        /**
         * Header bytes come first in a fixed order; data is written as stored, so one of the
         * setData variants must have run first when padding is needed, and null data throws.
         */
        public byte[] getCmd() throws IOException {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(mode);
            stream.write(wKeyID);
            stream.write(type);
            // bit 0 of the mode means a random value follows
            if ((mode & 1) == 1)
                stream.write(random);
            stream.write(data);
            return stream.toByteArray();
        }

        public byte getMode() {
            return mode;
        }

        public byte getwKeyID() {
            return wKeyID;
        }

        public byte getType() {
            return type;
        }

        public byte[] getRandom() {
            return random;
        }

        public byte[] getData() {
            return data;
        }
    }

    /**
     * Builds an RSA encrypt or decrypt request: key id, a mode byte combining direction and key
     * kind, then the raw data.
     */
    public static class EDRSACmd {
        public static byte MODE_ENCRYPT = 0, MODE_DECRYPT = 1;
        public static byte KEYMODE_PRIVATE = 1, KEYMODE_PUBLIC = 0;
        private byte keyID;
        private byte mode_EncryptOrDecrypt;
        private byte mode_key;
        private byte[] data;

        public void setKeyID(byte keyID) {
            this.keyID = keyID;
        }

        public void setMode_EncryptOrDecrypt(byte mode_EncryptOrDecrypt) {
            this.mode_EncryptOrDecrypt = mode_EncryptOrDecrypt;
        }

        public void setMode_key(byte mode_key) {
            this.mode_key = mode_key;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        /**
         * Direction goes in bit 7 and key kind in bit 0; decrypting with the private key gives
         * 0x80|0x01 = 0x81, encrypting with the public key gives 0x00.
         */
        private byte getMode(){
            return (byte) ((mode_EncryptOrDecrypt << 7) | mode_key);
        }

        /**
         * Data is appended with no length prefix and must be non-null.
         */
        public byte[] getCmd() throws IOException {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(keyID);
            stream.write(getMode());
            stream.write(data);
            return stream.toByteArray();
        }

        public byte getKeyID() {
            return keyID;
        }

        public byte getMode_EncryptOrDecrypt() {
            return mode_EncryptOrDecrypt;
        }

        public byte getMode_key() {
            return mode_key;
        }

        public byte[] getData() {
            return data;
        }
    }

    /**
     * Builds a data encrypt/decrypt request: one mode byte followed by the packet and an optional
     * MAC.
     */
    public static class EDSCmd {
        public static byte MODE_ENCRYPT_COMMUNICATION = 0;          //通信密钥加密
        public static byte MODE_ENCRYPT_STORAGE = 1;                //存储密钥加密
        /**
         * Several constants share the value 1 because each is meant for a different bit position
         * in getMode, not because they are interchangeable.
         */
        public static byte MODE_3DES = 1, MODE_MAC = 1, MODE_DECRYPT = 1, MODE_ENCRYPT = 0;
        private byte enrypt3DES = 0;//0=des 1=3des
        private byte enryptMAC = 0;//0=不计算MAC
        private byte enryptOrDecrypt;
        private byte enryptMode;
        private byte[] packData;
        private byte[] mac;

        public void setEnryptMode(byte enryptMode) {
            this.enryptMode = enryptMode;
        }

        public void setEnryptOrDecrypt(byte enryptOrDecrypt) {
            this.enryptOrDecrypt = enryptOrDecrypt;
        }

        public void setEnrypt3DES(byte enrypt3DES) {
            this.enrypt3DES = enrypt3DES;
        }

        public void setEnryptMAC(byte enryptMAC) {
            this.enryptMAC = enryptMAC;
        }

        public void setPackData(byte[] packData) {
            this.packData = packData;
        }

        public void setMac(byte[] mac) {
            this.mac = mac;
        }

        /**
         * Bit 7 selects communication or storage key, bit 6 decrypt, bit 1 3DES, bit 0 MAC;
         * storage key, decrypt, 3DES and MAC give 0x80|0x40|0x02|0x01 = 0xC3.
         */
        private byte getMode(){
            return (byte) ((enryptMode << 7) | (enryptOrDecrypt << 6) | (enrypt3DES << 1) | enryptMAC);
        }

        /**
         * packData must be set; the MAC is appended only when its array is non-null, regardless of
         * the MAC bit in the mode byte.
         */
        public byte[] getCmd() throws IOException {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(getMode());
            stream.write(packData);
            if (mac != null)
                stream.write(mac);
            return stream.toByteArray();
        }

        public byte getEnryptMode() {
            return enryptMode;
        }

        public byte getEnryptOrDecrypt() {
            return enryptOrDecrypt;
        }

        public byte getEnrypt3DES() {
            return enrypt3DES;
        }

        public byte getEnryptMAC() {
            return enryptMAC;
        }

        public byte[] getPackData() {
            return packData;
        }

        public byte[] getMac() {
            return mac;
        }
    }

    /**
     * Carries a signature payload: a type byte naming the target image, then hash, signature and
     * message concatenated as given.
     */
    public static class PINSignCmd {
        public static byte TYPE_M3_BOOT = 0x11, TYPE_M3_APP = 0x12;
        public static byte TYPE_A10_BOOT = 0x21, TYPE_A10_SYS = 0x22, TYPE_A10_APP = 0x23;

        private byte type;
        private byte[] hash;
        private byte[] sign;
        private byte[] msg;

        public void setType(byte type) {
            this.type = type;
        }

        public void setHash(byte[] hash) {
            this.hash = hash;
        }

        public void setSign(byte[] sign) {
            this.sign = sign;
        }

        public void setMsg(byte[] msg) {
            this.msg = msg;
        }

        /**
         * All three arrays are written without lengths or checks, so each must be non-null or the
         * write throws NullPointerException.
         */
        public byte[] getCmd() throws IOException {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(type);
            stream.write(hash);
            stream.write(sign);
            stream.write(msg);
            return stream.toByteArray();
        }

        public byte getType() {
            return type;
        }

        public byte[] getHash() {
            return hash;
        }

        public byte[] getSign() {
            return sign;
        }

        public byte[] getMsg() {
            return msg;
        }
    }

    /**
     * Builds a key download request: a mode byte derived from the check-value length, key mode and
     * chaining, then key type, two ids, the key and its check value.
     */
    public static class DownTMSCmd {
        public final static byte TYPE_PIKKEK = 0, TYPE_MAKKEK = 0x01,TYPE_TDKKEK = 2, TYPE_IS8_PIKKEK = 0x03, TYPE_IS8_MAKKEK = 0x04,TYPE_IS8_TDKKEK = 5, TYPE_TMS = 6;
        public final static byte MODE_CBC = 1, MODE_ECB = 0 , MODE_PLAIN = 0, MODE_ENCRYPT = 1;
        private byte tmsId;
        private byte mKeyId;
        private byte[] key;
        private byte[] checkValue;
        private int ckLen;
        private byte type;
        private byte ecbOrCbc;
        private byte keyMode;

        public byte getKeyMode() {
            return keyMode;
        }

        public void setKeyMode(byte keyMode) {
            this.keyMode = keyMode;
        }

        public byte getEcbOrCbc() {
            return ecbOrCbc;
        }

        public void setEcbOrCbc(byte ecbOrCbc) {
            this.ecbOrCbc = ecbOrCbc;
        }

        public byte getType() {
            return type;
        }

        public void setType(byte type) {
            this.type = type;
        }

        public byte getTmsId() {
            return tmsId;
        }

        public void setTmsId(byte tmsId) {
            this.tmsId = tmsId;
        }

        public byte getmKeyId() {
            return mKeyId;
        }

        public void setmKeyId(byte mKeyId) {
            this.mKeyId = mKeyId;
        }

        public byte[] getKey() {
            return key;
        }

        public void setKey(byte[] key) {
            this.key = key;
        }

        public byte[] getCheckValue() {
            return checkValue;
        }

        public void setCheckValue(byte[] checkValue) {
            this.checkValue = checkValue;
        }

        public int getCkLen() {
            return ckLen;
        }

        public void setCkLen(int ckLen) {
            this.ckLen = ckLen;
        }

        /**
         * Bit 6 set means no check value (ckLen 0); otherwise a length of 4 adds nothing and other
         * lengths are shifted left by 4. Bit 7 is any nonzero keyMode, bit 3 any nonzero ecbOrCbc.
         * Examples: ckLen 0, plain, ECB gives 0x40; ckLen 4, encrypted, CBC gives 0x88; ckLen 2
         * alone gives 0x20.
         */
        private byte getMode(){
            byte mode = 0;
            mode = (byte) (mode | ((ckLen == 0) ? (byte)(1<<6) : 0));
            // When ckLen is 0 the mode is kept as is, so bit 6 is the only length information in
            // that case.
            mode = (byte) ((ckLen == 0) ? mode : (mode | ((ckLen == 4) ? 0 : ckLen << 4)));
            mode = (byte) (mode | ((keyMode == 0) ? 0 : (byte)(1<<7)));
            mode = (byte) (mode | ((ecbOrCbc == 0) ? 0 : (byte)(1<<3)));
            return mode;
        }

        /**
         * The checkValue array is written whatever ckLen says and must be non-null, like key; only
         * the mode byte reflects ckLen.
         */
        public byte[] getCmd() throws IOException {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(getMode());
            stream.write(type);
            stream.write(tmsId);
            stream.write(mKeyId);
            stream.write(key);
            stream.write(checkValue);
            return stream.toByteArray();
        }
    }

    /**
     * Builds an encrypt/decrypt request for data under a downloaded key: a three-flag mode byte,
     * key type, key id, then the data.
     */
    public static class TmsDataDesCmd {
        public final static byte TYPE_PIK = 0, TYPE_MAK = 0x01,TYPE_TDK = 2, TYPE_IS8_PIK = 0x03, TYPE_IS8_MAK = 0x04,TYPE_IS8_TDK = 5, TYPE_TMS = 6;
        /**
         * Note the polarity: MODE_DES is 1 and MODE_3DES is 0, so a set bit 7 selects single DES.
         */
        public final static byte MODE_CBC = 1, MODE_DECRYPT = 1, MODE_ENCRYPT = 0,MODE_ECB = 0,MODE_DES = 1, MODE_3DES = 0;
        private byte mode_3des;
        private byte encryptOrDecrypt;
        private byte ecbOrCbc;
        private byte type;
        private byte wKeyId;
        private byte[] data;

        public byte getMode_3des() {
            return mode_3des;
        }

        public void setMode_3des(byte mode_3des) {
            this.mode_3des = mode_3des;
        }

        public byte getEncryptOrDecrypt() {
            return encryptOrDecrypt;
        }

        public void setEncryptOrDecrypt(byte encryptOrDecrypt) {
            this.encryptOrDecrypt = encryptOrDecrypt;
        }

        public byte getEcbOrCbc() {
            return ecbOrCbc;
        }

        public void setEcbOrCbc(byte ecbOrCbc) {
            this.ecbOrCbc = ecbOrCbc;
        }

        public byte getType() {
            return type;
        }

        public void setType(byte type) {
            this.type = type;
        }

        public byte getwKeyId() {
            return wKeyId;
        }

        public void setwKeyId(byte wKeyId) {
            this.wKeyId = wKeyId;
        }

        public byte[] getData() {
            return data;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        /**
         * Bit 7 is mode_3des, bit 6 decrypt, bit 5 CBC, and the low five bits are always zero;
         * DES, decrypt, CBC gives 0xE0, while 3DES, encrypt, ECB gives 0x00.
         */
        private byte getMode(){
            return (byte) ((mode_3des << 7) | (encryptOrDecrypt << 6) | (ecbOrCbc << 5));
        }

        /**
         * The data is appended with no padding or length prefix, so any block alignment the pad
         * needs must already be done by the caller.
         */
        public byte[] getCmd() throws IOException {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(getMode());
            stream.write(type);
            stream.write(wKeyId);
            stream.write(data);
            return stream.toByteArray();
        }
    }

    /**
     * A single-method callback, usable as a lambda, that receives pad events as strings.
     */
    public interface PINPadEventListener {
        void event(String event);
    }
}
