/*
 * Alignment of a print item on the paper.
 */
package com.pos.sdk.printer.param;

public enum PrintItemAlign {
    LEFT,
    CENTER,
    RIGHT
}
