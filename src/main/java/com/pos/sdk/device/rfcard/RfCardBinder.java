/*
 * Serves IRFCard over the platform's RFLegacyManager: exists is true while a card is in the field
 * (state 1), reset activates the card and returns its ATR, send exchanges one APDU, halt puts the
 * card to rest. A device error gives false or null. The EMV engine also calls reset in process.
 */
package com.pos.sdk.device.rfcard;

import android.content.Context;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.rfcard.RFLegacyManager;
import com.pos.sdk.rfcard.IRFCard;

public class RfCardBinder extends IRFCard.Stub {
    private static RfCardBinder sInstance;
    private final Context mContext;

    private RfCardBinder(Context context) {
        mContext = context;
    }

    public static synchronized RfCardBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RfCardBinder(context);
        }
        return sInstance;
    }

    @Override
    public boolean exists() {
        try {
            return RFLegacyManager.getManager(mContext).state() == 1;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public byte[] reset() {
        try {
            return RFLegacyManager.getManager(mContext).reset();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] send(byte[] apdu) {
        try {
            return RFLegacyManager.getManager(mContext).apdu(apdu);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean halt() {
        try {
            return RFLegacyManager.getManager(mContext).halt();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
