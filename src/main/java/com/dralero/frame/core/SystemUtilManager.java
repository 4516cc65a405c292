/*
 * Exposes device system controls (clock, reboot, input method, ADB, SD formatting, key sound, HDMI
 * and dual display, middleware info, Ethernet, raw touch and key input) by forwarding each call to
 * the ISystemService proxy in mService. Most methods wrap the call in a RemoteExecutable for the
 * inherited remoteExecute, which hands execute a CallBackHandler. Callback methods wrap caller
 * listeners in AIDL stubs and repost each event through that handler. The blocking readTouchEvent
 * and readKeyEvent instead park the caller on a lock until a shared listener stub records an
 * event. mService is only assigned in replaceBinder, so every remote call relies on that having
 * run first.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.IFormatObserver;
import com.dralero.frame.aidl.IKeyEventListener;
import com.dralero.frame.aidl.ISystemService;
import com.dralero.frame.aidl.ITouchEventListener;
import com.dralero.frame.inf.ISystemUtil;
import com.dralero.frame.module.EthernetConfig;

import java.util.Calendar;

class SystemUtilManager extends BaseManager implements ISystemUtil{
	
	/**
	 * Proxy to the remote system service, replaced whole whenever replaceBinder gets a new binder,
	 * so every call uses the proxy set last.
	 */
	private ISystemService mService;
	public SystemUtilManager(Context context,IBinder service) {
		super(context,service);
	}

	@Override
	public boolean setSystemTime(final long Millis) {
		// The Object returned by remoteExecute is unboxed to boolean; every boolean query in this
		// class passes false as the second argument.
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.setSystemTime(Millis);
			}
			
		}, false);
	}

	@Override
	public boolean setSystemTime(final Calendar calendar) {
		// Converts to epoch milliseconds and reuses the long overload, so two Calendars holding
		// the same instant in different time zones send the same Millis.
		return setSystemTime(calendar.getTimeInMillis());
	}

	@Override
	public boolean fileSystemflush() {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.fileSystemflush();
			}
			
		}, false);
	}

	@Override
	public boolean reboot() {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.reboot();
			}
		}, false);
	}

	@Override
	public boolean powerMgreboot() {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.powerMgreboot();
			}
		}, false);
	}

	@Override
	public boolean switchInputMethod(final String packageName) {
		return (boolean) remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.switchInputMethod(packageName);
			}
		},false);
	}


	@Override
	public boolean setAdbEnable(final boolean isEnable) {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.setAdbEnable(isEnable);
			}
		}, false);
	}

	/**
	 * Shared body of the public format methods: formatSD passes true and formatExtSD passes false,
	 * and the flag goes to the service unchanged.
	 */
	private void formatSD(final ISystemUtil.FormatObserver observer,final boolean isInternal){
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(final CallBackHandler handler)
					throws RemoteException {
				// The service reports progress on a binder thread, so each callback below posts a
				// Runnable to the handler rather than calling observer directly; the observer then
				// runs wherever that handler dispatches.
				mService.formatSD(new IFormatObserver.Stub() {
					
					@Override
					public void onUnmount() throws RemoteException {
						handler.post(new Runnable() {
							public void run() {
								observer.onUnmount();
							}
						});
					}
					
					@Override
					public void onSuccess() throws RemoteException {
						handler.post(new Runnable() {
							public void run() {
								observer.onSuccess();
							}
						});
					}
					
					@Override
					public void onFailed(final int errorNo) throws RemoteException {
						handler.post(new Runnable() {
							public void run() {
								observer.onFailed(errorNo);
							}
						});
					}
					
					@Override
					public void onFormat() throws RemoteException {
						handler.post(new Runnable() {
							public void run() {
								observer.onFormat();
							}
						});
					}
				},isInternal);
				// Nothing is returned here; progress and outcome reach the caller only through the
				// observer.
				return null;
			}
		});
	}
	
	@Override
	public void formatExtSD(FormatObserver observer) {
		formatSD(observer, false);
	}

	@Override
	public void formatSD(FormatObserver observer) {
		formatSD(observer, true);
	}

	@Override
	public void setKeySoundEnable(final boolean isEnable) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				mService.setKeySoundEnable(isEnable);
				return null;
			}
		});
	}

	@Override
	public void setKeySoundFile(final String path) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				mService.setKeySoundFile(path);
				return null;
			}
		});
	}

	@Override
	public boolean isHdmiEnable() {
		return (boolean) remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.isHdmiEnable();
			}
		}, false);
	}

	@Override
	public boolean isHdmiConnected() {
		return (boolean) remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.isHdmiConnected();
			}
		}, false);
	}

	@Override
	public void setHdmiEnable(final boolean enable) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				mService.setHdmiEnable(enable);
				return null;
			}
		});
	}

	
	@Override
	public void syncDisplay() {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				mService.syncDisplay();
				return null;
			}
		});
	}

	@Override
	public void asyncDisplay() {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				mService.asyncDisplay();
				return null;
			}
		});
	}
	
	@Override
	public boolean isDualDisplayEnable() {
		return (boolean) remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.isDualDisplayEnable();
			}
		}, false);
	}

	@Override
	public void setDualDisplayEnable(final boolean enable) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				mService.setDualDisplayEnable(enable);
				return null;
			}
		});
	}

	@Override
	public String getMWVersion() {
		return (String) remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.getMWVersion();
			}
		});
	}


	@Override
	public String getMWProtocal() {
		return (String) remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.getMWProtocal();
			}
		});
	}
	
	@Override
	public String getMWCompile() {
		return (String) remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.getMWCompile();
			}
		});
	}

	@Override
	public boolean configEthernet(final EthernetConfig cfg) {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.configEthernet(cfg);
			}
		},false);
	}

	@Override
	public void setEthernetEnable(final boolean enable) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				mService.setEthernetEnable(enable);
				return null;
			}
		});
	}

	@Override
	public boolean isEthernetEnable() {
		return (boolean) remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				return mService.isEthernetEnable();
			}
		},false);
	}
	
	/**
	 * The caller's listener goes to the service as is, so its onEvent runs on the binder thread,
	 * unlike readKeyEvent(KeyEventListener), which reposts through the handler.
	 */
	@Override
	public void readTouchEvent(final ITouchEventListener listener) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler)
					throws RemoteException {
				mService.readTouchEvent(listener);
				return null;
			}
		});
	}

	/**
	 * Last touch event code seen by mTouchListener; -1 until an event arrives after readTouchEvent()
	 * starts.
	 */
	private int mTouchEvent = -1;
	private Object touchLock = new Object();
	// Wakes a blocked readTouchEvent() on touch down (0) or touch up (1)
	private ITouchEventListener mTouchListener = new ITouchEventListener.Stub() {
		
		@Override
		public void onEvent(int event) throws RemoteException {
			// Every code is stored, even ones that wake nobody; an event of 2 updates mTouchEvent
			// but leaves readTouchEvent still waiting.
			mTouchEvent = event;
			synchronized (touchLock) {
				if (mTouchEvent == 0 ||mTouchEvent == 1) {
					touchLock.notifyAll();
				}				
			}
		}
	};
	/**
	 * Registers the shared listener, then blocks the caller on touchLock until onEvent reports 0
	 * or 1 and returns that code, so it must not run on a thread that has to stay responsive. If
	 * the wait is interrupted, the stack trace is printed, the interrupt status is kept and -1 is
	 * returned.
	 */
	@Override
	public int readTouchEvent() {
		synchronized (touchLock) {
			mTouchEvent = -1;
		}
		readTouchEvent(mTouchListener);
		synchronized (touchLock) {
			try {
				while (mTouchEvent != 0 && mTouchEvent != 1) {
					touchLock.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return -1;
			}
		}
		return mTouchEvent;
	}

	/**
	 * Wraps the caller's KeyEventListener in an IKeyEventListener stub that reposts each keyCode
	 * and keyEvent pair through the handler, so the listener never runs on the binder thread.
	 */
	@Override
	public void readKeyEvent(final KeyEventListener listener) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(final CallBackHandler handler)
					throws RemoteException {
				mService.readKeyEvent(new IKeyEventListener.Stub() {
					@Override
					public void onEvent(final int keyCode, final int keyEvent)
							throws RemoteException {
						handler.post(new Runnable() {
							public void run() {
								listener.onEvent(keyCode, keyEvent);
							}
						});
					}
				});
				return null;
			}
		});
	}

	/**
	 * Key code of the last key-down seen by mKeyListener; -1 until one arrives after readKeyEvent()
	 * starts.
	 */
	private int mKeyEventCode = -1;
	private Object keyLock = new Object();
	// Wakes a blocked readKeyEvent() when a key goes down (event 0)
	private IKeyEventListener mKeyListener = new IKeyEventListener.Stub() {
		
		@Override
		public void onEvent(int keyCode, int keyEvent) throws RemoteException {
			// Any keyEvent other than 0 is dropped without touching mKeyEventCode or waking the
			// waiter.
			if(keyEvent==0){
				mKeyEventCode = keyCode;
				synchronized (keyLock) {
					mKeyEventCode = keyCode;
					keyLock.notifyAll();		
				}	
			}
		}
	};
	/**
	 * Calls the service directly rather than through remoteExecute, then blocks on keyLock until a
	 * key-down arrives; a down with keyCode 66 returns 66. A RemoteException while registering
	 * returns -1, and an interrupted wait returns the code recorded since the call, -1 if none.
	 */
	@Override
	public int readKeyEvent() {
		try {
			synchronized (keyLock) {
				mKeyEventCode = -1;
			}
			mService.readKeyEvent(mKeyListener);
			synchronized (keyLock) {
				try {
					while (mKeyEventCode == -1) {
						keyLock.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return mKeyEventCode;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Direct service call; a RemoteException is printed and reported as false.
	 */
	@Override
	public boolean registerKeyBroadcast(int keyCode, String action) {
		
		try {
			return mService.registerKeyBroadcast(keyCode,action);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * A failure to reach the service is printed and otherwise ignored, so the caller gets no
	 * signal.
	 */
	@Override
	public void unregisterKeyBroadcast(int keyCode) {
		try {
			mService.unregisterKeyBroadcast(keyCode);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This manager holds nothing to release.
	 */
	@Override
	public void unload() {
	}
	
	@Override
	public void resetData() {
		try {
			mService.resetData();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Converts the binder with the standard AIDL asInterface; the wrappers above read mService
	 * only when execute runs, so calls already queued also use the new proxy.
	 */
	@Override
	public void replaceBinder(IBinder service) {
		mService = ISystemService.Stub.asInterface(service);
	}
}
