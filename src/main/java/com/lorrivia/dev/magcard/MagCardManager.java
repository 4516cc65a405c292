/*
 * Gives apps a single process-wide entry point to the card-swipe service named in @DeviceName.
 * onServiceStart wraps the service binder with IMagCard.Stub.asInterface, and every other method
 * calls through that reference, so they expect it to be set first. Synchronous calls pass result
 * codes to DeviceErrorHandler.throwException. swipe wraps the app's OnSwipedListener in a
 * ListenerAdapter that moves each binder callback onto the main thread.
 */
package com.lorrivia.dev.magcard;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;

@DeviceName(bName = "xzf_device_magcard", sName = "DeviceMagCardService")
@Permission("android.permission.CLOUDPOS_MSR")
public class MagCardManager extends AbstractDeviceManager {
    public static final int MAGCARD_FIRST_TRACK_ERROR = 1;
    public static final int MAGCARD_SECOND_TRACK_ERROR = 2;
    public static final int MAGCARD_THIRD_TRACK_ERROR = 3;
    /**
     * Created on the first getManager call; later calls return it regardless of the Context
     * passed.
     */
    private static MagCardManager instance;
    /**
     * Bound to the main looper so that app listener callbacks run on the main thread.
     */
    private Handler handler;
    private IMagCard magCard;

    public interface OnSwipedListener {
        void onSwipeCanceled();

        void onSwipeFailed(int i, String str);

        void onSwipeSuccess(MagCardTrackData magCardTrackData);
    }

    protected void onServiceStart(IBinder iBinder) {
        this.magCard = IMagCard.Stub.asInterface(iBinder);
    }

    private MagCardManager(Context context) throws DeviceBaseException {
        super(context);
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static MagCardManager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            instance = new MagCardManager(context);
        }
        return instance;
    }

    /**
     * Returns at once, and the outcome arrives later through the listener. A RemoteException is
     * caught and reported to the listener as onSwipeFailed with ERROR_UNKOWN.
     */
    public void swipe(MagCardCmd magCardCmd, OnSwipedListener onSwipedListener) {
        ListenerAdapter adapter = new ListenerAdapter(onSwipedListener);
        try {
            this.magCard.swipe(magCardCmd, adapter);
        } catch (RemoteException e) {
            e.printStackTrace();
            adapter.onSwipeFailed(DeviceErrorHandler.ERROR_UNKOWN, e.toString());
        }
    }

    /**
     * Builds the command with MagcardCmdBuilder.buildDefaultCmd; swipe3 uses
     * buildThreeTrackDataCmd instead.
     */
    public void swipe(OnSwipedListener onSwipedListener) {
        swipe(MagcardCmdBuilder.buildDefaultCmd(), onSwipedListener);
    }

    public void swipe3(OnSwipedListener onSwipedListener) {
        swipe(MagcardCmdBuilder.buildThreeTrackDataCmd(), onSwipedListener);
    }

    /**
     * Blocks until the service replies. The BinderRet's return code goes through
     * DeviceErrorHandler.throwException before its object is cast to MagCardTrackData. A
     * RemoteException yields null.
     */
    public MagCardTrackData swipeSync(MagCardCmd magCardCmd) throws DeviceBaseException {
        try {
            BinderRet swipeSync = this.magCard.swipeSync(magCardCmd);
            DeviceErrorHandler.throwException(swipeSync.getRet());
            return (MagCardTrackData) swipeSync.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void cancel() {
        try {
            // Does nothing when onServiceStart has not yet set magCard.
            if (this.magCard != null) {
                this.magCard.cancel();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean setPromptTone(boolean enabled) {
        try {
            return this.magCard.setPromptTone(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getSwipeCardSpeed() {
        try {
            return this.magCard.getSwipeCardSpeed();
        } catch (RemoteException e) {
            e.printStackTrace();
            // -1 is returned when the binder call fails with a RemoteException.
            return -1;
        }
    }

    /**
     * The int from the service is passed to DeviceErrorHandler.throwException. true means that
     * call returned, and false means the binder call failed.
     */
    public boolean setLRC(boolean enabled) throws DeviceBaseException {
        try {
            DeviceErrorHandler.throwException(this.magCard.setLRC(enabled));
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A binder-side listener handed to the service. Each callback is reposted to the main-thread
     * handler, so the app's listener runs on the main thread rather than on the binder thread. A
     * null app listener turns every callback into a no-op.
     */
    private class ListenerAdapter extends IOnSwipedListener.Stub {
        private OnSwipedListener listener;

        public ListenerAdapter(OnSwipedListener onSwipedListener) {
            this.listener = onSwipedListener;
        }

        @Override // com.lorrivia.dev.magcard.IOnSwipedListener
        public void onSwipeSuccess(final MagCardTrackData magCardTrackData) {
            MagCardManager.this.handler.post(new Runnable() {

                public void run() {
                    if (ListenerAdapter.this.listener != null) {
                        ListenerAdapter.this.listener.onSwipeSuccess(magCardTrackData);
                    }
                }
            });
        }

        @Override // com.lorrivia.dev.magcard.IOnSwipedListener
        public void onSwipeCanceled() {
            MagCardManager.this.handler.post(new Runnable() {

                public void run() {
                    if (ListenerAdapter.this.listener != null) {
                        ListenerAdapter.this.listener.onSwipeCanceled();
                    }
                }
            });
        }

        @Override // com.lorrivia.dev.magcard.IOnSwipedListener
        public void onSwipeFailed(final int i, final String str) {
            MagCardManager.this.handler.post(new Runnable() {

                public void run() {
                    if (ListenerAdapter.this.listener != null) {
                        ListenerAdapter.this.listener.onSwipeFailed(i, str);
                    }
                }
            });
        }
    }
}
