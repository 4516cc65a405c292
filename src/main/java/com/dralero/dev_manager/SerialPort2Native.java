/*
 * Opens a second serial port through a native library and receives its data asynchronously. The
 * first receiveData call after open or close starts native reception with a weak reference to this
 * instance. postEventFromNative then stores each reported payload in ringBuffer and releases
 * receiveDataSem. receiveData returns buffered data at once when there is some, and otherwise
 * waits on that semaphore for the given timeout. recvFlag, ringBuffer and the semaphores are
 * static, so all instances share one receive stream.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class SerialPort2Native extends Utils {
	private static final String TAG = "SerialPort2Native";

	/**
	 * Capacity passed to each new RingBuffer: 4 x 1024 = 4096.
	 */
	private static final int RING_BUFFER_LEN = 1024 * 4;

	private static final int MSG0 = 0;                              // 上报数据下位机执行结果
	private static final int MSG1 = 1;								// 预留
	private static final int OPERATE_TIME_OUT = 60;

	private static int eventID;
	private static byte[] response;
	private static int detectCardFlag;

	/**
	 * Cleared by open and close, so the next receiveData restarts native reception and replaces
	 * the buffer.
	 */
	private static boolean recvFlag = false;                        // 已启动接收标志位
	/**
	 * Created only in receiveData, so it stays null until the first receive.
	 */
	private static RingBuffer ringBuffer;
	private static Semaphore postEventSem;                          // 异步钩子函数信号量
	private static Semaphore receiveDataSem;						// 打开2号串口之后，接收数据的信号量
	private static byte[] receiveDataResponse;		/*接受到的命令结果*/
	private static Semaphore doExtendFuncSem;						// doExtend函数互斥信号量

	private EventHandler mEventHandler;                             // 异步钩子事件处理
	private Object mThis;                                           // 用于异步钩子JNI回调

	static {
		loadJniLib("libdm_serial_port2_client.so");
		
		postEventSem = new Semaphore(0);
		receiveDataSem = new Semaphore(0);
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

	public SerialPort2Native() {
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}

		// Handed to native code by receiveData(mThis) and returned to postEventFromNative, which
		// skips events once this instance is collected.
		mThis = new WeakReference(this);
	}

	private synchronized static void postEventFromNative(Object printer_ref,
														 int arg0, int what, int arg1, int arg2,
														 Object obj) {

		SerialPort2Native sp2Printer = (SerialPort2Native) (((WeakReference) printer_ref).get());
		if (sp2Printer == null) {
			return;
		}

		if (sp2Printer.mEventHandler != null) {
			Message msg = sp2Printer.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			sp2Printer.mEventHandler.sendMessage(msg);
			switch (what) {
				case MSG0:	// 解析接收到的数据
					byte[] bArray = (byte[]) obj;
					Log.w("postEventFromNative", "Response Data:\n" + formatHex((byte[])obj, bArray.length));
					// The payload is buffered before receiveDataSem is released, so the woken
					// receiver finds data to read.
					ringBuffer.store((byte[])obj);
					receiveDataSem.release();
					break;
				default:
					Log.e("postEventFromNative", "Unknown message type " + what);
					break;
			}

			postEventSem.release();
		}
	}

	private static native int openDev(byte port, int baudrate, byte bit, byte verify, byte stop);
	public static native int sendData(byte[] data);
	public static native int receiveData(Object O);
	private static native int devClose();
	public static native int devOpen();
	public static native int doCmdAsync(Object O, byte[] recv, int len, byte[] send, int lenSend, int onceTimeOut_s, int totalCount, int totalTimeOut_s);
	public static native byte[] doCmdSync(int len, byte[] send);
	public static native int displayInit();
	public static native int displayClear();
	public static native int displaySetData(byte[] data);
	public static native int displaySetLight(byte[] data);

	/**
	 * 阻塞接收数据，timeout 单位为毫秒，为 0 时使用默认超时
	 */
	public synchronized byte[] receiveData(int timeout) throws Exception {
		Log.w(TAG, "receiveData");
		int ret;
		byte[] localResponse;

		// A false recvFlag means reception is not running: it is started, and a new buffer
		// replaces the old one, dropping any data left from an earlier session.
		if (!recvFlag) {
			ringBuffer = new RingBuffer(RING_BUFFER_LEN);
			ret = receiveData(mThis);
			Log.w(TAG, "receiveData, ret: " + ret);
		}

		receiveDataSem.drainPermits();

		// Data already buffered is returned without waiting.
		if (!ringBuffer.bufferEmpty()) {
			localResponse = ringBuffer.read();
			Log.w(TAG, "receiveData0 len: " + localResponse.length);
			return localResponse;
		} else {
			// The timeout is in milliseconds: receiveData(500) waits 500 ms, and receiveData(0)
			// waits OPERATE_TIME_OUT seconds.
			int timeout_local = (timeout == 0) ? OPERATE_TIME_OUT * 1000 : timeout;
			recvFlag = true;
			// Permits were drained before the buffer check, so only a payload arriving after it
			// ends the wait early.
			if (receiveDataSem.tryAcquire(timeout_local, TimeUnit.MILLISECONDS)) {
				localResponse = ringBuffer.read();
				Log.w(TAG, "receiveData1 len: " + localResponse.length);
				return localResponse;
			}
		}

		// null means no data arrived within the timeout.
		return null;
	}

	/**
	 * Reception is not started here; it begins with the next receiveData call.
	 */
	public static int open(byte port, int baudrate, byte bit, byte verify, byte stop) {
		recvFlag = false;
		return openDev(port, baudrate, bit, verify, stop);
	}
	
	public static int close() {
		recvFlag = false;
		return devClose();
	}
}
