/*
 * Stand-in for a MIFARE DESFire EV1 card in the field of the phone's NFC reader, as apps reach it:
 * through the NFC service's tag interface (android.nfc.INfcTag) behind an android.nfc.Tag with
 * NFC-A and ISO-DEP. tap() puts the card in the field and gives the Tag the reader discovers.
 * The card answers ISO-wrapped native commands (CLA 90): GetVersion (60) in three frames, the
 * next two fetched with AF (hardware and software version, then UID, batch number and production
 * week and year), status 91 AF while frames remain, 91 00 on the last; other commands give
 * 91 1C, other classes 6E 00. Calls reach it through the Proxy and Parcels, as across processes.
 */
package com.nxp.desfire;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.IInterface;

import java.io.ByteArrayOutputStream;

public class DesfireCard extends INfcTag.Stub {
    private static final int HANDLE = 1;
    private static final int[] TECHS = {TagTechnology.NFC_A, TagTechnology.ISO_DEP};
    private final byte[] uid;
    private final byte[][] version;
    private boolean present;
    private long cookie;
    private int nextFrame = -1;

    /** A 4 KB EV1 card with a 7-byte UID, made in the given week and year (two digits). */
    public DesfireCard(byte[] uid, int week, int year) {
        this.uid = uid.clone();
        ByteArrayOutputStream production = new ByteArrayOutputStream();
        production.write(this.uid, 0, 7);
        production.write(new byte[]{(byte) 0xBA, 0x34, 0x49, 0x44, 0x30}, 0, 5);
        production.write(week);
        production.write(year);
        version = new byte[][]{{0x04, 0x01, 0x01, 0x01, 0x00, 0x18, 0x05}, {0x04, 0x01, 0x01, 0x01, 0x04, 0x18, 0x05},
                production.toByteArray()};
    }

    /** Puts the card in the field: the Tag the reader discovers. */
    public synchronized Tag tap() {
        present = true;
        cookie++;
        nextFrame = -1;
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x20);
        nfcA.putByteArray("atqa", new byte[]{0x44, 0x03});
        Bundle isoDep = new Bundle();
        isoDep.putByteArray(IsoDep.EXTRA_HIST_BYTES, new byte[]{(byte) 0x80});
        return new Tag(uid, TECHS, new Bundle[]{nfcA, isoDep}, HANDLE, cookie, INfcTag.Stub.asInterface(this));
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    private static byte[] status(byte[] data, int sw2) {
        byte[] out = new byte[data.length + 2];
        System.arraycopy(data, 0, out, 0, data.length);
        out[data.length] = (byte) 0x91;
        out[data.length + 1] = (byte) sw2;
        return out;
    }

    private byte[] answer(byte[] apdu) {
        if (apdu.length < 5 || apdu[0] != (byte) 0x90) {
            return new byte[]{0x6E, 0x00};
        }
        int cmd = apdu[1] & 0xff;
        int frame = cmd == 0x60 ? 0 : cmd == 0xAF ? nextFrame : -1;
        if (frame < 0) {
            nextFrame = -1;
            return status(new byte[0], 0x1C);
        }
        nextFrame = frame + 1 < version.length ? frame + 1 : -1;
        return status(version[frame], nextFrame < 0 ? 0x00 : 0xAF);
    }

    private boolean here(int handle) {
        return present && handle == HANDLE;
    }

    @Override
    public synchronized int connect(int nativeHandle, int technology) {
        if (!here(nativeHandle)) {
            return -5;
        }
        return technology == TagTechnology.NFC_A || technology == TagTechnology.ISO_DEP ? 0 : -21;
    }

    @Override
    public synchronized int reconnect(int nativeHandle) {
        return here(nativeHandle) ? 0 : -5;
    }

    @Override
    public synchronized int[] getTechList(int nativeHandle) {
        return here(nativeHandle) ? TECHS.clone() : null;
    }

    @Override
    public boolean isNdef(int nativeHandle) {
        return false;
    }

    @Override
    public synchronized boolean isPresent(int nativeHandle) {
        return here(nativeHandle);
    }

    @Override
    public synchronized TransceiveResult transceive(int nativeHandle, byte[] data, boolean raw) {
        if (!here(nativeHandle)) {
            return new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null);
        }
        return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer(data));
    }

    @Override
    public NdefMessage ndefRead(int nativeHandle) {
        return null;
    }

    @Override
    public int ndefWrite(int nativeHandle, NdefMessage msg) {
        return -1;
    }

    @Override
    public int ndefMakeReadOnly(int nativeHandle) {
        return -1;
    }

    @Override
    public boolean ndefIsWritable(int nativeHandle) {
        return false;
    }

    @Override
    public int formatNdef(int nativeHandle, byte[] key) {
        return -1;
    }

    @Override
    public Tag rediscover(int nativeHandle) {
        return null;
    }

    @Override
    public int setTimeout(int technology, int timeout) {
        return 0;
    }

    @Override
    public int getTimeout(int technology) {
        return 618;
    }

    @Override
    public void resetTimeouts() {
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return 261;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override
    public synchronized boolean isTagUpToDate(long cookie) {
        return present && cookie == this.cookie;
    }
}
