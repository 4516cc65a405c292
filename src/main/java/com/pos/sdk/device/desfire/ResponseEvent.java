/*
 * The card's reply to a command sent by TransparentNfcActivity, posted on the EventBus.
 */
package com.pos.sdk.device.desfire;

public class ResponseEvent {
    public final byte[] response;

    public ResponseEvent(byte[] response) {
        this.response = response;
    }
}
