/*
 * Asks TransparentNfcActivity, over the EventBus, to send one more command to the ISO-DEP card it
 * holds.
 */
package com.pos.sdk.device.desfire;

public class CommandEvent {
    public final byte[] command;

    public CommandEvent(byte[] command) {
        this.command = command;
    }
}
