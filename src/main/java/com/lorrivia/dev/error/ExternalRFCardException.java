/*
 * External RF card reader errors under device id 133, since (byte) -123 masks to 0x85. Unlike the
 * pinpad and display classes, ERROR_LIST is keyed by the full 16-bit error id.
 */
package com.lorrivia.dev.error;

import android.util.SparseArray;

public class ExternalRFCardException extends DeviceIndicationException {

    public static final SparseArray<String> ERROR_LIST;

    static {
        ERROR_LIST = new SparseArray<String>();

        ERROR_LIST.put(0x6FF0, "Card communication failure or other unknown error");
        ERROR_LIST.put(0x6D00, "Unrecognized card reader command");
        ERROR_LIST.put(0x6200, "The card for the specified operation does not exist");
        ERROR_LIST.put(0x6D01, "Device conflict (booth opened)");
    }

    public ExternalRFCardException(short error) {
        super((byte) -123, error);
    }

    @Override
    public String getErrorReason() {
        // The mask matters for ids of 0x8000 and above, which are negative as a short and would
        // otherwise never match a key. Unmatched ids are printed in hex.
        int errorId = getErrorId() & 0xffff;
        String retVal = ERROR_LIST.get(errorId);
        if (retVal == null) {
            retVal = "External RF device unknown error: [ 0x" + Integer.toHexString(errorId) + "]";
        }
        return retVal;
    }

}
