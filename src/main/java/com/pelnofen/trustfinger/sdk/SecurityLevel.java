/*
 * Security level of a comparison, 1 (lowest) to 5 (highest); getLevel is the level passed to the
 * native library.
 */
package com.pelnofen.trustfinger.sdk;

public enum SecurityLevel {
    Level1, Level2, Level3, Level4, Level5;

    public int getLevel() {
        return ordinal() + 1;
    }
}
