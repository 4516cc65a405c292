/*
 * Reports a Memory1608 card failure under device code 0x12; the switch has only a default branch,
 * so every id gives the same prefix plus its decimal value.
 */
package com.lorrivia.dev.error;

/**
 * 1608 card exception.
 */
public class Memory1608CardException extends DeviceIndicationException {

    private static final long serialVersionUID = 5609543998278347822L;

    public Memory1608CardException(short mErrorId) {
        super((byte) 0x12, mErrorId);
    }

    @Override
    public String getErrorReason() {
        switch (mErrorId) {

            default:
                return "Memory1608 card error:" + getErrorId();
        }
    }
}
