/*
 * Collects the options for a PIN entry on an external PIN pad, checks ranges in the setters that
 * have checks, and packs everything into a command: key id, mode byte, minimum and maximum PIN
 * length, the card-number field, an optional random factor and an optional message. The mode byte
 * folds the dispersal, beep, cancel, async, PIN block format and process-key settings into one
 * byte. The object is also a Parcelable whose read and write order must stay in step.
 */
package com.lorrivia.dev.externalpinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.ParcelableUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExPinInfo implements Parcelable{
    /**
     * Defaults are beep on, no dispersal, format 0 and a PIN length of 6 to 12, so a fresh object
     * yields mode 0x80.
     */
    private byte wkeyID = 0;
    private boolean disperFlag = false;
    private boolean beep = true;
    private boolean cancelable = false;
    private boolean useSm4 = false;
    private boolean async;

    private byte format = 0;
    private boolean useProcessKey = false;
    private byte min = 6;
    private byte max=12;
    private boolean inputTwice;
    private boolean useNewInterface=true;

    private int timeout;
    private byte[] cardno;
    private byte[] randomFactor;
    private byte[] msg;

    /**
     * Reads in the order writeToParcel writes, with useSm4 last after the three byte arrays; async
     * is neither written nor read, so an object built here has it false.
     */
    private ExPinInfo(Parcel in) {
        wkeyID = in.readByte();
        disperFlag = in.readByte()!=0;
        beep = in.readByte()!=0;
        cancelable = in.readByte() != 0;
        format = in.readByte();
        useProcessKey = in.readByte()!=0;
        inputTwice = in.readByte() != 0;
        useNewInterface = in.readByte()!=0;
        min = in.readByte();
        max = in.readByte();
        timeout = in.readInt();
        cardno = ParcelableUtil.readByteArray(in);
        randomFactor = ParcelableUtil.readByteArray(in);
        msg = ParcelableUtil.readByteArray(in);
        useSm4 = (in.readByte() == 0x01);
    }

    public ExPinInfo(){
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte(wkeyID);
        parcel.writeByte((byte) (disperFlag?1:0));
        parcel.writeByte((byte)(beep?1:0));
        parcel.writeByte((byte) (cancelable ? 1 : 0));
        parcel.writeByte(format);
        parcel.writeByte((byte)(useProcessKey?1:0));
        parcel.writeByte((byte) (inputTwice ? 1 : 0));
        parcel.writeByte((byte)(useNewInterface?1:0));
        parcel.writeByte(min);
        parcel.writeByte(max);
        parcel.writeInt(timeout);
        ParcelableUtil.writeByteArray(parcel,cardno);
        ParcelableUtil.writeByteArray(parcel,randomFactor);
        ParcelableUtil.writeByteArray(parcel,msg);
        parcel.writeByte((byte) (useSm4 ? 1:0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExPinInfo> CREATOR = new Creator<ExPinInfo>() {
        @Override
        public ExPinInfo createFromParcel(Parcel in) {
            return new ExPinInfo(in);
        }

        @Override
        public ExPinInfo[] newArray(int size) {
            return new ExPinInfo[size];
        }
    };

    public byte getWkeyID() {
        return wkeyID;
    }

    public void setWkeyID(byte wkeyID) {
        this.wkeyID = wkeyID;
    }

    public boolean isDisperFlag() {
        return disperFlag;
    }

    public void setDisperFlag(boolean disperFlag) {
        this.disperFlag = disperFlag;
    }

    public boolean isBeep() {
        return beep;
    }

    public void setBeep(boolean beep) {
        this.beep = beep;
    }

    public boolean isCancleMode() {
        return cancelable;
    }

    public void setCanclable(boolean cancleMode) {
        this.cancelable = cancleMode;
    }

    public byte getFormat() {
        return format;
    }

    public void setFormat(byte format) {
        // Format lands in bits 1 and 2 of the mode byte, so only 0 to 3 fit without touching the
        // neighbouring bits.
        if(format<0 || format>3)
            throw new IllegalArgumentException("only support 0~3 format");
        this.format = format;
    }

    public boolean isUseProcessKey() {
        return useProcessKey;
    }

    public void setUseProcessKey(boolean useProcessKey) {
        this.useProcessKey = useProcessKey;
    }

    public byte getMin() {
        return min;
    }

    /**
     * Each bound is checked only against the 4 to 12 range, independently of the other bound.
     */
    public void setMin(byte min) {
        if(min < 4 || min> 12){
            throw new IllegalArgumentException("pin block min length between [4,12] " + min +" is invalid");
        }else {
            this.min = min;
        }
    }

    public byte getMax() {
        return max;
    }

    public void setMax(byte max) {
        if(max < 4 || max> 12){
            throw new IllegalArgumentException("pin block max length between [4,12], " + max +" is invalid");
        }else {
            this.max = max;
        }
    }

    public byte[] getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) { //cardno is right justified without check digit
        // Pads the number on the left with 16 zeros, drops its last character, keeps the 12
        // characters before it and prefixes four zeros, giving 16 ASCII digits. Example:
        // "1234567890123456" yields "0000456789012345", and a short or empty number just yields
        // more leading zeros.
        String str = "0000000000000000"+cardno;
        this.cardno = ("0000"+str.substring(str.length()-13, str.length()-1)).getBytes();
    }

    /**
     * Stores the bytes unchanged, without the padding setCardno applies; toCmd writes them exactly
     * as given.
     */
    public void setCardRawData(byte[] cardno){
        this.cardno = cardno;
    }

    public void setRandomFactor(byte[] randomFactor) {
        this.randomFactor = randomFactor;
    }

    public byte[] getMsg() {
        return msg;
    }

    public void setMsg(byte[] msg) {
        this.msg = msg;
    }

    public byte getMode(){
        // Bits are 0x80 always, 0x40 dispersal, 0x20 when beep is off, 0x10 cancelable, 0x08
        // async, bits 1 and 2 the format, and 0x01 the process key. Example: cancelable with
        // format 1 and beep on gives 0x80|0x10|0x02 = 0x92.
        byte mode = (byte) 0x80;

        mode |= disperFlag?0x40:0x00;

        mode |= beep?0x00:0x20;

        mode |= cancelable?0x10:0x00;

        mode |= async?0x08:0x00;

        mode |= format<<1;

        mode |= useProcessKey?0x01:0x00;

        return mode;
    }

    public boolean isInputTwice() {
        return inputTwice;
    }

    public void setInputTwice(boolean inputTwice) {
        this.inputTwice = inputTwice;
    }

    public boolean isUseNewInterface() {
        return useNewInterface;
    }

    public void setUseNewInterface(boolean useNewInterface) {
        this.useNewInterface = useNewInterface;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isUseSm4() {
        return useSm4;
    }

    public void setUseSm4(boolean useSm4) {
        this.useSm4 = useSm4;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    /**
     * Writes key id, mode, min, max and cardno, then randomFactor only when disperFlag and
     * useProcessKey are both set, then msg if present. The pieces carry no length prefixes, so
     * each occupies exactly as many bytes as stored. If the stream reports an IOException, the
     * method returns null rather than throwing.
     */
    public byte[] toCmd() {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            outputStream.write(wkeyID);
            outputStream.write(getMode());
            outputStream.write(min);
            outputStream.write(max);
            outputStream.write(cardno);
            if(disperFlag && isUseProcessKey()){
                outputStream.write(randomFactor);
            }
            if(msg != null)
                outputStream.write(msg);

            return outputStream.toByteArray();
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
    }
}
