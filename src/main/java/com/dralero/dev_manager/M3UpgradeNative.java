/*
 * Drives an M3 firmware upgrade through a native client and reports progress to a listener.
 * startM3Upgrade stores the listener statically, starts the native upgrade with a weak reference
 * to this instance, and blocks until a completion or error event or a timeout. Native progress
 * events reach doStartM3Upgrade through postEventFromNative, which updates upgradePercent,
 * notifies the listener and wakes the caller at 100 percent. M3UpgradeOpen and M3UpgradeClose turn
 * nonzero native codes into exceptions.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.UpdateM3Inf;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class M3UpgradeNative extends Utils {
	private static final String TAG = "M3UpgradeNative";
	
	private static native int openM3Upgrade();
	public static native int devOpen();
	public static native int devClose();
	private static native int startM3Upgrade(Object M3Upgrade_this);
	private static native int closeM3Upgrade();
	public static native int deleteMsgChainDevClient();

	public static native byte[] doCmdSync(int cmdHead, byte[] sendData);
	public static native int doCmdAsync(Object M3Upgrade_this, byte[] sendData, int sendDataLen, byte[] receiveData, int receiveDataTotalLen, int timeOutMills, int timeOutPacketFrameMills, int statusFrameHasExtendData);

	private static final int MSG0 = 0;
	private static final int MSG1 = 1;
	private static final int EVENT_ID_START_M3_UPGRADE = 0;
	private static byte[] startM3UpgradeResponse;
	private EventHandler mEventHandler;
	/**
	 * -1 means no progress has been received in the current run; startM3Upgrade resets it and
	 * accepts only 100.
	 */
	private static int upgradePercent = -1;

	private static final int UPGRADE_TIME_OUT = 30;
	private static Semaphore startM3UpgradeSem = new Semaphore(0);
	private Object mThis;
	private static UpdateM3Inf.OnUpdateM3Listener M3Upgradelistener;
	
	static {
		loadJniLib("libdm_m3_upgrade_client.so");
	}

    @SuppressWarnings("unused")
    private static synchronized void postEventFromNative(Object M3Upgrade_ref, int startTime, int what, int arg1, int arg2, Object obj) {
            M3UpgradeNative M3Upgrade_this = (M3UpgradeNative)((WeakReference)M3Upgrade_ref).get();
            if (M3Upgrade_this == null) {
                    return;
            }

            if (M3Upgrade_this.mEventHandler != null) {
        	byte[] data = (byte[])obj;
        	Message m = M3Upgrade_this.mEventHandler.obtainMessage(what, arg1, arg2, obj);
        	M3Upgrade_this.mEventHandler.sendMessage(m);

        	// An error event wakes the waiting caller without touching upgradePercent, so
        	// startM3Upgrade then throws because the value is not 100.
        	if (arg2 == 1) {
        		Log.e(TAG, "postEventFromNative, Error, data: "  + formatHex(data, data.length));
        		startM3UpgradeSem.release();
        		return;
        	}

        	Log.w(TAG, "postEventFromNative, Response Data:\n" + formatHex(data, data.length));
        	// arg1 from 0 to 100 counts as a progress event, but the percent used is read from the
        	// payload's first byte.
        	if ((arg1 >= 0) && (arg1 <= 100)) {
        		doStartM3Upgrade(data);
        		startM3UpgradeResponse = data;
        	} else {
        		Log.e("postEventFromNative", "Unknown eventID: " + arg1);
        	}

        }
    }

	public M3UpgradeNative() {
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		}  else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}
		
		mThis = new WeakReference<M3UpgradeNative>(this);
	}

	private class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Log.w("handleMessage", "msg: " + msg.what + " , arg1: " + msg.arg1 + " ,arg2: " + msg.arg2);
			switch (msg.what) {
			case MSG0:
				if (msg.arg2 != 0) {

				}

				break;

			default:
				Log.e("handleMessage", "Unknown message type " + msg.what);
			}
		}
	}

	public synchronized byte[] startM3Upgrade(UpdateM3Inf.OnUpdateM3Listener listener) throws Exception {
		Log.w(TAG, "startM3Upgrade");
		M3Upgradelistener = listener;
		upgradePercent = -1;
		startM3UpgradeSem = new Semaphore(0);

		int ret = startM3Upgrade(mThis);
		Log.w(TAG, "startM3Upgrade, ret: " + ret);
		if (ret != 0) {
			Log.e(TAG, "startM3Upgrade fail!");
			throw new DraleroApiException("startM3Upgrade");
		}
		// The wait is up to 30 seconds for the whole upgrade; progress events do not extend it.
		if (!startM3UpgradeSem.tryAcquire(UPGRADE_TIME_OUT, TimeUnit.SECONDS)) {
			throw new DraleroApiException("startM3Upgrade");
		}
        
        // Example: progress bytes 40 then 100 set upgradePercent to 100 and the response is
        // returned; an error event after 40 leaves it at 40 and this throws.
        if (upgradePercent != 100) {
        	throw new DraleroApiException("startM3Upgrade");
        }

		return startM3UpgradeResponse;
	}

	private static void doStartM3Upgrade(byte[] data) {
		// The byte is signed, so raw values of 128 and up read as negative; any value of 100 or
		// more, such as 110, wakes the caller, but startM3Upgrade then throws since it is not
		// exactly 100. M3Upgradelistener must already be set by startM3Upgrade.
		byte percent = data[0];
		upgradePercent = percent;
		M3Upgradelistener.onUpdate(percent);
		if (percent >= 100) {
			M3Upgradelistener.onFinished();
			startM3UpgradeSem.release();
		}
	}

	public static void M3UpgradeOpen() throws Exception {
        if (openM3Upgrade() != 0) {
        	throw new DraleroApiException("openM3Upgrade");
        }
	}

	public static void M3UpgradeClose() throws Exception {
        if (closeM3Upgrade() != 0) {
        	throw new DraleroApiException("closeM3Upgrade");
        }
	}

}
