/*
 * Kind of work key; its ordinal is what the PIN pad service receives, so the order is the
 * service's numbering (PIK 0, TDK 1, MAK 2).
 */
package com.pos.sdk.pinpad;

public enum KeyType {
    PIK,
    TDK,
    MAK
}
