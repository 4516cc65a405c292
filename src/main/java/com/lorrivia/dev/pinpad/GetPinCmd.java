/*
 * Gathers the options for a PIN entry on a pinpad and serialises them into one of three command
 * layouts: getCmd wraps caller-supplied command data, getPinCmd is a compact form, and getHwPinCmd
 * is a longer form with key algorithm and two-byte key type. packHeader and packFlags fold the
 * many small settings into bit fields that these builders share. The random bytes and card number
 * are appended only under certain mode combinations, so they must be set before building when
 * those modes apply. The Parcelable form packs the later-added settings into one trailing byte
 * array, which the reader parses field by field so that shorter arrays still load.
 */
package com.lorrivia.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.ParcelableUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class GetPinCmd implements Parcelable {

    public static byte MODE_ISO_ENCRYPT_ZERO = 0;
    public static byte MODE_ISO_ENCRYPT_ONE = 1;
    public static byte MODE_ISO_ENCRYPT_TWO = 2;

    public static byte MODE_ISO_ENCRYPT_THREE = 3;
    public static byte MODE_ISO_ENCRYPT_FOUR = 4;


    public static byte MODE_NO_NEED_CARD = 0;
    public static byte MODE_NEED_CARD = 1;

    public static byte MODE_INPUT_TIMES_ONCE = 0;
    public static byte MODE_INPUT_TIMES_TWICE = 2;

    public static byte MODE_SELECT_PIN_MODE_WKEY = 0;
    public static byte MODE_SELECT_PIN_MODE_PROCESSKEY = 1;

    private byte wKeyId;
    private byte encryMode;
    private byte needCardCalc;
    private byte inputTimes;
    private byte pinMode;
    private byte min;
    private byte max;
    private byte[] cardNo;
    private byte[] random;

    private boolean cancelable;
    private boolean showMask;
    private boolean showInputBox;
    /**
     * 随机键盘标识 true随机，false非随机
     */
    private boolean randomKeybord;
    /**
     * 退格时是否清除全部输入
     */
    private boolean cleanInputWhenBackspace;
    private int timeout;
    private String logo;
    /**
     * 扩展提示信息
     */
    private String extrasMessage;

    /**
     * 1 means SM4 is on. packHeader puts it in bit 7, and getHwPinCmd uses it to replace the
     * algorithm byte and force format zero.
     */
    private byte useSm4;

    /**
     * 新密钥体系的密钥算法
     */
    private int keyAlgo;

    /**
     * 密钥种类
     */
    private int keyType;

    /**
     * 是否使用dukpt
     */
    private byte useDukpt;

    /**
     * 金额区的前景色
     */
    private int amountColor;

    public static final Creator<GetPinCmd> CREATOR = new Creator<GetPinCmd>() {
        @Override
        public GetPinCmd createFromParcel(Parcel in) {
            return new GetPinCmd(in);
        }

        @Override
        public GetPinCmd[] newArray(int size) {
            return new GetPinCmd[size];
        }
    };

    /**
     * The logo is never parceled, so after unparcelling it always holds this default. keyType 4
     * and keyAlgo 0 remain the values if the parcel's extra data is too short to carry them.
     */
    public GetPinCmd() {
        wKeyId = 0;
        encryMode = MODE_ISO_ENCRYPT_ONE;
        min = 6;
        max = 6;
        cardNo = null;

        cancelable = true;
        showMask = true;
        showInputBox = false;
        randomKeybord = false;
        cleanInputWhenBackspace = false;
        timeout = 60 * 1000;
        logo = "ExampleCo";
        extrasMessage = null;
        keyAlgo = 0;
        keyType = 4;
    }

    /**
     * this() runs first so that fields missing from the parcel keep their defaults. min passes
     * through setMin's clamp on the way in.
     */
    private GetPinCmd(Parcel in) {
        this();
        this.wKeyId = in.readByte();
        this.encryMode = in.readByte();
        this.needCardCalc = in.readByte();
        this.inputTimes = in.readByte();
        this.pinMode = in.readByte();
        this.setMin(in.readByte());
        this.setMax(in.readByte());
        this.cardNo = ParcelableUtil.readByteArray(in);
        this.random = ParcelableUtil.readByteArray(in);

        this.cancelable = (in.readInt() == 1);
        this.showMask = (in.readInt() == 1);
        this.showInputBox = (in.readInt() == 1);
        this.randomKeybord = (in.readInt() == 1);
        this.timeout = in.readInt();

        byte[] extraBa = ParcelableUtil.readByteArray(in);

        // Example with extrasMessage "AB": the bytes are useSm4, clear flag, 2, 'A', 'B', keyAlgo,
        // keyType, useDukpt, amountColor (9 in all). keyAlgo and keyType load only when the length
        // exceeds 4+len (here 6), and each later field needs one more byte.
        if (extraBa != null && extraBa.length > 0) {
            //extraData依次包含：sm4启用标识、清屏标识、长度、内容、密钥算法、密钥种类、dukpt标识、金额颜色
            useSm4 = extraBa[0];
            if (extraBa.length > 1) {
                cleanInputWhenBackspace = (extraBa[1] == 1);
            }

            if (extraBa.length > 2) {
                int len = extraBa[2] & 0xFF;
                // The length is read as unsigned (0–255), and Math.min stops at the array end if
                // the message is cut short. The text is decoded with the platform default charset,
                // as it was encoded.
                this.extrasMessage = new String(Arrays.copyOfRange(extraBa, 3, Math.min(3 + len, extraBa.length)));

                if (extraBa.length > 4 + len) {
                    this.keyAlgo = extraBa[3 + len];
                    this.keyType = extraBa[4 + len];

                    if (extraBa.length > 5 + len) {
                        this.useDukpt = extraBa[5 + len];

                        if (extraBa.length > 6 + len) {
                            this.amountColor = extraBa[6 + len];
                        }
                    }
                }
            }
        }

    }

    public void setRandom(byte[] random) {
        this.random = random;
    }

    public void setwKeyId(byte wKeyId) {
        this.wKeyId = wKeyId;
    }

    /**
     * Bit 7 is useSm4, the bits from 4 up are encryMode, bit 3 is needCardCalc, bit 2 is set only
     * when inputTimes is 2 or more, bit 1 is useDukpt, and the low bits are pinMode. Example:
     * useSm4 1, encryMode 1, needCardCalc 1 and the rest 0 give 0x98.
     */
    private byte packHeader() {
        byte option = 0x00;

        if (this.inputTimes >= 2) {//两次输入pin
            option |= 1 << 2;
        }

        option |= (this.useSm4 << 7);
        option |= (this.encryMode << 4);
        option |= (this.needCardCalc << 3);
        option |= (this.useDukpt << 1);
        option |= this.pinMode;

        return option;
    }

    /**
     * Bit 0 means two entries (inputTimes ≥ 2), bit 1 means not cancelable, and bit 2 means
     * backspace clears the whole input. getHwPinCmd uses this byte.
     */
    private byte packFlags() {
        byte option = 0x00;

        if (inputTimes >= 2) {
            option |= 1;
        }

        if (!cancelable) {
            option |= 1 << 1;
        }

        if (cleanInputWhenBackspace) {
            option |= 1 << 2;
        }

        return option;
    }

    public void setEncryMode(byte encryMode) {
        this.encryMode = encryMode;
    }

    public void setUseSm4(boolean isUseSm4) {
        this.useSm4 = (byte) (isUseSm4 ? 1 : 0);//1-使用sm4，0-不使用sm4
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

    public byte getInputTimes() {
        return inputTimes;
    }

    public void setPINEncryMode(byte pinMode) {
        this.pinMode = pinMode;
    }

    /**
     * Keeps min within 4 to 12, so 2 becomes 4 and 15 becomes 12. max is stored unclamped.
     */
    public void setMin(byte min) {
        if (min < 4) {
            min = 4;
        }

        if (min > 12) {
            min = 12;
        }

        this.min = min;
    }

    public void setMax(byte max) {
        this.max = max;
    }

    /**
     * 去掉卡号最后一位后取最右12位，前面补4个'0'
     */
    public void setCardNo(byte[] cardNo) {
        //保留有效位
        String cardNoStr = new String(cardNo);
        // The input needs at least 13 characters, or substring throws. Example: "1234567890123456"
        // drops its last digit, keeps "456789012345" and becomes "0000456789012345", which is 16
        // bytes in the default charset.
        cardNoStr = cardNoStr.substring(cardNoStr.length() - 13, cardNoStr.length() - 1);

        //补全4位
        cardNoStr = "0000" + cardNoStr;

        //赋值给cardNo
        this.cardNo = cardNoStr.getBytes();
    }

    public void setRawCardNo(byte[] cardNo) {
        this.cardNo = cardNo;
    }

    public byte getPINMode() {
        return pinMode;
    }

    public void setPINMode(byte pinMode) {
        this.pinMode = pinMode;
    }

    public byte getwKeyId() {
        return wKeyId;
    }

    public byte getEncryMode() {
        return encryMode;
    }

    public byte getNeedCardCalc() {
        return needCardCalc;
    }

    public byte getMin() {
        return min;
    }

    public byte getMax() {
        return max;
    }

    public byte[] getCardNo() {
        return cardNo;
    }

    public byte[] getRandom() {
        return random;
    }

    public boolean isCancelable() {
        return cancelable;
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

    public void setCleanInputWhenBackspace(boolean cleanInputWhenBackspace) {
        this.cleanInputWhenBackspace = cleanInputWhenBackspace;
    }

    public boolean isCleanInputWhenBackspace() {
        return cleanInputWhenBackspace;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getExtrasMessage() {
        return extrasMessage;
    }

    public void setExtrasMessage(String extrasMessage) {
        this.extrasMessage = extrasMessage;
    }

    public int getAmountColor() {
        return amountColor;
    }

    public void setAmountColor(int amountColor) {
        this.amountColor = amountColor;
    }

    /**
     * The layout is key id, header byte, one length byte, the caller's command bytes, then the
     * optional random bytes and card number.
     */
    public byte[] getCmd(byte[] cmd) throws IOException {
        ByteArrayOutputStream baOut = new ByteArrayOutputStream();

        //keyId
        int keyIdTmp = useDukpt == 0 ? this.wKeyId : this.wKeyId << 3 | this.keyAlgo;

        baOut.write(keyIdTmp);
        baOut.write(packHeader());

        // The length is cast to one byte, so only its low 8 bits are sent.
        byte length = (byte) cmd.length;
        //commandData
        baOut.write(length);
        baOut.write(cmd, 0, cmd.length);

        //非格式二且使用过程密钥时，附加随机数据
        if (this.encryMode != MODE_ISO_ENCRYPT_TWO
                && this.pinMode == MODE_SELECT_PIN_MODE_PROCESSKEY) {
            // random must be non-null here, since this write rejects a null array, and the same
            // holds for cardNo below.
            baOut.write(this.random);
        }

        if (this.needCardCalc == MODE_NEED_CARD) {
            baOut.write(cardNo);
        }

        return baOut.toByteArray();

    }

    /**
     * The layout is key id, header, min, max, optional random bytes, then the card number for
     * formats 0, 3 and 4, whatever needCardCalc holds.
     */
    public byte[] getPinCmd() throws IOException {
        ByteArrayOutputStream baOut = new ByteArrayOutputStream();
        //keyId
        baOut.write(this.wKeyId);
        baOut.write(packHeader());

        baOut.write(this.min);
        baOut.write(this.max);

        //非格式二且使用过程密钥时，附加随机数据
        if (this.encryMode != MODE_ISO_ENCRYPT_TWO
                && this.pinMode == MODE_SELECT_PIN_MODE_PROCESSKEY) {

            baOut.write(this.random);
        }

        if (this.encryMode == MODE_ISO_ENCRYPT_ZERO
                || this.encryMode == MODE_ISO_ENCRYPT_THREE
                || this.encryMode == MODE_ISO_ENCRYPT_FOUR) {

            baOut.write(this.cardNo);
        }

        return baOut.toByteArray();
    }

    /**
     * The layout is algorithm, PIN format, flags, key type as two bytes, PIN algorithm, key id,
     * min and max. After that come a length-prefixed random block when applicable and the card
     * number for formats 0, 3 and 4.
     */
    public byte[] getHwPinCmd() throws IOException {
        ByteArrayOutputStream baOut = new ByteArrayOutputStream();

        //算法
        baOut.write(this.useSm4 == 1 ? 0x06 : this.keyAlgo);

        //pin格式
        baOut.write(this.encryMode);
        //标记
        baOut.write(packFlags());
        //密钥类型
        baOut.write(this.keyType & 0xFF);
        // keyType is sent low byte first, so 0x0104 goes out as 04 01.
        baOut.write(this.keyType >> 8 & 0xFF);

        //pin算法
        baOut.write(this.pinMode);
        //密钥id
        baOut.write(this.wKeyId);
        //pin最小长度
        baOut.write(this.min);
        //pin最大长度
        baOut.write(this.max);


        //非格式二且使用过程密钥时，附加随机数据长度和内容
        if (this.encryMode != MODE_ISO_ENCRYPT_TWO
                && this.pinMode == MODE_SELECT_PIN_MODE_PROCESSKEY) {
            baOut.write(this.random.length);
            baOut.write(this.random);
        }

        // With SM4 the card number is always appended, and encryMode is changed on the object
        // itself. The format byte already written keeps the earlier value, but later calls and
        // writeToParcel see format zero.
        if (this.useSm4 == 1) {
            this.encryMode = MODE_ISO_ENCRYPT_ZERO;
        }

        if (this.encryMode == MODE_ISO_ENCRYPT_ZERO
                || this.encryMode == MODE_ISO_ENCRYPT_THREE
                || this.encryMode == MODE_ISO_ENCRYPT_FOUR) {

            baOut.write(this.cardNo);
        }

        return baOut.toByteArray();
    }

    /**
     * Overwrites the stored arrays in place. Because setRandom and setRawCardNo keep the caller's
     * array reference, the caller's copies are zeroed too.
     */
    public void clear() {
        if (this.random != null) {
            Arrays.fill(this.random, (byte) 0x00);
        }
        if (this.cardNo != null) {
            Arrays.fill(this.cardNo, (byte) 0x00);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.wKeyId);
        dest.writeByte(this.encryMode);
        dest.writeByte(this.needCardCalc);
        dest.writeByte(this.inputTimes);
        dest.writeByte(this.pinMode);
        dest.writeByte(this.min);
        dest.writeByte(this.max);
        ParcelableUtil.writeByteArray(dest, this.cardNo);
        ParcelableUtil.writeByteArray(dest, this.random);

        dest.writeInt(this.cancelable ? 1 : 0);
        dest.writeInt(this.showMask ? 1 : 0);
        dest.writeInt(this.showInputBox ? 1 : 0);
        dest.writeInt(this.randomKeybord ? 1 : 0);
        dest.writeInt(this.timeout);

        //扩展data：第一个字节是sm4启用状态，第二个字节是清屏输入标识，
        //之后是extra信息长度和内容、密钥算法、密钥种类、dukpt标识、金额颜色
        ByteArrayOutputStream baOut = new ByteArrayOutputStream();
        // This trailing block is what the reading constructor parses step by step. keyAlgo,
        // keyType, useDukpt and amountColor each keep only their low 8 bits, and they come back
        // sign-extended.
        baOut.write(this.useSm4);
        baOut.write(cleanInputWhenBackspace ? 1 : 0);

        if (extrasMessage != null) {
            // The message length goes in one byte, which the reader treats as 0–255.
            baOut.write(extrasMessage.getBytes().length);

            try {
                baOut.write(extrasMessage.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            baOut.write(0x00);
        }

        baOut.write(this.keyAlgo);

        baOut.write(this.keyType);
        baOut.write(this.useDukpt);

        baOut.write(this.amountColor);

        ParcelableUtil.writeByteArray(dest, baOut.toByteArray());
    }

    public void setKeyType(NewKeySystemManager.KeyType keyType) {
        this.keyType = keyType.getValue();
    }

    public void setKeyAlgo(NewKeySystemManager.KeyAlgo keyAlgo) {
        this.keyAlgo = keyAlgo.getValue();
    }

    public void setUseDukpt(boolean useDukpt) {
        this.useDukpt = (byte) (useDukpt ? 1 : 0);
    }
}
