/*
 * Process-wide entry point that starts the device service, looks up its binder by name in
 * ServiceManager and hands out per-key manager proxies built on that binder. getInstance creates
 * the singleton; the constructor starts the service, polls for its binder and registers a package
 * receiver. getManager asks the service for the binder of a key, wraps it in the matching
 * BaseManager subclass and caches it. Each manager reports connection loss back here, which
 * restarts the service and rebinds the cached managers; a replaced service package clears the
 * cache instead.
 */
package com.dralero.frame.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.ServiceManager;
import android.util.Log;

import com.dralero.frame.aidl.IDeviceServer;
import com.dralero.frame.exception.ServiceNotFoundException;

import java.util.HashMap;
import java.util.Map;

public class DeviceManager {


    private final static String TAG = "DeviceManager";
    /**
     * Keys are passed to getManager and on to the service's getService; they run from 1024 to
     * 1036, plus 1501 and 1502.
     */
    public static final int NETWORK_VIEW_MANAGER = 1026;
    /**
     * 开机自动启动管理
     */
    public static final int BOOT_MANAGER = 1027;
    public static final int SYSTEM_UTIL = 1028;
    /**
     * 应用管理
     */
    public static final int APPLICATION_MANAGER = 1029;
    /**
     * 移动网络管理类
     */
    public static final int MOBILE_NETWORK_MANAGER = 1030;
    /**
     * 文件操作管理
     */
    public static final int FILE_OPERATION_MANAGER = 1031;
    /**
     * 基站管理
     */
    public static final int BASE_STATION_MANAGER = 1032;
    /**
     * 屏幕控制
     */
    public static final int LCD_CONTROLLER = 1033;
    /**
     * 后台密码管理
     */
    public static final int BACKGROUND_PWD_MANAGER = 1034;
    /**
     * 设置管理
     */
    public static final int SETTING_MANAGER = 1035;
    /**
     * 防火墙管理
     */
    public static final int FIREWALL_MANAGER = 1036;

    public static final int ROUTE_MANAGER = 1024;
    /**
     * TTS播放
     */
    public static final int TTS_SPEAKER = 1025;
    /**
     * Written as 1500 plus an offset, 1500 being the value of SYSTEM_SERVICE_START.
     */
    public static final int FIRMWARE_MANAGER = 1500 + 1;
    public static final int ROOT_SHELL_MANAGER = 1500 + 2;

    private static final int SYSTEM_SERVICE_START = 1500;
    /**
     * Static so the static getInstance can test it; null means the binder is lost and the next
     * getInstance rebuilds the instance.
     */
    private static IDeviceServer mService;
    private static DeviceManager mInstance;
    private static int sdkLev = -1;
    private Context mContext;
    /**
     * Managers created by createManager, keyed by their key constant; cleared on quit and when the
     * service package is replaced.
     */
    private HashMap<Integer, BaseManager> sMnagerCache;
    private HashMap<Integer, BaseManager> sNativeManagerCache;
    private OnPackageChangedListener mReceiver;
    /**
     * Attached to every created manager; any report, whatever the flag, triggers a full service
     * restart.
     */
    private BaseManager.OnConnectionChangedListener mConnectiveChangedListener = new BaseManager.OnConnectionChangedListener() {
        @Override
        public void onConnectionChanged(boolean isAlive) {
            whenServiceDead();
        }
    };
    private DeviceManager(Context context) {
        mContext = context.getApplicationContext();
        sMnagerCache = new HashMap<Integer, BaseManager>();
        sNativeManagerCache = new HashMap<Integer, BaseManager>();
        mService = IDeviceServer.Stub.asInterface(ServiceManager.getService("dralero_device_service"));
        // Throws IllegalStateException if startService throws, and runs before the receiver is
        // registered, so a failed constructor registers no receiver.
        makeSureServiceExsist();
        regitsReceiver(context.getApplicationContext());
    }

