/*
 * Adapts a remote ICmdLine service into plain calls: onServiceStart turns the supplied binder into
 * an ICmdLine, and both public methods forward a command string to it. A RemoteException is logged
 * and reported as null or false. execute's integer result counts as success only when it is zero.
 * onServiceStart must have run before either method is called, because cmdLine is unset until
 * then.
 */
package com.lorrivia.dev.tools;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.DeviceBaseException;

@DeviceName(bName = "xzf_device_cmdline", sName = "DeviceSystemService")
class CmdLineManager extends AbstractDeviceManager {
    private ICmdLine cmdLine;
    CmdLineManager(Context context) throws DeviceBaseException {
        super(context);
    }

    @Override
    protected void onServiceStart(IBinder binder) {
        cmdLine = ICmdLine.Stub.asInterface(binder);
    }

    public String runCommandWithResult(String cmd) {
        try {
            return cmdLine.executeWithResult(cmd);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean executeCommand(String cmd) {
        try {
            int result = cmdLine.execute(cmd);
            return result == 0;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
