/*
 * Base of every device manager: checks the @Permission of the runtime class, fetches the binder of
 * the platform service named by its @DeviceName bName and hands it to onServiceStart before the
 * constructor returns. An absent service gives onServiceStart(null).
 */
package com.lorrivia.dev.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.ServiceManager;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DevicePermissionDeny;
import com.lorrivia.dev.error.DeviceServiceInitException;

public abstract class AbstractDeviceManager {
    private final Context context;

    public AbstractDeviceManager(Context context) throws DeviceBaseException {
        this.context = context;
        Permission permission = getClass().getAnnotation(Permission.class);
        if (permission != null && context != null
                && context.checkCallingOrSelfPermission(permission.value()) != PackageManager.PERMISSION_GRANTED) {
            throw new DevicePermissionDeny();
        }
        DeviceName deviceName = getClass().getAnnotation(DeviceName.class);
        if (deviceName == null) {
            throw new DeviceServiceInitException();
        }
        onServiceStart(ServiceManager.getService(deviceName.bName()));
    }

    protected abstract void onServiceStart(IBinder binder);

    protected Context getContext() {
        return context;
    }
}
