/*
 * External pinpad errors under device id 131, because (byte) -125 masks to 0x83, the sDeviceMap
 * key for this class. ERROR_LIST turns the low byte of the error id into an English reason. It
 * covers 0x01–0x20 and 0xF0–0xFF (0xFE excepted), plus 0x81 and 0x82 for the two EXP_ constants.
 * getErrorReason wraps the text with the raw id.
 */
package com.lorrivia.dev.error;

import android.util.SparseArray;

public class ExternalPinpadException extends DeviceIndicationException {

    /**
     * These ids start at 0x80, the same value as USER_ERROR_ID_START, which keeps them clear of
     * the 0x01–0x20 range. Their texts are registered at the end of the static block.
     */
    public final static short EXP_EXTERNAL_PINPAD_OPEN_FAILED = 0x81;

    public final static short EXP_EXTERNAL_PINPAD_NOT_OPENED = 0x82;

    /**
     * Keyed by the low byte of the error id, so every key lies in 0x00–0xFF. Ids with no entry
     * produce the unknown-error text.
     */
    public static final SparseArray<String> ERROR_LIST;

    static {
        ERROR_LIST = new SparseArray<String>();

        ERROR_LIST.put(0x01, "PED locked");
        ERROR_LIST.put(0x02, "Unknown instruction");
        ERROR_LIST.put(0x03, "Parameter error");
        ERROR_LIST.put(0x04, "Directory error");
        ERROR_LIST.put(0x05, "AuthCode error");
        ERROR_LIST.put(0x06, "Set UID repeatedly");
        ERROR_LIST.put(0x07, "Set PSW repeatedly");
        ERROR_LIST.put(0x08, "Set the master key repeatedly");
        ERROR_LIST.put(0x09, "Repeatedly set the authentication key");
        ERROR_LIST.put(0x0A, "Authentication failed");
        ERROR_LIST.put(0x0B, "Invalid work key");
        ERROR_LIST.put(0x0C, "The master key is invalid");
        ERROR_LIST.put(0x0D, "The authentication key is invalid");
        ERROR_LIST.put(0x0E, "The PIN of the two inputs is inconsistent");
        ERROR_LIST.put(0x0F, "The input password is empty");
        ERROR_LIST.put(0x10, "Operate too frequently");
        ERROR_LIST.put(0x11, "Illegal key (the same key exists in the pinpad)");
        ERROR_LIST.put(0x12, "PIN input timeout");
        ERROR_LIST.put(0x13, "Invalid transport master secret key");
        ERROR_LIST.put(0x14, "User cancels PIN input");
        ERROR_LIST.put(0x15, "Random number error");
        ERROR_LIST.put(0x16, "Key mode error");
        ERROR_LIST.put(0x17, "Key indexing error");
        ERROR_LIST.put(0x18, "Master key index error");
        ERROR_LIST.put(0x19, "Master key acquisition error");
        ERROR_LIST.put(0x1A, "DES encryption error");
        ERROR_LIST.put(0x1B, "Key save error");
        ERROR_LIST.put(0x1C, "Error in download step of master key");
        ERROR_LIST.put(0x1D, "Clear work key error");
        ERROR_LIST.put(0x1e, "Key deletion error");
        ERROR_LIST.put(0x1F, "Master key index error");
        ERROR_LIST.put(0x20, "Key error");

        ERROR_LIST.put(0xF0, "SN failed to read and write");
        ERROR_LIST.put(0xF1, "The master key does not exist");
        ERROR_LIST.put(0xF2, "MAC master key does not exist");
        ERROR_LIST.put(0xF3, "PIN master key does not exist");
        ERROR_LIST.put(0xF4, "DATA master key does not exist");
        ERROR_LIST.put(0xF5, "CheckValue error");
        ERROR_LIST.put(0xF6, "MAC work key CheckValue error");
        ERROR_LIST.put(0xF7, "PIN work key CheckValue error");
        ERROR_LIST.put(0xF8, "Data work key CheckValue error");
        ERROR_LIST.put(0xF9, "Cancelled due to keystroke");
        ERROR_LIST.put(0xFA, "Cancelled by order");
        ERROR_LIST.put(0xFB, "Cancelled due to timeout");
        ERROR_LIST.put(0xFC, "ESAM reply error");
        ERROR_LIST.put(0xFD, "Directory does not exist");
        ERROR_LIST.put(0xFF, "Unknown exception");

        ERROR_LIST.put(EXP_EXTERNAL_PINPAD_OPEN_FAILED, "Failed to open external pinpad, Please make sure the serial port is connected");
        ERROR_LIST.put(EXP_EXTERNAL_PINPAD_NOT_OPENED, "External pinpad is not open");
    }

    /**
     * Every instance carries device id (byte) -125, whatever error id it receives.
     */
    public ExternalPinpadException(short error) {
        super((byte) -125, error);
    }

    @Override
    public String getErrorReason() {
        // The lookup masks to the low byte, but the message prints the full signed short. For
        // example, (short) 0xFF81 looks up 0x81 (open failed) yet prints as -127, and 0x0112 reads
        // as PIN input timeout.
        String msg = ExternalPinpadException.ERROR_LIST.get(getErrorId() & 0xff);
        msg = msg != null ? msg : "Unknown error:" + getErrorId();

        return "External pinpad error:[" + getErrorId() + ":" + msg + "]";
    }
}
