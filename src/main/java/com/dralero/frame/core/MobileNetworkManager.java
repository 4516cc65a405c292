/*
 * Wraps a remote IMobileNetworkService for APN, VPDN, airplane mode, signal level, ping and ICCID
 * operations. Each method packs one service call into a RemoteExecutable for the inherited
 * remoteExecute, passes a second argument such as -1, false or null alongside it, and casts the
 * returned Object to the interface's type. mService is assigned only in replaceBinder, so a binder
 * must be installed before any call is made. APN id lookups use a fixed caller-side buffer that
 * the service fills, and the ICCID request answers asynchronously through a callback posted to the
 * handler.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.IICCIDRequestCallback;
import com.dralero.frame.aidl.IMobileNetworkService;
import com.dralero.frame.inf.IMobileNetworkManager;
import com.dralero.frame.inf.observer.ICCIDRequestCallback;
import com.dralero.frame.module.ApnNode;
import com.dralero.frame.module.ApnNodeNew;

import java.util.Arrays;

class MobileNetworkManager extends BaseManager implements IMobileNetworkManager{
    private IMobileNetworkService mService;

	public MobileNetworkManager(Context context, IBinder binder) {
		super(context, binder);
	}

	@Override
	public void replaceBinder(IBinder binder) {
		mService = IMobileNetworkService.Stub.asInterface(binder);
	}

	@Override
	public int insertAPN(final String apnName, final String apnUserName,
			final String apnPassword) {
		return (int)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.insertAPN(apnName, apnUserName, apnPassword);
			}
		}, -1);
	}

	@Override
	public int deleteApn(final int id) {
		return (int)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.deleteApn(id);
			}
		}, -1);
	}

	@Override
	public boolean setDefaultAPN(final int id) {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.setDefaultAPN(id);
			}
		}, false);
	}

	@Override
	public boolean setVPDN(final String vpdnName, final String vpdnPwd) {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.setVPDN(vpdnName, vpdnPwd);
			}
		}, false);
	}

	@Override
	public boolean setAirplaneMode(final boolean enable) {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				// The interface's setAirplaneMode maps onto the service's
				// airplaneModeEnableDisable, and its boolean result passes through unchanged.
				return mService.airplaneModeEnableDisable(enable);
			}
		}, false);
	}

	@Override
	public int getSingalLevel() {
		return (int)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getSingalLevel();
			}
		}, -1);
	}

	@Override
	public void unload() {
		
	}

	@Override
	public int[] getApnIdsByName(final String apnName) {
		return (int[])remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				// The service writes ids into this ten-slot buffer and returns how many it wrote.
				int[] buff = new int[10];
				int length = mService.getApnsByName(apnName, buff);
				// Only the first length entries are kept, so a length of 3 gives a three-element
				// array; a length of 0 or below yields null rather than an empty array.
				if (length > 0) {
					return Arrays.copyOf(buff, length);
				} else {
					return null;
				}
			}
		}, null);
	}

	@Override
	public int ping(final String ipAddress, final int count) {
		return (int)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.ping(ipAddress, count);
			}
		}, -1);
	}

	@Override
	public void getICCID(final ICCIDRequestCallback callback) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.getICCID(new IICCIDRequestCallback.Stub() {
					@Override
					public void onCallback(final String iccid) throws RemoteException {
						// With no callback the request still reaches the service, but its answer
						// is dropped instead of posted.
						if (callback != null) {
							// Posting hands the ICCID to the handler's thread instead of calling
							// back on the incoming binder call's thread.
							handler.post(new Runnable() {
								@Override
								public void run() {
									callback.onCallback(iccid);
								}
							});
						}
					}
				});
				// The method returns immediately; the ICCID arrives later through onCallback.
				return null;
			}
		}, false);
	}

	@Override
	public String getDefaultIpAddresses() {
		return (String)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getDefaultIpAddresses();
			}
		}, null);
	}

	@Override
	public String getICCIDOnV8V4() {
		return (String)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getICCIDOnV8V4();
			}
		}, null);
	}

	@Override
	public int insertCustomAPN(final ApnNode apnNode) {
		return (int)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.insertCustomAPN(apnNode);
			}
		}, -1);
	}

	@Override
	public int[] getApnIdsByNameMccMnc(final String name, final String type,
			final String mcc, final String mnc) {
		return (int[])remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				int[] buff = new int[10];
				// Uses the same buffer contract as getApnIdsByName, with the match narrowed by
				// type, mcc and mnc.
				int length = mService.getApnsByNameMccMnc(name, type, mcc, mnc, buff);
				if (length > 0) {
					return Arrays.copyOf(buff, length);
				} else {
					return null;
				}
			}
		}, null);
	}

	@Override
	public ApnNode getApnInfoById(final int id) {
		return (ApnNode)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				// The ApnNode comes back from the service as is; this method adds no check that
				// the id exists.
				return mService.getApnInfoById(id);
			}
		}, null);
	}

	@Override
	public int insertNewCustomAPN(final ApnNodeNew apnNode) {
		return (int)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				// ApnNodeNew goes through its own service method, separate from the one
				// insertCustomAPN uses for ApnNode.
				return mService.insertNewCustomAPN(apnNode);
			}
		}, -1);
	}
}
