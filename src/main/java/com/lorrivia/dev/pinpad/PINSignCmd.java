/*
 * Builds a signature-related command for the PIN pad. getCmd concatenates a type byte with the
 * hash, the signature and the message, and the Parcelable methods carry the same four fields in
 * the same order.
 */
package com.lorrivia.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.ParcelableUtil;

import java.io.ByteArrayOutputStream;

public class PINSignCmd implements Parcelable {
    public static byte TYPE_M3_BOOT = 0x11;
    public static byte TYPE_M3_APP = 0x12;

    public static byte TYPE_A10_BOOT = 0x21;
    public static byte TYPE_A10_SYS = 0x22;
    public static byte TYPE_A10_APP = 0x23;

    private byte type;
    private byte[] hash;
    private byte[] sign;
    private byte[] msg;

    public void setType(byte type) {
        this.type = type;
    }

    public void setHash(byte[] hash) {
        this.hash = hash;
    }

    public void setSign(byte[] sign) {
        this.sign = sign;
    }

    public void setMsg(byte[] msg) {
        this.msg = msg;
    }

    /**
     * Parts are appended back to back with no lengths, and null parts are skipped, so the bytes
     * alone do not mark where hash ends and sign begins. Example: type 0x12, a 32-byte hash, a
     * 256-byte sign and no msg make 1 + 32 + 256 = 289 bytes.
     */
    public byte[] getCmd() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        os.write(type);
        if (hash != null) {
            os.write(hash, 0, hash.length);
        }

        if (sign != null) {
            os.write(sign, 0, sign.length);
        }

        if (msg != null) {
            os.write(msg, 0, msg.length);
        }

        return os.toByteArray();
    }

    public PINSignCmd() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(type);
        ParcelableUtil.writeByteArray(dest, hash);
        ParcelableUtil.writeByteArray(dest, sign);
        ParcelableUtil.writeByteArray(dest, msg);
    }

    /**
     * Must read in the order writeToParcel writes: type, hash, sign, msg.
     */
    private PINSignCmd(Parcel in){
        this.type = in.readByte();
        this.hash = ParcelableUtil.readByteArray(in);
        this.sign = ParcelableUtil.readByteArray(in);
        this.msg = ParcelableUtil.readByteArray(in);
    }
    public static final Parcelable.Creator<PINSignCmd> CREATOR = new Parcelable.Creator<PINSignCmd>(){

        @Override
        public PINSignCmd createFromParcel(Parcel source) {
            return new PINSignCmd(source);
        }

        @Override
        public PINSignCmd[] newArray(int size) {
            return new PINSignCmd[size];
        }
    };
}
