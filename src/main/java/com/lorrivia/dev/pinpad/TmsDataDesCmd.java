/*
 * Holds a request to encrypt or decrypt data with a TMS-loaded key (the fields of PINPadUtil's
 * TmsDataDesCmd) and crosses a binder call as a Parcelable, like LoadTmsCmd. getCmd frames it as
 * mode byte (bit 7 single DES, bit 6 decrypt, bit 5 CBC), type, wKeyId and the data.
 */
package com.lorrivia.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.ParcelableUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TmsDataDesCmd implements Parcelable {
    public final static byte TYPE_PIK = 0, TYPE_MAK = 0x01, TYPE_TDK = 2, TYPE_IS8_PIK = 0x03, TYPE_IS8_MAK = 0x04, TYPE_IS8_TDK = 5, TYPE_TMS = 6;
    public final static byte MODE_CBC = 1, MODE_DECRYPT = 1, MODE_ENCRYPT = 0, MODE_ECB = 0, MODE_DES = 1, MODE_3DES = 0;
    private byte mode_3des;
    private byte encryptOrDecrypt;
    private byte ecbOrCbc;
    private byte type;
    private byte wKeyId;
    private byte[] data;

    public TmsDataDesCmd() {
    }

    public TmsDataDesCmd(Parcel parcel) {
        this.mode_3des = parcel.readByte();
        this.encryptOrDecrypt = parcel.readByte();
        this.ecbOrCbc = parcel.readByte();
        this.type = parcel.readByte();
        this.wKeyId = parcel.readByte();
        this.data = ParcelableUtil.readByteArray(parcel);
    }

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

    private byte getMode() {
        return (byte) ((mode_3des << 7) | (encryptOrDecrypt << 6) | (ecbOrCbc << 5));
    }

    public byte[] getCmd() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(getMode());
        stream.write(type);
        stream.write(wKeyId);
        stream.write(data);
        return stream.toByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mode_3des);
        dest.writeByte(encryptOrDecrypt);
        dest.writeByte(ecbOrCbc);
        dest.writeByte(type);
        dest.writeByte(wKeyId);
        ParcelableUtil.writeByteArray(dest, data);
    }

    public static final Parcelable.Creator<TmsDataDesCmd> CREATOR = new Parcelable.Creator<TmsDataDesCmd>() {

        @Override
        public TmsDataDesCmd createFromParcel(Parcel source) {
            return new TmsDataDesCmd(source);
        }

        @Override
        public TmsDataDesCmd[] newArray(int size) {
            return new TmsDataDesCmd[size];
        }
    };
}
