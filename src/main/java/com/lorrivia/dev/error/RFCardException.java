/*
 * Reports an RF card failure under device code 8, with English text for the registration and
 * not-connected codes and the decimal id otherwise.
 */
package com.lorrivia.dev.error;

/**
 * RFcard exception.
 */

public class RFCardException extends DeviceIndicationException {

    private static final long serialVersionUID = 5609543998278347822L;

    public static final short REGIST_FAILED = (short) 0x81;
    public static final short FAILED_NOT_CONNECTED = (short) 0x82;

    public RFCardException(short mErrorId) {
        super((byte) 0x08, mErrorId);
    }

    @Override
    public String getErrorReason() {
        // The constants are short 0x81 and 0x82 and match only ids 129 and 130; any other id
        // prints as RF card error: followed by its value.
        switch (mErrorId) {
            case REGIST_FAILED:
                return "RF card registration monitoring failed";
            case FAILED_NOT_CONNECTED:
                return "RF card not connected (reset)";
            default:
                return "RF card error:" + getErrorId();
        }
    }
}
