/*
 * Options for one PIN-entry session sent to the service by getPin: sound and auto-end flags,
 * minimum and maximum digit counts, timeout, key slot, PIN format, account number, padding byte
 * and a second key slot. The public constructor fills defaults. The protected Parcel constructor
 * rebuilds an instance from the layout writeToParcel produces, which mixes single bytes for the
 * two flags and the padding with ints and one string.
 */
package com.lorrivia.dev.c90pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class C90PinInfo implements Parcelable {
    //是否需要声音反馈
    private boolean needSound;
    //pin最小输入个数
    private int minLen;
    //pin最大输入个数
    private int maxLen;
    //是否自动结束
    private boolean autoEnd;
    //超时时间
    private int timeout;
    //密钥下标
    private int keyId;
    //PIN格式
    private int pinFormat;
    //账户
    private String cardNo;
    //填充值
    private byte padding;
    //二次加密密钥
    private int twiceKeyId;

    /**
     * Defaults are sound and auto-end on, timeout 30, padding 0x0F and twiceKeyId -1. minLen,
     * maxLen, keyId and pinFormat start at 0 and cardNo at null.
     */
    public C90PinInfo(){
        needSound = true;
        autoEnd = true;
        timeout = 30;
        padding = (byte) 0x0F;
        twiceKeyId = -1;
    }

    /**
     * The read order must match writeToParcel field for field: needSound, minLen, maxLen, autoEnd,
     * timeout, keyId, pinFormat, cardNo, padding, twiceKeyId.
     */
    protected C90PinInfo(Parcel in) {
        needSound = in.readByte() != 0;
        minLen = in.readInt();
        maxLen = in.readInt();
        autoEnd = in.readByte() != 0;
        timeout = in.readInt();
        keyId = in.readInt();
        pinFormat = in.readInt();
        cardNo = in.readString();
        // The padding travels as a raw byte with no conversion, so 0x0F written is 0x0F read.
        padding = in.readByte();
        twiceKeyId = in.readInt();
    }

    public static final Creator<C90PinInfo> CREATOR = new Creator<C90PinInfo>() {
        @Override
        public C90PinInfo createFromParcel(Parcel in) {
            return new C90PinInfo(in);
        }

        @Override
        public C90PinInfo[] newArray(int size) {
            return new C90PinInfo[size];
        }
    };

    public boolean isNeedSound() {
        return needSound;
    }

    public void setNeedSound(boolean needSound) {
        this.needSound = needSound;
    }

    public int getMinLen() {
        return minLen;
    }

    public void setMinLen(int minLen) {
        this.minLen = minLen;
    }

    public int getMaxLen() {
        return maxLen;
    }

    public void setMaxLen(int maxLen) {
        this.maxLen = maxLen;
    }

    public boolean isAutoEnd() {
        return autoEnd;
    }

    public void setAutoEnd(boolean autoEnd) {
        this.autoEnd = autoEnd;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getPinFormat() {
        return pinFormat;
    }

    public void setPinFormat(int pinFormat) {
        this.pinFormat = pinFormat;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public byte getPadding() {
        return padding;
    }

    public void setPadding(byte padding) {
        this.padding = padding;
    }

    public int getTwiceKeyId() {
        return twiceKeyId;
    }

    public void setTwiceKeyId(int twiceKeyId) {
        this.twiceKeyId = twiceKeyId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes byte 1 or 0. For example, needSound true writes 1, and the reader
        // turns any non-zero byte back into true.
        dest.writeByte((byte) (needSound ? 1 : 0));
        dest.writeInt(minLen);
        dest.writeInt(maxLen);
        dest.writeByte((byte) (autoEnd ? 1 : 0));
        dest.writeInt(timeout);
        dest.writeInt(keyId);
        dest.writeInt(pinFormat);
        dest.writeString(cardNo);
        dest.writeByte(padding);
        dest.writeInt(twiceKeyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
