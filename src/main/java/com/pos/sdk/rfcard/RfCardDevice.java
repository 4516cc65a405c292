/*
 * The built-in contactless card reader for client apps: forwards to IRFCard; a failed binder call
 * gives false or null.
 */
package com.pos.sdk.rfcard;

import android.os.RemoteException;

public class RfCardDevice {
    private final IRFCard mRFCard;

    public RfCardDevice(IRFCard rFCard) {
        this.mRFCard = rFCard;
    }

    public boolean exists() {
        try {
            return mRFCard.exists();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte[] reset() {
        try {
            return mRFCard.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] send(byte[] apdu) {
        try {
            return mRFCard.send(apdu);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean halt() {
        try {
            return mRFCard.halt();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
