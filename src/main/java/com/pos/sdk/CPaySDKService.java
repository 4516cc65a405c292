/*
 * The program's start: the Android service of the app com.pos.smartposservice that client apps
 * bind with the action com.pos.sdk.device (see DevicesFactory). onBind hands out the
 * DeviceBinderManager, which gives one binder per EnumDevice. getContext gives the service's
 * context to code that has none of its own (print items, the EMV engine).
 */
package com.pos.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pos.sdk.device.DeviceBinderManager;

public class CPaySDKService extends Service {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return DeviceBinderManager.getInstance(this);
    }
}
