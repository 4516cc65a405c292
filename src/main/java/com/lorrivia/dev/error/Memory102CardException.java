/*
 * Reports a Memory102 card failure under device code 0x11; the switch has only a default branch,
 * so every id gives the same prefix plus its decimal value.
 */
package com.lorrivia.dev.error;

/**
 * 102 card exception.
 */
public class Memory102CardException extends DeviceIndicationException {

    private static final long serialVersionUID = 5609543998278347822L;

    public Memory102CardException(short mErrorId) {
        super((byte) 0x11, mErrorId);
    }

    @Override
    public String getErrorReason() {
        switch (mErrorId) {

            default:
                return "Memory102 card error:" + getErrorId();
        }
    }
}
