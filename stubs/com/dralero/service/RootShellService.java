/*
 * Stand-in for the root shell service of dralero_device_service: runs each command with "sh -c"
 * through ProcessBuilder (as this machine's user, not root). Executor channels are created and
 * destroyed by their time limit in milliseconds; a command on a channel must end within it.
 */
package com.dralero.service;

import android.os.IInterface;

import com.dralero.frame.aidl.IRootShellService;
import com.dralero.frame.module.ShellRet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class RootShellService extends IRootShellService.Stub {
    private final Set<Integer> executors = ConcurrentHashMap.newKeySet();

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString();
    }

    private static boolean run(String cmd, long timeoutMillis) {
        try {
            Process p = new ProcessBuilder("sh", "-c", cmd).redirectErrorStream(true).start();
            if (!p.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) {
                p.destroyForcibly();
                return false;
            }
            return p.exitValue() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            return false;
        }
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public void executeAsync(final String cmd) {
        new Thread(() -> run(cmd, Long.MAX_VALUE)).start();
    }

    @Override
    public boolean execute(String cmd) {
        return run(cmd, Long.MAX_VALUE);
    }

    @Override
    public ShellRet runCommand(String cmd) {
        ShellRet ret = new ShellRet();
        try {
            Process p = new ProcessBuilder("sh", "-c", cmd).start();
            ret.setStdOut(read(p.getInputStream()));
            ret.setStdError(read(p.getErrorStream()));
            p.waitFor();
        } catch (IOException e) {
            ret.setStdError(e.getMessage());
        } catch (InterruptedException e) {
            ret.setStdError(e.toString());
        }
        return ret;
    }

    @Override
    public boolean createTransactionExecutor(int mill) {
        return executors.add(mill);
    }

    @Override
    public boolean execute2(int mill, String cmd) {
        return executors.contains(mill) && run(cmd, mill);
    }

    @Override
    public void destroyTransactionExecutor(int mill) {
        executors.remove(mill);
    }
}
