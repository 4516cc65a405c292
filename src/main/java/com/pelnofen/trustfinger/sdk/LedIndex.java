/*
 * The reader's LEDs.
 */
package com.pelnofen.trustfinger.sdk;

public enum LedIndex {
    RED, GREEN
}
