/*
 * Wraps the key device's native client and turns its asynchronous key event callback into a
 * blocking call. monitorKeyEvent asks native code, through a weak reference to this instance, to
 * watch for a key event, then waits on a static semaphore. postEventFromNative, called back by
 * native code, forwards each event to a Handler that ignores it, stores type 0 payloads and
 * releases that semaphore.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class KeyDevNative extends Utils {
	private static final String TAG = "KeyDevNative";

	public static native int devOpen();
	public static native int devClose();
	public static native int execShellCmd(byte[] cmd);
	public static native byte[] doCmdSync(int cmdHead, byte[] sendData);
	public static native int doCmdAsync(Object KeyDev_this, byte[] sendData, int sendDataLen, byte[] receiveData, int receiveDataTotalLen, int timeOutMills, int timeOutPacketFrameMills, int statusFrameHasExtendData);

	public static native int monitorTouchEvent(Object KeyDev_this);
	public static native int monitorKeyEvent(Object KeyDev_this);

	private static final int KEY_EVENT_MSG = 0;
	private static final int MSG0 = 0;
	private static final int MSG1 = 1;
	private static byte[] response;
	private EventHandler mEventHandler;

	/**
	 * Default wait for monitorKeyEvent in milliseconds, that is 60 seconds.
	 */
	private static final int OPERATE_TIME_OUT = 60000;
	private static Semaphore postEventSem = new Semaphore(0);
	private Object mThis;

	private static byte[] monitorKeyEventResponse;
	private static Semaphore monitorKeyEventSem = new Semaphore(0);
	
	static {
		loadJniLib("libdm_key_dev_client.so");
	}

    @SuppressWarnings("unused")
    private static synchronized void postEventFromNative(Object keyDev_ref, int startTime, int what, int arg1, int arg2, Object obj) {
        KeyDevNative keyDev_this = (KeyDevNative)((WeakReference)keyDev_ref).get();
        if (keyDev_this == null) {
            return;
        }

        if (keyDev_this.mEventHandler != null) {
            Message m = keyDev_this.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            keyDev_this.mEventHandler.sendMessage(m);

        	// Every event, whatever its type, is cast and logged, so obj must always be a non-null
        	// byte array.
        	byte[] data = (byte[])obj;
    		Log.w("postEventFromNative", "Response Data:\n" + formatHex(data, data.length));
            switch (what) {
            case 0:
            	// Type 0 is the key event; the payload goes into a static field shared by all
            	// instances before the waiting caller is woken.
            	monitorKeyEventResponse = data;
        		monitorKeyEventSem.release();
        		break;

        	default:
        		Log.e("postEventFromNative", "Unknown message type " + what);
        		break;
            }

    		postEventSem.release();
        }
    }

	public KeyDevNative() {
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		}  else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}
		
		mThis = new WeakReference<KeyDevNative>(this);
	}

	private class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG0:
				if (msg.arg2 != 0) {
				}

				break;

			default:
				break;
			}
		}
	}

	public synchronized byte[] monitorKeyEvent(int TimeOut) throws Exception {
		Log.w(TAG, "monitorKeyEvent, enter");

		// Replacing the semaphore before starting the monitor discards permits from earlier
		// events, so only an event that arrives after this point ends the wait.
		monitorKeyEventSem = new Semaphore(0);
		Log.w(TAG, "monitorKeyEvent, ret: " + monitorKeyEvent(mThis));
		// Zero selects the 60 000 ms default; a null result means no key event within the timeout.
		if (TimeOut == 0) {
			TimeOut = OPERATE_TIME_OUT;
		}
        
		if (monitorKeyEventSem.tryAcquire(TimeOut, TimeUnit.MILLISECONDS)) {
			byte[] receive = monitorKeyEventResponse;
			return receive;
		}
		
		return null;
    }

}
