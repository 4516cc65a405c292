/*
 * The external contactless card reader for client apps: forwards to IExRFCard; a failed binder
 * call gives false or null.
 */
package com.pos.sdk.rfcard;

import android.os.RemoteException;

public class ExRfCardDevice {
    private final IExRFCard mExRFCard;

    public ExRfCardDevice(IExRFCard exRFCard) {
        this.mExRFCard = exRFCard;
    }

    public boolean open() {
        try {
            return mExRFCard.open();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void close() {
        try {
            mExRFCard.close();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void halt() {
        try {
            mExRFCard.halt();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public byte[] reset() {
        try {
            return mExRFCard.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] send(byte[] apdu) {
        try {
            return mExRFCard.send(apdu);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean exists() {
        try {
            return mExRFCard.exists();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
