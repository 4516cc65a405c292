/*
 * Stand-in for the platform's shell command service (bName xzf_device_cmdline): it runs each
 * command with /bin/sh on this machine. execute answers the exit status, executeWithResult the
 * standard output without its last line break. Calls reach it through the Proxy and Parcels.
 */
package com.lorrivia.service;

import com.lorrivia.dev.tools.ICmdLine;

import android.os.IBinder;
import android.os.IInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CmdLineService extends ICmdLine.Stub {
    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private static Process start(String cmd) throws IOException {
        return new ProcessBuilder("/bin/sh", "-c", cmd).start();
    }

    @Override
    public int execute(String cmd) {
        try {
            Process process = start(cmd);
            process.getInputStream().transferTo(OutputStream.nullOutputStream());
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            return -1;
        }
    }

    @Override
    public String executeWithResult(String cmd) {
        try {
            Process process = start(cmd);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            process.waitFor();
            String text = out.toString(StandardCharsets.UTF_8);
            return text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
        } catch (IOException | InterruptedException e) {
            return null;
        }
    }
}
