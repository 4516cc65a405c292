/*
 * Serves IMagCard over the platform's MagCardManager: swipe waits for a card and returns its three
 * tracks, null when the swipe failed or was cancelled; cancel ends a waiting swipe. One instance,
 * made by the first getsInstance call.
 */
package com.pos.sdk.device.magcard;

import android.content.Context;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.magcard.MagCardManager;
import com.lorrivia.dev.magcard.MagCardTrackData;
import com.lorrivia.dev.magcard.MagcardCmdBuilder;
import com.pos.sdk.device.emv.cardreader.TrackDataForParcelable;
import com.pos.sdk.magcard.IMagCard;

public class MagCardBinder extends IMagCard.Stub {
    private static MagCardBinder sInstance;
    private final Context mContext;

    private MagCardBinder(Context context) {
        mContext = context;
    }

    public static synchronized MagCardBinder getsInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MagCardBinder(context);
        }
        return sInstance;
    }

    @Override
    public TrackDataForParcelable swipe() throws RemoteException {
        try {
            MagCardTrackData data = MagCardManager.getManager(mContext).swipeSync(MagcardCmdBuilder.buildThreeTrackDataCmd());
            if (data == null) {
                return null;
            }
            return new TrackDataForParcelable(data.getFirstTrackData(), data.getSecondTrackData(), data.getThirdTrackData());
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void cancel() throws RemoteException {
        try {
            MagCardManager.getManager(mContext).cancel();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
        }
    }
}
