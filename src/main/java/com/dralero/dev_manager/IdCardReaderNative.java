/*
 * Wraps the ID card reader's native client as static JNI calls and adds one blocking call,
 * receiveData, that turns a native callback into a return value. Each instance hands native code a
 * weak reference to itself. Native code calls postEventFromNative with it, which stores type 0
 * payloads in a static field and releases a static semaphore that receiveData waits on.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class IdCardReaderNative extends Utils {
	private static final String TAG = "IdCardReaderNative";

	public static native int devOpen();
	public static native int devClose();
	public static native int openDev(byte devType, int nImgFmt, byte cardAnim, byte cardDoc, byte cardFace);
	public static native byte[] doCmdSync(int cmdHead, byte[] sendData);
	public static native int doCmdAsync(Object IdCardReader_this, byte[] sendData, int sendDataLen, byte[] receiveData, int receiveDataTotalLen, int timeOutMills, int timeOutPacketFrameMills, int statusFrameHasExtendData);
	public static native byte[] sendData(byte[] sendData);
	public static native byte[] parsePicture(byte[] sendData);
	public static native int receiveData(Object IdCardReader_this);

	private static final int MSG0 = 0;
	private static final int MSG1 = 1;
	private static int eventID;
	private static byte[] response;
	private static byte[] receiveDataResponse;
	private static int detectCardFlag;
	private EventHandler mEventHandler;

	private static final int OPERATE_TIME_OUT = 60;
	private static Semaphore postEventSem = new Semaphore(0);
	private Object mThis;

	private static Semaphore receiveDataSem = new Semaphore(0);

	private static Semaphore doExtendFuncSem = new Semaphore(1);
	
	static {
		loadJniLib("libdm_idcard_client.so");
	}
	
	@SuppressWarnings("unused")
	private static synchronized void postEventFromNative(Object idCardReader_ref, int startTime, int what, int arg1, int arg2, Object obj) {
		// The argument is the WeakReference built in the constructor; if the instance is gone, or
		// has no handler, the event is dropped and a waiting receiveData call can only time out.
		IdCardReaderNative idCardReader_this = (IdCardReaderNative)((WeakReference)idCardReader_ref).get();
		if (idCardReader_this == null) {
			return;
		}

		if (idCardReader_this.mEventHandler != null) {
			Message m = idCardReader_this.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			idCardReader_this.mEventHandler.sendMessage(m);
			switch (what) {
			case 0:
				byte[] data = (byte[])obj;
				Log.w("postEventFromNative", "Response Data:\n" + formatHex(data, data.length));
				// obj must be a non-null byte array, since its length is read; the field is set
				// before the release, so the woken caller sees it.
				receiveDataResponse = data;
				receiveDataSem.release();
				break;

			default:
			     Log.e("postEventFromNative", "Unknown message type " + what);
			}
			postEventSem.release();
		}
	}

	public IdCardReaderNative() {
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		}  else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}
		
		mThis = new WeakReference<IdCardReaderNative>(this);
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

	// API interface begin
	
	public synchronized byte[] receiveData(int TimeOut) throws Exception {
		Log.w(TAG, "receiveData");
		// A fresh semaphore with no permits is installed before the native call, so permits from
		// earlier events cannot end this wait.
		receiveDataSem = new Semaphore(0);
		Log.w(TAG, "receiveData, ret: " + receiveData(mThis));

		// A zero timeout becomes OPERATE_TIME_OUT seconds, converted to the milliseconds that
		// tryAcquire counts; null means no type 0 event came in time.
		if (TimeOut == 0) {
			TimeOut = OPERATE_TIME_OUT * 1000;
		}
		if (receiveDataSem.tryAcquire(TimeOut, TimeUnit.MILLISECONDS)) {
			byte[] receive = receiveDataResponse;
			return receive;
		}
		return null;
	}
}
