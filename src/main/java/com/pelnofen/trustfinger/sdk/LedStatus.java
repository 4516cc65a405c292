/*
 * State of an LED; getStatus is 0 for OPEN (on) and 1 for CLOSE (off).
 */
package com.pelnofen.trustfinger.sdk;

public enum LedStatus {
    OPEN, CLOSE;

    public int getStatus() {
        return ordinal();
    }
}
