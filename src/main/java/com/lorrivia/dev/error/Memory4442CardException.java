/*
 * Reports a Memory4442 card failure under device code 0x0E; the switch has only a default branch,
 * so every id gives the same prefix plus its decimal value.
 */
package com.lorrivia.dev.error;

/**
 * 4442 card exception.
 */
public class Memory4442CardException extends DeviceIndicationException {

    private static final long serialVersionUID = 5609543998278347822L;

    public Memory4442CardException(short mErrorId) {
        super((byte) 0x0E, mErrorId);
    }

    @Override
    public String getErrorReason() {
        switch (mErrorId) {

            default:
                return "Memory4442 card error:" + getErrorId();
        }
    }
}
