/*
 * Runs contactless card operations through a native library, mostly as direct native calls that
 * return byte arrays. operateCardExtend is the asynchronous path. It takes the doExtendFuncSem
 * permit, starts the native operation, then waits on postEventSem. postEventFromNative stores the
 * reported payload in response and releases that semaphore. Both semaphores and response are
 * static, so all instances share one operation at a time and one result.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class RFCardNative extends Utils {

	private static final int MSG0 = 0;								// 上报数据下位机执行结果
	private static final int MSG1 = 1;								// 预留

	private static final int OPERATE_CARD_TIME_OUT = 60;			//s 刷卡的超时时间(秒)

	private static int eventID;
	/**
	 * Last payload reported by the callback; operateCardExtend returns this same array reference.
	 */
	private static byte[] response;
	private static int detectCardFlag;

	private static Semaphore postEventSem;        					// 异步钩子函数信号量
	private static Semaphore doExtendFuncSem;						// doExtend函数互斥信号量

	private EventHandler mEventHandler;                             // 异步钩子事件处理
	private Object mThis;                                           // 用于异步钩子JNI回调

	static {
		loadJniLib("libdm_rf_card_client.so");

		postEventSem = new Semaphore(0);
		doExtendFuncSem = new Semaphore(1);
	}
	
	private class EventHandler extends Handler {

		public EventHandler(Looper looper) {
			super(looper);
		}
		
		@Override
		public void handleMessage(Message msg) {
			Log.w("handleMessage", "msg: " + msg.what + " , arg1: " + msg.arg1 + " ,arg2: "+ msg.arg2);
			switch (msg.what) {
				case MSG0:
					if (0 != msg.arg2) {
						// callback, arg2 != 0, operate SDK error
					}
					break;
				default:
					Log.e("handleMessage", "Unknown message type " + msg.what);
					break;
			}
		}
	}

	public RFCardNative() {
		// Initialize member variables
		Looper looper;
		// The handler uses the calling thread's looper or else the main looper. Without one,
		// callbacks release nothing and operateCardExtend returns null after its timeout.
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}

		// Passed to native calls and handed back to postEventFromNative, which ignores events once
		// this instance is collected.
		mThis = new WeakReference<>(this);
	}
	
	private synchronized static void postEventFromNative(Object rfCard_ref, int arg0, int large_msg, int nRet, int lens, Object obj) {

		RFCardNative rfCard = (RFCardNative) (((WeakReference) rfCard_ref).get());
		if (rfCard == null) {
			return;
		}

		if (rfCard.mEventHandler != null) {
			// nRet becomes arg1 and lens becomes arg2 of the posted message.
			Message msg = rfCard.mEventHandler.obtainMessage(large_msg, nRet, lens, obj);
			rfCard.mEventHandler.sendMessage(msg);
			switch (large_msg) {
				case MSG0:	// 解析接收到的数据
					byte[] bArray = (byte[]) obj;
					Log.w("postEventFromNative", "Response Data:\n" + formatHex((byte[])obj, bArray.length));
					// Stored before the release below, so the woken waiter reads this payload.
					response = (byte[]) obj;
					break;
				default:
					Log.e("postEventFromNative", "Unknown message type " + large_msg);
					break;
			}
			postEventSem.release();
		}
	}
	
	public static native int devOpen();
	public static native int doCmdAsync(Object O, byte[] recv, int len, byte[] send, int lenSend, int onceTimeOut_s, int totalCount, int totalTimeOut_s);
	public static native byte[] doCmdSync(int len, byte[] send);
	public static native byte[] operateCard(byte[] cmd);
	private static native byte[] detectCard();
	public static native int devClose();
	public static native int operateCardExtend(Object O, byte[] cmd);
	public static native int setLed(byte[] data);
	public static native int setLedNew(int red, int green, int blue, int time);
	public static native byte[] resetCard();
	public static native byte[] operateM1(byte[] data);
	public static native byte[] operateDesfire(byte[] data);
	public static native byte[] operateFelica(byte[] data);
	public static native byte[] presentCheck();
	public static native int disconnectCard();

	public static native int forceM1Style();

	/**
	 * 操作卡片扩展函数
	 */
	public byte[] operateCardExtend(byte[] data) throws Exception {
		Log.w("operateCardExtend", "begin! ");
		byte[] ret;
		// Returns null if another waiting operation holds the permit for 60 seconds.
		if (!(doExtendFuncSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS))) {
			return null;
		}
		
		postEventSem.drainPermits();
		int tmp = operateCardExtend(mThis, data);
		Log.w("operateCardExtend", "ret: " + tmp);
		// On a nonzero native result the permit is returned here, since no wait follows.
		if (tmp != 0) {
			doExtendFuncSem.release();
			return null;
		}

		try {
			if (postEventSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)) {
				ret = response;
			} else {
				ret = null;
			}
		} finally {
			// Released after a timeout too, so a timeout gives null without blocking later calls.
			doExtendFuncSem.release();
		}
		return ret;
	}
	
	/**
	 * DM_RF_DetectCard 返回 response[0] == 0时， 表示成功， response[1]是卡片类型
	 */
	public static int checkCard() {
		byte[] detectRet = detectCard();
		// A result {0, 2} gives 2, and any nonzero first byte gives 0, so 0 is returned both on
		// failure and for a card type of 0.
		if (detectRet[0] == 0) {
			return detectRet[1];
		} else {
			return 0;
		}
	}
}
