/*
 * Serves ISystemSettingService for the service app, which runs as a system app: apps are installed
 * and removed with the package manager's shell command (through CmdLine), the time is set through
 * SystemTimeManager, APNs go to the telephony provider, the status and navigation bars are
 * switched through StatusBarManager, and a touch anywhere on the screen is seen by a one-pixel
 * overlay that watches outside touches. getSystemInfo answers for SystemDevice.SystemInfoType (SN,
 * IMEI, IMSI, VERSION_EMV, VERSION_K21, VERSION_ROM, by ordinal); the EMV version, EMV debug
 * and the volume and power keys have no switch on this platform that is known here, so those
 * calls give null or false and change nothing.
 */
package com.pos.sdk.device.system;

import android.annotation.SuppressLint;
import android.app.StatusBarManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.system.SystemDevManager;
import com.lorrivia.dev.system.external.SystemTimeManager;
import com.lorrivia.dev.tools.CmdLine;
import com.pos.sdk.sys.ApnNodeNew;
import com.pos.sdk.sys.FinishListener;
import com.pos.sdk.sys.ISystemSettingService;
import com.pos.sdk.sys.TouchListener;

@SuppressLint("MissingPermission")
public class SystemOreoBinder extends ISystemSettingService.Stub {
    private static final String TAG = "SystemOreoBinder";
    private static final Uri PREFERRED_APN = Uri.parse("content://telephony/carriers/preferapn");
    private static final int NAV_BAR_FLAGS = StatusBarManager.DISABLE_HOME | StatusBarManager.DISABLE_RECENT | StatusBarManager.DISABLE_BACK;
    private static SystemOreoBinder sInstance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mDisabled = StatusBarManager.DISABLE_NONE;
    private View mTouchWatcher;

    private SystemOreoBinder(Context context) {
        mContext = context;
    }

    public static synchronized SystemOreoBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SystemOreoBinder(context);
        }
        return sInstance;
    }

    private boolean shell(String command) {
        return CmdLine.get(mContext).execute(command);
    }

    @Override
    public boolean flush() throws RemoteException {
        return shell("sync");
    }

    @Override
    public boolean installApk(String apkPath) throws RemoteException {
        return shell("pm install -r " + apkPath);
    }

    @Override
    public void installApkBack(final String apkPath, final FinishListener listener) throws RemoteException {
        background(() -> installApk(apkPath), "install " + apkPath + " failed", listener);
    }

    @Override
    public boolean uninstallApk(String pkgName) throws RemoteException {
        return shell("pm uninstall " + pkgName);
    }

    @Override
    public void uninstallApkBack(final String pkgName, final FinishListener listener) throws RemoteException {
        background(() -> uninstallApk(pkgName), "uninstall " + pkgName + " failed", listener);
    }

    private interface Job {
        boolean run() throws RemoteException;
    }

    private void background(final Job job, final String failure, final FinishListener listener) {
        new Thread(() -> {
            try {
                if (job.run()) {
                    listener.onFinish();
                } else {
                    listener.onError(-1, failure);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public boolean setSystemTime(long time) throws RemoteException {
        try {
            return SystemTimeManager.getManager(mContext).setSystemTime(time);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void reboot() throws RemoteException {
        ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).reboot(null);
    }

    @Override
    public void shutdown() throws RemoteException {
        shell("reboot -p");
    }

    @Override
    public boolean registerTouchListener(final TouchListener listener) throws RemoteException {
        mHandler.post(() -> {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (mTouchWatcher == null) {
                mTouchWatcher = new View(mContext);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(1, 1,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        PixelFormat.TRANSLUCENT);
                windowManager.addView(mTouchWatcher, params);
            }
            mTouchWatcher.setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    try {
                        listener.onTouch();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            });
        });
        return true;
    }

    @Override
    public String getSystemInfo(int type) throws RemoteException {
        TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            switch (type) {
                case 0:
                    return Build.getSerial();
                case 1:
                    return telephony.getImei();
                case 2:
                    return telephony.getSubscriberId();
                case 4:
                    return new String(SystemDevManager.getManager(mContext).getSystemVersion()).trim();
                case 5:
                    return Build.DISPLAY;
                default:
                    return null;
            }
        } catch (SecurityException | DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int insertAPN(ApnNodeNew apnNode) throws RemoteException {
        ContentValues values = new ContentValues();
        values.put(Telephony.Carriers.NAME, apnNode.getName());
        values.put(Telephony.Carriers.APN, apnNode.getApn());
        values.put(Telephony.Carriers.MCC, apnNode.getMcc());
        values.put(Telephony.Carriers.MNC, apnNode.getMnc());
        values.put(Telephony.Carriers.NUMERIC, apnNode.getMcc() + apnNode.getMnc());
        values.put(Telephony.Carriers.PROXY, apnNode.getProxy());
        values.put(Telephony.Carriers.PORT, apnNode.getPort());
        values.put(Telephony.Carriers.USER, apnNode.getUser());
        values.put(Telephony.Carriers.PASSWORD, apnNode.getPassword());
        values.put(Telephony.Carriers.AUTH_TYPE, apnNode.getAuthType());
        values.put(Telephony.Carriers.TYPE, apnNode.getType());
        Uri uri = mContext.getContentResolver().insert(Telephony.Carriers.CONTENT_URI, values);
        return uri == null ? -1 : (int) ContentUris.parseId(uri);
    }

    @Override
    public boolean deleteAPN(int id) throws RemoteException {
        return mContext.getContentResolver().delete(ContentUris.withAppendedId(Telephony.Carriers.CONTENT_URI, id), null, null) > 0;
    }

    @Override
    public boolean setDefaultAPN(int id) throws RemoteException {
        ContentValues values = new ContentValues();
        values.put("apn_id", id);
        return mContext.getContentResolver().update(PREFERRED_APN, values, null, null) > 0;
    }

    @Override
    public boolean enableEmvDebug() throws RemoteException {
        Log.w(TAG, "EMV debug has no switch here");
        return false;
    }

    @Override
    public boolean disableEmvDebug() throws RemoteException {
        Log.w(TAG, "EMV debug has no switch here");
        return false;
    }

    @Override
    public void clearScreenLock() throws RemoteException {
        shell("locksettings set-disabled true");
    }

    private synchronized void disable(int flags, boolean disabled) {
        mDisabled = disabled ? mDisabled | flags : mDisabled & ~flags;
        ((StatusBarManager) mContext.getSystemService(Context.STATUS_BAR_SERVICE)).disable(mDisabled);
    }

    @Override
    public void setNavBar(boolean visible) throws RemoteException {
        disable(NAV_BAR_FLAGS, !visible);
    }

    @Override
    public void setStatusBar(boolean visible) throws RemoteException {
        disable(StatusBarManager.DISABLE_EXPAND | StatusBarManager.DISABLE_NOTIFICATION_ICONS, !visible);
    }

    @Override
    public void setVolumeBtn(boolean visible) throws RemoteException {
        Log.w(TAG, "the volume keys have no switch here");
    }

    @Override
    public void setPowerBtn(boolean visible) throws RemoteException {
        Log.w(TAG, "the power key has no switch here");
    }

    @Override
    public void configSetting(boolean navBar, boolean statusBar, boolean clear) throws RemoteException {
        setNavBar(navBar);
        setStatusBar(statusBar);
        if (clear) {
            clearScreenLock();
        }
    }
}
