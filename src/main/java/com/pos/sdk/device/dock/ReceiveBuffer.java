/*
 * Bytes a dock channel received and its reader has not taken yet: add appends, read waits up to
 * timeout milliseconds for bytes and takes at most buffer.length of them, clear drops them.
 */
package com.pos.sdk.device.dock;

class ReceiveBuffer {
    private byte[] mReceived = new byte[0];

    synchronized void add(byte[] data, int length) {
        byte[] all = new byte[mReceived.length + length];
        System.arraycopy(mReceived, 0, all, 0, mReceived.length);
        System.arraycopy(data, 0, all, mReceived.length, length);
        mReceived = all;
        notifyAll();
    }

    synchronized int read(byte[] buffer, int timeout) {
        long end = System.nanoTime() + timeout * 1000000L;
        try {
            while (mReceived.length == 0) {
                long left = (end - System.nanoTime()) / 1000000L;
                if (left <= 0) {
                    return 0;
                }
                wait(left);
            }
        } catch (InterruptedException e) {
            return 0;
        }
        int count = Math.min(buffer.length, mReceived.length);
        System.arraycopy(mReceived, 0, buffer, 0, count);
        byte[] rest = new byte[mReceived.length - count];
        System.arraycopy(mReceived, count, rest, 0, rest.length);
        mReceived = rest;
        return count;
    }

    synchronized void clear() {
        mReceived = new byte[0];
    }
}
