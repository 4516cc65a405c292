/*
 * Length of a key check value; its ordinal is what the PIN pad service receives (4 bytes 0,
 * 8 bytes 1).
 */
package com.pos.sdk.pinpad;

public enum CheckValueType {
    BYTE4,
    BYTE8
}
