/*
 * Exposes firewall control over a remote IFireWallService. Each public method wraps one service
 * call in a RemoteExecutable, hands it to the inherited remoteExecute, and casts the returned
 * Object back to the interface's type. The service proxy lives in mService, which only
 * replaceBinder assigns, so a binder must be installed before any call reaches the service. Read
 * calls pass the service result straight through, while mutating calls turn the service's integer
 * status into a boolean where zero means success.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.IFireWallService;
import com.dralero.frame.inf.IFirewallManager;
import com.dralero.frame.module.FirewallInfo;

import java.util.List;

public class FirewallManager extends BaseManager implements IFirewallManager{
    /**
     * Proxy for the remote service, rebuilt from each new binder; every call in this class goes
     * through it.
     */
    private IFireWallService mService;

	public FirewallManager(Context context, IBinder binder) {
		super(context, binder);
	}

	@Override
	public boolean isEnable() {
		// The service's boolean passes through unchanged; the cast unboxes the Object that
		// remoteExecute returns.
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.isEnable();
			}
		});
	}

	@Override
	public void setEnableDisable(final boolean enable) {
		remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.setEnableDisable(enable);
				// The service call gives back nothing, but the anonymous executable must still
				// return an Object, so it returns null.
				return null;
			}
		});
	}

	@Override
	public List<FirewallInfo> getAllRules() {
		return (List<FirewallInfo>)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				// The rule list is returned exactly as the service sends it, with no filtering or
				// copying on this side.
				return mService.getAllRules();
			}
		});
	}

	@Override
	public List<FirewallInfo> getRulesByPakageName(final String packageName) {
		return (List<FirewallInfo>)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				// Filtering by package name happens on the service side; this method only forwards
				// the name and returns the resulting list.
				return mService.getRulesByPakageName(packageName);
			}
		});
	}

	@Override
	public List<FirewallInfo> getRulesByUid(final int uid) {
		return (List<FirewallInfo>)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.getRulesByUid(uid);
			}
		});
	}

	@Override
	public boolean setMode(final int firewallMode) {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				// A status of 0 maps to true and any other value to false, so a status of -1 from
				// setMode returns false.
				return mService.setMode(firewallMode) == 0;
			}
		});
	}

	@Override
	public boolean apply() {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.apply() == 0;
			}
		});
	}

	@Override
	public boolean addRule(final FirewallInfo info) {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.addRule(info) == 0;
			}
		});
	}

	@Override
	public boolean updateRules(final List<FirewallInfo> listFwInfo) {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				// The whole list goes to the service in one call, so a single status covers every
				// entry in it.
				return mService.updateRules(listFwInfo) == 0;
			}
		});
	}

	@Override
	public boolean delete(final FirewallInfo info) {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.delete(info) == 0;
			}
		});
	}

	@Override
	public boolean deleteAll() {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.deleteAll() == 0;
			}
		});
	}

	@Override
	public boolean deleteAllByPackageName(final String packageName) {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.deleteAllByPackageName(packageName) == 0;
			}
		});
	}

	@Override
	public boolean deleteAllByUid(final int uid) {
		return (boolean)remoteExecute(new RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				return mService.deleteAllByUid(uid) == 0;
			}
		});
	}

	@Override
	public void unload() {
		
	}

	@Override
	public void replaceBinder(IBinder binder) {
		// Rebinding swaps the proxy in place, and executables read mService only when they run, so
		// they pick up the new binder.
		mService = IFireWallService.Stub.asInterface(binder);
	}

}
