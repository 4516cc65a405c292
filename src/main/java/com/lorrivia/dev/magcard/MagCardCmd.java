/*
 * Carries the parameters of a swipe request across the binder: a mode byte, a byte named wKeyId
 * and an optional byte array rnd. writeToParcel and the private parcel constructor, reached
 * through CREATOR, must handle the fields in the same order. The rnd length is sent first, with -1
 * standing for null.
 */
package com.lorrivia.dev.magcard;

import android.os.Parcel;
import android.os.Parcelable;

public class MagCardCmd implements Parcelable {
    /**
     * The binder stubs call this CREATOR to rebuild commands; it delegates to the private parcel
     * constructor.
     */
    public static final Parcelable.Creator<MagCardCmd> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            return parseCmd(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return newCmdArray(i);
        }

        public MagCardCmd parseCmd(Parcel parcel) {
            return new MagCardCmd(parcel);
        }

        public MagCardCmd[] newCmdArray(int i) {
            return new MagCardCmd[i];
        }
    };
    public static final byte MODE_ENCODED_ALL = 6;
    public static final byte MODE_ENCODED_SECOND_AND_THIRD = 4;
    public static final byte MODE_ENCRYPT_SECOND_AND_THIRD = 2;
    public static final byte MODE_NONE_ENCRYPT_ALL = 5;
    public static final byte MODE_NONE_ENCRYPT_SECOND_AND_ENCRYPT_SECOND_AND_THIRD = 3;
    public static final byte MODE_NONE_ENCRYPT_SECOND_AND_THIRD = 1;
    /**
     * Defaults to 1, the value of MODE_NONE_ENCRYPT_SECOND_AND_THIRD, when setMode is never
     * called.
     */
    private byte mode = 1;
    private byte[] rnd;
    private byte wKeyId = 0;

    public int describeContents() {
        return 0;
    }

    public byte getMode() {
        return this.mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getwKeyId() {
        return this.wKeyId;
    }

    public void setwKeyId(byte wKeyId) {
        this.wKeyId = wKeyId;
    }

    public byte[] getRnd() {
        return this.rnd;
    }

    /**
     * The array is stored by reference, so later changes by the caller show up in the command.
     */
    public void setRnd(byte[] rnd) {
        this.rnd = rnd;
    }

    private MagCardCmd(Parcel parcel) {
        this.mode = parcel.readByte();
        this.wKeyId = parcel.readByte();
        int readInt = parcel.readInt();
        // A negative length, as written for a null rnd, leaves rnd null. Zero gives an empty array
        // with nothing further read. Length 8 allocates eight bytes and fills them from the
        // parcel.
        if (readInt >= 0) {
            this.rnd = new byte[readInt];
            if (readInt > 0) {
                parcel.readByteArray(this.rnd);
            }
        }
    }

    public MagCardCmd() {
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte(this.mode);
        parcel.writeByte(this.wKeyId);
        byte[] bArr = this.rnd;
        if (bArr != null) {
            parcel.writeInt(bArr.length);
            // For an empty array only the length 0 is written, matching the reader, which skips
            // readByteArray when the length is 0.
            if (bArr.length > 0) {
                parcel.writeByteArray(bArr);
                return;
            }
            return;
        }
        parcel.writeInt(-1);
    }
}
