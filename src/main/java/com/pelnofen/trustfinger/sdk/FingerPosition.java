/*
 * Finger whose feature or record is made; getPosition is the code passed to the native library.
 */
package com.pelnofen.trustfinger.sdk;

public enum FingerPosition {
    Unknown, LeftThumb, LeftIndexFinger, LeftMiddleFinger, LeftRingFinger, LeftLittleFinger,
    RightThumb, RightIndexFinger, RightMiddleFinger, RightRingFinger, RightLittleFinger;

    public int getPosition() {
        return ordinal();
    }
}
