/*
 * The beeper for client apps: forwards to IBeep; a failed binder call gives false.
 */
package com.pos.sdk.beep;

import android.os.RemoteException;

public class BeepDevice {
    private final IBeep mBeep;

    public BeepDevice(IBeep beep) {
        this.mBeep = beep;
    }

    public boolean beep(int time) {
        try {
            return mBeep.beep(time);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
