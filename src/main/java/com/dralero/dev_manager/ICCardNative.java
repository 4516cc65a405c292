/*
 * Gives Java access to a native IC card library. Synchronous calls go straight to JNI, while
 * operateCardExtend and resetCardExtend turn asynchronous native operations into blocking calls. A
 * one-permit static semaphore lets only one of those calls run at a time. The native callback
 * postEventFromNative saves the payload into the shared response field and releases postEventSem,
 * which ends the caller's wait.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ICCardNative extends Utils {

	static {
		loadJniLib("libdm_ic_card_client.so");
	}

	private EventHandler mEventHandler;
	private Object mThis;

	private static final int OPERATE_CARD_TIME_OUT = 60; // 卡操作超时(秒)

	private static final int MSG0 = 0;
	private static final int MSG1 = 1;

	/**
	 * Shared across instances; holds the most recent MSG0 callback bytes for the wrapper to
	 * return.
	 */
	private static byte[] response;
	private static int eventID;
	private static int detectCardFlag;

	// 操作卡耗时操作的锁或者信号灯
	private static Semaphore postEventSem = new Semaphore(0);

	// 操作卡耗时操作的锁或者信号灯
	private static Semaphore doExtendFuncSem = new Semaphore(1);

	public ICCardNative() {
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}
		// Native code gets this weak reference, so a callback arriving after collection is
		// ignored.
		mThis = new WeakReference<ICCardNative>(this);
	}

	/**
	 * 按照指令设置ICCard采集事件
	 * 
	 * @param params 参数
	 * @return 设置结果
	 */
	public static native int setCard(byte[] params);

	/**
	 * 主动寻卡
	 * 
	 * @return 寻卡结果
	 */
	public static native byte[] detectCard();

	/**
	 * 操作卡
	 * 
	 * @param params 操作卡参数
	 * @return 操作结果
	 */
	public static native byte[] operateCard(byte[] params);

	/**
	 * 复位卡
	 * 
	 * @return 复位结果
	 */
	public static native byte[] resetCard();

	/* 设备打开、关闭的接口 */
	public static native int devOpen();

	public static native int devClose();

	/* ENV功能相关指令 */
	/** 执行同步指令 */
	public static native byte[] doCmdSync(int cmd, byte[] request);

	/** 2-2. 执行异步指令 */
	public static native int doCmdAsync(Object ref, byte[] request,
			int requestLen, byte[] reponse, int responseLen, int timeout,
			int wakeupCode, int result);

	private class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Log.w("handleMessage", "msg: " + msg.what + " , arg1: " + msg.arg1
					+ " ,arg2: " + msg.arg2);
			switch (msg.what) {
			case MSG0:
				if (msg.arg2 != 0) {
				}
				break;
			default:
				Log.e("handleMessage", "Unknown message type " + msg.what);
				break;
			}
		}

	}

	/**
	 * Native callback entry. Synchronization serialises callbacks; a null mEventHandler means no
	 * release happens, and the wrapper then times out.
	 */
	@SuppressWarnings("unchecked")
	private static synchronized void postEventFromNative(Object fatRef,
			int success, int msg, int arg1, int arg2, Object obj) {
		ICCardNative ptr = ((WeakReference<ICCardNative>) fatRef).get();
		if (ptr == null) {
			return;
		}
		if (ptr.mEventHandler != null) {
			Message m = ptr.mEventHandler.obtainMessage(msg, arg1, arg2, obj);
			ptr.mEventHandler.sendMessage(m);

			switch (msg) {
			case MSG0:
				byte[] result = (byte[]) obj;
				Log.w("postEventFromNative", "Response Data:\n"
						+ formatHex(result, result.length));
				response = result;
				break;
			default:
				Log.e("postEventFromNative", "Unknown message type " + msg);
				break;
			}
			// Any message type releases the waiter, but response changes only for MSG0, so another
			// type leaves earlier data in place.
			postEventSem.release();
		}
	}

	/**
	 * 按照指令配置ICCard的功能
	 * 
	 * @param params 配置命令
	 * @return 配置结果
	 */
	public static native int operateCardExtend(Object fatRef, byte[] params);

	/**
	 * Serialised through doExtendFuncSem. It returns null when the lock is busy for 60 s, when the
	 * native start is nonzero, or when the callback takes over 60 s.
	 */
	public byte[] operateCardExtend(byte[] params) throws Exception {
		Log.w("operateCardExtend", "begin! ");

		if (!doExtendFuncSem.tryAcquire(OPERATE_CARD_TIME_OUT,
				TimeUnit.SECONDS)) {
			// 为了避免应用调用多个函数，导致的响应信号灯错乱，这里追加了一个锁
			return null;
		}

		postEventSem.drainPermits();
		int ret = operateCardExtend(mThis, params);
		Log.w("operateCardExtend", "ret: " + ret);
		if (ret != 0) {
			// The permit is returned before the early exit, so a failed start does not block later
			// calls.
			doExtendFuncSem.release();
			return null;
		}

		boolean acquired;
		try {
			acquired = postEventSem.tryAcquire(OPERATE_CARD_TIME_OUT,
					TimeUnit.SECONDS);
		} finally {
			doExtendFuncSem.release();
		}

		if (acquired) {
			return response;
		} else {
			return null;
		}
	}

	/**
	 * 异步复位卡
	 * 
	 * @return 发起结果
	 */
	public static native int resetCardExtend(Object fatRef);

	/**
	 * Asynchronous reset made blocking, with the same locking and null results as
	 * operateCardExtend.
	 */
	public byte[] resetCardExtend() throws Exception {
		Log.w("resetCardExtend", "begin! ");

		if (!doExtendFuncSem.tryAcquire(OPERATE_CARD_TIME_OUT,
				TimeUnit.SECONDS)) {
			// 为了避免应用调用多个函数，导致的响应信号灯错乱，这里追加了一个锁
			return null;
		}

		postEventSem.drainPermits();
		int ret = resetCardExtend(mThis);
		Log.w("resetCardExtend", "ret: " + ret);
		if (ret != 0) {
			doExtendFuncSem.release();
			return null;
		}

		boolean acquired;
		try {
			acquired = postEventSem.tryAcquire(OPERATE_CARD_TIME_OUT,
					TimeUnit.SECONDS);
		} finally {
			doExtendFuncSem.release();
		}

		if (acquired) {
			return response;
		} else {
			return null;
		}
	}

	/**
	 * 寻卡
	 * 
	 * @return 寻卡成功时为寻卡结果的第二个字节，否则为0
	 */
	public static int checkCard() {
		// Status 0x00 means success, and the second byte is returned as a signed value. For
		// example, [0x00, 0x03] gives 3, and any other status gives 0.
		byte[] bret = detectCard();
		if (bret[0] == 0x00)
			return bret[1];
		else
			return 0;
	}
}
