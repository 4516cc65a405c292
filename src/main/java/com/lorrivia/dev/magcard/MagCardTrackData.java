/*
 * Parses and carries the tracks of a swiped magnetic card, and moves them between processes as a
 * Parcelable. A parcel read runs the private constructor, which splits the raw bytes into
 * length-prefixed tracks plus optional error codes. The public constructor only joins track and
 * error bytes. Accessors expose each track, a card number taken from track 2, and a hex block of
 * tracks 2 and 3 that is built on first request and then cached.
 */
package com.lorrivia.dev.magcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.HexUtil;
import com.lorrivia.dev.util.ParcelableUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class MagCardTrackData implements Parcelable {

    /**
     * Selects the raw-byte layout: 1 means tracks 2 and 3, 5 means tracks 1, 2 and 3, and any
     * other value leaves every track null.
     */
    private int mode = 1;
    private boolean flag;
    private byte[] rawTrackData;
    private byte[] firstTrackData;
    private byte[] secondTrackData;
    private byte[] thirdTrackData;
    private byte[] errorCodes;
    /**
     * Filled by the first getTrackDataEncrypeData call and reused afterwards, so later track
     * setters do not change it.
     */
    private byte[] encryptedTrackData;

    /**
     * Reads in order: for mode 5 a length byte and track 1, then a length byte and track 2, then a
     * length byte and track 3. A length of zero or less leaves that track null and consumes no
     * data bytes. For example, in mode 1 the bytes 0x02, 'a', 'b', 0x00 give track 2 "ab" and no
     * track 3.
     */
    private MagCardTrackData(int mode, boolean flag, byte[] rawData) {
        byte firstLength;
        this.mode = mode;
        this.flag = flag;
        this.rawTrackData = rawData;
        ByteBuffer wrap = ByteBuffer.wrap(this.rawTrackData);
        if (rawData != null && rawData.length != 0 && (mode == 1 || mode == 5)) {
            if (mode == 5 && (firstLength = wrap.get()) > 0) {
                this.firstTrackData = new byte[firstLength];
                wrap.get(this.firstTrackData);
            }
            byte secondLength = wrap.get();
            if (secondLength > 0) {
                this.secondTrackData = new byte[secondLength];
                wrap.get(this.secondTrackData);
            }
            byte thirdLength = wrap.get();
            if (thirdLength > 0) {
                this.thirdTrackData = new byte[thirdLength];
                wrap.get(this.thirdTrackData);
            }
            // Any bytes left after the tracks are taken as exactly three error-code bytes; fewer
            // than three remaining makes this read throw.
            if (wrap.hasRemaining()) {
                this.errorCodes = new byte[3];
                wrap.get(this.errorCodes);
            }
        }
    }

    /**
     * Puts trackData then errorData into a buffer three bytes longer than trackData without
     * parsing it, so the track fields on this object stay null. errorData longer than three bytes
     * makes the copy throw; shorter leaves trailing zeros.
     */
    public MagCardTrackData(int mode, boolean flag, byte[] trackData, byte[] errorData) {
        this.mode = mode;
        this.flag = flag;
        this.rawTrackData = Arrays.copyOf(trackData, trackData.length + 3);
        System.arraycopy(errorData, 0, this.rawTrackData, trackData.length, errorData.length);
    }

    /**
     * Reads mode, then flag as an int that is 1 for true, then the byte array, which is the order
     * writeToParcel writes them.
     */
    public static Creator<MagCardTrackData> CREATOR = new Creator<MagCardTrackData>() {
        @Override
        public MagCardTrackData createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public MagCardTrackData[] newArray(int size) {
            return allocArray(size);
        }

        public MagCardTrackData[] allocArray(int size) {
            return new MagCardTrackData[size];
        }

        public MagCardTrackData readFromParcel(Parcel parcel) {
            MagCardTrackData magCardTrackData = new MagCardTrackData(parcel.readInt(), parcel.readInt() == 1, ParcelableUtil.readByteArray(parcel));
            return magCardTrackData;
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mode);
        parcel.writeInt(this.flag ? 1 : 0);
        byte[] data;
        if (this.errorCodes != null) {
            data = this.rawTrackData;
        } else {
            data = this.rawTrackData;
        }
        ParcelableUtil.writeByteArray(parcel, data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strips the sentinels from track 2 and returns the text before the first '='. For
     * ";1234=5678?" this gives "1234"; it returns null when track 2 is absent.
     */
    public String getCardNumber() {
        if (this.secondTrackData == null) {
            return null;
        }
        return new String(cleanTrackData(this.secondTrackData)).split("=")[0];
    }

    public byte[] getFirstTrackData() {
        return this.firstTrackData;
    }

    public void setFirstTrackData(byte[] firstTrackData) {
        this.firstTrackData = firstTrackData;
    }

    public byte[] getSecondTrackData() {
        return this.secondTrackData;
    }

    public void setSecondTrackData(byte[] secondTrackData) {
        this.secondTrackData = secondTrackData;
    }

    public byte[] getThirdTrackData() {
        return this.thirdTrackData;
    }

    public void setThirdTrackData(byte[] thirdTrackData) {
        this.thirdTrackData = thirdTrackData;
    }

    public byte[] getTrackDataEncrypeData() {
        if (this.encryptedTrackData == null) {
            this.encryptedTrackData = buildEncryptedData();
        }
        return this.encryptedTrackData;
    }

    public byte[] getRawTrackData() {
        return this.rawTrackData;
    }

    // Packs tracks 2 and 3 as length-prefixed hex ('=' becomes 'D', odd lengths padded with 'F'),
    // then pads the result to an 8-byte block with 0x90 followed by 0x00 bytes.
    private byte[] buildEncryptedData() {
        // Track 2 must be present, since a null track 2 makes this line throw; a null track 3 is
        // treated as empty.
        String secondTrack = new String(getSecondTrackData()).replace("=", "D");
        String thirdTrack = getThirdTrackData() != null ? new String(getThirdTrackData()).replace("=", "D") : "";
        int secondLength = secondTrack.length();
        int thirdLength = thirdTrack.length();
        String secondLengthHex = Integer.toHexString(secondLength);
        String thirdLengthHex = Integer.toHexString(thirdLength);
        if (secondLengthHex.length() % 2 == 1) {
            secondLengthHex = "0" + secondLengthHex;
        }
        if (thirdLengthHex.length() % 2 == 1) {
            thirdLengthHex = "0" + thirdLengthHex;
        }
        String secondPadded = secondTrack + "F";
        if (secondLength % 2 == 0) {
            secondPadded = secondTrack;
        }
        String thirdPadded = thirdTrack + "F";
        if (thirdLength % 2 == 0) {
            thirdPadded = thirdTrack;
        }
        String combined = (secondLengthHex + secondPadded) + (thirdLengthHex + thirdPadded);
        String result = combined;
        // Example: a 37-character track 2 gives "25" plus 38 characters, and an empty track 3
        // gives "00", so the string is 42 characters. That is 5 bytes into a block, so 3 bytes 90
        // 00 00 follow, making 24 bytes. This value is never below 1, so an aligned string gets a
        // full extra block.
        int paddingBytes = 8 - ((result.length() % 16) / 2);
        if (paddingBytes > 0) {
            result = result + "90";
            for (int i = 0; i < paddingBytes - 1; i++) {
                result = result + "00";
            }
        }
        return HexUtil.hexStringToByte(result.toUpperCase());
    }

    public byte[] getErrorCodes() {
        return this.errorCodes;
    }

    /**
     * Removes one leading ';', then one '+', then another ';', and one trailing '?', so the
     * prefixes ';', '+', '+;' and ';+;' are all dropped.
     */
    private byte[] cleanTrackData(byte[] trackData) {
        String text = new String(trackData);
        if (text.startsWith(";")) {
            text = text.substring(1);
        }
        if (text.startsWith("+")) {
            text = text.substring(1);
        }
        if (text.startsWith(";")) {
            text = text.substring(1);
        }
        if (text.endsWith("?")) {
            text = text.substring(0, text.length() - 1);
        }
        return text.getBytes();
    }
}
