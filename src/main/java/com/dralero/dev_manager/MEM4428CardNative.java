/*
 * Wraps the native client for 4428 memory cards and makes its two write operations blocking. Each
 * write takes a static one-permit semaphore so only one write runs at a time across all instances.
 * It then starts the native write with a weak reference to this instance and waits for
 * postEventFromNative to store the result in a static field and release a second semaphore. Reads,
 * detection and password checks are direct native calls.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class MEM4428CardNative extends Utils{

	public static native int devOpen();
	public static native int devClose();

	public static native int doCmdAsync(Object MEM4428Card_this, byte[] sendData, int receiveData_LenIndex, byte[] receiveData, int receiveData_Len, int startReceiveDataByteIndex, int timeOutMills, int timeOutPacketFrameMills);

	public static native int resetCard();
	public static native byte[] detectCard();
	public static native byte[] doCmdSync(int cmdHead, byte[] sendData);

	public static native int protectWriteCard(Object MEM4428Card_this, byte[] addressAndData);
	public static native int noProtectWriteCard(Object MEM4428Card_this, byte[] addressAndData);
	public static native byte[] protectReadCard(byte[] readAddressLen);
	public static native byte[] noProtectReadCard(byte[] readAddressLen);
	public static native int verifyPassword(byte[] _3_byte_passwd);
	
	private static final int MSG0 = 0;
	private static final int MSG1 = 1;
	private static final int OPERATE_CARD_TIME_OUT = 60;
	private static byte[] response;
	private EventHandler mEventHandler;

	/**
	 * One permit, shared by every instance, so writes run one at a time.
	 */
	private static Semaphore doWriteSem = new Semaphore(1);
	/**
	 * Never recreated; a permit released by an event no write was waiting for is drained before
	 * the next write starts.
	 */
	private static Semaphore postEventSem = new Semaphore(0);
	private Object mThis;
	
	static {
		loadJniLib("libdm_mem_4428_card_client.so");
	}
	
	@SuppressWarnings("unused")
	private static synchronized void postEventFromNative(Object MEM4428Card_ref, int startTime, int what, int arg1, int arg2, Object obj) {
            MEM4428CardNative MEM4428Card_this = (MEM4428CardNative)((WeakReference)MEM4428Card_ref).get();
            if (MEM4428Card_this == null) {
            	return;
            }

            if (MEM4428Card_this.mEventHandler != null) {
    		Message m = MEM4428Card_this.mEventHandler.obtainMessage(what, arg1, arg2, obj);
    		MEM4428Card_this.mEventHandler.sendMessage(m);

		// Types 0 and 1 carry response bytes; a semaphore permit is released for every event,
		// including unknown types, once the handler exists.
		switch (what) {
		case 0:
		case 1:
			byte[] data = (byte[])obj;
			Log.w("postEventFromNative", "Response Data:\n" + formatHex(data, data.length));
			response = data;
			break;

		default:
			Log.e("postEventFromNative", "Unknown message type " + what);
		}
		postEventSem.release();
            }
	}

	public MEM4428CardNative() {
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		}  else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}
		
		mThis = new WeakReference<MEM4428CardNative>(this);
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
                                break;
                        default:
                                Log.e("handleMessage", "Unknown message type " + msg.what);
                        }
		}
	}

	public byte[] noProtectWriteCard(byte[] addressAndData) throws Exception {
		Log.w("noProtectWriteCard", "begin! ");

		// Both waits use OPERATE_CARD_TIME_OUT in seconds, so a write can block up to about 120 s;
		// null means the permit, the native call or the event failed.
		if (!doWriteSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)) {
			return null;
		}

		postEventSem.drainPermits();
		int ret = noProtectWriteCard(mThis, addressAndData);
		Log.w("noProtectWriteCard", "ret: " + ret);

		// A nonzero native return means no event is awaited, so the write permit is given back
		// before returning null.
		if (ret != 0) {
			doWriteSem.release();
			return null;
		}

		// The write permit is released whether or not the event came, so a timeout does not block
		// later writes.
		boolean tryAcquireResult;
		try {
			tryAcquireResult = postEventSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS);
		} finally {
			doWriteSem.release();
		}

		if (tryAcquireResult) {
        		return response;
        	}
    
    		return null;
	}

	public byte[] protectWriteCard(byte[] addressAndData) throws Exception {
		Log.w("protectWriteCard", "begin! ");

		if (!doWriteSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)) {
			return null;
		}

		postEventSem.drainPermits();
		int ret = protectWriteCard(mThis, addressAndData);
		Log.w("protectWriteCard", "ret: " + ret);

		if (ret != 0) {
			doWriteSem.release();
			return null;
		}

		boolean tryAcquireResult;
		try {
			tryAcquireResult = postEventSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS);
		} finally {
			doWriteSem.release();
		}

		if (tryAcquireResult) {
        		return response;
        	}
    
    		return null;
	}

	/**
	 * Status byte 0 returns the second byte; any other status returns 0.
	 */
	public static byte checkCard() {
		byte[] checkResult = detectCard();
		if (checkResult[0] == 0) {
			return checkResult[1];
		}

		return 0;
	}

}
