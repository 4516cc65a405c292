/*
 * Integer codes for finger positions: 0 is unknown, 1 to 5 are the left thumb to little finger,
 * and 6 to 10 are the right thumb to little finger.
 */
package com.pos.smartposservice.binder.overseas.fingerprint;

public interface FingerPrintFingerPosition {

    int FINGER_UNKNOWN = 0;

    int FINGER_LEFT_THUMB = 1;

    int FINGER_LEFT_INDEX = 2;

    int FINGER_LEFT_MIDDLE = 3;

    int FINGER_LEFT_RING = 4;

    int FINGER_LEFT_LITTLE = 5;

    int FINGER_RIGHT_THUMB = 6;

    int FINGER_RIGHT_INDEX = 7;

    int FINGER_RIGHT_MIDDLE = 8;

    int FINGER_RIGHT_RING = 9;

    int FINGER_RIGHT_LITTLE = 10;
}
