/*
 * The SLE4428 memory card for client apps.
 */
package com.pos.sdk.memcard;

public class Mem4428CardDevice {
    private final IMem4428Card mMem4428Card;

    public Mem4428CardDevice(IMem4428Card mem4428Card) {
        this.mMem4428Card = mem4428Card;
    }
}
