/*
 * Receives the card's reply to data sent through DesfireDevice.send.
 */
package com.pos.sdk.desfire;

public interface ResultCallback {
    void onResult(byte[] data);
}