    private void makeSureServiceExsist() {
        synchronized (this) {
            boolean isOK = startDeviceService();
            if (!isOK) {
                throw new IllegalStateException("The device service not found.");
            }
            // Polls up to 20 times with wait(100), about two seconds in all, re-reading the binder
            // from ServiceManager each round; CallbackProxy's notifyAll can end a wait early.
            // After 20 rounds without a binder the loop ends with mService still null.
            int timeOut = 0;
            while (mService == null && timeOut < 20) {
                timeOut++;
                synchronized (this) {
                    try {
                        wait(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mService = IDeviceServer.Stub.asInterface(ServiceManager.getService("dralero_device_service"));
            }
            // Reset so getSDKLevel re-queries the level from the possibly restarted service
            // instead of returning the cached value.
            sdkLev = -1;
            getSDKLevel();
        }
    }

    private boolean startDeviceService() {
        try {
            Intent intent = new Intent();
            Bundle extra = new Bundle();
            // The ResultReceiver travels in the "callback" extra so the service can signal
            // readiness; it runs on the main looper.
            extra.putParcelable("callback", new CallbackProxy(new Handler(Looper.getMainLooper())));
            ComponentName name = new ComponentName("com.dralero.frame", "com.dralero.frame.service.DeviceService");
            intent.setComponent(name);
            intent.putExtras(extra);
            // Success here means only that startService did not throw; readiness is awaited
            // separately in makeSureServiceExsist.
            mContext.startService(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //服务死亡时重新初始化
    private void whenServiceDead() {
        // Cleared first so the poll loop in makeSureServiceExsist fetches a fresh binder.
        mService = null;
        makeSureServiceExsist();
        try {
            // If the binder is still null after polling, this call throws and the catch skips
            // rebinding the cached managers.
            Log.d(TAG, "服务重启 " + mService.getSDKLevel());
            // Cached managers keep their identity; each receives the new binder for its key
            // through updateBinder, so callers holding them need not fetch them again.
            this.reloadAllManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getJarVersion() {
        return "1.0.3";
    }

    /**
     * 初始化并获取一个实例
     *
     */
    public static DeviceManager getInstance(Context context) {
        // Also rebuilds when the service binder was lost, releasing the old instance first so its
        // receiver is unregistered.
        if (mInstance == null || mService == null) {
            release();
            mInstance = new DeviceManager(context.getApplicationContext());
        }
        return mInstance;
    }

    private void quit() {
        try {
            // All steps share one try, so if unregistering throws, the caches are not cleared.
            mContext.unregisterReceiver(mReceiver);
            unloadAllManager();
            unloadAllNativeManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void release() {
        if (mInstance != null) {
            mInstance.quit();
            mInstance = null;
        }
    }

    /**
     * 根据key获取对应的管理类(线程安全)
     */
    public Object getManager(int key) throws ServiceNotFoundException {
        // The lock guards the cache and serialises creation, so two threads asking for the same
        // key get one manager.
        synchronized (this) {
            synchronized (this) {
                Object securityManager = sMnagerCache.get(key);
                if (securityManager == null) {
                    securityManager = createManager(key);
                }
                if (securityManager != null) {
                    return securityManager;
                } else {
                    // Reached when the service is down, returns no binder for the key, the key has
                    // no case in createManager, or the remote lookup throws.
                    throw new ServiceNotFoundException(" key = " + key);
                }
            }

        }
    }

    private Object createManager(int key) {
        if (mService == null) {
            return null;
        }
        BaseManager manager = null;
        try {
            // The service is asked first, so a key it does not serve returns null before any
            // manager is built.
            IBinder binder = mService.getService(key);
            if (binder == null) {
                return null;
            }
            // Example: key 1032 maps to BaseStationManager; a key with no case, such as 1037,
            // leaves manager null and nothing is cached.
            switch (key) {
                case ROUTE_MANAGER:
                    manager = new RouteManager(mContext, binder);
                    break;
                case TTS_SPEAKER:
                    manager = new TtsSpeaker(mContext, binder);
                    break;
                case NETWORK_VIEW_MANAGER:
                    manager = new NetworkViewManager(mContext, binder);
                    break;
                case BOOT_MANAGER:
                    manager = new BootManager(mContext, binder);
                    break;
                case SYSTEM_UTIL:
                    manager = new SystemUtilManager(mContext, binder);
                    break;
                case APPLICATION_MANAGER:
                    manager = new ApplicationManager(mContext, binder);
                    break;
                case MOBILE_NETWORK_MANAGER:
                    manager = new MobileNetworkManager(mContext, binder);
                    break;
                case FILE_OPERATION_MANAGER:
                    manager = new FileOperationManager(mContext, binder);
                    break;
                case BASE_STATION_MANAGER:
                    manager = new BaseStationManager(mContext, binder);
                    break;
                case LCD_CONTROLLER:
                    manager = new LcdController(mContext, binder);
                    break;
                case BACKGROUND_PWD_MANAGER:
                    manager = new BackgroundPwdManager(mContext, binder);
                    break;
                case SETTING_MANAGER:
                    manager = new SettingManager(mContext, binder);
                    break;
                case FIREWALL_MANAGER:
                    manager = new FirewallManager(mContext, binder);
                    break;
                case FIRMWARE_MANAGER:
                    manager = new FirmwareManager(mContext, binder);
                    break;
                case ROOT_SHELL_MANAGER:
                    manager = new RootShellManager(mContext, binder);
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (manager != null) {
            // Connection loss is wired to whenServiceDead before the manager is cached and
            // returned.
            manager.setOnConnectionChangedListener(mConnectiveChangedListener);
            sMnagerCache.put(key, manager);
        }
        return manager;
    }

    /**
     * @return 设备服务的SDK版本
     */
    public int getSDKLevel() {
        synchronized (this){
            // A failed fetch leaves -1, so the next call retries, and callers can receive -1 as
            // the level.
            if(sdkLev == -1){
                try {
                    sdkLev = mService.getSDKLevel();
                    System.out.println("SDK LEV IS " + sdkLev);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return sdkLev;
        }
    }

    private void regitsReceiver(Context context) {
        mReceiver = new OnPackageChangedListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
        // Package broadcasts carry a package: data URI, so the scheme is needed for the filter to
        // match; only ACTION_PACKAGE_REPLACED is acted on in onReceive.
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        context.getApplicationContext().registerReceiver(mReceiver, filter);
    }

    private synchronized void unloadAllManager() {
        // Managers are dropped without calling unload, unlike in unloadAllNativeManager.
        sMnagerCache.clear();
    }

    private synchronized void unloadAllNativeManager() {
        for (Map.Entry<Integer, BaseManager> entry : sNativeManagerCache.entrySet()) {
            entry.getValue().unload();
        }
        sNativeManagerCache.clear();
    }

    private synchronized void reloadAllManager() {
        // A RemoteException for one key is logged and the remaining managers are still updated.
        for (Map.Entry<Integer, BaseManager> entry : sMnagerCache.entrySet()) {
            try {
                entry.getValue().updateBinder(mService.getService(entry.getKey()));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private class CallbackProxy extends ResultReceiver {

        public CallbackProxy(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            Log.d(TAG, "注册成功");
            synchronized (DeviceManager.this) {
                // Wakes the wait(100) in makeSureServiceExsist so polling resumes at once instead
                // of at the next timeout.
                DeviceManager.this.notifyAll();
            }
        }
    }

    private class OnPackageChangedListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                // The scheme-specific part of a package URI is the package name; only the package
                // hosting DeviceService triggers a reset. Cached managers are discarded, so later
                // getManager calls build new ones on the new binder.
                if (intent.getData().getSchemeSpecificPart().equals("com.dralero.frame")) {
                    DeviceManager.this.unloadAllManager();
                    mService = null;
                    makeSureServiceExsist();
                }
            }
        }

    }
}
