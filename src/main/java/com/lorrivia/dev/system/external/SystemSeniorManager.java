/*
 * Forwards device-level operations to the ISystemSenior service binder through one lazily created
 * instance. The operations cover background package install and uninstall, APN editing, mobile
 * data, system time, shutdown, input method, key and motion event watching, watermark settings and
 * SIM identity queries. mService is assigned in the onServiceStart override, and every public call
 * then goes through it. Each call catches only RemoteException, prints it and returns a fallback:
 * -1 for insertAPN, false for boolean calls, null for strings and objects, and nothing for void
 * calls. Callback methods wrap the caller's listener in a binder stub so the service can call it
 * back through Binder.
 */
package com.lorrivia.dev.system.external;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.system.external.pm.PackageInstallObserver;
import com.lorrivia.dev.system.external.pm.PackageUnistallObserver;

@DeviceName(bName = "xzf_device_system_senior", sName = "DeviceSystemService")
class SystemSeniorManager extends AbstractDeviceManager {

    /**
     * Created on the first successful getManager call and returned unchanged afterwards, so the
     * Context passed on later calls is ignored.
     */
    private static SystemSeniorManager mInstance;

    public static SystemSeniorManager getManager(Context context)
            throws DeviceBaseException {
        if (mInstance == null) {
            mInstance = new SystemSeniorManager(context);
        }
        return mInstance;
    }

    /**
     * If the base constructor throws DeviceBaseException, mInstance stays null and the next
     * getManager call tries again from scratch.
     */
    private SystemSeniorManager(Context context) throws DeviceBaseException {
        super(context);
    }

    /**
     * Assigned only in onServiceStart and dereferenced without a check by every forwarding method,
     * so that hook must have run before any of them is called.
     */
    private ISystemSenior mService;

    @Override
    protected void onServiceStart(IBinder service) {
        // asInterface hands back the service object itself when the binder lives in this process,
        // and a proxy that parcels each call otherwise.
        mService = ISystemSenior.Stub.asInterface(service);
    }

    public void installApkBackground(String path, final PackageInstallObserver observer) {
        try {
            // The service reports through this stub, and the package name and result code pass to
            // the observer unchanged.
            IPackageInstallListener listener = new IPackageInstallListener.Stub() {
                @Override
                public void onPackageInstalled(String packageName, int result) {
                    observer.packageInstalled(packageName, result);
                }
            };
            mService.installApkBackground(path, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void uninstallApkBackground(String packageName, final PackageUnistallObserver observer) {
        try {
            // The uninstall listener's callback carries the name onPackageInstalled, but it
            // forwards to packageDeleted. A null observer simply drops the result.
            IPackageUninstallListener listener = new IPackageUninstallListener.Stub() {
                @Override
                public void onPackageInstalled(String packageName, int result) {
                    if (observer != null) {
                        observer.packageDeleted(packageName, result);
                    }
                }
            };
            mService.uninstallApkBackground(packageName, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns whatever the service returns, or -1 when the binder call throws RemoteException.
     */
    public int insertAPN(ApnNode apnNode) {
        try {
            return mService.insertAPN(apnNode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean setDefaultAPN(int id) {
        try {
            return mService.setDefaultAPN(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteAPN(int id) {
        try {
            return mService.deleteAPN(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean restoreAPN() {
        try {
            return mService.restoreAPN();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * phoneId passes through untouched. Null comes back both on RemoteException and whenever the
     * service itself returns null.
     */
    public String getDefaultIpAddresses(int phoneId) {
        try {
            return mService.getDefaultIpAddresses(phoneId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean setMobileDataEnabled(boolean enable) {
        try {
            return mService.setMobileDataEnabled(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setSystemTime(long millis) {
        try {
            return mService.setSystemTime(millis);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Package-private, so only classes in this package can trigger it.
     */
    void shutdown(boolean force) {
        try {
            mService.shutdown(force);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean switchInputMethod(String id) {
        try {
            return mService.switchInputMethod(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setKeyEventWatcherListener(final KeyEventListener keyEventListener) {
        try {
            // The flag value is passed on unchanged. A null listener still registers a stub, which
            // then discards every event.
            IKeyEventListener iKeyEventListener = new IKeyEventListener.Stub() {
                @Override
                public void onKeyEvent(KeyEvent event, int flag) {
                    if (keyEventListener != null) {
                        keyEventListener.onKeyEvent(event, flag);
                    }
                }
            };
            mService.setKeyEventWatcherListener(iKeyEventListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setMotionEventWatcherListener(final MotionEventListener motionEventListener) {
        try {
            // Same pattern as the key watcher: a null listener registers a stub that ignores each
            // event.
            IMotionEventListener iMotionEventListener = new IMotionEventListener.Stub() {
                @Override
                public void onMotionEvent() {
                    if (motionEventListener != null) {
                        motionEventListener.onMotionEvent();
                    }
                }
            };
            mService.setMotionEventWatcherListener(iMotionEventListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setWaterMarkParams(WaterMarkParams param) {
        try {
            mService.setWaterMarkParams(param);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void refreshWaterMark() {
        try {
            mService.refreshWaterMark();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public WaterMarkParams getWaterMarkParams() {
        try {
            return mService.getWaterMarkParams();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected String getIMEI(int slot) {
        try {
            return mService.getIMEI(slot);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected String getIMSI() {
        try {
            return mService.getIMSI();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected String getSimSerialNumber() {
        try {
            return mService.getSimSerialNumber();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
}
