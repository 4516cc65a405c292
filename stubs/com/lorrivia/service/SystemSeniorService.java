/*
 * Stand-in for the platform's system senior service (bName xzf_device_system_senior): keeps the
 * system clock it is set to (times before 1970 are refused) and the watermark shown over the screen,
 * counting how often it was redrawn. Calls reach it through the Proxy and Parcels, as across
 * processes; what it does not have answers "not supported" (false, -8 or null).
 */
package com.lorrivia.service;

import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.system.external.ApnNode;
import com.lorrivia.dev.system.external.IKeyEventListener;
import com.lorrivia.dev.system.external.IMotionEventListener;
import com.lorrivia.dev.system.external.IPackageInstallListener;
import com.lorrivia.dev.system.external.IPackageUninstallListener;
import com.lorrivia.dev.system.external.ISystemSenior;
import com.lorrivia.dev.system.external.WaterMarkParams;

import android.os.IInterface;

public class SystemSeniorService extends ISystemSenior.Stub {
    /** The clock in milliseconds since 1970, as last set. */
    public volatile long clock;
    /** How often the watermark was redrawn. */
    public volatile int redraws;
    private volatile WaterMarkParams waterMark;

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public boolean setSystemTime(long time) {
        if (time < 0) {
            return false;
        }
        clock = time;
        return true;
    }

    @Override
    public void setWaterMarkParams(WaterMarkParams info) {
        waterMark = info;
    }

    @Override
    public WaterMarkParams getWaterMarkParams() {
        return waterMark;
    }

    @Override
    public void refreshWaterMark() {
        redraws++;
    }

    @Override
    public void installApkBackground(String uri, IPackageInstallListener listener) {
    }

    @Override
    public void uninstallApkBackground(String packageName, IPackageUninstallListener listener) {
    }

    @Override
    public int insertAPN(ApnNode apnNode) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public boolean setDefaultAPN(int id) {
        return false;
    }

    @Override
    public boolean deleteAPN(int id) {
        return false;
    }

    @Override
    public boolean restoreAPN() {
        return false;
    }

    @Override
    public String getDefaultIpAddresses(int slotId) {
        return null;
    }

    @Override
    public boolean setMobileDataEnabled(boolean enabled) {
        return false;
    }

    @Override
    public boolean switchInputMethod(String id) {
        return false;
    }

    @Override
    public void setKeyEventWatcherListener(IKeyEventListener callback) {
    }

    @Override
    public void setMotionEventWatcherListener(IMotionEventListener callback) {
    }

    @Override
    public int shutdown(boolean confirm) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public String getIMEI(int slotId) {
        return null;
    }

    @Override
    public String getIMSI() {
        return null;
    }

    @Override
    public String getSimSerialNumber() {
        return null;
    }
}
