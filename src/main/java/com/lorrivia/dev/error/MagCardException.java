/*
 * Reports a magnetic stripe card failure under device code 2, with English text for the cancel and
 * swipe-failed codes.
 */
package com.lorrivia.dev.error;

/**
 * Magnetic stripe card exception.
 */

public class MagCardException extends DeviceIndicationException {
    public static final short EXP_MAGCARD_CANCELED = (short) 0x81;
    public static final short EXP_MAGCARD_SWIP_FAILED = (short) 0x82;

    private static final long serialVersionUID = -58970261665358686L;

    public MagCardException(short mErrorId) {
        super((byte) 2, mErrorId);
    }

    @Override
    public String getErrorReason() {
        // The constants are short 0x81 and 0x82, that is 129 and 130, so an id of -127 falls to
        // the default and prints as Magcard Error:-127.
        switch (mErrorId) {
            case EXP_MAGCARD_CANCELED:
                return "Cancelled";
            case EXP_MAGCARD_SWIP_FAILED:
                return "Failed";
            default:
                return "Magcard Error:" + getErrorId();
        }
    }
}
