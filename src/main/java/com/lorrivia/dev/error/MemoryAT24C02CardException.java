/*
 * Reports a MemoryAT24C02 card failure under device code 0x13; the switch has only a default
 * branch, so every id gives the same prefix plus its decimal value.
 */
package com.lorrivia.dev.error;

/**
 * AT24C card exception.
 */
public class MemoryAT24C02CardException extends DeviceIndicationException {

    private static final long serialVersionUID = 5609543998278347822L;

    public MemoryAT24C02CardException(short mErrorId) {
        super((byte) 0x13, mErrorId);
    }

    @Override
    public String getErrorReason() {
        switch (mErrorId) {

            default:
                return "MemoryAT24C02 card error:" + getErrorId();
        }
    }
}
