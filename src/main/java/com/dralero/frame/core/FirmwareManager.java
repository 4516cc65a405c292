/*
 * Starts a touch-screen firmware update on a remote IFirmwareService and relays its progress to a
 * caller's FirmwareUpdateObserver. updateTouchScreen builds an IFirmwareUpdateObserver stub whose
 * onStart, onSuccess and onFailed each post a Runnable to the handler that remoteExecute supplies.
 * The caller's observer therefore runs on that handler's thread rather than on the incoming binder
 * call's thread. mService is assigned only in replaceBinder.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.IFirmwareService;
import com.dralero.frame.aidl.IFirmwareUpdateObserver;
import com.dralero.frame.inf.IFirmwareManager;
import com.dralero.frame.inf.observer.FirmwareUpdateObserver;

class FirmwareManager extends BaseManager implements IFirmwareManager{
    private IFirmwareService mService;
    
	public FirmwareManager(Context context, IBinder binder) {
		super(context, binder);
	}

	@Override
	public void updateTouchScreen(final FirmwareUpdateObserver observer) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.updateTouchScreen(new IFirmwareUpdateObserver.Stub() {
					@Override
					public void onSuccess(final String tips) throws RemoteException {
						handler.post(new Runnable() {
							@Override
							public void run() {
								observer.onSuccess(tips);
							}
						});
					}
					
					@Override
					public void onFailed(final String err) throws RemoteException {
						handler.post(new Runnable() {
							@Override
							public void run() {
								observer.onFailed(err);
							}
						});
					}
					
					@Override
					public void onStart(final String tips) throws RemoteException {
						handler.post(new Runnable() {
							@Override
							public void run() {
								observer.onStart(tips);
							}
						});
					}
				});
				// The method returns as soon as the stub is registered; progress arrives later
				// through the three callbacks.
				return null;
			}
		});
	}

	@Override
	public void unload() {
		
	}

	@Override
	public void replaceBinder(IBinder binder) {
		mService = IFirmwareService.Stub.asInterface(binder);
	}

}
