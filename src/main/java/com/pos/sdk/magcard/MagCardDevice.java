/*
 * The magnetic card reader for client apps: forwards to IMagCard; swipe blocks until a card is
 * swiped, so call it off the main thread. A failed binder call gives null.
 */
package com.pos.sdk.magcard;

import android.os.RemoteException;

import com.pos.sdk.device.emv.cardreader.TrackDataForParcelable;

public class MagCardDevice {
    private final IMagCard mMagCard;

    public MagCardDevice(IMagCard magCard) {
        this.mMagCard = magCard;
    }

    public TrackDataForParcelable swipe() {
        try {
            return mMagCard.swipe();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void cancel() {
        try {
            mMagCard.cancel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
