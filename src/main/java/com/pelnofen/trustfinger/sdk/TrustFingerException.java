/*
 * Error of the TrustFinger SDK: a Type for each result code of the drivers and native libraries
 * (SUCCESS is 0). It is unchecked, as its callers use it.
 */
package com.pelnofen.trustfinger.sdk;

public class TrustFingerException extends RuntimeException {

    public enum Type {
        SUCCESS(0),
        INVALID_PARAM_VALUE(-1),
        UNKNOW_TYPE(-2),
        DEVICE_GET_CONNECTION_FAIL(-3),
        DEVICE_NOT_FOUND(-4),
        DEVICE_NOT_INITIALIZED(-5),
        DEVICE_NO_USB_HOST_FEATURE(-6),
        INVALID_DEVICE_INDEX(-7),
        DEVICE_GET_INTERFACE_FAIL(-8),
        DEVICE_GET_ENDPOINT_FAIL(-9),
        DEVICE_NOT_OPENED(-10),
        DEVICE_ALREADY_CLOSED(-11),
        TRANSFER_CONTROL_ERROR(-12),
        TRANSFER_WRITE_ERROR(-13),
        TRANSFER_READ_ERROR(-14),
        API_NOT_SUPPORTED(-15),
        CAPTURE_FAIL(-16),
        CAPTURE_ERROR(-17);

        private final int code;

        Type(int code) {
            this.code = code;
        }

        public int toCode() {
            return code;
        }

        /** The type with this code, or null for an unknown code. */
        public static Type fromCode(int code) {
            for (Type t : values()) {
                if (t.code == code) {
                    return t;
                }
            }
            return null;
        }
    }

    private final Type type;

    public TrustFingerException(Type type) {
        super(String.valueOf(type));
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
