/*
 * Stand-in for the platform's system senior service (bName xzf_device_system_senior): keeps the
 * system clock it is set to (times before 1970 are refused) and the watermark shown over the screen,
 * counting how often it was redrawn. Installing reads the package name from the apk and adds it to
 * the service's package list; uninstalling removes it (an absent package fails); both report to their
 * listener from the service's own thread after the call returns. APNs are a table by id (insert gives
 * the new id; set default and delete act on a row; restore brings back the table as it started). Mobile
 * data, the input method (one of those installed) and each SIM slot's address (given while mobile data
 * is on) are state. pressKey and touch act as the user: the events go to the watchers set. Calls reach
 * it through the Proxy and Parcels, as across processes; what it does not have answers "not supported"
 * (-8 or null).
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

import android.app.ActivityThread;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SystemSeniorService extends ISystemSenior.Stub {
    /** The clock in milliseconds since 1970, as last set. */
    public volatile long clock;
    /** How often the watermark was redrawn. */
    public volatile int redraws;
    private volatile WaterMarkParams waterMark;
    public static final int INSTALL_SUCCEEDED = 1;
    public static final int INSTALL_FAILED_INVALID_APK = -2;
    public static final int DELETE_SUCCEEDED = 1;
    public static final int DELETE_FAILED_INTERNAL_ERROR = -1;
    /** Installed packages: package name -> the apk it came from. */
    public final Map<String, String> packages = new ConcurrentHashMap<>();
    /** The APN table by id, and the id of the default APN (-1: none). */
    private final TreeMap<Integer, ApnNode> apns = new TreeMap<>();
    private int nextApnId = 1;
    public volatile int defaultApn = -1;
    public volatile boolean mobileData;
    /** The address the network gives each SIM slot once mobile data is on. */
    public final Map<Integer, String> slotAddresses = new ConcurrentHashMap<>();
    public final Set<String> inputMethods = ConcurrentHashMap.newKeySet();
    public volatile String inputMethod = "com.android.inputmethod.latin/.LatinIME";
    private volatile IKeyEventListener keyWatcher;
    private volatile IMotionEventListener motionWatcher;
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    public SystemSeniorService() {
        inputMethods.add(inputMethod);
    }

    /** The user presses a key: it goes down and up again; the Future ends when the watcher heard it. */
    public Future<?> pressKey(final int keyCode) {
        return thread.submit(() -> {
            IKeyEventListener l = keyWatcher;
            long now = SystemClock.uptimeMillis();
            try {
                if (l != null) {
                    l.onKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0), 0);
                    l.onKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0), 0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    /** The user touches the screen; the Future ends when the watcher heard it. */
    public Future<?> touch() {
        return thread.submit(() -> {
            IMotionEventListener l = motionWatcher;
            try {
                if (l != null) {
                    l.onMotionEvent();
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
    public void installApkBackground(final String uri, final IPackageInstallListener listener) {
        thread.execute(() -> {
            String path = uri == null ? null : Uri.parse(uri).getPath();
            PackageInfo info = path != null && new File(path).isFile()
                    ? ActivityThread.currentApplication().getPackageManager().getPackageArchiveInfo(path, 0) : null;
            if (info != null) {
                packages.put(info.packageName, path);
            }
            try {
                listener.onPackageInstalled(info != null ? info.packageName : null,
                        info != null ? INSTALL_SUCCEEDED : INSTALL_FAILED_INVALID_APK);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void uninstallApkBackground(final String packageName, final IPackageUninstallListener listener) {
        thread.execute(() -> {
            boolean ok = packageName != null && packages.remove(packageName) != null;
            try {
                listener.onPackageInstalled(packageName, ok ? DELETE_SUCCEEDED : DELETE_FAILED_INTERNAL_ERROR);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public synchronized int insertAPN(ApnNode apnNode) {
        if (apnNode == null) {
            return -1;
        }
        apns.put(nextApnId, apnNode);
        return nextApnId++;
    }

    @Override
    public synchronized boolean setDefaultAPN(int id) {
        if (!apns.containsKey(id)) {
            return false;
        }
        defaultApn = id;
        return true;
    }

    @Override
    public synchronized boolean deleteAPN(int id) {
        if (apns.remove(id) == null) {
            return false;
        }
        if (defaultApn == id) {
            defaultApn = -1;
        }
        return true;
    }

    /** The table as it started: no APNs and no default. */
    @Override
    public synchronized boolean restoreAPN() {
        apns.clear();
        defaultApn = -1;
        return true;
    }

    @Override
    public String getDefaultIpAddresses(int slotId) {
        return mobileData ? slotAddresses.get(slotId) : null;
    }

    @Override
    public boolean setMobileDataEnabled(boolean enabled) {
        mobileData = enabled;
        return true;
    }

    @Override
    public boolean switchInputMethod(String id) {
        if (id == null || !inputMethods.contains(id)) {
            return false;
        }
        inputMethod = id;
        return true;
    }

    @Override
    public void setKeyEventWatcherListener(IKeyEventListener callback) {
        keyWatcher = callback;
    }

    @Override
    public void setMotionEventWatcherListener(IMotionEventListener callback) {
        motionWatcher = callback;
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
