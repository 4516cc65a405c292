/*
 * Stand-in for the settings service of dralero_device_service: each switch is kept as set.
 */
package com.dralero.service;

import android.os.IInterface;

import com.dralero.frame.aidl.ISettingService;

public class SettingService extends ISettingService.Stub {
    public volatile boolean safetyCheck, keep3G, logMonitor, rubbishRecycle, autoUpdateSystemTime, logRecord;

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public void checkSafetyEnable(boolean enable) {
        safetyCheck = enable;
    }

    @Override
    public void setKeep3G(boolean keep3G) {
        this.keep3G = keep3G;
    }

    @Override
    public void setLogMonitor(boolean logMonitor) {
        this.logMonitor = logMonitor;
    }

    @Override
    public void setRubbishRecycle(boolean recycle) {
        rubbishRecycle = recycle;
    }

    @Override
    public void setAutoUpdateSystemTime(boolean update) {
        autoUpdateSystemTime = update;
    }

    @Override
    public void setLogRecord(boolean enable) {
        logRecord = enable;
    }
}
