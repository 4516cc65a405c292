/*
 * The dock link for client apps: forwards to IDock; a failed binder call gives false, -1 or
 * nothing.
 */
package com.pos.sdk.dock;

import android.os.Bundle;
import android.os.RemoteException;

public class DockDevice {
    private final IDock mDock;

    public DockDevice(IDock dock) {
        this.mDock = dock;
    }

    public boolean connect(DockConnectType type, int baudRate, Bundle bundle) {
        try {
            return mDock.connect(type, baudRate, bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public int read(byte[] buffer, int timeout) {
        try {
            return mDock.read(buffer, timeout);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public boolean write(byte[] data) {
        try {
            return mDock.write(data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void clearCache() {
        try {
            mDock.clearCache();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean disconnect() {
        try {
            return mDock.disconnect();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
