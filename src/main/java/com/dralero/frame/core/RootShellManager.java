/*
 * Sends shell commands to a remote IRootShellService through remoteExecute in three forms:
 * fire-and-forget, a boolean outcome, and a ShellRet result. A second group keyed by uid maps to
 * createTransactionExecutor, execute2 and destroyTransactionExecutor on the service. The proxy
 * comes only from replaceBinder.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.IRootShellService;
import com.dralero.frame.inf.IRootShellManager;
import com.dralero.frame.module.ShellRet;

public class RootShellManager extends BaseManager implements IRootShellManager {
    /**
     * Null until replaceBinder runs; every executable dereferences it.
     */
    private IRootShellService mService;

    public RootShellManager(Context context, IBinder controller) {
        super(context, controller);
    }

    @Override
    public void executeAsync(final String cmd) {
        // Nothing comes back to the caller; only the remote call is made.
        remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                mService.executeAsync(cmd);
                return null;
            }
        });
    }

    @Override
    public boolean execute(final String cmd) {
        // With no second argument, the (boolean) cast unboxes whatever remoteExecute returns, so
        // it must be a non-null Boolean for this method to return normally.
        return (boolean) remoteExecute(new RemoteExecutable() {
            @Override
            public Boolean execute(CallBackHandler handler) throws RemoteException {
                return mService.execute(cmd);
            }
        });
    }

    @Override
    public ShellRet runCommand(final String cmd) {
        // The service's ShellRet is returned as is, and a null result reaches the caller as null.
        return (ShellRet) remoteExecute(new RemoteExecutable() {
            @Override
            public ShellRet execute(CallBackHandler handler) throws RemoteException {
                return mService.runCommand(cmd);
            }
        });
    }

    @Override
    public void replaceBinder(IBinder binder) {
        mService = IRootShellService.Stub.asInterface(binder);
    }

    @Override
    public void unload() {

    }

    @Override
    public boolean createTransactionExecutor(final int uid) {
        return (boolean) remoteExecute(new RemoteExecutable() {
            @Override
            public Boolean execute(CallBackHandler handler) throws RemoteException {
                return mService.createTransactionExecutor(uid);
            }
        });
    }

    @Override
    public boolean execute(final int uid, final String cmd) {
        // AIDL interfaces cannot overload methods, so this uid variant is forwarded to execute2.
        return (boolean) remoteExecute(new RemoteExecutable() {
            @Override
            public Boolean execute(CallBackHandler handler) throws RemoteException {
                return mService.execute2(uid, cmd);
            }
        });
    }

    @Override
    public void destroyTransactionExecutor(final int uid) {
        remoteExecute(new RemoteExecutable() {
            @Override
            public Object execute(CallBackHandler handler) throws RemoteException {
                mService.destroyTransactionExecutor(uid);
                return null;
            }
        });
    }
}
