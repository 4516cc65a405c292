/*
 * Reports an RSA key storage, signing or encryption failure under device code 0x89, mapping six
 * codes to English text inside a fixed prefix.
 */
package com.lorrivia.dev.error;

/**
 * RSA exception.
 */

public class RSAException extends DeviceIndicationException {


    /**
     * These values are the same as SMException's codes; the device code and the message prefix are
     * what tell the two apart.
     */
    public static final short ERROR_UNKOWN = (short) 0x01;
    public static final short ERROR_NO_KEY_FOUNDED = (short) 0x02;
    public static final short ERROR_SIGN = (short) 0x03;
    public static final short ERROR_VERIFY_SIGNATURE = (short) 0x04;
    public static final short ERROR_ENCRYPT = (short) 0x05;
    public static final short ERROR_DECRYPT = (short) 0x06;

    public RSAException(short mErrorId) {
        super((byte) 0x89, mErrorId);
    }

    @Override
    public String getErrorReason() {
        // The reason is preset before the switch so an unmatched id keeps it: id 7 yields RSA
        // encryption and decryption storage error:Other errors 7.
        String reason = "Other errors " + getErrorId();
        switch (getErrorId()) {
            case ERROR_UNKOWN:
                reason = "Unknown error";
                break;
            case ERROR_NO_KEY_FOUNDED:
                reason = "Key not founded";
                break;
            case ERROR_SIGN:
                reason = "Signature failed";
                break;
            case ERROR_VERIFY_SIGNATURE:
                reason = "Failed to verify signature";
                break;
            case ERROR_ENCRYPT:
                reason = "Encryption failed";
                break;
            case ERROR_DECRYPT:
                reason = "Decryption failed";
                break;
            default:
                break;
        }
        // Every branch, including ERROR_UNKOWN and the default, ends at this single return, so the
        // prefix is always present.
        return "RSA encryption and decryption storage error:" + reason;
    }
}
