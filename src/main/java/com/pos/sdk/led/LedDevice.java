/*
 * The contactless reader LEDs for client apps: forwards to ILed; a failed binder call does
 * nothing.
 */
package com.pos.sdk.led;

import android.os.RemoteException;

public class LedDevice {
    private final ILed mLed;

    public LedDevice(ILed led) {
        this.mLed = led;
    }

    public void turnOn(LedColor ledColor) {
        try {
            mLed.turnOn(ledColor);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void turnOff(LedColor ledColor) {
        try {
            mLed.turnOff(ledColor);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
