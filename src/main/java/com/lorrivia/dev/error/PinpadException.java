/*
 * Reports a pin entry failure under device code 1, turning the seven pin-entry codes 0x81 to 0x87
 * into English text and falling back to the decimal id.
 */
package com.lorrivia.dev.error;

/**
 * Pinpad exception. This exception including any password input service error, such as(input password
 * timeout, cancel password input, get pin block failed, the two password inputs are not the same).
 */

public class PinpadException extends DeviceIndicationException {

    private static final long serialVersionUID = 1l;


    /**
     * The codes are short values 129 to 135, so an id must be stored as the unsigned byte value; a
     * sign-extended -127 is not recognised and reads Pinpad error:-127.
     */
    public static final short GET_PIN_ERROR_PASSWORD_NOT_SAME = (short) 0x81;
    public static final short GET_PIN_ENCRYPT_FAILED = (short) 0x82;
    public static final short GET_PIN_BLOCK_FAILED = (short) 0x83;
    public static final short GET_PIN_BLOCK_TIMEOUT = (short) 0x84;
    public static final short GET_PIN_BLOCK_CANCEL = (short) 0x85;
    /**
     * input password length no enough.
     */
    public static final short GET_PIN_NO_ENOUGH = (short) 0x86;
    public static final short GET_PIN_INPUT_MORE = (short) 0x87;


    public PinpadException(short mErrorId) {
        super((byte) 1, mErrorId);
    }

    @Override
    public String getErrorReason() {
        // Ids outside the seven codes print their decimal value, so 0x90 gives Pinpad error:144.
        // GET_PIN_INPUT_MORE returns a prompt to enter again rather than a description of the
        // failure.
        switch (mErrorId) {
            case GET_PIN_ERROR_PASSWORD_NOT_SAME:
                return "The two passwords entered are inconsistent";
            case GET_PIN_ENCRYPT_FAILED:
                return "Failed to obtain key";
            case GET_PIN_BLOCK_FAILED:
                return "Failed to get pinblock";
            case GET_PIN_BLOCK_TIMEOUT:
                return "Get pinblock timeout";
            case GET_PIN_BLOCK_CANCEL:
                return "Cancel pin input";
            case GET_PIN_NO_ENOUGH:
                return "The input length is not enough";
            case GET_PIN_INPUT_MORE:
                return "Please enter again";
            default:
                return "Pinpad error:" + getErrorId();
        }
    }
}
