/*
 * Describes a DES or 3DES operation on a data block, with an optional MAC, configured through
 * setters. getCmd turns the four mode fields into one flag byte, followed by the data and then the
 * MAC. The Parcel methods carry the same six fields across Binder in a fixed order, and the
 * private Parcel constructor reads them back in that order.
 */
package com.lorrivia.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.ParcelableUtil;

import java.io.ByteArrayOutputStream;

public class EDSCmd implements Parcelable {
    // 0：ECB 1:CBC
    private byte encryptMode;

    // 0：加密 1 ：解密
    private byte encryptOrDecrypt;

    // 0：DES加密 1 ：3DES加密
    private byte encrypt3DES = 0;

    // 0：加密，密文放在dataOut 1：MAC方式，密文放在 MAC
    private byte encryptMAC = 0;

    /**
     * Encrypt/Decrypt communication data
     */
    public static byte MODE_ENCRYPT_COMMUNICATION = 0;// 加密通讯数据

    /**
     * Encrypt/Decrypt storage data
     */
    public static byte MODE_ENCRYPT_STORAGE = 1;// 加密存储数据

    public static byte MODE_ENCRYPT = 0;

    public static byte MODE_DECRYPT = 1;

    /**
     * 密码算法
     */
    public static byte MODE_3DES = 1;// 3des算法

    /**
     * Mac
     */
    public static byte MODE_MAC = 1;// mac模式

    /**
     * 需要加密或者解密的数据
     */
    private byte[] packData;
    /**
     * Appended after packData in getCmd when set.
     */
    private byte[] mac;

    public void setEnryptMode(byte mode) {
        encryptMode = mode;
    }

    public void setEnryptOrDecrypt(byte mode) {
        encryptOrDecrypt = mode;
    }

    public void setEnrypt3DES(byte mode) {
        encrypt3DES = mode;
    }

    public void setEnryptMAC(byte mode) {
        encryptMAC = mode;
    }

    public void setPackData(byte[] data) {
        packData = data;
    }

    public void setMac(byte[] mac){
        this.mac = mac;
    }

    private byte packFlags() {
        // Bit 7 is encryptMode, bit 6 encryptOrDecrypt, bit 1 encrypt3DES and bit 0 encryptMAC,
        // and each field must be 0 or 1 to keep to its own bit. For example, CBC decryption with
        // 3DES and no MAC gives 0x80 | 0x40 | 0x02 = 0xC2.
        return (byte) (encryptMode << 7 | encryptOrDecrypt << 6 | encrypt3DES << 1 | encryptMAC);
    }

    public byte[] getCmd() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(packFlags());
        // packData and mac are both optional and a null one is left out, so the command can be the
        // flag byte alone.
        if (packData != null)
            baos.write(packData, 0, packData.length);
        if (mac != null)
            baos.write(mac, 0, mac.length);
        return baos.toByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(encryptMode);
        dest.writeByte(encryptOrDecrypt);
        dest.writeByte(encrypt3DES);
        dest.writeByte(encryptMAC);
        // Both arrays go through ParcelableUtil in this order, and the Parcel constructor reads
        // them back the same way.
        ParcelableUtil.writeByteArray(dest, packData);
        ParcelableUtil.writeByteArray(dest, mac);
    }

    public EDSCmd() {
    }

    private EDSCmd(Parcel in) {
         encryptMode = in.readByte();
         encryptOrDecrypt = in.readByte();
         encrypt3DES = in.readByte();
         encryptMAC = in.readByte();
         packData = ParcelableUtil.readByteArray(in);
         mac = ParcelableUtil.readByteArray(in);
    }

    public static final Parcelable.Creator<EDSCmd> CREATOR = new Parcelable.Creator<EDSCmd>() {
        @Override
        public EDSCmd createFromParcel(Parcel source) {
            return new EDSCmd(source);
        }

        @Override
        public EDSCmd[] newArray(int size) {
            return new EDSCmd[size];
        }
    };
}
