/*
 * The contact IC card reader for client apps: forwards to IIcCard; a failed binder call gives
 * false or null.
 */
package com.pos.sdk.iccard;

import android.os.RemoteException;

public class IcCardDevice {
    private final IIcCard mIcCard;

    public IcCardDevice(IIcCard icCard) {
        this.mIcCard = icCard;
    }

    public boolean exists() {
        try {
            return mIcCard.exists();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte[] reset() {
        try {
            return mIcCard.reset();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public byte[] send(byte[] apdu) {
        try {
            return mIcCard.send(apdu);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean halt() {
        try {
            return mIcCard.halt();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
