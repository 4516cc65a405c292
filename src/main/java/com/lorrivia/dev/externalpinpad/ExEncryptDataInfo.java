/*
 * Holds the settings for a data-encryption request to an external PIN pad and turns them into
 * command bytes: key index, a mode byte built from the flags, and the random factor when dispersal
 * and the process key are both on. The same fields also pass between Android components as a
 * Parcelable, written and read back in one fixed order.
 */
package com.lorrivia.dev.externalpinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.ParcelableUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExEncryptDataInfo implements Parcelable {

    private byte keyId;
    private boolean disperFlag;
    private boolean useCBC;
    private boolean useSM4;
    private boolean processKeyFlag;
    private byte[] randomFactor;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any non-zero byte becomes
     * true, so adding or moving a field means changing both methods together.
     */
    protected ExEncryptDataInfo(Parcel in) {
        keyId = in.readByte();
        disperFlag = in.readByte() != 0;
        useCBC = in.readByte() != 0;
        useSM4 = in.readByte() != 0;
        processKeyFlag = in.readByte() != 0;
        randomFactor = ParcelableUtil.readByteArray(in);
    }

    public ExEncryptDataInfo() {
    }

    public byte getKeyId() {
        return keyId;
    }

    public void setKeyId(byte keyId) {
        this.keyId = keyId;
    }

    public boolean isDisperFlag() {
        return disperFlag;
    }

    public void setDisperFlag(boolean disperFlag) {
        this.disperFlag = disperFlag;
    }

    public boolean isUseCBC() {
        return useCBC;
    }

    public void setUseCBC(boolean useCBC) {
        this.useCBC = useCBC;
    }

    public boolean isUseSM4() {
        return useSM4;
    }

    public void setUseSM4(boolean useSM4) {
        this.useSM4 = useSM4;
    }

    public boolean isProcessKeyFlag() {
        return processKeyFlag;
    }

    public void setProcessKeyFlag(boolean processKeyFlag) {
        this.processKeyFlag = processKeyFlag;
    }

    public byte[] getRandomFactor() {
        return randomFactor;
    }

    public void setRandomFactor(byte[] randomFactor) {
        this.randomFactor = randomFactor;
    }

    // when flag is false, bit 0x04 is set in the mode byte
    public byte getMode(boolean flag) {
        // Mode starts at 0x80, then gains 0x40 for dispersal and 0x01 for the process key; when
        // useSM4 is set the whole value is replaced by 0x10, dropping those bits, and CBC and the
        // flag bit are ORed in afterwards. Example: disper, processKey and CBC with flag true give
        // 0xE1, while the same with SM4 gives 0x30.
        byte mode = (byte) 0x80;

        if (disperFlag) {
            mode |= 0x40;
        }

        if (processKeyFlag) {
            mode |= 0x01;
        }

        if (useSM4) {
            mode = (byte) 0x10;
        }

        if (useCBC) {
            mode |= 0x20;
        }

        if (!flag) {
            mode |= 0x04;
        }

        return mode;
    }

    /**
     * Command layout is key index, then getMode(flag), then randomFactor only when disperFlag and
     * processKeyFlag are both true; randomFactor is written as stored, so its length is whatever
     * the caller set.
     */
    public byte[] toCmd(boolean flag) throws IOException{
        ByteArrayOutputStream outputStream= new ByteArrayOutputStream();
        outputStream.write(keyId);
        outputStream.write(getMode(flag));
        if((disperFlag&processKeyFlag)){
            outputStream.write(randomFactor);
        }
        return outputStream.toByteArray();
    }

    public static final Creator<ExEncryptDataInfo> CREATOR = new Creator<ExEncryptDataInfo>() {
        @Override
        public ExEncryptDataInfo createFromParcel(Parcel in) {
            return new ExEncryptDataInfo(in);
        }

        @Override
        public ExEncryptDataInfo[] newArray(int size) {
            return new ExEncryptDataInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte(keyId);
        parcel.writeByte((byte)(disperFlag?1:0));
        parcel.writeByte((byte)(useCBC?1:0));
        parcel.writeByte((byte)(useSM4?1:0));
        parcel.writeByte((byte)(processKeyFlag?1:0));
        ParcelableUtil.writeByteArray(parcel,randomFactor);
    }
}
