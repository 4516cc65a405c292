/*
 * Describes a request to encrypt or decode data with a stored key, assembled through
 * EncryptDataCmdBuilder because the constructor is private. toCmd packs the request into a
 * little-endian byte command whose mode byte comes from getMode. The Parcel methods carry it
 * across Binder. reverse and decodeFlag are not written to the Parcel as ints but travel inside
 * the two-byte flags array.
 */
package com.lorrivia.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.ParcelableUtil;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GetEncryptDataCmd implements Parcelable {

    private int algo;

    private int keyType;
    private int notEcb;
    private int reverse;
    private int decodeFlag;
    private int useProcessKey;

    private int keyId;

    private byte[] random;
    private byte[] data;
    private byte[] flags;
    private byte[] iv;

    private GetEncryptDataCmd() {
    }

    public static class EncryptDataCmdBuilder {
        private GetEncryptDataCmd cmd;

        public EncryptDataCmdBuilder() {
            cmd = new GetEncryptDataCmd();
        }

        public EncryptDataCmdBuilder setKeyAlgo(NewKeySystemManager.KeyAlgo algo) {
            cmd.algo = algo.getValue();
            return this;
        }

        public EncryptDataCmdBuilder setKeyType(NewKeySystemManager.KeyType type) {
            cmd.keyType = type.getValue();
            return this;
        }

        public EncryptDataCmdBuilder setUseECB(boolean isEcb) {
            // The value is stored inverted, so notEcb is 1 for CBC. Left unset it stays 0, which
            // makes ECB the default.
            cmd.notEcb = isEcb ? 0 : 1;
            return this;
        }

        public EncryptDataCmdBuilder algoResever(){
            cmd.reverse = 1;
            return this;
        }

        public EncryptDataCmdBuilder setUseProcessKey(boolean isProcessKey) {
            cmd.useProcessKey = isProcessKey ? 1 : 0;
            return this;
        }

        public EncryptDataCmdBuilder setKeyId(int keyId) {
            cmd.keyId = keyId;
            return this;
        }

        public EncryptDataCmdBuilder setRandom(byte[] random) {
            cmd.random = random;
            return this;
        }

        public EncryptDataCmdBuilder setData(byte[] data) {
            cmd.data = data;
            return this;
        }

        public EncryptDataCmdBuilder decode(){
            cmd.decodeFlag = 1;
            return this;
        }
        public EncryptDataCmdBuilder encode(){
            cmd.decodeFlag = 0;
            return this;
        }

        /**
         * 只有CBC模式需要输入IV
         */
        public EncryptDataCmdBuilder setIv(byte[] iv) {
            cmd.iv = iv;
            return this;
        }

        public GetEncryptDataCmd build() {
            return cmd;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(algo);
        dest.writeInt(keyType);
        dest.writeInt(notEcb);
        dest.writeInt(useProcessKey);
        dest.writeInt(keyId);
        ParcelableUtil.writeByteArray(dest, random);
        ParcelableUtil.writeByteArray(dest, data);
        // ByteArrayOutputStream.write keeps only the low byte of each int, giving flags =
        // {reverse, decodeFlag}; the flags field is overwritten on every write.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(reverse);
        baos.write(decodeFlag);
        this.flags = baos.toByteArray();
        ParcelableUtil.writeByteArray(dest, this.flags);
        ParcelableUtil.writeByteArray(dest, iv);
    }

    private GetEncryptDataCmd(Parcel in) {
        algo = in.readInt();
        keyType = in.readInt();
        notEcb = in.readInt();
        useProcessKey = in.readInt();
        keyId = in.readInt();
        random = ParcelableUtil.readByteArray(in);
        data = ParcelableUtil.readByteArray(in);
        flags = ParcelableUtil.readByteArray(in);
        // A null flags array, or one that is too short, leaves reverse or decodeFlag at 0.
        if (flags != null && flags.length > 0) {
            reverse = flags[0];
            if (flags.length > 1) {
                decodeFlag = flags[1];
            }
        }

        iv = ParcelableUtil.readByteArray(in);
    }

    /**
     * The header is algo (1 byte), keyType (2 bytes, little-endian), the mode byte and keyId (1
     * byte). After it come random, unless useProcessKey is 1, then iv, then data, each skipped
     * when null. With keyType 2 the header starts algo, 02, 00. Inputs totalling more than the
     * 4096-byte buffer make put throw BufferOverflowException.
     */
    public byte[] toCmd() {
        ByteBuffer bb = ByteBuffer.allocate(64 * 64);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) algo);
        bb.putShort((short) keyType);
        bb.put(getMode());
        bb.put((byte) keyId);

        if (useProcessKey != 1) {
            if (random != null) {
                bb.put(random);
            }
        }

        if (iv != null) {
            bb.put(iv);
        }
        if (data != null) {
            bb.put(data);
        }
        // flip followed by the copy returns only the bytes written, not the whole buffer.
        bb.flip();
        byte[] cmd = new byte[bb.limit()];
        bb.get(cmd);
        return cmd;
    }

    // bit0: process key, bit1: not ECB, bit2: reverse, bit3: decode, bit4: IV present
    public byte getMode(){
        int mode = 0;
        // Each flag is shifted and masked to a single bit, so a value above 1 cannot spill into a
        // neighbouring bit. Example: CBC (notEcb 1), decoding, a 16-byte IV and no process key
        // gives 0x02 | 0x08 | 0x10 = 0x1A.
        mode |= useProcessKey&0xff &0x01;
        mode |= ((notEcb<<1)&0x2);
        mode |= ((reverse<<2)&0x4);
        mode |= ((decodeFlag<<3)&0x8);
        if(iv!=null&&iv.length>0){
            mode |= 0x10;
        }
        return (byte)( mode &0xff);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetEncryptDataCmd> CREATOR = new Parcelable.Creator<GetEncryptDataCmd>() {
        @Override
        public GetEncryptDataCmd createFromParcel(Parcel source) {
            return new GetEncryptDataCmd(source);
        }

        @Override
        public GetEncryptDataCmd[] newArray(int size) {
            return new GetEncryptDataCmd[size];
        }
    };
}
