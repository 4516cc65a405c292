/*
 * Stand-in for the application service of dralero_device_service. Installing reads the package
 * name from the apk file and adds the package to the service's own package table; starting an
 * installed app makes it run, killing stops it, uninstalling removes it. Background installs and
 * uninstalls report to their observer from another thread once the call has returned.
 */
package com.dralero.service;

import android.app.ActivityThread;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.IInterface;
import android.os.RemoteException;

import com.dralero.frame.aidl.IApplicationService;
import com.dralero.frame.aidl.IPackageInstallObserver;
import com.dralero.frame.aidl.IPackageMoveObserver;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApplicationService extends IApplicationService.Stub {
    public static final int INSTALL_SUCCEEDED = 1;
    public static final int INSTALL_FAILED_INVALID_APK = -2;
    public static final int DELETE_SUCCEEDED = 1;
    public static final int DELETE_FAILED_INTERNAL_ERROR = -1;
    /** package name -> apk it was installed from */
    public final Map<String, String> installed = new ConcurrentHashMap<>();
    public final Set<String> running = ConcurrentHashMap.newKeySet();
    public final Set<String> disabled = ConcurrentHashMap.newKeySet();

    private boolean installed(String packageName) {
        return packageName != null && installed.containsKey(packageName);
    }

    private String install(String apkPath) {
        PackageInfo info = apkPath != null && new File(apkPath).isFile()
                ? ActivityThread.currentApplication().getPackageManager().getPackageArchiveInfo(apkPath, 0) : null;
        if (info == null) {
            return null;
        }
        installed.put(info.packageName, apkPath);
        return info.packageName;
    }

    private boolean uninstall(String packageName) {
        running.remove(packageName);
        disabled.remove(packageName);
        return packageName != null && installed.remove(packageName) != null;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public boolean installApkBackground(final String apkPath, final IPackageInstallObserver observer) {
        Later.run(() -> {
            String pkg = install(apkPath);
            try {
                observer.packageInstalled(pkg, pkg != null ? INSTALL_SUCCEEDED : INSTALL_FAILED_INVALID_APK);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
        return true;
    }

    @Override
    public boolean uninstallApkBackground(final String packageName, final IPackageDeleteObserver observer) {
        Later.run(() -> {
            boolean ok = uninstall(packageName);
            try {
                observer.packageDeleted(packageName, ok ? DELETE_SUCCEEDED : DELETE_FAILED_INTERNAL_ERROR);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
        return true;
    }

    @Override
    public boolean uninstallApkForeground(String packageName) {
        return uninstall(packageName);
    }

    @Override
    public boolean installApkForeground(String apkPath) {
        return install(apkPath) != null;
    }

    @Override
    public boolean enableApp(String packageName) {
        return installed(packageName) && disabled.remove(packageName) | true;
    }

    @Override
    public boolean disableApp(String packageName) {
        return installed(packageName) && disabled.add(packageName) | true;
    }

    @Override
    public boolean killBackgroundProcess(String packageName) {
        return running.remove(packageName);
    }

    @Override
    public boolean forceKillProcess(String packageName) {
        return running.remove(packageName);
    }

    @Override
    public boolean startApp(String packageName) {
        if (!installed(packageName) || disabled.contains(packageName)) {
            return false;
        }
        running.add(packageName);
        return true;
    }

    @Override
    public boolean isRunning(String processName) {
        return running.contains(processName);
    }

    @Override
    public void movePackageToExternal(String packageName, IPackageMoveObserver observer) {
        move(packageName, observer);
    }

    @Override
    public void movePackageToInternal(String packageName, IPackageMoveObserver observer) {
        move(packageName, observer);
    }

    private void move(final String packageName, final IPackageMoveObserver observer) {
        Later.run(() -> {
            try {
                observer.packageMoved(packageName, installed(packageName) ? 1 : -1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void getPackageSizeInfo(final String packageName, final IPackageStatsObserver observer) {
        Later.run(() -> {
            try {
                observer.onGetStatsCompleted(new PackageStats(packageName), installed(packageName));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }
}
