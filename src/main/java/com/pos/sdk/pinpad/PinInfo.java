/*
 * Parameters of a PIN entry as they cross the binder: work key index, PIN input mode and number of
 * inputs, encryption mode, whether the card number enters the PIN block and the card number,
 * random data, PIN length range and filter, timeout, and the keyboard options. getCardno returns
 * the card number as given; setCardNoDealType records how the service treats it.
 */
package com.pos.sdk.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class PinInfo implements Parcelable {
    private byte wkIndex;
    private byte pinInputMode;
    private byte inputTimes;
    private byte encryMode;
    private byte needCardCalc;
    private String cardno;
    private int cardNoDealType;
    private String random;
    private int minLenth;
    private int maxLenth;
    private int timeout;
    private byte[] pinLengthFilter;
    private boolean showInputBox;
    private boolean randomKeybord;
    private boolean v8Mask;
    private boolean canclable;
    private boolean beep;

    public PinInfo() {
    }

    protected PinInfo(Parcel in) {
        wkIndex = in.readByte();
        pinInputMode = in.readByte();
        inputTimes = in.readByte();
        encryMode = in.readByte();
        needCardCalc = in.readByte();
        cardno = in.readString();
        cardNoDealType = in.readInt();
        random = in.readString();
        minLenth = in.readInt();
        maxLenth = in.readInt();
        timeout = in.readInt();
        pinLengthFilter = in.createByteArray();
        showInputBox = in.readByte() != 0;
        randomKeybord = in.readByte() != 0;
        v8Mask = in.readByte() != 0;
        canclable = in.readByte() != 0;
        beep = in.readByte() != 0;
    }

    public byte getWkIndex() {
        return wkIndex;
    }

    public void setWkIndex(byte wkIndex) {
        this.wkIndex = wkIndex;
    }

    public byte getPinInputMode() {
        return pinInputMode;
    }

    public void setPinInputMode(byte pinInputMode) {
        this.pinInputMode = pinInputMode;
    }

    public byte getInputTimes() {
        return inputTimes;
    }

    public void setInputTimes(byte inputTimes) {
        this.inputTimes = inputTimes;
    }

    public byte getEncryMode() {
        return encryMode;
    }

    public void setEncryMode(byte encryMode) {
        this.encryMode = encryMode;
    }

    public byte getNeedCardCalc() {
        return needCardCalc;
    }

    public void setNeedCardCalc(byte needCardCalc) {
        this.needCardCalc = needCardCalc;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public int getCardNoDealType() {
        return cardNoDealType;
    }

    public void setCardNoDealType(int cardNoDealType) {
        this.cardNoDealType = cardNoDealType;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public int getMinLenth() {
        return minLenth;
    }

    public void setMinLenth(int minLenth) {
        this.minLenth = minLenth;
    }

    public int getMaxLenth() {
        return maxLenth;
    }

    public void setMaxLenth(int maxLenth) {
        this.maxLenth = maxLenth;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public byte[] getPinLengthFilter() {
        return pinLengthFilter;
    }

    public void setPinLengthFilter(byte[] pinLengthFilter) {
        this.pinLengthFilter = pinLengthFilter;
    }

    public boolean isShowInputBox() {
        return showInputBox;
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

    public boolean isV8Mask() {
        return v8Mask;
    }

    public void setV8Mask(boolean v8Mask) {
        this.v8Mask = v8Mask;
    }

    public boolean isCanclable() {
        return canclable;
    }

    public void setCanclable(boolean canclable) {
        this.canclable = canclable;
    }

    public boolean isBeep() {
        return beep;
    }

    public void setBeep(boolean beep) {
        this.beep = beep;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(wkIndex);
        dest.writeByte(pinInputMode);
        dest.writeByte(inputTimes);
        dest.writeByte(encryMode);
        dest.writeByte(needCardCalc);
        dest.writeString(cardno);
        dest.writeInt(cardNoDealType);
        dest.writeString(random);
        dest.writeInt(minLenth);
        dest.writeInt(maxLenth);
        dest.writeInt(timeout);
        dest.writeByteArray(pinLengthFilter);
        dest.writeByte((byte) (showInputBox ? 1 : 0));
        dest.writeByte((byte) (randomKeybord ? 1 : 0));
        dest.writeByte((byte) (v8Mask ? 1 : 0));
        dest.writeByte((byte) (canclable ? 1 : 0));
        dest.writeByte((byte) (beep ? 1 : 0));
    }

    public static final Creator<PinInfo> CREATOR = new Creator<PinInfo>() {
        @Override
        public PinInfo createFromParcel(Parcel in) {
            return new PinInfo(in);
        }

        @Override
        public PinInfo[] newArray(int size) {
            return new PinInfo[size];
        }
    };
}
