/*
 * Stand-in for the platform's system-device service (bName xzf_device_system): a plain device with
 * a firmware version, a beeper that records each beep, and user storage as numbered slots (0..127,
 * up to 128 bytes each; unwritten bytes read as 0xFF). Calls reach it through the Proxy and Parcels,
 * as across processes. What it does not have answers "not supported".
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.system.ISystemDev;
import com.lorrivia.dev.system.IUpgradeCallBack;

import android.os.IInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemDevService extends ISystemDev.Stub {
    public static final int SLOTS = 128;
    public static final int SLOT_SIZE = 128;
    private final byte[] version;
    private final Map<Integer, byte[]> slots = new HashMap<>();
    /** Beep times in the order the beeper sounded them. */
    public final List<Byte> beeps = new ArrayList<>();

    public SystemDevService(String version) {
        this.version = version.getBytes();
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    private static boolean inside(int slot, int len) {
        return slot >= 0 && slot < SLOTS && len >= 0 && len <= SLOT_SIZE;
    }

    @Override
    public synchronized int beeper(byte time) {
        beeps.add(time);
        return 0;
    }

    @Override
    public BinderRet getSystemVersion() {
        return new BinderRet(0, version.clone());
    }

    @Override
    public synchronized BinderRet readStorage(short offset, short len) {
        if (!inside(offset, len)) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
        byte[] out = new byte[len];
        Arrays.fill(out, (byte) 0xff);
        byte[] slot = slots.get((int) offset);
        if (slot != null) {
            System.arraycopy(slot, 0, out, 0, Math.min(len, slot.length));
        }
        return new BinderRet(0, out);
    }

    @Override
    public synchronized int writeStorage(short offset, byte[] data) {
        if (data == null || !inside(offset, data.length)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        slots.put((int) offset, data.clone());
        return 0;
    }

    @Override
    public BinderRet comTest(byte[] sendData) {
        return new BinderRet(0, sendData);
    }

    @Override
    public int popCashBox() {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int checkDevStatus(byte deviceType) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int sleep() {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int downloadLogo(byte packet, byte[] data) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int openPolling() {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int closePolling() {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public void updateK21(String fileName, IUpgradeCallBack callBack) {
    }

    @Override
    public int setRFLed(byte[] status) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int productionTest(byte[] parameter) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public void updateIDBoard(String fileName, IUpgradeCallBack callBack) {
    }

    @Override
    public BinderRet getBatteryVoltage() {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public BinderRet getAttackAndStatus() {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public int setLed(int device, int color, int mode) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int setUsbDevPower(int device, boolean enable) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public int setK23Led(byte[] state) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public void enableNfc() {
    }

    @Override
    public void disableNfc() {
    }

    @Override
    public BinderRet getSpWakeState() {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public int setSpWakeState(byte state) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }
}
