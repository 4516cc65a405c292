/*
 * Describes an RSA encrypt or decrypt request made up of a key id, an operation mode, a key mode
 * and a payload. getCmd lays these out as a byte command. The Parcel methods carry the same fields
 * across Binder, with the payload written through ParcelableUtil.
 */
package com.lorrivia.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.ParcelableUtil;

import java.io.ByteArrayOutputStream;

public class EDRSACmd implements Parcelable {
    public static byte KEYMODE_PUBLIC = 0;
    public static byte KEYMODE_PRIVATE = 1;

    public static byte MODE_ENCRYPT = 0;
    public static byte MODE_DECRYPT = 1;

    private byte[] data;

    private byte keyId;

    // 0：加密 1：解密
    private byte operationMode;

    // 0：公钥 1：私钥
    private byte keyMode;

    public void setKeyID(byte id) {
        keyId = id;
    }

    public void setMode_EncryptOrDecrypt(byte mode) {
        operationMode = mode;
    }

    public void setMode_key(byte mode) {
        keyMode = mode;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    private byte modeByte() {
        // Puts the operation in bit 7 and the key mode in the low bits. Decrypting with the
        // private key (1, 1) gives 0x81, and encrypting with the public key (0, 0) gives 0x00.
        return (byte) (operationMode << 7 | keyMode);
    }

    /**
     * The command is keyId, then the mode byte, then the payload unchanged; data must be set,
     * since its length is read.
     */
    public byte[] getCmd() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(keyId);
        baos.write(modeByte());
        baos.write(data, 0, data.length);
        return baos.toByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(keyId);
        dest.writeByte(operationMode);
        dest.writeByte(keyMode);
        ParcelableUtil.writeByteArray(dest, data);
    }

    /**
     * Reads the three bytes and the payload in the order writeToParcel wrote them.
     */
    private EDRSACmd(Parcel in) {
        keyId = in.readByte();
        operationMode = in.readByte();
        keyMode = in.readByte();
        data = ParcelableUtil.readByteArray(in);
    }



    public EDRSACmd(){

    }

    public static final Parcelable.Creator<EDRSACmd> CREATOR = new Parcelable.Creator<EDRSACmd>() {
        @Override
        public EDRSACmd createFromParcel(Parcel source) {
            return new EDRSACmd(source);
        }

        @Override
        public EDRSACmd[] newArray(int size) {
            return new EDRSACmd[size];
        }
    };
}
