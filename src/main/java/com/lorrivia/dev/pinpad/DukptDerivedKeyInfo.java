/*
 * Holds DUKPT derived-key parameters, set through KeyParamBuilder, and serializes them in two
 * ways. getCmd packs them into a compact little-endian byte command, while writeToParcel and the
 * Parcel constructor move them across Binder as five ints in a fixed order. keyMask has no builder
 * setter, so it stays 0xffff unless it is restored from a Parcel.
 */
package com.lorrivia.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DukptDerivedKeyInfo implements Parcelable {
    private NewKeySystemManager.KeyAlgo algo;
    private int keyId;
    private int keyMask = 0xffff;
    private int maxECounter;
    private int validBits;

    /**
     * Produces 9 bytes: algo, keyId, keyMask as a 2-byte short, validBits, then maxECounter as a
     * 4-byte int. In little-endian order, a maxECounter of 10 becomes 0A 00 00 00. Each value is
     * truncated to its field width, so keyId 300 is sent as 44. algo must be set first, because
     * its getValue is called. flip followed by the copy trims the 4096-byte buffer to just the
     * written bytes.
     */
    public byte[] getCmd() {
        ByteBuffer bb = ByteBuffer.allocate(64 * 64);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put((byte) algo.getValue());
        bb.put((byte) keyId);
        bb.putShort((short) keyMask);
        bb.put((byte) validBits);
        bb.putInt(maxECounter);
        bb.flip();
        byte[] cmd = new byte[bb.limit()];
        bb.get(cmd);
        return cmd;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class KeyParamBuilder{
        private DukptDerivedKeyInfo kp;
        public KeyParamBuilder(){
            kp = new DukptDerivedKeyInfo();
        }

        public KeyParamBuilder setValidBits(int validBits) {
            kp.validBits = validBits;
            return this;
        }

        public KeyParamBuilder setID(int id) {
            kp.keyId = id;
            return this;
        }

        public KeyParamBuilder setAlgo(NewKeySystemManager.KeyAlgo algo) {
            kp.algo = algo;
            return this;
        }

        public KeyParamBuilder setMaxECounter(int maxECounter) {
            kp.maxECounter = maxECounter;
            return this;
        }

        public DukptDerivedKeyInfo build() {
            return kp;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these five ints in exactly this order, so both sides must
        // change together.
        dest.writeInt(algo.getValue());
        dest.writeInt(keyId);
        dest.writeInt(keyMask);
        dest.writeInt(maxECounter);
        dest.writeInt(validBits);
    }

    public DukptDerivedKeyInfo() {
    }

    protected DukptDerivedKeyInfo(Parcel in) {
       algo = NewKeySystemManager.KeyAlgo.from( in.readInt());
        keyId = in.readInt();
        keyMask = in.readInt();
        maxECounter = in.readInt();
        validBits = in.readInt();
    }

    public static final Parcelable.Creator<DukptDerivedKeyInfo> CREATOR = new Parcelable.Creator<DukptDerivedKeyInfo>() {
        @Override
        public DukptDerivedKeyInfo createFromParcel(Parcel source) {
            return new DukptDerivedKeyInfo(source);
        }

        @Override
        public DukptDerivedKeyInfo[] newArray(int size) {
            return new DukptDerivedKeyInfo[size];
        }
    };
}
