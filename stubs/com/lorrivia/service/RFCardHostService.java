/*
 * Stand-in for the platform's contactless card host service (bName xzf_device_rfcard_host), which
 * RFCardManager uses on terminals without the legacy reader: the NFC host's field. It keeps the
 * one registered ICardStateListener; tap(type, tag) brings a card into the field (type 1 A, 2 B,
 * 4 Felica, 8 M1) and remove() takes it away, and the listener hears of each from another thread.
 * setLed keeps the LED bytes; pwmBeep keeps up to 50 on/off pairs, each two bytes holding the ms
 * as decimal digits (01 00: 100 ms), which beep() gives back. Calls reach
 * it through the Proxy and Parcels, as across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.rfcard.ICardStateListener;
import com.lorrivia.dev.rfcard.IRFCardHost;

import android.nfc.Tag;
import android.os.IInterface;
import android.os.RemoteException;

public class RFCardHostService extends IRFCardHost.Stub {
    private ICardStateListener listener;
    private byte[] led;
    private int[] beep;

    public synchronized void tap(final int type, final Tag tag) {
        final ICardStateListener target = listener;
        if (target != null) {
            new Thread(() -> {
                try {
                    target.onCardDetected(type, tag);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    public synchronized void remove() {
        final ICardStateListener target = listener;
        if (target != null) {
            new Thread(() -> {
                try {
                    target.onCardLost();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    public synchronized byte[] led() {
        return led;
    }

    /** The on and off times in ms of the last pwmBeep pattern, in turn, or null before any. */
    public synchronized int[] beep() {
        return beep == null ? null : beep.clone();
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized int registCardStateListener(ICardStateListener listener) {
        this.listener = listener;
        return 0;
    }

    @Override
    public synchronized int unRegistCardStateListener() {
        listener = null;
        return 0;
    }

    @Override
    public synchronized int setLed(byte[] value) {
        if (value == null || value.length == 0) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        led = value.clone();
        return 0;
    }

    @Override
    public synchronized int pwmBeep(byte[] value) {
        int[] times = RFCardService.beepPattern(value);
        if (times == null) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        beep = times;
        return 0;
    }
}
