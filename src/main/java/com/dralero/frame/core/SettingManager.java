/*
 * Forwards boolean switches to a remote ISettingService, one remote call per method through
 * remoteExecute. Every method is a setter that returns nothing, so no value is ever read back or
 * kept here. The proxy comes only from replaceBinder, which must run before any setter executes.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.ISettingService;
import com.dralero.frame.inf.ISettingManager;

class SettingManager extends BaseManager implements ISettingManager {

	/**
	 * Null until replaceBinder runs; each executable dereferences it.
	 */
	private ISettingService mService;
	
	public SettingManager(Context context, IBinder controller) {
		super(context, controller);
	}

	@Override
	public void checkSafetyEnable(final boolean enable) {
		// The flag is captured as final for the anonymous executable and sent unchanged. The null
		// return means there is no result.
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.checkSafetyEnable(enable);
				return null;
			}
		});
	}

	@Override
	public void setKeep3G(final boolean keep3G) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setKeep3G(keep3G);
				return null;
			}
		});
	}

	@Override
	public void setLogMonitor(final boolean logMonitor) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setLogMonitor(logMonitor);
				return null;
			}
		});
	}

	@Override
	public void setRubbishRecycle(final boolean recycle) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setRubbishRecycle(recycle);
				return null;
			}
		});
	}

	@Override
	public void setAutoUpdateSystemTime(final boolean update) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setAutoUpdateSystemTime(update);
				return null;
			}
		});
	}

	@Override
	public void replaceBinder(IBinder binder) {
		// Stub.asInterface wraps the binder; a later call here switches every subsequent setter to
		// the new binder.
		mService = ISettingService.Stub.asInterface(binder);
	}

	/**
	 * There is nothing to release, since mService is the only state.
	 */
	@Override
	public void unload() {
		
	}

	@Override
	public void setLogRecord(final boolean enable){
		// This follows the same single-call path as the setters above; the value is not recorded
		// locally, so the service alone holds it.
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setLogRecord(enable);
				return null;
			}
		});
	}
}
