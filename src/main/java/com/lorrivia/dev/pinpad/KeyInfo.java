/*
 * Describes one key to be loaded into the PIN pad and serialises it in two ways: toCmd packs the
 * fields into a little-endian byte command, while writeToParcel and the Parcel constructor carry
 * every field across a binder call in one fixed order. Both constructors are private, so instances
 * come only from KeyParamBuilder or CREATOR. The builder writes straight into a single KeyInfo.
 * The type field, compared against NewKeySystemManager.KeyType.DUKPT_IPEK, decides whether the
 * DUKPT tail is appended to the command.
 */
package com.lorrivia.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.ParcelableUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class KeyInfo implements Parcelable {
    private int algo;
    private int type;
    private int id;
    private int encryptAlgo;
    private int encryptKeyType;
    private int encryptId;
    private int keyFlags;
    private int useCount;
    private byte[] key;
    /**
     * Defaults to 2, so a check value set without setCheckValueType is sent as type 2 with at most
     * 5 bytes.
     */
    private int checkValueType = 2;
    private byte[] checkValue;
    private int dukptCompatibleMode;
    private byte[] dukptIKSN;
    private byte[] extraData;

    /**
     * Layout is algo(1) type(2) id(1) encryptAlgo(1) encryptKeyType(2) encryptId(1) keyFlags(1)
     * useCount(2) keyLength(2), then the key, then the check value type and length bytes with the
     * check value, then the DUKPT part for IPEK keys. Each (byte) or (short) cast keeps only the
     * low 8 or 16 bits, so an id of 300 goes out as 44.
     */
    public byte[] toCmd() {
        // The whole command must fit in 4096 bytes, because put throws BufferOverflowException
        // past that.
        ByteBuffer buffer = ByteBuffer.allocate(4*1024);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte)this.algo);
        buffer.putShort((short) type);
        buffer.put((byte)id);
        buffer.put((byte)encryptAlgo);
        buffer.putShort((short) encryptKeyType);
        buffer.put((byte)encryptId);
        buffer.put((byte)keyFlags);
        buffer.putShort((short) useCount);
        buffer.putShort((short) key.length);
        buffer.put(key);
        // Type 0 or a missing check value writes a zero type and a zero length, so this section is
        // never shorter than two bytes.
        if (checkValueType == 0 || checkValue == null) {
            buffer.put((byte) 0);
            buffer.put((byte) 0);
        } else {
            // Type 2 allows 5 bytes and every other type allows 3, and a shorter array uses its
            // own length. Example: type 2 with an 8-byte value sends 2, 5 and the first 5 bytes,
            // so a 16-byte key gives 13 + 16 + 2 + 5 = 36 bytes.
            int checkValueLen = checkValueType == 2 ? 5 : 3;
            checkValueLen = checkValue.length > checkValueLen ? checkValueLen : checkValue.length;
            buffer.put((byte)checkValueType);
            buffer.put((byte)checkValueLen);
            buffer.put(checkValue, 0, checkValueLen);
        }
        // Only DUKPT_IPEK keys (0x0A) get the compatible-mode byte, a one-byte IKSN length and the
        // IKSN itself.
        if (this.type == NewKeySystemManager.KeyType.DUKPT_IPEK.getValue()) {
            buffer.put((byte)dukptCompatibleMode);
            buffer.put((byte)dukptIKSN.length);
            buffer.put(dukptIKSN);
        }
        ((Buffer) buffer).flip();
        byte[] cmd = new byte[buffer.limit()];
        buffer.get(cmd);
        return cmd;
    }

    private KeyInfo(){
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    private KeyInfo(Parcel in){
        this.algo = in.readInt();
        this.type = in.readInt();
        this.id = in.readInt();
        this.encryptAlgo = in.readInt();
        this.encryptKeyType = in.readInt();
        this.encryptId = in.readInt();
        this.keyFlags = in.readInt();
        this.useCount = in.readInt();
        this.key = ParcelableUtil.readByteArray(in);
        this.checkValueType = in.readInt();
        this.checkValue = ParcelableUtil.readByteArray(in);
        this.dukptCompatibleMode = in.readInt();
        this.dukptIKSN = ParcelableUtil.readByteArray(in);
        this.extraData = ParcelableUtil.readByteArray(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(algo);
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeInt(encryptAlgo);
        dest.writeInt(encryptKeyType);
        dest.writeInt(encryptId);
        dest.writeInt(keyFlags);
        dest.writeInt(useCount);
        ParcelableUtil.writeByteArray(dest, key);
        dest.writeInt(checkValueType);
        ParcelableUtil.writeByteArray(dest, checkValue);
        dest.writeInt(dukptCompatibleMode);
        ParcelableUtil.writeByteArray(dest, dukptIKSN);
        ParcelableUtil.writeByteArray(dest, extraData);
    }

    public static final Parcelable.Creator<KeyInfo> CREATOR = new Parcelable.Creator<KeyInfo>(){

        @Override
        public KeyInfo createFromParcel(Parcel source) {
            return new KeyInfo(source);
        }

        @Override
        public KeyInfo[] newArray(int size) {
            return new KeyInfo[size];
        }
    };

    /**
     * Every setter writes into the one KeyInfo made in the constructor, and build returns that
     * same object, so setters called after build still change it.
     */
    public static class KeyParamBuilder {
        private KeyInfo info;

        public KeyParamBuilder() {
            this.info = new KeyInfo();
        }

        public KeyParamBuilder setAlgo(NewKeySystemManager.KeyAlgo algo) {
            this.info.algo = algo.getValue();
            return this;
        }

        public KeyParamBuilder setType(NewKeySystemManager.KeyType type) {
            this.info.type = type.getValue();
            return this;
        }

        public KeyParamBuilder setId(int id) {
            this.info.id = id;
            return this;
        }

        public KeyParamBuilder setEncryptAlgo(NewKeySystemManager.KeyAlgo encryptAlgo) {
            this.info.encryptAlgo = encryptAlgo.getValue();
            return this;
        }

        public KeyParamBuilder setEncryptKeyType(NewKeySystemManager.KeyType encryptKeyType) {
            this.info.encryptKeyType = encryptKeyType.getValue();
            return this;
        }

        /**
         * The key is cloned, while setCheckValue and setDukptIKSN keep the caller's array, so
         * later changes to those arrays show up in toCmd.
         */
        public KeyParamBuilder setKey(byte[] key) {
            this.info.key = key.clone();
            return this;
        }

        public KeyParamBuilder setEncryptId(int encryptId) {
            this.info.encryptId = encryptId;
            return this;
        }

        public KeyParamBuilder setUseCount(int count) {
            this.info.useCount = count;
            return this;
        }

        public KeyParamBuilder setCheckValueType(int checkValueType) {
            this.info.checkValueType = checkValueType;
            return this;
        }

        public KeyParamBuilder setCheckValue(byte[] checkValue) {
            this.info.checkValue = checkValue;
            return this;
        }

        public KeyParamBuilder setDukptCompatibleMode(int dukptCompatibleMode) {
            this.info.dukptCompatibleMode = dukptCompatibleMode;
            return this;
        }

        public KeyParamBuilder setDukptIKSN(byte[] dukptIKSN) {
            this.info.dukptIKSN = dukptIKSN;
            return this;
        }

        public KeyInfo build() {
            return this.info;
        }
    }
}
