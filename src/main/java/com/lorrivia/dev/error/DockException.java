/*
 * Uses device id 144, since (byte) -112 masks to 0x90, and keeps the inherited reason.
 */
package com.lorrivia.dev.error;

public class DockException extends DeviceIndicationException {

    public DockException(short error) {
        super((byte) -112, error);
    }

}
