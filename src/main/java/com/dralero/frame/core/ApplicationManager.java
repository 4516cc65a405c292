/*
 * Offers app management by forwarding each request to the remote IApplicationService. Requests
 * cover install, uninstall, enable, disable, kill, start, running check, storage move and size
 * query. Every remote call is wrapped in a RemoteExecutable and run through the inherited
 * remoteExecute, which supplies the CallBackHandler. Asynchronous operations wrap the caller's
 * observer in a platform observer stub. The service invokes that stub on a Binder thread, and the
 * stub reposts the result through the handler. isOnExternal is answered locally from
 * PackageManager without the service. The service handle comes only from replaceBinder.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDeleteObserver;
import com.dralero.frame.aidl.IPackageInstallObserver;
import com.dralero.frame.aidl.IPackageMoveObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.IApplicationService;
import com.dralero.frame.inf.IApplicationManager;
import com.dralero.frame.inf.pm.PackageInstallObserver;
import com.dralero.frame.inf.pm.PackageMoveObserver;
import com.dralero.frame.inf.pm.PackageUnistallObserver;


class ApplicationManager extends BaseManager implements IApplicationManager {

    /**
     * Assigned only in replaceBinder. Every remote method depends on it being set from a live
     * binder.
     */
    private IApplicationService mService;
    /**
     * Used only by isOnExternal to reach the local PackageManager.
     */
    private Context mContext;

    public ApplicationManager(Context context, IBinder token) {
        super(context, token);
        mContext = context;
    }

    @Override
    public boolean installApkBackground(final String apkPath, final PackageInstallObserver observer) {
        return remoteExecute(new RemoteExecutable<Boolean>() {
            @Override
            public Boolean execute(final CallBackHandler handler) throws RemoteException {
                // The anonymous stub is a Binder object the service calls back with the outcome.
                // The returned boolean comes from the service immediately, before installation
                // finishes.
                return mService.installApkBackground(apkPath, new IPackageInstallObserver.Stub() {
                    @Override
                    public void packageInstalled(final String packageName, final int returnCode) throws RemoteException {
                        // With a null observer the stub is still registered, but the result is
                        // dropped.
                        if (observer != null) {
                            // The Binder thread only posts the result. The observer runs on the
                            // handler's thread, so it never runs on the Binder thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    observer.packageInstalled(packageName, returnCode);
                                }
                            });
                        }

                    }
                });
            }
        }, false);
    }

    @Override
    public boolean uninstallApkBackground(final String pkgName, final PackageUnistallObserver observer) {
        return remoteExecute(new RemoteExecutable<Boolean>() {
            @Override
            public Boolean execute(final CallBackHandler handler) throws RemoteException {
                // Same pattern as installApkBackground. packageName and returnCode are forwarded
                // unchanged from the service callback.
                return mService.uninstallApkBackground(pkgName, new IPackageDeleteObserver.Stub() {
                    @Override
                    public void packageDeleted(final String packageName, final int returnCode) throws RemoteException {
                        if (observer != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    observer.packageDeleted(packageName, returnCode);
                                }
                            });
                        }

                    }
                });
            }
        }, false);
    }

    @Override
    public boolean uninstallApkForeground(final String pkgName) {
        return remoteExecute(new RemoteExecutable<Boolean>() {
            @Override
            public Boolean execute(CallBackHandler handler) throws RemoteException {
                // Foreground variants take no observer. Their only result is the boolean the
                // service returns.
                return mService.uninstallApkForeground(pkgName);
            }
        }, false);
    }

    @Override
    public boolean enableApp(final String pkgName) {
        return remoteExecute(new RemoteExecutable<Boolean>() {
            @Override
            public Boolean execute(CallBackHandler handler) throws RemoteException {
                return mService.enableApp(pkgName);
            }
        }, false);
    }

    @Override
    public boolean disableApp(final String pkgName) {
        return remoteExecute(new RemoteExecutable<Boolean>() {
            @Override
            public Boolean execute(CallBackHandler handler) throws RemoteException {
                return mService.disableApp(pkgName);
            }
        }, false);
    }

    @Override
    public boolean killBackgroundProcess(final String packageName) {
        return remoteExecute(new RemoteExecutable<Boolean>() {
            @Override
            public Boolean execute(CallBackHandler handler) throws RemoteException {
                return mService.killBackgroundProcess(packageName);
            }
        }, false);
    }

    @Override
    public boolean forceKillBackgroundProcess(final String packageName) {
        return remoteExecute(new RemoteExecutable<Boolean>() {
            @Override
            public Boolean execute(CallBackHandler handler) throws RemoteException {
                // The public method name differs from the service method it maps to:
                // forceKillProcess.
                return mService.forceKillProcess(packageName);
            }
        }, false);
    }


    @Override
    public void replaceBinder(IBinder binder) {
        // asInterface gives a direct reference in process and a proxy otherwise. A null binder
        // leaves mService null.
        mService = IApplicationService.Stub.asInterface(binder);
    }

    @Override
    public void unload() {

    }

    @Override
    public boolean installApkForeground(final String apkPath) {
        return remoteExecute(new RemoteExecutable<Boolean>() {
            @Override
            public Boolean execute(CallBackHandler handler) throws RemoteException {
                return mService.installApkForeground(apkPath);
            }
        }, false);
    }

    @Override
    public boolean startApp(final String packageName) {
        return remoteExecute(new RemoteExecutable<Boolean>() {
            @Override
            public Boolean execute(CallBackHandler handler) throws RemoteException {
                return mService.startApp(packageName);
            }
        }, false);
    }

    /**
     * 判断某个进程是否存在
     * @param processName 进程的包名
     */
    @Override
    public boolean isRunning(final String processName) {
        // processName is passed to the service as given. The answer comes entirely from the
        // service.
        return remoteExecute(new RemoteExecutable<Boolean>() {
            @Override
            public Boolean execute(CallBackHandler handler) throws RemoteException {
                return mService.isRunning(processName);
            }
        }, false);
    }

    @Override
    public void movePackageToExternal(final String packageName, final PackageMoveObserver observer) {
        // The Void form ignores the result of remoteExecute. The caller learns the outcome only
        // through the observer.
        remoteExecute(new RemoteExecutable<Void>() {
            @Override
            public Void execute(CallBackHandler handler) throws RemoteException {
                // The observer receives the package name reported by the service callback, not the
                // packageName argument captured here.
                mService.movePackageToExternal(packageName, new IPackageMoveObserver.Stub() {
                    @Override
                    public void packageMoved(final String movedPackageName, final int returnCode) throws RemoteException {
                        if (observer != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    observer.packageMoved(movedPackageName, returnCode);
                                }
                            });
                        }

                    }
                });
                return null;
            }
        });
    }

    @Override
    public void movePackageToInternal(final String packageName, final PackageMoveObserver observer) {
        remoteExecute(new RemoteExecutable<Void>() {
            @Override
            public Void execute(CallBackHandler handler) throws RemoteException {
                // Mirror of movePackageToExternal, forwarding to the service's
                // movePackageToInternal. Results arrive the same way.
                mService.movePackageToInternal(packageName, new IPackageMoveObserver.Stub() {
                    @Override
                    public void packageMoved(final String movedPackageName, final int returnCode) throws RemoteException {
                        if (observer != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    observer.packageMoved(movedPackageName, returnCode);
                                }
                            });
                        }

                    }
                });
                return null;
            }
        });
    }

    @Override
    public boolean isOnExternal(String packageName) throws PackageManager.NameNotFoundException {
        // A null or empty name is rejected with the same exception as an uninstalled package, so
        // callers handle a single exception type.
        if (packageName == null || packageName.length() == 0) {
            throw new PackageManager.NameNotFoundException();
        }
        PackageManager pm = mContext.getPackageManager();
        // Throws NameNotFoundException when the package is not installed. Flags 0 requests no
        // optional data.
        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
        // Tests one bit. If info.flags has FLAG_EXTERNAL_STORAGE set among other bits, the AND is
        // non-zero and the result is true. If that bit is clear, the result is false.
        return (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
    }

    @Override
    public void getPackageSizeInfo(final String packageName, final PackageSizeInfoObserver observer) {
        remoteExecute(new RemoteExecutable<Void>() {
            @Override
            public Void execute(final CallBackHandler handler) throws RemoteException {
                mService.getPackageSizeInfo(packageName, new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(final PackageStats pStats, final boolean succeeded) throws RemoteException {

                        if (observer != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure the observer gets null and pStats is discarded,
                                    // so observers must null-check their argument.
                                    if (succeeded) {
                                        observer.onGetStatsCompleted(pStats);
                                    } else {
                                        observer.onGetStatsCompleted(null);
                                    }
                                }
                            });
                        }
                    }
                });
                return null;
            }
        });
    }

}
