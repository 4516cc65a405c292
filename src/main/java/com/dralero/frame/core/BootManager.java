/*
 * Proxy for the boot registry: it adds and removes BootDescriptor entries through IBootService via
 * remoteExecute, returning false when the remote call fails. The convenience methods build default
 * service, activity or preferred-launcher descriptors and delegate to regist or unRegist.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.IBootService;
import com.dralero.frame.inf.IBootManager;
import com.dralero.frame.module.BootDescriptor;

class BootManager extends BaseManager implements IBootManager {

    private IBootService mService;

    public BootManager(Context context, IBinder binder) {
        super(context, binder);
    }

    @Override
    public boolean regist(final BootDescriptor descriptor) {
        return (boolean) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                // The descriptor goes to the service unchanged; no package check is made on
                // registration, unlike unRegist.
                return mService.regist(descriptor);
            }
        }, false);
    }

    @Override
    public boolean unRegist(final BootDescriptor descriptor) {
        // Removal is allowed only for the caller's own package or when the caller's uid is at most
        // 1000, the Android system uid; e.g. an app running as uid 10057 may remove only
        // descriptors naming its own package.
        return (boolean) remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                //如果解绑自身的启动项，或者拥有权限
                if (mContext.getPackageName().equals(descriptor.getPackageName())
                        || mContext.getApplicationInfo().uid <= 1000) {
                    return mService.unRegist(descriptor);
                } else {
                    // IllegalAccessError is not a RemoteException, so InvokeHelper does not catch
                    // it and it propagates out of unRegist to the caller instead of yielding
                    // false.
                    throw new IllegalAccessError("Permission Denied. Cause by your package is " + mContext
                            .getPackageName() + " |  unregist package is "
                            + descriptor.getPackageName());
                }
            }
        }, false);
    }

    @Override
    public boolean registService(String serviceName) {
        return regist(BootDescriptor.createDefaultServiceDescriptor(serviceName));
    }

    @Override
    public boolean registActivity(String packageName, String activityName) {
        return regist(BootDescriptor.createDefaultActivityDescriptor(packageName, activityName));
    }

    @Override
    public boolean registPreferLauncher(String packageName) {
        return regist(BootDescriptor.createDefaultPreferLauncherDescriptor(packageName));
    }

    /**
     * These removal helpers go through unRegist, so the same package and uid check applies to
     * them.
     */
    @Override
    public boolean unRegistService(String serviceName) {
        return unRegist(BootDescriptor.createDefaultServiceDescriptor(serviceName));
    }

    @Override
    public boolean unRegistActivity(String packageName, String activityName) {
        return unRegist(BootDescriptor.createDefaultActivityDescriptor(packageName, activityName));
    }

    @Override
    public boolean unRegistPreferLauncher(String packageName) {
        return unRegist(BootDescriptor.createDefaultPreferLauncherDescriptor(packageName));
    }

    @Override
    public void replaceBinder(IBinder newBinder) {
        mService = IBootService.Stub.asInterface(newBinder);
    }

    /**
     * Holds no local resources, so there is nothing to release.
     */
    @Override
    public void unload() {

    }
}
