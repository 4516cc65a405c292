/*
 * Builds the byte payloads of PIN pad commands and decodes the version reply. Each nested class is
 * a mutable holder: callers fill fields through setters, then call getCmd, which writes a mode
 * byte built from shifted flag fields, then fixed one-byte fields, then variable byte arrays, in a
 * fixed order with no length prefixes or checksums. GetMacCmd also pads its data to a block
 * multiple before packing, and GetPINPadVersion turns zero-terminated GBK buffers into strings.
 * The holders share no state. getCmd reads the fields only when it is called, so every setter must
 * run before it.
 */
package com.dralero.mid.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class PINPadUtil {

    /**
     * Scans for the first zero byte and keeps only the bytes before it, so a fixed-size buffer
     * with trailing zeros yields just its leading content. With no zero byte the whole array is
     * kept, and an array whose first byte is zero gives an empty result. A null array throws
     * NullPointerException at the length check.
     */
    private static byte[] formatBytes(byte[] bytes) {
        int i = 0;
        for (; i < bytes.length; i++) {
            if (bytes[i] == 0) {
                break;
            }
        }
        return Arrays.copyOf(bytes, i);
    }

    /**
     * 获取密码控件版本
     */
    public static class GetPINPadVersion {
        //版本号
        private byte[] bootHardVer;
        /**
         * Each buffer holds one field of the version reply and starts zero-filled by the
         * constructor, so the getters never see null until a setter passes one in.
         */
        private byte[] bootSoftVer;
        private byte[] bootBuildTime;
        private byte[] appHardVer;
        private byte[] appSoftVer;
        private byte[] appBuildTime;

        /**
         * Sizes match the reply fields: 16 bytes for the hardware and software versions and 32 for
         * the build times.
         */
        public GetPINPadVersion() {
            bootHardVer = new byte[16];
            bootSoftVer = new byte[16];
            bootBuildTime = new byte[32];
            appHardVer = new byte[16];
            appSoftVer = new byte[16];
            appBuildTime = new byte[32];
        }


        /**
         * All setters here store the caller's array reference without copying, so later writes to
         * that array show through the getters. Passing null makes the matching getter throw.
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
         * Cuts at the first zero byte through formatBytes, then decodes the rest as GBK. The
         * checked exception arises only if the runtime does not support that charset.
         */
        public String getBootHardVer() throws UnsupportedEncodingException {
            return new String(formatBytes(bootHardVer), "GBK");
        }

        public String getBootSoftVer() throws UnsupportedEncodingException {
            return new String(formatBytes(bootSoftVer), "GBK");
        }

        public String getBootBuildTime() throws UnsupportedEncodingException {
            return new String(formatBytes(bootBuildTime), "GBK");
        }

        public String getAppHardVer() throws UnsupportedEncodingException {
            return new String(formatBytes(appHardVer), "GBK");
        }

        public String getAppSoftVer() throws UnsupportedEncodingException {
            return new String(formatBytes(appSoftVer), "GBK");
        }

        public String getAppBuildTime() throws UnsupportedEncodingException {
            return new String(formatBytes(appBuildTime), "GBK");
        }

    }

    /**
     * 获取PIN密码命令参数类
     */
    public static class GetPINCmd {
        /**
         * Byte fields either fill a fixed slot in getCmd or supply one bit of the mode byte that
         * getMode packs.
         */
        private byte wKeyId;
        private byte wMode;
        private byte encryMode;
        private byte inputTimes;
        private byte min;
        private byte max;
        private byte needCardCalc;
        private byte PINMode;
        /**
         * Written by getCmd only when PINMode equals MODE_SELECT_PIN_MODE_PROCESSKEY, and it must
         * then be non-null or the write throws NullPointerException.
         */
        private byte[] random;
        /**
         * Written by getCmd only when needCardCalc equals MODE_NEED_CARD, and it must then be
         * non-null.
         */
        private byte[] cardNo;
        /**
         * Stored as allowed-to-cancel, but getMode writes its inverse into bit 1, so true gives 0.
         */
        private boolean cancelable;
        /**
         * logo and the display flags below are never packed by getCmd; they are only read back
         * through their getters.
         */
        private String logo;
        /**
         * 是否显示掩码
         */
        private boolean showMask;
        /**
         * 是否显示输入框边框
         */
        private boolean showInputBox;
        /**
         * 是否随机键盘
         */
        private boolean randomKeybord;

        //二次加密模式
        public static byte MODE_TDES = 0x00;    //3des
        /**
         * Values for setEncryMode; getMode shifts the chosen value to bit 4 of the mode byte.
         */
        public static byte MODE_SM4 = 0x01;     //sm4
        //输入密码次数
        public static byte MODE_INPUT_TIMES_ONCE = 0x00;  //只输入一次
        /**
         * Values for setInputTimes, placed at bit 2 of the mode byte.
         */
        public static byte MODE_INPUT_TIMES_TWICE = 0x01; //需要输入两次密码
        //PIN模式选择
        public static byte MODE_SELECT_PIN_MODE_WKEY = 0x00;  //工作密钥
        /**
         * Values for setPINEncryMode, placed at bit 0. PROCESSKEY also makes getCmd append random.
         */
        public static byte MODE_SELECT_PIN_MODE_PROCESSKEY = 0x01; //处理密钥，需传随机数
        //密码块模式
        public static byte MODE_ISO_ENCRYPT_ZERO = 0x00;
        public static byte MODE_ISO_ENCRYPT_ONE = 0x01;
        public static byte MODE_ISO_ENCRYPT_TWO = 0x02;
        public static byte MODE_ISO_ENCRYPT_THREE = 0x03;
        //是否需要PAN参与计算
        public static byte MODE_NEED_CARD = 0x01;
        /**
         * Values for setNeedCardCalc, placed at bit 3. NEED_CARD also makes getCmd append cardNo.
         */
        public static byte MODE_NO_NEED_CARD = 0x00;

        /**
         * 默认参数，密码长度最短和最长均为6
         */
        public GetPINCmd() {
            // Fields not set here (encryMode, inputTimes, needCardCalc, PINMode) keep Java's
            // default 0. That equals MODE_TDES, MODE_INPUT_TIMES_ONCE, MODE_NO_NEED_CARD and
            // MODE_SELECT_PIN_MODE_WKEY, so a fresh object requests a single entry of length 6
            // with no random and no card number.
            this.wMode = 0;
            this.wKeyId = 0;
            this.min = 6;
            this.max = 6;
            this.cardNo = null;
            this.cancelable = true;
            this.showMask = true;
            this.showInputBox = true;
            this.randomKeybord = false;
            this.logo = "Dralero";
        }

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
         * Packs the flags into one byte: wMode at bit 7, encryMode at bit 4, needCardCalc at bit
         * 3, inputTimes at bit 2, not-cancelable at bit 1 and PINMode at bit 0. For example, SM4
         * (1), need card (1), twice (1), not cancelable and PROCESSKEY (1) give
         * 0x10|0x08|0x04|0x02|0x01 = 0x1F, and the defaults give 0x00. Nothing is masked, so a
         * value wider than its slot spills into higher bits.
         */
        private byte getMode() {
            return (byte) (wMode << 7 | encryMode << 4 | needCardCalc << 3 | inputTimes << 2 | ((cancelable) ? 0 : 1) << 1 | PINMode);
        }


        public void setEncryMode(byte encryMode) {
            this.encryMode = encryMode;
        }

        /**
         * 是否需要将卡号参与计算，为MODE_NEED_CARD时需设置卡号
         *
         * @param needCardCalc
         */
        public void setNeedCardCalc(byte needCardCalc) {
            this.needCardCalc = needCardCalc;
        }

        /**
         * 输入次数,0:只输入一次；
         * 1:需要输入两次
         *
         * @param inputTimes
         */
        public void setInputTimes(byte inputTimes) {
            this.inputTimes = inputTimes;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public byte getInputTimes() {
            return inputTimes;
        }

        /**
         * 选择使用的密钥是否进行处理，MODE_SELECT_PIN_MODE_PROCESSKEY时需设置随机数
         *
         * @param pinMode
         */
        public void setPINEncryMode(byte pinMode) {
            this.PINMode = pinMode;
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
         * Payload layout: key id, mode byte, min length, max length, then optional random,
         * optional card number and optional message bytes, all written back to back. write(int)
         * keeps only the low 8 bits of each byte field.
         */
        public byte[] getCmd() throws IOException {
            ByteArrayOutputStream array = new ByteArrayOutputStream();
            array.write(wKeyId);
            array.write(getMode());
            array.write(min);
            array.write(max);
            // Both tests compare for exact equality, so any value other than the named constant
            // leaves that array out.
            if (this.PINMode == MODE_SELECT_PIN_MODE_PROCESSKEY) {
                array.write(random);
            }
            if (this.needCardCalc == MODE_NEED_CARD) {
                array.write(cardNo);
            }

            // 输入密码时传递的参数; message不为空时才写入
            if (extrasMessage != null) {
                // getBytes uses the platform default charset, and no length is written, so the
                // message always forms the tail of the payload.
                array.write(extrasMessage.getBytes());
            }
            return array.toByteArray();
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

        /**
         * 以字符*显示输入的密码
         *
         * @param showMask true(默认)      以字符*显示输入的密码
         *                 false          以明文数字显示输入的密码
         */
        public void setShowMask(boolean showMask) {
            this.showMask = showMask;
        }

        /**
         * 是否显示输入键盘上方的文本输入框
         *
         * @param showInputBox (默认true)    显示
         *                     false            不显示
         */
        public void setShowInputBox(boolean showInputBox) {
            this.showInputBox = showInputBox;
        }

        public boolean isRandomKeybord() {
            return randomKeybord;
        }

        /**
         * 是否随机键盘
         *
         * @param randomKeybord （默认false）      键盘固定
         *                      true               键盘随机
         */
        public void setRandomKeybord(boolean randomKeybord) {
            this.randomKeybord = randomKeybord;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * 设置标题
         *
         * @param logo 标题
         */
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

        /**
         * 输入密码时，密码控件上方想要显示的文字
         */
        private String extrasMessage;

        /**
         * 获取输入密码时，密码控件上方想要显示的文字
         */
        public String getExtrasMessage() {
            return extrasMessage;
        }

        /**
         * 设置输入密码时，密码控件上方想要显示的文字
         */
        public void setExtrasMessage(String extrasMessage) {
            this.extrasMessage = extrasMessage;
        }
    }

    /**
     * 获取mac入参类
     */
    public static class GetMacCmd {
        /**
         * Bit 0 decides whether getCmd sends random. The default 0 sends none.
         */
        private byte mode = 0;    //(1byte，功能选择说明)
        private byte wKeyID = 0;    //(1byte，密钥选择说明)
        /**
         * Left at its default 0 this equals TYPE_X9_9.
         */
        private byte type;      //(1byte，采用的MAC计算方式)
        private byte[] random;  //(随机数，mode最低位为1时发送)
        private byte[] data;   //(MAC计算数据)

        //        type标志位
        public static byte TYPE_X9_9 = 0x00;    //ANSI X9.9方式
        public static byte TYPE_X919 = 0x02;    //X9.19非“16”和“80”结尾的
        public static byte TYPE_X919_MP = 0x04; //X9.19末尾补0且补满8倍数（USB密码键盘方式）
        public static byte TYPE_CUP_ECB = 0x03;    //CUP-ECB方式
        public static byte TYPE_CUP_ECB_16 = 0x09;    //CUP-ECB方式 以16作尾补齐
        public static byte TYPE_CUP_SM4 = 0x08;    //CUP-SM4方式
        public static byte TYPE_BOC_EXTENED = 0x05; // 扩展模式
        public static byte TYPE_X919_00 = 0x06;   //以00作尾
        public static byte TYPE_XOR_3DES = 0x07;   //以bcd格式补0
        public static byte TYPE_9606_MAC = 0x0A;
        public static byte TYPE_SM4_CPU_ECB = 0x0B;


        //        controlCmd标志位
        public static byte DATA_FORMAT_80 = 0x01;  //以80作尾
        public static byte DATA_FORMAT_00 = 0x00; //以00作尾
        public static byte DATA_FORMAT_NOTENOUGH_00 = 0x02; //不足8的倍数补00
        public static byte DATA_FORMAT_NOTENOUGH16_00 = 0x03; //不足16的倍数补00
        //        mode模式标志位
        public static byte MODE_DEFAULT = (byte) 0x80;    //默认值
        public static byte MODE_DEFINE = (byte) 0x81;    //单次累加
        public static byte MODE_DEFINE_SR = (byte) 0xC1;    //初始化
        // SM4算法
        public static byte MODE_SM4_DEFAULT = 0x00;    //默认值
        /**
         * Of the SM4 modes, DEFINE (0x01) and DEFINE_SR (0xC1) set bit 0 and so require random.
         * DEFAULT and SNK do not.
         */
        public static byte MODE_SM4_DEFINE = 0x01;    //单次累加
        public static byte MODE_SM4_SNK = 0x02;    //单次累加 上送
        public static byte MODE_SM4_DEFINE_SR = (byte) 0xC1;    //初始化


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

        /**
         * Stores data and type, then calls setDataByType with that type. The padding therefore
         * follows the MAC type, and data is replaced by the padded copy.
         */
        public void setDataAndType(byte[] data, byte type) throws Exception {
            this.data = data;
            this.type = type;
            setDataByType(this.data, this.type);
        }

        /**
         * 根据mac的类型处理data
         *
         * @param data
         * @param type
         * @throws Exception
         */
        public void setDataByType(byte[] data, byte type) throws Exception {
            // Replaces data with a padded copy chosen by MAC type. The type field itself is not
            // changed. Null data throws NullPointerException on the first write.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            // X9.9 only zero-fills up to a multiple of 8. For example 16 bytes stay 16, and an
            // empty array stays empty.
            if (type == TYPE_X9_9) {
                stream.write(data);
                byte[] dataPadding = stream.toByteArray();
                if (dataPadding.length % 8 != 0) {
                    // dataPadding is a snapshot taken before padding, so the bound 8 - length % 8
                    // stays fixed while the loop writes. For example 13 bytes get 3 zeros and end
                    // at 16.
                    for (int i = 0; i < 8 - dataPadding.length % 8; i++) {
                        stream.write(0);
                    }
                }
            } else if (type == TYPE_X919_00) {
                // A zero marker byte goes on first and is then counted in the padding. For example
                // 8 bytes become 9, then 7 zeros follow, giving 16.
                stream.write(data);
                stream.write((byte) 0);
                byte[] dataPadding = stream.toByteArray();
                if (dataPadding.length % 8 != 0) {
                    for (int i = 0; i < 8 - dataPadding.length % 8; i++) {
                        stream.write(0);
                    }
                }
            } else if (type == TYPE_X919) {
                // Appends 0x80 before zero-filling. For example 13 bytes become 14, then 2 zeros
                // follow, giving 16. An empty input becomes 0x80 followed by seven zeros.
                stream.write(data);
                stream.write((byte) 0x80);
                byte[] dataPadding = stream.toByteArray();
                if (dataPadding.length % 8 != 0) {
                    for (int i = 0; i < 8 - dataPadding.length % 8; i++) {
                        stream.write(0);
                    }
                }
            } else if (type == TYPE_X919_MP) {
                stream.write(data);
                byte[] dataPadding = stream.toByteArray();
                if (dataPadding.length % 8 != 0) {
                    for (int i = 0; i < 8 - dataPadding.length % 8; i++) {
                        stream.write(0);
                    }
                }
            } else if (type == TYPE_CUP_SM4) {
                // SM4 works on 16-byte blocks. For example 20 bytes get 12 zeros, giving 32.
                stream.write(data);
                byte[] dataPadding = stream.toByteArray();
                if (dataPadding.length % 16 != 0) {
                    for (int i = 0; i < 16 - dataPadding.length % 16; i++) {
                        stream.write(0);
                    }
                }
            } else {
                // Every other type, such as the CUP-ECB variants, gets plain zero-fill to a
                // multiple of 8, like X9.9.
                stream.write(data);
                byte[] dataPadding = stream.toByteArray();
                if (dataPadding.length % 8 != 0) {
                    for (int i = 0; i < 8 - dataPadding.length % 8; i++) {
                        stream.write(0);
                    }
                }
            }
            this.data = stream.toByteArray();

        }

        /**
         * Same scheme keyed by DATA_FORMAT_*. 00 and 80 add a marker byte before zero-filling to
         * 8, NOTENOUGH_00 zero-fills to 8, NOTENOUGH16_00 zero-fills to 16, and any other value
         * behaves like NOTENOUGH_00. For example 7 bytes with DATA_FORMAT_00 become 8 with no
         * extra zeros.
         */
        public void setData(byte[] data, byte dataFormat) throws Exception {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            if (dataFormat == DATA_FORMAT_00) {
                stream.write(data);
                stream.write((byte) 0);
                byte[] dataPadding = stream.toByteArray();
                if (dataPadding.length % 8 != 0) {
                    for (int i = 0; i < 8 - dataPadding.length % 8; i++) {
                        stream.write(0);
                    }
                }
            } else if (dataFormat == DATA_FORMAT_80) {
                stream.write(data);
                stream.write((byte) 0x80);
                byte[] dataPadding = stream.toByteArray();
                if (dataPadding.length % 8 != 0) {
                    for (int i = 0; i < 8 - dataPadding.length % 8; i++) {
                        stream.write(0);
                    }
                }
            } else if (dataFormat == DATA_FORMAT_NOTENOUGH_00) {
                stream.write(data);
                byte[] dataPadding = stream.toByteArray();
                if (dataPadding.length % 8 != 0) {
                    for (int i = 0; i < 8 - dataPadding.length % 8; i++) {
                        stream.write(0);
                    }
                }
            } else if (dataFormat == DATA_FORMAT_NOTENOUGH16_00) {
                stream.write(data);
                byte[] dataPadding = stream.toByteArray();
                if (dataPadding.length % 16 != 0) {
                    for (int i = 0; i < 16 - dataPadding.length % 16; i++) {
                        stream.write(0);
                    }
                }
            } else {
                stream.write(data);
                byte[] dataPadding = stream.toByteArray();
                if (dataPadding.length % 8 != 0) {
                    for (int i = 0; i < 8 - dataPadding.length % 8; i++) {
                        stream.write(0);
                    }
                }
            }
            this.data = stream.toByteArray();
        }


        /**
         * Payload layout: mode, key id, type, optional random, then the data as currently stored.
         * Any padding must already have been applied through setData or setDataByType. Null data
         * throws NullPointerException.
         */
        public byte[] getCmd() throws IOException {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(mode);
            stream.write(wKeyID);
            stream.write(type);
            // The byte is widened to int before the mask, and bit 0 survives that, so 0x81 (-127
            // as a byte) still gives 1 and random is sent.
            if ((mode & 0x01) == 1) {
                stream.write(random);
            }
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
     * 获取PIN验证签名
     */
    public static class PINSignCmd {
        /**
         * Values for the leading type byte of the signature command.
         */
        public static byte TYPE_M3_BOOT = 0x11;
        public static byte TYPE_M3_APP = 0x12;

        public static byte TYPE_A10_BOOT = 0x21;//a10安全校验
        public static byte TYPE_A10_SYS = 0x22;
        public static byte TYPE_A10_APP = 0x23;
        private byte type;
        private byte[] hash;
        private byte[] sign;
        private byte[] msg;

        public PINSignCmd() {
        }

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
         * Writes the type followed by hash, sign and msg with no lengths between them. The
         * receiver must know each length, and all three arrays must be non-null.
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
     * 下载主密钥/工作密钥
     */
    public static class DownTMSCmd {

        /**
         * Values sent as the second byte through setType.
         */
        public static final byte TYPE_PIKKEK = 0;
        public static final byte TYPE_MAKKEK = 1;
        public static final byte TYPE_TDKKEK = 2;
        public static final byte TYPE_IS8_PIKKEK = 3;
        public static final byte TYPE_IS8_MAKKEK = 4;
        public static final byte TYPE_IS8_TDKKEK = 5;
        public static final byte TYPE_TMS = 6;


        /**
         * MODE_CBC/MODE_ECB are meant for setEcbOrCbc. getMode only tests that field for nonzero.
         */
        public static final byte MODE_CBC = 1;
        public static final byte MODE_ECB = 0;
        public static final byte MODE_ENCRYPT = 1;
        public static final byte MODE_PLAIN = 0;

        private byte type;
        private byte tmsId;
        private byte mKeyId;

        private byte[] key;
        private byte[] checkValue;
        /**
         * getMode tests this only for zero versus nonzero, setting bit 7 when nonzero.
         */
        private byte keyMode;//主密钥，工作密钥
        private byte ecbOrCbc;//CBC/ECB
        /**
         * Only 0 and 4 are traced here: 0 sets bit 6 and 4 adds nothing to the mode byte.
         */
        private int ckLen;//校验长度，0，4字节，8字节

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

        /**
         * @param ckLen 校验值长度，0，4，8
         */
        public void setCkLen(int ckLen) {
            this.ckLen = ckLen;
        }

        public int getCkLen() {
            return ckLen;
        }

        /**
         * Builds the mode byte from the check length, the key mode and the chaining mode. For
         * example ckLen 0, keyMode 1 and MODE_CBC give 0x40|0x80|0x08 = 0xC8. The compound |=
         * narrows each int back to byte.
         */
        private byte getMode() {
            byte result = 0;
            //1.checkLen
            if (ckLen == 0) {
                result |= 0x40;
            }
            if (ckLen != 0) {
                result |= ckLen == 4 ? 0x00 << 4 : ckLen << 4;
            }
            //2.key mode
            result |= keyMode == 0 ? 0x00 : 0x80;
            //3.ecb or cbc
            result |= ecbOrCbc != 0 ? 0x08 : 0;
            return result;
        }

        /**
         * Payload layout: mode, type, tms id, master key id, key bytes, then check value bytes.
         * Both arrays must be non-null, and no length is written for either.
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

    public static class TmsDataDesCmd {
        /**
         * MODE_3DES is 0, so choosing 3DES clears bit 7 rather than setting it. The same holds for
         * encrypt at bit 6 and ECB at bit 5.
         */
        public static final byte MODE_3DES = 0;
        public static final byte MODE_DES = 1;
        public static final byte MODE_DECRYPT = 1;
        public static final byte MODE_ENCRYPT = 0;
        public static final byte MODE_CBC = 1;
        public static final byte MODE_ECB = 0;

        public static final byte TYPE_PIK = 0;
        public static final byte TYPE_MAK = 1;
        public static final byte TYPE_TDK = 2;
        public static final byte TYPE_IS8_PIK = 3;
        public static final byte TYPE_IS8_MAK = 4;
        public static final byte TYPE_IS8_TDK = 5;
        public static final byte TYPE_TMS = 6;

        private byte mode_3des;//3des，des
        private byte encryptOrDecrypt;//加密解密
        private byte ecbOrCbc;//CBC/ECB
        private byte type;//PIK,MAK,TDK
        private byte wKeyId;//工作密钥ID
        private byte[] data;//要加解密数据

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
         * Puts mode_3des at bit 7, encryptOrDecrypt at bit 6 and ecbOrCbc at bit 5, leaving the
         * low five bits zero. For example DES, decrypt and CBC give 0x80|0x40|0x20 = 0xE0.
         */
        private byte getMode() {
            return (byte) ((mode_3des << 7) | (encryptOrDecrypt << 6) | (ecbOrCbc << 5));
        }

        /**
         * Payload layout: mode, key type, working key id, then the data. Data must be non-null.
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

    public static class EDSCmd {
        public static byte MODE_ENCRYPT_COMMUNICATION = 0x00;
        public static byte MODE_ENCRYPT_STORAGE = 0x01;
        public static byte MODE_ENCRYPT = 0x00;
        public static byte MODE_DECRYPT = 0x01;
        public static byte MODE_3DES = 0x01;
        public static byte MODE_MAC = 0x01;

        private byte enryptMode;
        private byte enryptOrDecrypt;
        /**
         * These two default to 0 explicitly, while enryptMode and enryptOrDecrypt default to 0
         * implicitly, so a fresh object packs mode 0x00.
         */
        private byte enrypt3DES = 0x00;
        private byte enryptMAC = 0x00;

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
         * Bit 7 holds the storage or communication choice, bit 6 decrypt, bit 1 3DES and bit 0
         * MAC. For example storage, decrypt, 3DES and MAC give 0x80|0x40|0x02|0x01 = 0xC3.
         */
        private byte getMode() {
            return (byte) ((enryptMode << 7) | (enryptOrDecrypt << 6) | (enrypt3DES << 1) | (enryptMAC));
        }

        /**
         * packData is required and always follows the mode byte, and mac is appended only when it
         * has been set, with no length marker.
         */
        public byte[] getCmd() throws IOException {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(getMode());
            stream.write(packData);
            if (mac != null) {
                stream.write(mac);
            }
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

    public static class EDRSACmd {

        public static byte MODE_ENCRYPT = 0x00;
        public static byte MODE_DECRYPT = 0x01;
        public static byte KEYMODE_PRIVATE = 0x01;
        public static byte KEYMODE_PUBLIC = 0x00;
        private byte keyID;
        private byte mode_EncryptOrDecrypt;
        private byte mode_key;
        private byte[] data;

        public EDRSACmd() {
        }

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
         * Decrypt goes to bit 7 and the key choice to bit 0. For example decrypt with
         * KEYMODE_PRIVATE gives 0x81, and encrypt with the public key gives 0x00.
         */
        private byte getMode() {
            return (byte) ((mode_EncryptOrDecrypt << 7) | (mode_key));
        }

        /**
         * Unlike the other commands here, the key id comes before the mode byte, followed by the
         * data, which must be non-null.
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
     * Callback through which a caller receives PIN pad events as an XML string.
     */
    public interface PINPadEventListener {
        void event(String xml);
    }
}
