/*
 * Drives a printer through a native library, where results come back asynchronously through
 * postEventFromNative. Each waiting method first takes the doExtendFuncSem permit so that only one
 * such operation runs at a time. It then starts the native call and blocks on postEventSem until
 * the callback releases it or the timeout passes. The callback stores byte 1 of the reported
 * payload in eventID, which the waiting method returns. All of this state is static, so every
 * instance shares the same lock, signal and result.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class PrinterNative extends Utils {
	private static final int SEND_CMD_TIME_OUT = 60;				//s 向下位机发送控制指令的超时时间(秒)
	private static final int PRINT_DATA_TIME_OUT = 60;				//s 打印数据的超时时间(秒)

	private static final int MSG0 = 0;                              // 上报数据下位机执行结果
	private static final int MSG1 = 1;								// 预留

	/**
	 * Result of the last callback, read by the waiting methods after postEventSem is acquired.
	 */
	private static int eventID;
	/**
	 * Longest cmd accepted by print(cmd, data); a four-byte cmd is rejected with -1.
	 */
	private static final int MAX_CMD_LEN = 3;

	/**
	 * Starts with zero permits, so a wait succeeds only after a callback releases one.
	 */
	private static Semaphore postEventSem;                          // 异步钩子函数信号量
	private static Semaphore doExtendFuncSem;						// doExtend函数互斥信号量

	private EventHandler mEventHandler;								// 异步钩子事件处理
	private Object mThis;   										// 用于异步钩子JNI回调

	static {
		loadJniLib("libdm_printer_client.so");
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

	/**
	 * Binds the handler to the calling thread's looper and falls back to the main looper. With no
	 * handler, callbacks post nothing and never release postEventSem, so waits end by timeout.
	 */
	public PrinterNative() {
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}

		// The native side receives this weak reference and hands it back to postEventFromNative,
		// which drops the event once the instance is collected.
		mThis = new WeakReference(this);
	}

	private synchronized static void postEventFromNative(Object printer_ref,
			int arg0, int what, int arg2, int arg3, 
			Object obj) {

		PrinterNative printer = (PrinterNative) (((WeakReference) printer_ref).get());
		if (printer == null) {
			return;
		}
		
		if (printer.mEventHandler != null) {
			Message msg = printer.mEventHandler.obtainMessage(what, eventID, arg3, obj);
			printer.mEventHandler.sendMessage(msg);
			switch (what) {
				case MSG0:	// 解析接收到的数据
					// Byte 1 of the payload becomes the result: for a payload {x, 0}, eventID
					// becomes 0 and success is logged.
					eventID = ((byte[]) obj)[1] ;									// 根据 ret 值打印相应的错误提示
					Log.w("postEventFromNative", "eventID: " + eventID);
					if (eventID == 0) {
						Log.w("postEventFromNative", "Printer does ok!!");
					}
					break;
				default:
					Log.e("postEventFromNative", "Unknown message type " + what);
					break;
			}

			// Wakes the method blocked on postEventSem; this is reached only when a handler
			// exists.
			postEventSem.release();
		}
	}

	public static native int devOpen();
	public static native int doPrint(Object O, int sync, byte[] data);
	public static native int doPrint1(Object O, int sync, byte[] data);
	private static native int printData(Object O, byte[] data);
	public static native int doCmdAsync(Object O, byte[] recv, int len, byte[] send, int lenSend, int onceTimeOut_s, int totalCount, int totalTimeOut_s);
	public static native byte[] doCmdSync(int len, byte[] send);
	private static native int sendCmd(byte[] data);
	public static native int devClose();
	private static native int sendCmdExtend(Object O, byte[] send);
	private static native int printDataExtend(Object O, byte[] data);

	// 发送扩展控制指令，等待异步钩子返回结果
	private int sendCmdExtend(byte[] send) throws Exception {
		// Waits up to 60 seconds for any other waiting operation to finish, and gives -1 if it
		// does not.
		if (!(doExtendFuncSem.tryAcquire(SEND_CMD_TIME_OUT, TimeUnit.SECONDS))) {
			return -1;
		}

		int ret = sendCmdExtend(mThis, send);
		Log.w("sendCmdExtend", "ret: " + ret);
		// The permit must be returned on this early exit, or every later call would time out.
		if (ret != 0) {
			doExtendFuncSem.release();
			return -1;
		}

		boolean acquired = postEventSem.tryAcquire(SEND_CMD_TIME_OUT, TimeUnit.SECONDS);
		// The lock is returned whether or not the callback came, so a timeout gives -1 and frees
		// the next caller.
		doExtendFuncSem.release();
		if (acquired) {
			return eventID;
		} else {
			return -1;
		}
	}

	// 同步打印
	public int doPrintSync(byte[] data) {
		// Passes sync 0 and returns the native result directly, without waiting for a callback.
		return doPrint(mThis, 0, data);
	}

	// 同步打印
	public int doPrintSync1(byte[] data) {
		return doPrint1(mThis, 0, data);
	}

	// 异步钩子函数打印
	public int doPrintASync(byte[] data) throws Exception {
		if (!(doExtendFuncSem.tryAcquire(PRINT_DATA_TIME_OUT, TimeUnit.SECONDS))) {
			return -1;
		}

		postEventSem.drainPermits();
		int ret = doPrint(mThis, 1, data);
		if (ret != 0) {
			doExtendFuncSem.release();
			// A failed start returns the native code itself, while a timeout returns -1.
			return ret;
		}
		
		boolean acquired;
		try {
			acquired = postEventSem.tryAcquire(PRINT_DATA_TIME_OUT, TimeUnit.SECONDS);
		} finally {
			doExtendFuncSem.release();
		}
		if (acquired) {
			return eventID;
		} else {
			return -1;
		}
	}
	
	// 始终以异步方式下发数据并等待钩子返回结果
	private int printDataFunc(byte[] data, int async) throws Exception {
		if (!(doExtendFuncSem.tryAcquire(PRINT_DATA_TIME_OUT, TimeUnit.SECONDS))) {
			return -1;
		}
		
		postEventSem.drainPermits();
		int ret = doPrint(mThis, 1, data);
		if (ret != 0) {
			doExtendFuncSem.release();
			return ret;
		}
		
		boolean acquired;
		try {
			acquired = postEventSem.tryAcquire(PRINT_DATA_TIME_OUT, TimeUnit.SECONDS);
		} finally {
			doExtendFuncSem.release();
		}
		if (acquired) {
			return eventID;
		} else {
			return -1;
		}
	}

	// 标准指令打印函数
	public int print(byte[] cmd, byte[] data) throws Exception {
		ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
		// Both null is rejected before anything is sent; either one alone is allowed.
		if(cmd == null && data == null) {
			return -1;
		}

		if(cmd != null){
			if(cmd.length > MAX_CMD_LEN) {
				return -1;
			}
			// Frames cmd between 0x1C bytes ahead of data: cmd {0x01, 0x02} with data {0x41} gives
			// {0x1C, 0x01, 0x02, 0x1C, 0x41}.
			dataStream.write(0x1C);
			dataStream.write(cmd);
			dataStream.write(0x1C);
		}

		if (data != null) {
			dataStream.write(data);
		}

		byte[] buff = dataStream.toByteArray();
		dataStream.close();
		return printDataFunc(buff, 0);
	}

	// 扩展指令打印函数
	public int printExtend(byte[] cmd, byte[] data) throws Exception {
		ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
		if(cmd == null && data == null) {
			return -1;
		}

		if(cmd != null){
			// Unlike print(cmd, data), cmd is neither framed nor length-checked here.
			dataStream.write(cmd);
		}

		if (data != null) {
			dataStream.write(data);
		}

		byte[] buff = dataStream.toByteArray();
		dataStream.close();
		return printDataFunc(buff, 1);
	}

	// 打印chep端数据函数
	public int print(byte[] data) throws Exception {
		// With null data both parts are null, so this returns -1.
		return printExtend(null,data);
	}
}
