/*
 * Wraps a native card-reader library. It offers direct synchronous calls plus two blocking
 * wrappers that start an asynchronous native operation and wait for its callback. doExtendFuncSem
 * holds one permit, so only one wrapper call is in flight across all instances.
 * postEventFromNative stores the callback bytes in the static response field and releases
 * postEventSem, which the waiting wrapper acquires before returning that data.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ICCard2Native extends Utils {

	static {
		loadJniLib("libdm_ic_card2_client.so");
	}

	private EventHandler mEventHandler;
	private Object mThis;

	private static final int OPERATE_CARD_TIME_OUT = 60; // 卡操作超时(秒)

	private static final int MSG0 = 0;
	private static final int MSG1 = 1;

	/**
	 * Last MSG0 callback payload; it is shared by all instances and read by the wrapper after its
	 * wait succeeds.
	 */
	private static byte[] response;
	private static int eventID;
	private static int detectCardFlag;

	// 操作卡耗时操作的锁或者信号灯
	private static Semaphore postEventSem = new Semaphore(0);

	// 操作卡耗时操作的锁或者信号灯
	private static Semaphore doExtendFuncSem = new Semaphore(1);

	/**
	 * 构造函数，获取本地JNI对象
	 */
	public ICCard2Native() {
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}
		// The weak reference is passed to native code so a pending callback does not keep this
		// object alive.
		mThis = new WeakReference<ICCard2Native>(this);
	}

	/**
	 * 按照指令设置ICCard 2采集事件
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

	/* 2 设备打开、关闭的接口 */
	public static native int devOpen();

	public static native int devClose();
	
	/* 3 ENV功能相关指令 */
	/** 3-1. 执行同步指令 */
	public static native byte[] doCmdSync(int cmd, byte[] request);

	/** 3-2. 执行异步指令 */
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
	 * Runs on the native callback thread. The handler message only leads to logging; the real
	 * result path is response plus postEventSem. If mEventHandler is null, nothing is released and
	 * the waiting wrapper times out.
	 */
	@SuppressWarnings("unchecked")
	private static synchronized void postEventFromNative(Object fatRef,
			int success, int msg, int arg1, int arg2, Object obj) {
		ICCard2Native ptr = ((WeakReference<ICCard2Native>) fatRef).get();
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
			// Released for any message type, so any callback unblocks the waiter, but only MSG0
			// updates response.
			postEventSem.release();
		}
	}

	/**
	 * 按照指令配置ICCard2的功能
	 * 
	 * @param params 配置命令
	 * @return 配置结果
	 */
	public static native int operateCardExtend(Object fatRef, byte[] params);

	/**
	 * Returns null if another wrapper call holds the lock for 60 s, if the native start fails, or
	 * if no callback arrives within 60 s. Otherwise it returns the callback payload.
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
			// The lock is given back on every exit path; otherwise later wrapper calls would fail
			// after 60 s.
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
	 * Same lock, wait and null rules as operateCardExtend, but it starts an asynchronous reset.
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
		// Takes status byte 0 as success. For example, [0x00, 0x05] returns 5 and [0x01, 0x05]
		// returns 0. The byte is signed, so 0x80 returns −128. The result needs at least two bytes
		// when the status is 0.
		byte[] bret = detectCard();
		if (bret[0] == 0x00)
			return bret[1];
		else
			return 0;
	}
}
