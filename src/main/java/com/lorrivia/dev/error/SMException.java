/*
 * Reports an encryption, signing or key lookup failure under device code 0x87, mapping six codes
 * to English text inside a fixed prefix.
 */
package com.lorrivia.dev.error;

/**
 * SM exception.
 */

public class SMException extends DeviceIndicationException {

    /**
     * These values are the same as RSAException's codes, so a caller tells the two apart by class
     * or device code, not by id.
     */
    public static final short ERROR_UNKOWN = (short) 0x01;
    public static final short ERROR_NO_KEY_FOUNDED = (short) 0x02;
    public static final short ERROR_SIGN = (short) 0x03;
    public static final short ERROR_VERIFY_SIGNATURE = (short) 0x04;
    public static final short ERROR_ENCRYPT = (short) 0x05;
    public static final short ERROR_DECRYPT = (short) 0x06;

    public SMException(short mErrorId) {
        super((byte) 0x87, mErrorId);
    }

    @Override
    public String getErrorReason() {
        // The reason is preset before the switch so an unmatched id keeps it: id 0 yields
        // Encryption and decryption error:Other errors 0.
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
        // All branches break out to this single return, which adds the shared prefix.
        return "Encryption and decryption error:" + reason;
    }
}
