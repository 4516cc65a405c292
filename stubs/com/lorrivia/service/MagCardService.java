/*
 * Stand-in for the platform's magnetic card reader service (bName xzf_device_magcard): a plain
 * reader. swipe(...) puts a card through it and swipeFailed() a bad read; a waiting swipe gets the
 * next one, and cancel ends a waiting swipe (with none waiting it does nothing). getSwipeCardSpeed
 * gives the speed of the last card read (mm/s, that is m/s times 1000; 0 when not given). The LRC
 * and prompt tone switches are acknowledged. Calls reach it through the Proxy and Parcels, as
 * across processes.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.MagCardException;
import com.lorrivia.dev.magcard.IMagCard;
import com.lorrivia.dev.magcard.IOnSwipedListener;
import com.lorrivia.dev.magcard.MagCardCmd;
import com.lorrivia.dev.magcard.MagCardTrackData;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.LinkedBlockingQueue;

public class MagCardService extends IMagCard.Stub {
    private static final String[] CANCELED = {};
    private static final String[] FAILED = {};
    private final LinkedBlockingQueue<String[]> swipes = new LinkedBlockingQueue<>();
    private int waiting;
    private volatile int lastSpeed;

    /** A card with these tracks (null for an empty track) goes through the reader. */
    public void swipe(String track1, String track2, String track3) {
        swipe(track1, track2, track3, 0);
    }

    /** The same, at this speed in mm/s. */
    public void swipe(String track1, String track2, String track3, int speed) {
        swipes.add(new String[]{track1, track2, track3, String.valueOf(speed)});
    }

    public void swipeFailed() {
        swipes.add(FAILED);
    }

    private static int code(short errorId) {
        return -((errorId << 8) | 2);
    }

    private static MagCardTrackData read(byte mode, String[] tracks) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int i = mode == 5 ? 0 : 1; i < 3; i++) {
            byte[] track = tracks[i] == null ? new byte[0] : tracks[i].getBytes();
            raw.write(track.length);
            raw.write(track, 0, track.length);
        }
        // Parcelled as the data leaves the platform's process, where the tracks are split out.
        Parcel parcel = Parcel.obtain();
        new MagCardTrackData(mode, false, raw.toByteArray(), new byte[3]).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MagCardTrackData data = MagCardTrackData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return data;
    }

    private synchronized void await() {
        waiting++;
    }

    private String[] next() {
        String[] tracks;
        try {
            tracks = swipes.take();
        } catch (InterruptedException e) {
            tracks = CANCELED;
        }
        if (tracks.length == 4) {
            lastSpeed = Integer.parseInt(tracks[3]);
        }
        synchronized (this) {
            // A cancel left over once no swipe waits would end the next one.
            if (--waiting == 0) {
                swipes.removeIf(t -> t == CANCELED);
            }
        }
        return tracks;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public synchronized boolean cancel() {
        if (waiting == 0) {
            return false;
        }
        swipes.add(CANCELED);
        return true;
    }

    @Override
    public int getSwipeCardSpeed() {
        return lastSpeed;
    }

    @Override
    public int setLRC(boolean z) {
        return 0;
    }

    @Override
    public boolean setPromptTone(boolean z) {
        return true;
    }

    @Override
    public void swipe(final MagCardCmd cmd, final IOnSwipedListener listener) {
        await();
        new Thread(() -> {
            String[] tracks = next();
            try {
                if (tracks == CANCELED) {
                    listener.onSwipeCanceled();
                } else if (tracks == FAILED) {
                    listener.onSwipeFailed(code(MagCardException.EXP_MAGCARD_SWIP_FAILED), "swipe failed");
                } else {
                    listener.onSwipeSuccess(read(cmd.getMode(), tracks));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public BinderRet swipeSync(MagCardCmd cmd) {
        await();
        String[] tracks = next();
        if (tracks == CANCELED) {
            return new BinderRet(code(MagCardException.EXP_MAGCARD_CANCELED));
        }
        if (tracks == FAILED) {
            return new BinderRet(code(MagCardException.EXP_MAGCARD_SWIP_FAILED));
        }
        return new BinderRet(0, null, read(cmd.getMode(), tracks));
    }
}
