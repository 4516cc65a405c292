/*
 * Wraps a native EMV kernel library: device control, parameter, key and data-packing calls go
 * straight to JNI. The card check, cancel, online, print and YMODEM download operations are made
 * blocking: each stores its listener in a static field, sets the static funcType, starts the
 * native call and waits on its own zero-permit semaphore. The native side calls back into
 * postEventFromNative, which routes the response by funcType to a do* helper. That helper reports
 * to the listener, and the semaphore is then released. All of this state is static, so funcType
 * names the most recently started operation (it is cleared when a card check times out), and only
 * one such operation can be routed at a time.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.ICCardFinancialAppCmdInf.ICCardAppMsgReport;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The static initializer loads the JNI library when the class is first used, so every native
 * method below depends on that load succeeding.
 */
public class FinancialAppNative extends Utils{

	static {
		loadJniLib("libdm_financial_app_client.so");
	}

	private static final String TAG = "FinancialAppNative";

	private EventHandler mEventHandler;
	private Object mThis;

	/**
	 * Used in place of a caller timeout of 0; for example, checkCard(param, 0, r) waits up to 60
	 * seconds.
	 */
	private static final int OPERATE_TIME_OUT = 60; // 操作超时(秒)

	/**
	 * MSG0 is the only message type the EventHandler recognises; any other value is logged as
	 * unknown.
	 */
	private static final int MSG0 = 0, MSG1 = 1;

	/**
	 * C模块event对应
	 */
	/** 下载参数C模块event对应 */
	private static final int EVENT_ID_DOWNLOAD_PENDING = 0, EVENT_ID_DOWNLOAD_NEW_FILE = 1, EVENT_ID_DOWNLOAD_END = 2;
	/** 寻卡C模块event对应 */
	private static final int EVENT_ID_MAG_CARD_DETECTED = 0, EVENT_ID_CHIP_MAG_CARD_DETECTED = 1, EVENT_ID_IC_CARD_DETECTED = 2, EVENT_ID_RF_CARD_DETECTED = 3, EVENT_ID_CHECK_CARD_TIME_OUT = 4;
	/** 错误C模块event对应 */
	private static final int EVENT_ID_DATA_ANALYSIS_ERROR = 5, EVENT_ID_OTHER_ERROR = 7;
	/** 打印C模块event对应 */
	private static final int EVENT_ID_PRINT_SUCCESS = 32, EVENT_ID_PRINT_FAIL = 34, EVENT_ID_PRINTER_PAPER_OUT = 35, EVENT_ID_PRINTER_DISABLE = 33;
	/**在线C模块event对应 */
	private static final int EVENT_ID_ON_LINE_SUCCESS = 16, EVENT_ID_ON_LINE_TIME_OUT = 17, EVENT_ID_ON_LINE_FAIL = 18;
	/** 交易结果C模块event对应 */
	private static final int EVENT_ID_TRANSACTION_REJECTION = 19, EVENT_ID_TRANSACTION_ACCEPTION = 20;
	/** 取消C模块event对应 */
	private static final int EVENT_ID_CANCEL = 6;

	/**
	 * Holds the last raw callback bytes for the YMODEM download, including the leading status
	 * byte.
	 */
	private static byte[] downloadParamByYmodemResponse;

	// 业务操作耗时操作的锁或者信号灯
	private static Semaphore checkCardSem = new Semaphore(0);
	/**
	 * Like checkCardSem, these start with zero permits, so a caller blocks until the matching
	 * callback releases one or its timeout expires.
	 */
	private static Semaphore cancelCheckSem = new Semaphore(0);
	private static Semaphore onLineSem = new Semaphore(0);
	private static Semaphore printDataSem = new Semaphore(0);
	private static Semaphore downloadParamByYmodemSem = new Semaphore(0);

    /**
     * Each Indicate flag is set true when its operation starts and cleared by the do* helper when
     * the callback carries a nonzero arg2; the waiting caller then throws instead of returning.
     */
    private static boolean ymodemIndicate; 
    /**
     * Each Report field holds the listener of the operation in progress; the do* helper forwards
     * status and payload to it from the callback thread.
     */
    private static ICCardAppMsgReport ymodemReport;

    private static boolean cancelCheckIndicate;
    private static ICCardAppMsgReport cancelCheckReport;
    private static byte[] cancelCheckResponse;

