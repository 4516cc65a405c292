/*
 * Groups PSAM card failures by slot. The abstract base only forwards a device code and an id, and
 * each nested class fixes the code for one slot and writes its own reason text. Slots 1 to 3 use
 * codes 4, 5 and 6, and slots 4 to 7 use 0x2d through 0x30, so the code alone tells which slot
 * failed. Every reason is a fixed English prefix naming the slot, followed by the id in decimal.
 */
package com.lorrivia.dev.error;

/**
 * PSAM card exception.
 */
public abstract class PSAMCardException extends DeviceIndicationException {

    private static final long serialVersionUID = 4074573249719771027L;

    /**
     * The constructor is protected, so outside the package it is reached only through subclasses
     * such as the nested slot classes, each passing its own device code.
     */
    protected PSAMCardException(byte mErrorCode, short mErrorId) {
        super(mErrorCode, mErrorId);
    }

    /**
     * PSAM card 1 exception.
     */
    public static class PSAMCard1Exception extends PSAMCardException {
        /**
         * All seven nested classes declare serialVersionUID 1; each class is versioned on its own,
         * so the shared value does not tie them together.
         */
        private static final long serialVersionUID = 1l;

        /**
         * Slot 1 uses device code 4; an id of 9 reads PSAM card 1 error:9.
         */
        public PSAMCard1Exception(short mErrorId) {
            super((byte) 4, mErrorId);
        }

        @Override
        public String getErrorReason() {
            return "PSAM card 1 error:" + getErrorId();
        }
    }

    /**
     * PSAM card 2 exception.
     */
    public static class PSAMCard2Exception extends PSAMCardException {
        private static final long serialVersionUID = 1l;

        public PSAMCard2Exception(short mErrorId) {
            super((byte) 5, mErrorId);
        }

        @Override
        public String getErrorReason() {
            return "PSAM card 2 error:" + getErrorId();
        }
    }

    /**
     * PSAM card 3 exception.
     */
    public static class PSAMCard3Exception extends PSAMCardException {
        private static final long serialVersionUID = 1l;

        public PSAMCard3Exception(short mErrorId) {
            super((byte) 6, mErrorId);
        }

        @Override
        public String getErrorReason() {
            return "PSAM card 3 error:" + getErrorId();
        }
    }

    /**
     * PSAM card 4 exception.
     */
    public static class PSAMCard4Exception extends PSAMCardException {
        private static final long serialVersionUID = 1l;

        public PSAMCard4Exception(short mErrorId) {
            // From slot 4 on, the codes jump to 0x2d and continue one by one to 0x30 for slot 7.
            super((byte) 0x2d, mErrorId);
        }

        @Override
        public String getErrorReason() {
            return "PSAM card 4 error:" + getErrorId();
        }
    }

    /**
     * PSAM card 5 exception.
     */
    public static class PSAMCard5Exception extends PSAMCardException {
        private static final long serialVersionUID = 1l;

        public PSAMCard5Exception(short mErrorId) {
            super((byte) 0x2e, mErrorId);
        }

        @Override
        public String getErrorReason() {
            return "PSAM card 5 error:" + getErrorId();
        }
    }

    /**
     * PSAM card 6 exception.
     */
    public static class PSAMCard6Exception extends PSAMCardException {
        private static final long serialVersionUID = 1l;

        public PSAMCard6Exception(short mErrorId) {
            super((byte) 0x2f, mErrorId);
        }

        @Override
        public String getErrorReason() {
            return "PSAM card 6 error:" + getErrorId();
        }
    }

    /**
     * PSAM card 7 exception.
     */
    public static class PSAMCard7Exception extends PSAMCardException {
        private static final long serialVersionUID = 1l;

        public PSAMCard7Exception(short mErrorId) {
            super((byte) 0x30, mErrorId);
        }

        @Override
        public String getErrorReason() {
            return "PSAM card 7 error:" + getErrorId();
        }
    }
}
