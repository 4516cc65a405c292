/*
 * Serves IBeep over the platform's SystemDevManager: beep sounds the terminal's beeper for the
 * given time (the device's units, one byte). A device error gives false.
 */
package com.pos.sdk.device.beep;

import android.content.Context;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.system.SystemDevManager;
import com.pos.sdk.beep.IBeep;

public class BeepBinder extends IBeep.Stub {
    private static BeepBinder sInstance;
    private final Context mContext;

    private BeepBinder(Context context) {
        mContext = context;
    }

    public static synchronized BeepBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BeepBinder(context);
        }
        return sInstance;
    }

    @Override
    public boolean beep(int time) throws RemoteException {
        try {
            SystemDevManager.getManager(mContext).beep((byte) time);
            return true;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