    private static boolean checkCardIndicate;
    private static ICCardAppMsgReport checkCardReport;
    private static byte[] checkCardResponse;

    private static boolean onLineIndicate;
    private static ICCardAppMsgReport onLineReport;
    private static byte[] onLineResponse;

    private static boolean printIndicate;
    private static ICCardAppMsgReport printReport;
    private static byte[] printDataResponse;

    /**C层回调函数类型 */
    private static int funcType;
    /** C层返回值类型 */
    private static int eventID;
	/**
	 * Values stored in funcType before each native call; postEventFromNative switches on them to
	 * choose the helper and the semaphore for the callback.
	 */
	private static final int DOWNLOAD_PARAM_BY_YMODEM_METHOD = 16;
	private static final int PRINT_DATA_METHOD = 15;
	private static final int ON_LINE_METHOD = 11;
	private static final int CANCEL_METHOD = 7;
	private static final int CHECK_CARD_METHOD = 6;

	/**
	 * 构造函数，获取本地JNI对象
	 */
	public FinancialAppNative() {
		Looper looper;
        // Events are posted to the calling thread's looper if it has one, otherwise to the main
        // looper; with neither, mEventHandler stays null and postEventFromNative drops every
        // callback.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(looper);
        } else {
            mEventHandler = null;
        }
        // A weak reference is handed to native code as fatRef, so pending callbacks do not keep
        // this object alive; once it is collected, callbacks return early.
        mThis = new WeakReference<FinancialAppNative>(this);
	}

	/**
	 * 1. Set Commands Summary
	 * 2. Do Command Synchronous、Asynchronous
	 * 3. Param Summary
	 * 4. Key Summary
	 * 5. AID CAPK Summary
	 * 6. Pack Respond Data
	 * 7. Various messaging  
	 */

	private class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			Log.w("handleMessage", "msg: " + msg.what + " , arg1: " + msg.arg1
					+ " ,arg2: " + msg.arg2);
			// Only logs the message; MSG0 takes no action even when arg2 is nonzero, so results
			// reach callers through the static semaphore path, not through this handler.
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
	 * Entry point called from native code. It is static and synchronized, so callbacks are handled
	 * one at a time. Routing uses funcType rather than msg or arg1, so the response is treated as
	 * belonging to whichever operation was started last. obj must be a non-null byte array.
	 */
	@SuppressWarnings("unchecked")
	private static synchronized void postEventFromNative(Object fatRef, int success, int msg, int arg1, int arg2, Object obj) {
		FinancialAppNative ptr = ((WeakReference<FinancialAppNative>) fatRef).get();
		if (ptr == null) {
			return;
		}
		if (ptr.mEventHandler != null) {
			Message m = ptr.mEventHandler.obtainMessage(msg, arg1, arg2, obj);
			ptr.mEventHandler.sendMessage(m);
			
			byte[] ret = (byte[]) obj;
			Log.w(TAG, "postEventFromNative, Response Data:\n"
					+ formatHex(ret, ret.length));

			// 业务操作耗时操作的锁或者信号灯
			switch (funcType) {
			case DOWNLOAD_PARAM_BY_YMODEM_METHOD:
				// No release here: doDownloadParamByYmodem releases the semaphore itself, only on
				// final states, so progress callbacks do not end the wait.
				doDownloadParamByYmodem(ret, arg2);
				downloadParamByYmodemResponse = ret;
				// 信号灯在doDownloadParamByYmodem中按状态释放
				break;
			case CHECK_CARD_METHOD:
				// The listener is notified before release(), so by the time checkCard returns, the
				// listener has already seen the result.
				doCheckCard(ret, arg2);
				checkCardResponse = ret;
				checkCardSem.release();
				break;
			case CANCEL_METHOD:
				doCancelCheck(ret, arg2);
				cancelCheckResponse = ret;
				cancelCheckSem.release();
				break;
			case ON_LINE_METHOD:
				doOnLine(ret, arg2);
				onLineResponse = ret;
				onLineSem.release();
				break;
			case PRINT_DATA_METHOD:
				doPrintData(ret, arg2);
				printDataResponse = ret;
				printDataSem.release();
				break;
			default:
				Log.e("postEventFromNative", "Unknown eventID: " + arg1);
				break;
			}
		}
	}

	/**
	 * ******************* Set Commands Summary 混合驱动相关控制命令 *******************
	 * 成员表 1-1. devOpen 1-2. devClose 2-2. readFileStoreInfo 2-3.
	 * formatKernelFileSystem 2-4. commTest
	 * *************************************************************
	 */

	/** 1-1. 打开设备. */
	public static native int devOpen();

	/** 1-2. 关闭设备. */
	public static native int devClose();


	/** 2-2. 获取EMV内核文件系统信息 */
	public static native byte[] readFileStoreInfo();

	/** 2-3. 格式化文件系统 */
	public static native int formatKernelFileSystem();

	/** 2-4. 测试与EMV内核的连通性 */
	public static native int commTest();

	/**
	 * ******************* Do Command Synchronous
	 * doCmdSync、Asynchronous EMV内核API相关函数 *******************
	 * 成员表 3-1. doCmdSync 3-2. doCmdAsync
	 * *************************************************************
	 */

	/** 3-1. 执行同步指令 */
	public static native byte[] doCmdSync(int cmd, byte[] request);

	/** 3-2. 执行异步指令 */
	public static native int doCmdAsync(Object ref, byte[] request,
			int requestLen, byte[] reponse, int responseLen, int timeout,
			int wakeupCode, int result);

	/**
	 * ******************* Param Summary 读写EMV参数文件或内核参数相关函数
	 * *******************
	 * 成员表 4-1. setParam 4-2. readParam 4-3. clearCollectionData 4-4.
	 * clearTransactionLog  4-6. saveTransactionMessage
	 * *************************************************************
	 */

	/** 4-1. 设置用户应用关心的参数 */
	public static native byte[] setParam(byte[] setParam);

	/** 4-2. 读取内核参数 */
	public static native byte[] readParam(byte[] readParam);

	/** 4-3. 清除终端交易日志 */
	public static native int clearCollectionData();

	/** 4-4. 清除终端交易环线日志 */
	public static native int clearTransactionLog();


	/** 4-6. 保存交易数据 */
	public static native int saveTransactionMessage(byte[] saveTransactionMessage);

	/**
	 * ******************* Key Summary 密钥管理 *******************
	 * 成员表 5-1. updatePublicKey
	 * *************************************************************
	 */

	/** 5-1. TMS下载中心公钥 */
	public static native int updatePublicKey(byte[] updataPublicKey);

	/**
	 * ******************* AID CAPK Summary aid和公钥加载相关*******************
	 * 成员表 6-1. updateAIDParam 6-3. aidParamRead 6-4.
	 * updateCAPublicKeyParam 6-6. caPublicKeyParamRead
	 * *************************************************************
	 */
	/** 6-1. 更新AID参数 */
	public static native int updateAIDParam(byte[] updataAIDParam);

	/** 6-3. AID参数信息读取 */
	public static native byte[] aidParamRead(byte[] aidParamRead);

	/** 6-4. 公钥参数更新 */
	public static native int updateCAPublicKeyParam(byte[] updateCAPublicKeyParam);


	/** 6-6. 公钥参数信息读取 */
	public static native byte[] caPublicKeyParamRead(byte[] caPublicKeyParamRead);

	/**
	 * ******************* Pack Respond Data PBOC/内核模块的数据打包
	 * *******************
	 * 成员表 7-1. onLinePackage 7-2. collectData 7-3. constructPrintData
	 * *************************************************************
	 */

	/** 7-1. 联机参数打包*/
	public static native byte[] onLinePackage(byte[] onLinePackage);

	/** 7-2. 收集EMV/电子现金凭条数据 */
	public static native byte[] collectData();

	/** 7-3. 构造打印数据 */
	public static native byte[] constructPrintData(byte[] constructPrintData);

	/** 8-1. 取消操作 */
	public static native int operationCancel();
	private static native int operationAsyncCancel(Object fatRef); 

	/** 8-2. 寻卡 */
	private static native int checkCard(Object fatRef, byte[] checkCardParam);
	/**
	 * Blocking card check. It records the listener, starts the native check and waits for the
	 * callback or the timeout. It throws if the native call fails or the callback reports a
	 * nonzero arg2. On timeout it instead reports state 0xFF with an empty payload.
	 */
	public synchronized void checkCard(byte[] checkCardParam, int timeout, ICCardAppMsgReport report) throws Exception {
		Log.w(TAG, "checkCard");
		checkCardReport = report;
		checkCardIndicate = true;
		// funcType must be set before the native call starts, because the callback reads it to
		// pick doCheckCard and checkCardSem.
		funcType = CHECK_CARD_METHOD;
		int ret = checkCard(mThis, checkCardParam);
		Log.w(TAG, "checkCard, ret: " + ret);
		// A nonzero start result throws at once, without waiting.
		if (ret != 0) {
			throw (Exception) (new DraleroApiException.PBOCException());
		}

		// For example, timeout 0 waits 60 s and timeout 10 waits 10 s.
		int time = (timeout == 0) ? OPERATE_TIME_OUT : timeout;
		boolean acquired;
		acquired = checkCardSem.tryAcquire(time, TimeUnit.SECONDS);
		if (!acquired) {
			synchronized (FinancialAppNative.class) {
				acquired = checkCardSem.tryAcquire();
				if (!acquired && funcType == CHECK_CARD_METHOD) {
					funcType = 0;
				}
			}
		}
		
		// The error flag is checked before the timeout result, so an error callback throws even if
		// the permit was acquired.
		if(!checkCardIndicate){
            throw (Exception) (new DraleroApiException.PBOCException());
		}
		if (!acquired) {
			report.handleMessage(0xFF, new byte[0]);
		}
	}
	/**
	 * Called on the callback thread. It splits resultData into a status byte and a payload. For
	 * example, [0x00, 0x12, 0x34] gives state 0 and data [0x12, 0x34]. resultData needs at least
	 * one byte.
	 */
	private static void doCheckCard(byte[] resultData, int arg2) {
		int state;
		if (arg2 != 0)
		{
			checkCardIndicate = false;
			return;
		}
            // Masking makes the status unsigned: byte 0xFF (−1) becomes 255, not −1.
            state = 0x00ff & resultData[0];
            byte[] data = new byte[resultData.length - 1];
            System.arraycopy(resultData, 1, data, 0, data.length); 
            checkCardReport.handleMessage(state, data);
	}

	/**
	 * Same blocking pattern as checkCard, but it starts operationAsyncCancel and waits on
	 * cancelCheckSem, with doCancelCheck as the helper. Not synchronized, so it can cancel a
	 * checkCard that another thread is waiting on.
	 */
	public void cancelCheck(int timeout, ICCardAppMsgReport report) throws Exception {
		Log.w(TAG, "cancelCheck");
		cancelCheckReport = report;
		cancelCheckIndicate = true;
		funcType = CANCEL_METHOD;
		int ret = operationAsyncCancel(mThis);
		Log.w(TAG, "cancelCheck, ret: " + ret);
		if (ret != 0) {
			throw (Exception) (new DraleroApiException.PBOCException());
		}

		int time = (timeout == 0) ? OPERATE_TIME_OUT : timeout;
		boolean acquired;
		acquired = cancelCheckSem.tryAcquire(time, TimeUnit.SECONDS);
		if(!cancelCheckIndicate){
            throw (Exception) (new DraleroApiException.PBOCException());
		}
		if (!acquired) {
			report.handleMessage(0xFF, new byte[0]);
		}
	}
	private static void doCancelCheck(byte[] resultData, int arg2) {
		int state;
		if (arg2 != 0)
		{
			cancelCheckIndicate = false;
			return;
		}
            state = 0x00ff & resultData[0];
            byte[] data = new byte[resultData.length - 1];
            System.arraycopy(resultData, 1, data, 0, data.length); 
            cancelCheckReport.handleMessage(state, data);
	}

	private static native int onLine(Object fatRef, byte[] checkCardParam);
	/**
	 * Blocking online step: it sends checkCardParam to the native onLine and waits on onLineSem.
	 * It has the same exception and timeout rules as checkCard.
	 */
	public synchronized void onLine(byte[] checkCardParam, int timeout, ICCardAppMsgReport report) throws Exception {
		Log.w(TAG, "onLine");
		onLineReport = report;
		onLineIndicate = true;
		funcType = ON_LINE_METHOD;
		int ret = onLine(mThis, checkCardParam);
		Log.w(TAG, "onLine, ret: " + ret);
		if (ret != 0) {
			throw (Exception) (new DraleroApiException.PBOCException());
		}

		int time = (timeout == 0) ? OPERATE_TIME_OUT : timeout;
		boolean acquired;
		acquired = onLineSem.tryAcquire(time, TimeUnit.SECONDS);
		if(!onLineIndicate){
            throw (Exception) (new DraleroApiException.PBOCException());
		}
		if (!acquired) {
			report.handleMessage(0xFF, new byte[0]);
		}
	}
	/**
	 * Splits the status byte and payload for the online listener, or clears onLineIndicate when
	 * arg2 is nonzero.
	 */
	private static void doOnLine(byte[] resultData, int arg2) {
		int state;
		if (arg2 != 0)
		{
			onLineIndicate = false;
			return;
		}
            state = 0x00ff & resultData[0];
            byte[] data = new byte[resultData.length - 1];
            System.arraycopy(resultData, 1, data, 0, data.length); 
            onLineReport.handleMessage(state, data);
	}

	private static native int printData(Object fatRef, byte[] checkCardParam);
	/**
	 * Blocking print: it starts the native printData and waits on printDataSem. Errors throw; a
	 * timeout reports state 0xFF with an empty payload.
	 */
	public synchronized void printData(byte[] checkCardParam, int timeout, ICCardAppMsgReport report) throws Exception {
		Log.w(TAG, "printData");
		printReport = report;
		printIndicate = true;
		funcType = PRINT_DATA_METHOD;
		int ret = printData(mThis, checkCardParam);
		Log.w(TAG, "printData, ret: " + ret);
		if (ret != 0) {
			throw (Exception) (new DraleroApiException.PBOCException());
		}

		int time = (timeout == 0) ? OPERATE_TIME_OUT : timeout;
		boolean acquired;
		acquired = printDataSem.tryAcquire(time, TimeUnit.SECONDS);
		
		if(!printIndicate){
            throw (Exception) (new DraleroApiException.PBOCException());
		}
		if (!acquired) {
			report.handleMessage(0xFF, new byte[0]);
		}
	}
	/**
	 * Forwards the print status and remaining bytes to printReport, or clears printIndicate when
	 * arg2 is nonzero.
	 */
	private static void doPrintData(byte[] resultData, int arg2) {
		int state;
		if (arg2 != 0)
		{
			printIndicate = false;
			return;
		}
            state = 0x00ff & resultData[0];
            byte[] data = new byte[resultData.length - 1];
            System.arraycopy(resultData, 1, data, 0, data.length); 
            printReport.handleMessage(state, data);
	}

	private static native int downloadParamByYmodem(Object fatRef, byte[] checkCardParam);
	/**
	 * Blocking YMODEM parameter download. The listener can receive several progress reports while
	 * the caller waits; the wait ends only on a final state or on the timeout.
	 */
	public synchronized void downloadParamByYmodem(byte[] checkCardParam, int timeout, ICCardAppMsgReport report) throws Exception {
		Log.w(TAG, "downloadParamByYmodem");
		ymodemReport = report;
		ymodemIndicate = true;
		funcType = DOWNLOAD_PARAM_BY_YMODEM_METHOD;
		int ret = downloadParamByYmodem(mThis, checkCardParam);
		Log.w(TAG, "downloadParamByYmodem, ret: " + ret);
		if (ret != 0) {
			throw (Exception) (new DraleroApiException.PBOCException());
		}

		int time = (timeout == 0) ? OPERATE_TIME_OUT : timeout;
		boolean acquired;
		// The timeout covers the whole download, not each progress callback.
		acquired = downloadParamByYmodemSem.tryAcquire(time, TimeUnit.SECONDS);
		if(!ymodemIndicate){
            throw (Exception) (new DraleroApiException.PBOCException());
		}
		if (!acquired) {
			report.handleMessage(0xFF, new byte[0]);
		}
	}
	/**
	 * Reports every callback to ymodemReport. When arg2 is nonzero, the flag is cleared and a
	 * permit is released, so the caller stops waiting and then throws.
	 */
	private static void doDownloadParamByYmodem(byte[] resultData, int arg2) {
		int state;
		if (arg2 != 0)
		{
			ymodemIndicate = false;
			downloadParamByYmodemSem.release();
			return;
		}
            state = 0x00ff & resultData[0];
            byte[] data = new byte[resultData.length - 1];
            System.arraycopy(resultData, 1, data, 0, data.length); 
            ymodemReport.handleMessage(state, data);
            // 仅在状态0x32或0xFF时结束等待
            if((0x32 == state) || (0xFF == state))
			{
				downloadParamByYmodemSem.release();
			}
	}

}
