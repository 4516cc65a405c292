/*
 * Stand-in for the firmware service of dralero_device_service: the touch screen runs a firmware
 * version; offer(version) puts a firmware image on the device. An update reports start, then
 * success with the new version, or failure when no newer image is there, from another thread.
 */
package com.dralero.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.frame.aidl.IFirmwareService;
import com.dralero.frame.aidl.IFirmwareUpdateObserver;

public class FirmwareService extends IFirmwareService.Stub {
    public volatile String touchScreenVersion = "1.0";
    private volatile String image;

    public void offer(String version) {
        image = version;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public void updateTouchScreen(final IFirmwareUpdateObserver callback) {
        Later.run(() -> {
            try {
                String version = image;
                callback.onStart(version);
                if (version == null || version.compareTo(touchScreenVersion) <= 0) {
                    callback.onFailed(touchScreenVersion);
                    return;
                }
                touchScreenVersion = version;
                image = null;
                callback.onSuccess(version);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }
}
