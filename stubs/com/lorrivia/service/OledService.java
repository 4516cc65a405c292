/*
 * Stand-in for the platform's two-line OLED display service (bName xzf_device_oled_service): it
 * shows the two lines it is sent (GBK text) until cleared.
 */
package com.lorrivia.service;

import android.os.IInterface;

import com.lorrivia.dev.oled.IOled;

import java.nio.charset.Charset;

public class OledService extends IOled.Stub {
    private String line1 = "";
    private String line2 = "";

    public synchronized String[] lines() {
        return new String[]{line1, line2};
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized int show(byte[] l1, byte[] l2) {
        line1 = new String(l1, Charset.forName("GBK"));
        line2 = new String(l2, Charset.forName("GBK"));
        return 0;
    }

    @Override
    public synchronized int clear() {
        line1 = line2 = "";
        return 0;
    }
}
