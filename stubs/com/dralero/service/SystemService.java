/*
 * Stand-in for the system service of dralero_device_service: clock, adb, input method, key sound,
 * HDMI, displays, Ethernet and SD card kept as plain state. pressKey and touch act as the user on
 * the keypad and screen: the event goes, from another thread, to every listener registered by
 * readKeyEvent or readTouchEvent, and a key with a broadcast registered by registerKeyBroadcast
 * sends that broadcast.
 */
package com.dralero.service;

import android.app.ActivityThread;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.frame.aidl.IFormatObserver;
import com.dralero.frame.aidl.IKeyEventListener;
import com.dralero.frame.aidl.ISystemService;
import com.dralero.frame.aidl.ITouchEventListener;
import com.dralero.frame.module.EthernetConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class SystemService extends ISystemService.Stub {
    public volatile long systemTime;
    public volatile int reboots;
    public volatile String inputMethod;
    public volatile boolean adb, keySound, hdmi, hdmiConnected, dualDisplay, syncDisplay, ethernet;
    /** Whether an external SD card is in the slot. */
    public volatile boolean extSdCard;
    public volatile String keySoundFile;
    public volatile EthernetConfig ethernetConfig;
    public final Map<Integer, String> keyBroadcasts = new ConcurrentHashMap<>();
    private final Map<IBinder, IKeyEventListener> keyListeners = new LinkedHashMap<>();
    private final Map<IBinder, ITouchEventListener> touchListeners = new LinkedHashMap<>();

    /** A key goes down and up again; the Future ends when the listeners have heard it. */
    public Future<?> pressKey(final int keyCode) {
        final List<IKeyEventListener> listeners;
        synchronized (keyListeners) {
            listeners = new ArrayList<>(keyListeners.values());
        }
        final String action = keyBroadcasts.get(keyCode);
        return Later.run(() -> {
            if (action != null) {
                ActivityThread.currentApplication().sendBroadcast(new Intent(action));
            }
            try {
                for (IKeyEventListener l : listeners) {
                    l.onEvent(keyCode, 0);
                    l.onEvent(keyCode, 1);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    /** The screen reports a touch event (0 down, 1 up, 2 move). */
    public Future<?> touch(final int event) {
        final List<ITouchEventListener> listeners;
        synchronized (touchListeners) {
            listeners = new ArrayList<>(touchListeners.values());
        }
        return Later.run(() -> {
            try {
                for (ITouchEventListener l : listeners) {
                    l.onEvent(event);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public boolean setSystemTime(long millis) {
        systemTime = millis;
        return true;
    }

    @Override
    public boolean fileSystemflush() {
        return true;
    }

    @Override
    public boolean reboot() {
        reboots++;
        return true;
    }

    @Override
    public boolean powerMgreboot() {
        return reboot();
    }

    @Override
    public boolean switchInputMethod(String packageName) {
        inputMethod = packageName;
        return true;
    }

    @Override
    public boolean setAdbEnable(boolean enable) {
        adb = enable;
        return true;
    }

    @Override
    public void formatSD(final IFormatObserver observer, final boolean internal) {
        Later.run(() -> {
            try {
                if (!internal && !extSdCard) {
                    observer.onFailed(-1);
                    return;
                }
                observer.onUnmount();
                observer.onFormat();
                observer.onSuccess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void setKeySoundEnable(boolean enable) {
        keySound = enable;
    }

    @Override
    public void setKeySoundFile(String path) {
        keySoundFile = path;
    }

    @Override
    public boolean isHdmiEnable() {
        return hdmi;
    }

    @Override
    public boolean isHdmiConnected() {
        return hdmiConnected;
    }

    @Override
    public void setHdmiEnable(boolean enable) {
        hdmi = enable;
    }

    @Override
    public void syncDisplay() {
        syncDisplay = true;
    }

    @Override
    public void asyncDisplay() {
        syncDisplay = false;
    }

    @Override
    public boolean isDualDisplayEnable() {
        return dualDisplay;
    }

    @Override
    public void setDualDisplayEnable(boolean enable) {
        dualDisplay = enable;
    }

    @Override
    public String getMWVersion() {
        return "1.0.3";
    }

    @Override
    public String getMWProtocal() {
        return "1";
    }

    @Override
    public String getMWCompile() {
        return "stand-in";
    }

    @Override
    public boolean configEthernet(EthernetConfig config) {
        ethernetConfig = config;
        return config != null;
    }

    @Override
    public void setEthernetEnable(boolean enable) {
        ethernet = enable;
    }

    @Override
    public boolean isEthernetEnable() {
        return ethernet;
    }

    @Override
    public void readTouchEvent(ITouchEventListener listener) {
        synchronized (touchListeners) {
            touchListeners.put(listener.asBinder(), listener);
        }
    }

    @Override
    public void readKeyEvent(IKeyEventListener listener) {
        synchronized (keyListeners) {
            keyListeners.put(listener.asBinder(), listener);
        }
    }

    @Override
    public boolean registerKeyBroadcast(int keyCode, String action) {
        keyBroadcasts.put(keyCode, action);
        return true;
    }

    @Override
    public void unregisterKeyBroadcast(int keyCode) {
        keyBroadcasts.remove(keyCode);
    }

    @Override
    public void resetData() {
        keyBroadcasts.clear();
        adb = keySound = hdmi = dualDisplay = ethernet = false;
    }
}
