/*
 * Drives a remote text-to-speech service through an ITtsService proxy, wrapping each call in a
 * RemoteExecutable run by the inherited remoteExecute. speak and prepare are synchronized on this
 * instance, so they never overlap each other, while isSpeaking, stop and shutdown are not and can
 * run while one of them is in progress. mService is set only in replaceBinder.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dralero.frame.aidl.ITtsService;
import com.dralero.frame.inf.ITtsSpeaker;

class TtsSpeaker extends BaseManager implements ITtsSpeaker {
	
	private ITtsService mService ;

	public TtsSpeaker(Context context,IBinder service) {
		super(context,service);
	}

	@Override
	public boolean isSpeaking() {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.isSpeaking();
			}
		}, false);
	}

	@Override
	public synchronized void speak(final String text,final int mode) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				mService.speak(text, mode);
				return null;
			}
		});
	}

	@Override
	public void stop() {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				mService.stop();
				return null;
			}
		});
	}

	public synchronized void prepare() {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				mService.prepare();
				return null;
			}
		});
	}

	@Override
	public void shutdown() {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				mService.shutdown();
				return null;
			}
		});
	}

	@Override
	public void unload() {
		// Unloading this manager also shuts down the remote engine.
		shutdown();
	}
	
	@Override
	public void replaceBinder(IBinder service) {
		mService = ITtsService.Stub.asInterface(service);
		// Logs each binder replacement under the tag tts.
		Log.d("tts", " bind 更新");
	}
}
