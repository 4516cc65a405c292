/*
 * The on-screen LEDs for client apps: forwards to IVirtualLed; a failed binder call does nothing.
 */
package com.pos.sdk.led;

import android.os.RemoteException;

public class VirtualLedDevice {
    private final IVirtualLed mVirtualLed;

    public VirtualLedDevice(IVirtualLed virtualLed) {
        this.mVirtualLed = virtualLed;
    }

    public void turnOn(LedColor ledColor) {
        try {
            mVirtualLed.turnOn(ledColor);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void turnOff(LedColor ledColor) {
        try {
            mVirtualLed.turnOff(ledColor);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
