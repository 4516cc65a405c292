/*
 * Process-wide connection manager that binds to the device service and hands out one shared
 * DeviceManager. create starts the bind and queues a callback. onServiceConnected builds the
 * manager and delivers it to the queued callback once. onServiceDisconnected clears the manager
 * and binds again, and a package-added broadcast for the service package triggers create again.
 * getDeviceManager is a blocking alternative that polls. LOCK serialises create and both
 * connection callbacks.
 */
package com.pos.sdk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import com.pos.sdk.callback.ResultCallback;

import java.util.Objects;

public class DevicesFactory {
    private static final String TAG = "DevicesFactory";
    private static final Object LOCK = new Object();
    /**
     * Holds at most one pending callback, possibly a chain of several. It is cleared after the
     * first successful delivery.
     */
    private static volatile ResultCallback<DeviceManager> mCallback;
    private static Context mContext;
    private static volatile DeviceManager mDeviceManager = null;

    /**
     * True only between a successful bindService and release. It tells getDeviceManager whether
     * waiting is worthwhile.
     */
    private static boolean hasBindStart = false;

    /**
     * The package name is stored Base64-encoded and decoded once at class load. It is used both as
     * the bind target and to filter package-added broadcasts.
     */
    private static final String pkgName = new String(Base64.decode("Y29tLnBvcy5zbWFydHBvc3NlcnZpY2U", Base64.NO_WRAP));

    private static PackageChangeReceiver receiver;

    private DevicesFactory() {
    }

    private static final ServiceConnection CONN = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("sdkdebug","DevicesFactory onServiceDisconnected ");
            synchronized (LOCK) {
                mDeviceManager = null;
                Log.w(TAG, "Service disconnected, re-connecting...");
                // Rebinds; any callback still pending stays queued. None is pending if the first
                // connection already delivered, so a reconnect usually notifies no one.
                create(mContext, null);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (LOCK) {
                mDeviceManager = new DeviceManager(IDeviceManager.Stub.asInterface(service));
                if (mCallback != null) {
                    mCallback.onFinish(mDeviceManager);
                    // Cleared after delivery so that later reconnections do not call the same
                    // callback again.
                    mCallback = null;
                }
            }
        }
    };

    /**
     * Binds to the device service and delivers the DeviceManager to the callback.
     *
     * @param context
     * @param callback
     */
    public static void create(final Context context, final ResultCallback<DeviceManager> callback) {
        Objects.requireNonNull(context, "Context can't be null");
        synchronized (LOCK) {
            // Binds when there is no manager yet, or when there is a manager whose proxy is null.
            if ((mDeviceManager == null) || (mDeviceManager.getManager() == null)) {

                mContext = context.getApplicationContext();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pkgName, "com.pos.sdk.CPaySDKService"));
                intent.setPackage(pkgName);
                intent.setAction("com.pos.sdk.device");

                // If a callback is already waiting, the new one is chained after it, so both
                // receive the same result. For example, two create calls before the connection
                // completes lead to both callbacks firing with one DeviceManager. Errors from the
                // chain are always forwarded with code -1.
                final ResultCallback<DeviceManager> previousCallback = mCallback;
                if (mCallback != null) {
                    final ResultCallback<DeviceManager> oldCallback = mCallback;
                    mCallback = new ResultCallback<DeviceManager>() {
                        @Override
                        public void onFinish(DeviceManager deviceManager) {
                            oldCallback.onFinish(deviceManager);
                            if (callback != null) {
                                callback.onFinish(deviceManager);
                            }
                        }

                        @Override
                        public void onError(int what, String message) {
                            oldCallback.onError(-1, message);
                            if (callback != null) {
                                callback.onError(-1, message);
                            }
                        }
                    };
                } else {
                    mCallback = callback;
                }

                // Each create made before a connection calls bindService again with the same CONN.
                boolean bound = mContext.bindService(intent, CONN, Context.BIND_AUTO_CREATE);
                Log.d("sdkdebug","DevicesFactory create "+bound);
                // On failure, only the newly passed callback gets -2; mCallback is restored to the
                // callback that was pending before this call.
                if (!bound) {

                    mCallback = previousCallback;
                    hasBindStart = false;
                    if (callback != null)
                        callback.onError(-2, "SDK NOT FOUND");
                } else {
                    hasBindStart = true;
                    registerBroadcast(mContext);
                }
            } else {
                // already connected
                if (callback != null) {
                    callback.onFinish(mDeviceManager);
                }
            }
        }
    }

    public static void release() {
        // Does nothing if create never set mContext. Otherwise it unbinds CONN, drops the manager
        // and unregisters the receiver if a bind succeeded.
        if (mContext != null) {
            mContext.unbindService(CONN);
            mDeviceManager = null;
            if (hasBindStart) {
                mContext.unregisterReceiver(receiver);
            }
            hasBindStart = false;
            mContext = null;
        }
    }

    private static void registerBroadcast(Context context) {
        Log.d(TAG, "注册应用安装广播");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        if (receiver == null) {
            receiver = new PackageChangeReceiver();
        }
        context.registerReceiver(receiver, intentFilter);
    }

    private static class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String packageName = intent.getData() == null ? "" : intent.getData().getSchemeSpecificPart();
            Log.d(TAG, "Action:" + action + ">>>PackageName:" + packageName);
            // With no data, packageName is empty, and pkgName.startsWith("") is true, so such an
            // intent also triggers create. Any package name that is a prefix of pkgName matches as
            // well.
            if (pkgName.equals(packageName) || pkgName.startsWith(packageName)) {
                Log.d(TAG, ">>" + packageName + ">>服务安装完成，正在绑定服务...");
                create(mContext, null);
            }
        }
    }

    /**
     * Returns the manager at once if connected. If a bind has started, it polls for the manager.
     * Otherwise, or on timeout, it throws. ServiceConnection callbacks arrive on the main thread,
     * so calling this on the main thread blocks their delivery and the wait can only end by
     * timeout.
     */
    public static DeviceManager getDeviceManager() {
        if (mDeviceManager != null) {
            return mDeviceManager;
        } else if (hasBindStart) {
            int i = 0;
            // wait up to about 11 seconds for the service connection
            while (++i < 1100) {
                SystemClock.sleep(10);
                if (mDeviceManager != null)
                    return mDeviceManager;
            }
        }
        throw new RuntimeException("Please call DevicesFactory.create() first.");
    }
}
