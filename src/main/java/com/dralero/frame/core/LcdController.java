/*
 * Switches the LCD on and off through a remote ILcdControllService. light and dark each wrap a
 * single no-argument service call in an executable run by the inherited remoteExecute, and both
 * read mService, which only replaceBinder sets from a binder.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.ILcdControllService;
import com.dralero.frame.inf.ILcdController;

class LcdController extends BaseManager implements ILcdController {
    private ILcdControllService mService;

    public LcdController(Context context, IBinder binder) {
        super(context, binder);
    }

	@Override
	public void light() {
		remoteExecute(new BaseManager.RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.light();
				// The service call has no result, so the executable returns null.
				return null;
			}
		});
	}

	@Override
	public void dark() {
		remoteExecute(new BaseManager.RemoteExecutable() {
			@Override
			public Object execute(CallBackHandler handler) throws RemoteException {
				mService.dark();
				// The executable returns null here as well, since dark yields nothing to pass
				// back.
				return null;
			}
		});
	}

	@Override
	public void replaceBinder(IBinder binder) {
		mService = ILcdControllService.Stub.asInterface(binder);
	}

	@Override
	public void unload() {
		
	}

}
