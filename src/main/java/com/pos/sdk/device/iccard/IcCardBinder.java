/*
 * Serves IIcCard over the platform's ICCardManager: exists is true while a card is in the reader
 * (state 1), reset powers the card and returns its ATR, send exchanges one APDU, halt powers it
 * off. A device error gives false or null.
 */
package com.pos.sdk.device.iccard;

import android.content.Context;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.iccard.ICCardManager;
import com.pos.sdk.iccard.IIcCard;

public class IcCardBinder extends IIcCard.Stub {
    private static IcCardBinder sInstance;
    private final Context mContext;

    private IcCardBinder(Context context) {
        mContext = context;
    }

    public static synchronized IcCardBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IcCardBinder(context);
        }
        return sInstance;
    }

    @Override
    public boolean exists() throws RemoteException {
        try {
            return ICCardManager.getManager(mContext).state() == 1;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public byte[] reset() throws RemoteException {
        try {
            return ICCardManager.getManager(mContext).reset();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] send(byte[] apdu) throws RemoteException {
        try {
            return ICCardManager.getManager(mContext).apdu(apdu);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean halt() throws RemoteException {
        try {
            return ICCardManager.getManager(mContext).halt();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
