/*
 * Forwards each network-view, clock, date and watermark setting to a remote INetWorkController,
 * one binder call per public method, through BaseManager's remoteExecute. Each method wraps its
 * call in an anonymous RemoteExecutable, so the work happens on the service side and this class
 * keeps no display state of its own. The only shared state is the proxy mService, which is filled
 * solely by replaceBinder, so that call has to come before any setter or getter runs. Setters
 * return null from their executable. Boolean, int and float getters hand remoteExecute a second
 * value (false, 0 or 0f) and unbox the reply, while String getters pass none.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.INetWorkController;
import com.dralero.frame.inf.INetworkViewManager;

class NetworkViewManager extends BaseManager implements INetworkViewManager {

	/**
	 * Binder proxy assigned only in replaceBinder and null until then; every executable below
	 * dereferences it at the moment remoteExecute runs it.
	 */
	private INetWorkController mService;
	
	/**
	 * The controller binder goes straight to BaseManager; this class stores no reference to it and
	 * gets its proxy only through replaceBinder.
	 */
	public NetworkViewManager(Context context, IBinder controller) {
		super(context, controller);
	}

	@Override
	public void setNetworkViewEnable(final boolean enable) {
		// The body below runs only when remoteExecute invokes execute. enable is a final parameter
		// so the anonymous class can capture it, and the null return stands for no result.
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setNetworkViewEnable(enable);
				return null;
			}
		});
	}

	@Override
	public void setViewColor(final int color) {
		// color is sent as a raw int with no range check or conversion here, so any value the
		// caller passes reaches the service unchanged.
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setViewColor(color);
				return null;
			}
		});
	}

	@Override
	public void setDigitalClockColor(final int color) {
		// This uses the same raw-int pass-through as setViewColor but a separate remote call.
		// getDigitalClockColor reads it back with its own round trip.
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setDigitalClockColor(color);
				return null;
			}
		});
	}

	@Override
	public void setSignalViewEnable(final boolean enable) {
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setSignalViewEnable(enable);
				return null;
			}
		});
	}

	@Override
	public void setClockViewEnable(final boolean enable) {
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setClockViewEnable(enable);
				return null;
			}
		});
	}

	@Override
	public void setDateEnable(final boolean enable) {
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setDateEnable(enable);
				return null;
			}
		});
	}

	@Override
	public void setEthViewEnable(final boolean enable) {
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setEthViewEnable(enable);
				return null;
			}
		});
	}

	@Override
	public void setWifiMobileCoexsit(final boolean enable) {
		// The method name matches the remote interface method it forwards to exactly, and the flag
		// is sent unchanged.
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setWifiMobileCoexsit(enable);
				return null;
			}
		});
	}

	@Override
	public void setWifiViewEnable(final boolean enable) {
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setWifiViewEnable(enable);
				return null;
			}
		});
	}

	@Override
	public void setLocation(final int x, final int y) {
		// x and y travel together in one remote call, but getLocationX and getLocationY read them
		// back in two separate calls. A move between those reads can therefore yield a mixed pair.
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setLocation(x, y);
				return null;
			}
		});
	}

	@Override
	public void setDateFormat(final String format) {
		// The format string is forwarded as given, null included; no parsing or validation happens
		// on this side.
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setDateFormat(format);
				return null;
			}
		});
	}

	@Override
	public void setTimeFormat(final String format) {
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setTimeFormat(format);
				return null;
			}
		});
	}

	@Override
	public void restore() {
		// This sends a bare request with no arguments, so any state it resets is decided entirely
		// by the service.
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.restore();
				return null;
			}
		});
	}

	@Override
	public void setWaterMarkEnable(final boolean enable) {
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setWaterMarkEnable(enable);
				return null;
			}
		});
	}

	@Override
	public void setWaterMarkAlpha(final float alpha) {
		// alpha is a float sent unchanged; getWaterMarkAlpha later casts the reply back through
		// Float.
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setWaterMarkAlpha(alpha);
				return null;
			}
		});
	}

	@Override
	public void setWaterMarkLogoContent(final String content) {
		// The logo text is forwarded as given. The description text goes through its own setter
		// and getter pair further down.
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setWaterMarkLogoContent(content);
				return null;
			}
		});
	}

	@Override
	public void setWaterMarkDescriptionContent(final String content) {
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setWaterMarkDescriptionContent(content);
				return null;
			}
		});
	}

	@Override
	public void setWaterMarkPosition(final int position) {
		// position is an int passed straight through; this class defines no constants or bounds
		// for it.
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setWaterMarkPosition(position);
				return null;
			}
		});
	}

	@Override
	public void setWaterMarkColor(final int color) {
		remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setWaterMarkColor(color);
				return null;
			}
		});
	}

	@Override
	public boolean isWaterMarkOn() {
		// The (Boolean) cast followed by unboxing to boolean means remoteExecute must hand back a
		// non-null Boolean here. false is the second argument given alongside the executable.
		return (Boolean)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.isWaterMarkOn();
			}
		},false);
	}

	@Override
	public boolean isNetworkViewEnable() {
		return (Boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.isNetworkViewEnable();
			}
		}, false);
	}

	@Override
	public boolean isSignalViewEnable() {
		return (Boolean)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.isSignalViewEnable();
			}
		}, false);
	}

	@Override
	public boolean isClockViewEnable() {
		return (Boolean)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				// The remote name isClockViewEnbale differs from this method's name and has to
				// match the INetWorkController declaration exactly.
				return mService.isClockViewEnbale();
			}
		}, false);
	}

	@Override
	public boolean isDateEnable() {
		return (Boolean)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				// As above, the remote name isDateEnabel must stay identical to the interface
				// method it calls.
				return mService.isDateEnabel();
			}
		}, false);
	}

	@Override
	public boolean isEthViewEnable() {
		return (Boolean)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.isEthViewEnable();
			}
		}, false);
	}

	@Override
	public boolean canWifiMobileCoexsit() {
		return (Boolean)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.canWifiMobileCoexsit();
			}
		}, false);
	}

	@Override
	public boolean isWifiViewEnable() {
		return (Boolean)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.isWifiViewEnable();
			}
		}, false);
	}

	@Override
	public int getViewColor() {
		// 0 is the second argument to remoteExecute, and the (Integer) cast unboxes the returned
		// Object to the int this method returns.
		return (Integer)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getViewColor();
			}
		}, 0);
	}

	@Override
	public int getDigitalClockColor() {
		return (Integer)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getDigitalClockColor();
			}
		}, 0);
	}

	@Override
	public int getWaterMarkColor() {
		return (Integer)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getWaterMarkColor();
			}
		}, 0);
	}

	@Override
	public int getLocationX() {
		// This is one coordinate per round trip; see setLocation, which writes both at once.
		return (Integer)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getLocationX();
			}
		}, 0);
	}

	@Override
	public int getLocationY() {
		return (Integer)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getLocationY();
			}
		}, 0);
	}

	@Override
	public String getDateFormat() {
		// This uses the one-argument remoteExecute and a plain cast, so a null result reaches the
		// caller as null, since casting null to String is allowed.
		return (String)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getDateFormat();
			}
		});
	}

	@Override
	public String getTimeFormat() {
		return (String)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getTimeFormat();
			}
		});
	}

	@Override
	public String getWaterMarkLogoContent() {
		return (String)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getWaterMarkLogoContent();
			}
		});
	}

	@Override
	public String getWaterMarDescriptionContent() {
		return (String)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getWaterMarDescriptionContent();
			}
		});
	}

	@Override
	public float getWaterMarkAlpha() {
		// 0f is the second argument; the (Float) cast unboxes the reply to float.
		return (Float)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getWaterMarkAlpha();
			}
		}, 0f);
	}

	@Override
	public void replaceBinder(IBinder binder) {
		// Stub.asInterface turns the raw binder into the proxy every executable uses. Calling this
		// again with another binder redirects all later calls to that binder.
		mService = INetWorkController.Stub.asInterface(binder);
	}

	/**
	 * There is nothing to release, because the only state is mService, which is left untouched.
	 */
	@Override
	public void unload() {
		
	}

}
