/*
 * Stand-in for the platform's NTAG service (bName xzf_device_ntag): a contactless reader that
 * must be opened, keeps its parameters, and activates the NTAG tag in its field by writing the
 * given activation data to it. present(...) puts a tag in the field, remove() takes it out.
 * activeAsync waits for a tag up to the timeout on the reader's own thread.
 */
package com.lorrivia.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.RFCardException;
import com.lorrivia.dev.ntag.INtag;
import com.lorrivia.dev.ntag.INtagActiveListener;

import java.util.HashMap;
import java.util.Map;

public class NtagService extends INtag.Stub {
    private static final int NOT_CONNECTED = -((RFCardException.FAILED_NOT_CONNECTED << 8) | 0x08);
    /** Activation data written to each tag, by tag uid. */
    private final Map<String, byte[]> written = new HashMap<>();
    private boolean opened;
    private byte[] parameters;
    private String tag;

    public synchronized void present(String uid) {
        tag = uid;
        notifyAll();
    }

    public synchronized void remove() {
        tag = null;
    }

    public synchronized byte[] written(String uid) {
        return written.get(uid);
    }

    public synchronized byte[] getParameters() {
        return parameters;
    }

    private int activate(byte[] data) {
        if (!opened) {
            return DeviceErrorHandler.ERROR_SERVICE_NOT_INIT;
        }
        if (data == null || data.length == 0) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        if (tag == null) {
            return NOT_CONNECTED;
        }
        written.put(tag, data);
        return 0;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized int open() {
        opened = true;
        return 0;
    }

    @Override
    public synchronized int close() {
        opened = false;
        notifyAll();
        return 0;
    }

    @Override
    public synchronized int setParameters(byte[] apdu) {
        if (!opened) {
            return DeviceErrorHandler.ERROR_SERVICE_NOT_INIT;
        }
        parameters = apdu;
        return 0;
    }

    @Override
    public synchronized int active(byte[] apdu) {
        return activate(apdu);
    }

    @Override
    public void activeAsync(final byte[] apdu, final int timeout, final INtagActiveListener listener) {
        new Thread(() -> {
            int ret;
            synchronized (NtagService.this) {
                long end = System.currentTimeMillis() + timeout;
                try {
                    while (opened && tag == null && System.currentTimeMillis() < end) {
                        NtagService.this.wait(Math.max(1, end - System.currentTimeMillis()));
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                ret = !opened ? 1 : tag == null ? DeviceErrorHandler.ERROR_TIMEOUT : activate(apdu);
            }
            try {
                if (ret == 1) {
                    listener.onCancel();
                } else if (ret == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(ret);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
