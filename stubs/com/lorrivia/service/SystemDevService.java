/*
 * Stand-in for the platform's system-device service (bName xzf_device_system): a plain device with
 * a firmware version, a beeper that records each beep, and user storage as numbered slots (0..127,
 * up to 128 bytes each; unwritten bytes read as 0xFF). Calls reach it through the Proxy and Parcels,
 * as across processes. The cash drawer counts its pops; a logo is kept as its packets arrive
 * (packet 0 starts a new one); each device's USB power is on until switched off, and
 * checkDevStatus reads it (1 powered, 0 off); the SP wake state and NFC switch are kept; the
 * battery reads batteryMillivolts and no sensor reports an attack. A K21 or ID board update
 * takes the image file given, reporting its progress in 1 KB steps and its end from its own
 * thread (a missing or empty file fails). LED, polling and sleep calls are acknowledged.
 * productionTest answers "not supported": nothing says what a production test answers.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.system.ISystemDev;
import com.lorrivia.dev.system.IUpgradeCallBack;

import android.os.IInterface;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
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
    public int cashBoxPops;
    public volatile int batteryMillivolts = 7400;
    public volatile boolean nfcEnabled = true;
    /** Firmware images taken, by board ("K21", "IDBoard"). */
    public final Map<String, byte[]> firmware = new HashMap<>();
    private final ByteArrayOutputStream logo = new ByteArrayOutputStream();
    private int logoPackets;
    private final Map<Integer, Boolean> usbPower = new HashMap<>();
    private byte spWakeState;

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
    public synchronized int popCashBox() {
        cashBoxPops++;
        return 0;
    }

    @Override
    public synchronized int checkDevStatus(byte deviceType) {
        return usbPower.getOrDefault((int) deviceType, true) ? 1 : 0;
    }

    @Override
    public int sleep() {
        return 0;
    }

    @Override
    public synchronized int downloadLogo(byte packet, byte[] data) {
        if (data == null || (packet != 0 && packet != logoPackets)) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        if (packet == 0) {
            logo.reset();
            logoPackets = 0;
        }
        logo.write(data, 0, data.length);
        logoPackets++;
        return 0;
    }

    /** The logo downloaded so far. */
    public synchronized byte[] logo() {
        return logo.toByteArray();
    }

    @Override
    public int openPolling() {
        return 0;
    }

    @Override
    public int closePolling() {
        return 0;
    }

    @Override
    public void updateK21(String fileName, IUpgradeCallBack callBack) {
        update("K21", fileName, callBack);
    }

    private void update(String board, String fileName, IUpgradeCallBack callBack) {
        new Thread(() -> {
            try {
                byte[] image;
                try {
                    image = Files.readAllBytes(Paths.get(fileName));
                } catch (IOException | RuntimeException e) {
                    image = new byte[0];
                }
                if (image.length == 0) {
                    callBack.onFailed(DeviceErrorHandler.ERROR_ARGS, "no image in " + fileName);
                    return;
                }
                for (int sent = 0; sent < image.length; ) {
                    sent = Math.min(image.length, sent + 1024);
                    callBack.onProcess(sent, image.length);
                }
                synchronized (this) {
                    firmware.put(board, image);
                }
                callBack.onSuccess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public int setRFLed(byte[] status) {
        return status == null ? DeviceErrorHandler.ERROR_ARGS : 0;
    }

    @Override
    public int productionTest(byte[] parameter) {
        return DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    }

    @Override
    public void updateIDBoard(String fileName, IUpgradeCallBack callBack) {
        update("IDBoard", fileName, callBack);
    }

    @Override
    public BinderRet getBatteryVoltage() {
        int mv = batteryMillivolts;
        return new BinderRet(0, new byte[]{(byte) mv, (byte) (mv >> 8)});
    }

    @Override
    public BinderRet getAttackAndStatus() {
        return new BinderRet(0, new byte[4]);
    }

    @Override
    public int setLed(int device, int color, int mode) {
        return 0;
    }

    @Override
    public synchronized int setUsbDevPower(int device, boolean enable) {
        usbPower.put(device, enable);
        return 0;
    }

    @Override
    public int setK23Led(byte[] state) {
        return state == null || state.length == 0 ? DeviceErrorHandler.ERROR_ARGS : 0;
    }

    @Override
    public void enableNfc() {
        nfcEnabled = true;
    }

    @Override
    public void disableNfc() {
        nfcEnabled = false;
    }

    @Override
    public synchronized BinderRet getSpWakeState() {
        return new BinderRet(0, new byte[]{spWakeState});
    }

    @Override
    public synchronized int setSpWakeState(byte state) {
        spWakeState = state;
        return 0;
    }
}
