/*
 * Runs shell commands through a remote command service when one is registered, and through
 * ShellCommands in this process otherwise. The choice is made once, in the constructor of the
 * single cached instance, so a service registered later is not picked up.
 */
package com.lorrivia.dev.tools;

import android.content.Context;
import android.os.ServiceManager;

import com.lorrivia.dev.error.DeviceBaseException;

import java.io.IOException;

public class CmdLine {

    private static CmdLine mInstance;

    public static CmdLine get(Context context) {
        if (null == mInstance) {
            mInstance = new CmdLine(context);
        }
        return mInstance;
    }

    private CmdLineManager mRemote;

    private CmdLine(Context context) {
        if (ServiceManager.getService("xzf_device_cmdline") != null) {
            try {
                // If CmdLineManager cannot be built, mRemote stays null and every command takes
                // the local path.
                mRemote = new CmdLineManager(context);
            } catch (DeviceBaseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 执行 shell 命令并返回 result
     */
    public String executeWithStream(String cmd) throws IOException {

        if (mRemote != null) {
            return mRemote.runCommandWithResult(cmd);
        } else {
            // Only the first element of the local result is returned, and a null from runCommand
            // becomes null here.
            String[] result = ShellCommands.runCommand(cmd);
            if (result != null) {
                return result[0];
            }
            return null;
        }

    }

    /**
     * 执行 shell 命令
     */
    public boolean execute(String command) {
        if (mRemote != null) {
            return mRemote.executeCommand(command);
        } else {
            return ShellCommands.commandSucceeds(command);
        }
    }
}
