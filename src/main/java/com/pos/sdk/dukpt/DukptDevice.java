/*
 * The DUKPT key system for client apps: forwards to IDukpt; a failed binder call gives null, -1 or
 * nothing.
 */
package com.pos.sdk.dukpt;

import android.os.Bundle;
import android.os.RemoteException;

import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.sdk.pinpad.PinInfo;

public class DukptDevice {
    private final IDukpt mDukpt;

    public DukptDevice(IDukpt dukpt) {
        this.mDukpt = dukpt;
    }

    public byte[] dukptDerivedKey(int algo, int wKeyId, int validBits, int maxCounter) {
        try {
            return mDukpt.dukptDerivedKey(algo, wKeyId, validBits, maxCounter);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void getDukptPin(int algo, int type, PinInfo pinInfo, IPinPadPinCallback callback) {
        try {
            mDukpt.getDukptPin(algo, type, pinInfo, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public byte[] getDukptMac(int algo, int wKeyId, byte mode, byte[] data) {
        try {
            return mDukpt.getDukptMac(algo, wKeyId, mode, data);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int loadIPEK(int algo, int wKeyId, byte[] ipek, byte[] ksn) {
        try {
            return mDukpt.loadIPEK(algo, wKeyId, ipek, ksn);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public byte[] getDecData(int algo, int wKeyId, byte[] data, boolean useEcb) {
        try {
            return mDukpt.getDecData(algo, wKeyId, data, useEcb);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] getDukptData(int algo, int wKeyId, byte[] data, boolean useEcb, byte[] vector, Bundle bundle) {
        try {
            return mDukpt.getDukptData(algo, wKeyId, data, useEcb, vector, bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
