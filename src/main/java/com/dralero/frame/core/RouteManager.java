/*
 * Manages routes and the multi-network coexistence switch through a remote IRouteService. Route
 * calls go straight to the service via remoteExecute, with int and String overloads building a
 * RouteInfo that carries only a device or an IP. The switch is read and written first through the
 * system setting network_multi_coexist and falls back to the service when that access throws. All
 * switch work is skipped when DeviceManager reports an SDK level of 0 or below.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;

import com.dralero.frame.aidl.IRouteService;
import com.dralero.frame.inf.IRouteManager;
import com.dralero.frame.module.RouteInfo;

class RouteManager extends BaseManager implements IRouteManager {
	
	/**
	 * This Settings.System key is shared by isMultiNetworkEnable and toggleMultiNetwork. toggle
	 * writes 1 or 0, and the read treats only 1 as enabled.
	 */
	private static final String NETWORK_MULTI_COEXIST = "network_multi_coexist";
	private IRouteService mService;
	
	public RouteManager(Context context, IBinder controller) {
		super(context, controller);
	}

	@Override
	public void setDefault(final RouteInfo info) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setDefault(info);
				return null;
			}
		});
	}

	@Override
	public void setDefault(int device) {
		// Only the device is set on the new RouteInfo; every other field keeps what RouteInfo's
		// constructor gives it.
		RouteInfo info = new RouteInfo();
		info.setDevice(device);
		setDefault(info);
	}

	@Override
	public RouteInfo getDefault() {
		return (RouteInfo)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getDefault();
			}
		});
	}

	@Override
	public void addRoute(final RouteInfo info) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.addRoute(info);
				return null;
			}
		});
	}

	@Override
	public String getGateWay(final RouteInfo info) {
		return (String)remoteExecute(new RemoteExecutable() {
			
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				// Only info.getDevice() reaches the service, so any other field of info plays no
				// part in the lookup.
				return mService.getGateWay(info.getDevice());
			}
		});
	}
	
	@Override
	public String getGateWay(int device) {
		RouteInfo info = new RouteInfo();
		info.setDevice(device);
		return getGateWay(info);
	}

	@Override
	public void delRoute(final RouteInfo info) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				// setDefault(false) changes the caller's own RouteInfo object, and only when
				// remoteExecute runs this executable, just before it is sent.
				info.setDefault(false);
				mService.delRoute(info);
				return null;
			}
		});
	}
	
	@Override
	public void delRoute(String ip) {
		// This builds a RouteInfo carrying only the IP, which the overload above then marks
		// non-default before sending.
		RouteInfo info = new RouteInfo();
		info.setIp(ip);
		delRoute(info);
	}

	@Override
	public boolean isMultiNetworkEnable() {
		// On unsupported devices this returns false at once, without touching the setting or the
		// service.
		if(isSuportMultiNetwork()) {
			try {
				//尝试访问原生Settings，查询多网络是否使能
				return Settings.System.getInt(mContext.getContentResolver(), NETWORK_MULTI_COEXIST, 0) == 1;
			} catch (Exception e) {
				//若无权限则通过service访问
				return (Boolean)remoteExecute(new RemoteExecutable() {
					// Reached on any exception from Settings.System.getInt, not just a permission
					// failure; false is the second argument to remoteExecute.
					@Override
					public Object execute(CallBackHandler handler) throws RemoteException {
						return mService.isMultiNetworkEnable();
					}
				}, false);
			}
		} else {
			return false;
		}
	}

	@Override
	public boolean isSuportMultiNetwork() {
		// For example, level 1 gives true, while 0 or a negative level gives false.
		return DeviceManager.getInstance(mContext).getSDKLevel() > 0;
	}

	@Override
	public void toggleMultiNetwork(final boolean t) {
		if(!isSuportMultiNetwork()) {
			return;
		}
		
		// Reading the current state first makes a repeated call a no-op. For example,
		// toggleMultiNetwork(true) with the setting already at 1 returns here with no remote call.
		if(isMultiNetworkEnable() == t) {
			return;
		}
		
		try {
			//尝试通过调用原生Settings接口修改多网络使能
			Settings.System.putInt(mContext.getContentResolver(), NETWORK_MULTI_COEXIST, t?1:0);
			// Runs only if putInt did not throw. Disabling also calls reset on the service, while
			// enabling runs an executable that does nothing.
			remoteExecute(new RemoteExecutable() {
				
				@Override
				public Object execute(CallBackHandler handler) throws RemoteException {
					if(!t) {
						mService.reset();
					}
					return null;
				}
			});
		} catch (Exception e) {
			//若失败，证明无权访问原生Settings,尝试通过Service调用
			e.printStackTrace();
			// Reached when putInt throws, or when the remoteExecute above lets an exception
			// escape. The service then receives the toggle itself.
			remoteExecute(new RemoteExecutable() {
				@Override
				public Object execute(CallBackHandler handler) throws RemoteException {
					mService.toggleMultiNetwork(t);
					return null;
				}
			});
		}
	}
	
	@Override
	public void replaceBinder(IBinder binder) {
		mService = IRouteService.Stub.asInterface(binder);
	}

	@Override
	public void unload() {
		
	}

}
