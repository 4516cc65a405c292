/*
 * Bridges Java calls to a native card-payment kernel library. Each public operation records its
 * code in funcType, stores its report callback and a status flag in static fields, starts the
 * native command, then blocks on that operation's semaphore. Native code calls back into
 * postEventFromNative with a response. Byte 0 of the response is an event ID and the remaining
 * bytes are its data; the matching do* method forwards the event to the report and releases the
 * semaphore for the events it treats as final. A nonzero status clears the flag, which makes the
 * waiting caller throw once its wait ends.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.ICCardFinancialKernelCmdInf;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * The public operations are synchronized on the instance, but every field they share with the
 * callbacks is static, so the lock only orders calls made on the same instance.
 */
public class FinancialKernelNative extends Utils {

	static {
		// Runs once at class initialisation, so the native methods declared below are bound before
		// any instance can call them.
		loadJniLib("libdm_financial_kernel_client.so");
	}

	private static final String TAG = "FinancialKernelNative";

	/**
	 * Codes stored in funcType so that a callback can tell which operation is running;
	 * postEventFromNative and EventHandler both switch on them, so each value must stay unique.
	 */
	private static final int DEBIT_CREDIT_START_PROC_METHOD = 1;
	private static final int DEBIT_CREDIT_KERNEL_PROC_METHOD = 2;
	private static final int INPUT_ON_LINE_RESP_DATA_METHOD = 3;
	private static final int DEBIT_CREDIT_COMPLETE_PROC_METHOD = 4;
	private static final int RESET_KERNEL_OPERATION_METHOD = 5;
	private static final int READ_CARD_OFF_LINE_BALANCE_METHOD = 6;
	private static final int READ_CARD_TRANSACTION_LOG_METHOD = 7;
	private static final int PREPROCESS_RF_METHOD = 8;
	private static final int RF_START_PROC_METHOD = 9;
	private static final int RF_KERNEL_PROC_METHOD = 10;
	private static final int RF_COMPLETE_PROC_METHOD = 11;
	private static final int READ_KERNEL_DATA_METHOD = 12;
	private static final int READ_CARD_LOAD_LOG_METHOD = 13;
	private static final int READ_CARD_OFF_LINE_DOUBLE_BALANCE_METHOD = 14;
	private static final int OFFLINE_AUTH_START_PROC_METHOD = 15;
	private static final int EWALLET_TRANSFER_OPERATION_METHOD = 16;
	
	/**
	 * Used when a caller passes a timeOutValue of 0; it is in seconds because every wait here uses
	 * TimeUnit.SECONDS.
	 */
	private static final int OPERATE_TIME_OUT = 60;

	/**
	 * Receives the events of debitCreditStartProc. It is static and replaced on every call, so
	 * callbacks always reach the report of the most recent call.
	 */
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport startProcReport;

	/**
	 * Starts the native start step and blocks until doDebitCreditStartProc sees a final event. A
	 * nonzero return from the native call throws at once, before any waiting. Otherwise the caller
	 * waits in rounds of timeOutValue seconds and throws if the status flag has been cleared.
	 */
	public synchronized void debitCreditStartProc(byte[] control,
			int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "debitCreditStartProc");

		// The report and flag are set before the native call, so that a callback delivered during
		// that call already finds them in place.
		startProcReport = report;
		startProcIndicate = true;

		// funcType must also be set before the native call, because postEventFromNative chooses
		// the handler by it.
		funcType = DEBIT_CREDIT_START_PROC_METHOD;

		// mThis is the weak reference that native code hands back as obj_ref in
		// postEventFromNative.
		int ret = debitCreditStartProc(mThis, control);
		
		Log.w(TAG, "debitCreditStartProc, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		// Example: a caller passing 0 waits in 60-second rounds; a negative value is passed
		// through unchanged.
		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		// wait until a final event arrives; a failure report aborts the wait
		do {
			// tryAcquire returns true when a permit was taken, so a true value here means a final
			// event arrived. On false the loop simply tries again. The call therefore ends only by
			// a release or by a cleared flag, and a failure reported during a round is noticed
			// only when that round times out. Example: a failure at 5 s within a 60 s round throws
			// at about 60 s.
			boolean acquired = debitCreditStartProcSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			// The flag is tested before the permit result, so a cleared flag throws even if a
			// permit was also taken.
			if (!startProcIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);
	}

	/**
	 * Called from the callback path with the whole response and the status. On status 0 it splits
	 * the event ID from the data and releases the waiter on events 0x80 to 0x85 or 0xff. Every
	 * event, final or not, is reported on a new thread.
	 */
	private static void doDebitCreditStartProc(byte[] response, int statusCode) {
		int outTlvLen;
		if (statusCode != 0) {
			// No permit is released here, so the waiting caller sees the cleared flag only when
			// its current round times out.
			startProcIndicate = false;
		} else {

			// The mask maps the signed byte to 0 to 255. For example, the byte -128 becomes 0x80
			// and -123 becomes 0x85, so the range tests below compare unsigned values.
			final int eventID = response[0] & 0xff;
			// Example: a 5-byte response yields the event ID from byte 0 and 4 data bytes copied
			// from index 1.
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			// The permit is released before the report thread starts, so the caller may resume
			// before or while the report runs.
			if (eventID >= 0x80 && eventID <= 0x85 || eventID == 0xff) {
				debitCreditStartProcSem.release();
			}

			// Because the report runs on its own thread, postEventFromNative, which holds the
			// class lock, returns without waiting for it.
			final ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report = startProcReport;
			new Thread() {
				public void run() {

					// The nested tests select exactly the events that released the semaphore
					// above, and call deleteMsgChainAllDevClient(0) for them before the report
					// sees the event.
					if (eventID < 0x80 || eventID > 0x85) {
						if (eventID == 0xff) {
							FinancialKernelNative.deleteMsgChainAllDevClient(0);
						}
					} else {
						FinancialKernelNative.deleteMsgChainAllDevClient(0);
					}

					// startProcReport is read when the event arrived, not when this thread runs.
					report.handleMessage(eventID, additionaldata);
				}
			}.start();
		}
	}

	/**
	 * State for offlineAuthStartProc. offlineAuthStartProcResponse is written by the callback path
	 * but is not returned by the method.
	 */
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport OAstartProcReport;
	private static boolean OAstartProcIndicate;
	private static byte[] offlineAuthStartProcResponse;
	
	/**
	 * Follows the same wait protocol as debitCreditStartProc, using offlineAuthStartProcSem, the
	 * flag OAstartProcIndicate and the report OAstartProcReport.
	 */
	public synchronized void offlineAuthStartProc(byte[] control,
			int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "offlineAuthStartProc");

		OAstartProcReport = report;
		// This flag is set before the native call so that a failure delivered during the call is
		// not overwritten.
		OAstartProcIndicate = true;

		funcType = OFFLINE_AUTH_START_PROC_METHOD;

		int ret = OfflineAuthStartProc(mThis, control);
		
		Log.w(TAG, "offlineAuthStartProc, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		// Retries on every timed-out round and ends only on a permit or a cleared flag.
		do {
			boolean acquired = offlineAuthStartProcSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!OAstartProcIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);
	}

	/**
	 * Uses the same event split and final-event set as doDebitCreditStartProc, routed to the
	 * offline-auth semaphore and report.
	 */
	private static void doOfflineAuthStartProc(byte[] response, int statusCode) {
		int outTlvLen;
		if (statusCode != 0) {
			OAstartProcIndicate = false;
		} else {

			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			if (eventID >= 0x80 && eventID <= 0x85 || eventID == 0xff) {
				offlineAuthStartProcSem.release();
			}

			new Thread() {
				public void run() {

					if (eventID < 0x80 || eventID > 0x85) {
						if (eventID == 0xff) {
							FinancialKernelNative.deleteMsgChainAllDevClient(0);
						}
					} else {
						FinancialKernelNative.deleteMsgChainAllDevClient(0);
					}

					OAstartProcReport.handleMessage(eventID, additionaldata);
				}
			}.start();
		}
	}
	
	/**
	 * Fields for debitCreditKernelProc. The response field is filled only by the callback
	 * dispatch.
	 */
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport kernelProcReport;
	private static boolean kernelProcIndicate;
	private static byte[] debitCreditKernelProcResponse;

	/**
	 * Kernel step: waits on debitCreditKernelProcSem until an event 0x80 to 0x85 or 0xff arrives,
	 * or until a nonzero status clears kernelProcIndicate.
	 */
	public synchronized void debitCreditKernelProc(byte[] control,
			int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "debitCreditKernelProc");
		
		kernelProcReport = report;
		kernelProcIndicate = true;

		funcType = DEBIT_CREDIT_KERNEL_PROC_METHOD;
		int ret = debitCreditKernelProc(mThis, control);
		
		Log.w(TAG, "debitCreditKernelProc, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		// Each round lasts timeOutValue seconds; intermediate events reach the report without
		// ending the wait.
		do {
			boolean acquired = debitCreditKernelProcSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!kernelProcIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);
	}

	/**
	 * Same split and final-event rule as the start handler. Events outside 0x80 to 0x85 and 0xff
	 * are only reported and never wake the caller.
	 */
	private static void doDebitCreditKernelProc(byte[] response, int statusCode) {
		int outTlvLen;
		if (statusCode != 0) {
			kernelProcIndicate = false;
		} else {
			
			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			if (eventID >= 0x80 && eventID <= 0x85 || eventID == 0xff) {
				debitCreditKernelProcSem.release();
			}

			new Thread() {
				public void run() {
					if (eventID < 0x80 || eventID > 0x85) {
						if (eventID == 0xff) {
							FinancialKernelNative.deleteMsgChainAllDevClient(0);
						}
					} else {
						FinancialKernelNative.deleteMsgChainAllDevClient(0);
					}

					kernelProcReport.handleMessage(eventID, additionaldata);
				}
			}.start();
		}
	}
	
	/**
	 * Fields for inputOnlineRespData.
	 */
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport respDataReport;
	private static boolean respDataIndicate;
	private static byte[] inputOnlineRespDataResponse;
	/**
	 * Passes control to the native side and waits on inputOnlineRespDataSem under the same
	 * final-event rule as the other debit/credit steps.
	 */
	public synchronized void inputOnlineRespData(byte[] control,
			int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "inputOnlineRespData");
		
		respDataReport = report;
		respDataIndicate = true;

		funcType = INPUT_ON_LINE_RESP_DATA_METHOD;
		int ret = inputOnlineRespData(mThis, control);
		
		Log.w(TAG, "inputOnlineRespData, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		do {
			boolean acquired = inputOnlineRespDataSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!respDataIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);
	}

	/**
	 * On status 0 it releases inputOnlineRespDataSem for the final events and reports every event
	 * on a new thread; on failure it only clears respDataIndicate.
	 */
	private static void doInputOnlineRespData(byte[] response, int statusCode) {
		int outTlvLen;
		if (statusCode != 0) {
			respDataIndicate = false;
		} else {
			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			if (eventID >= 0x80 && eventID <= 0x85 || eventID == 0xff) {
				inputOnlineRespDataSem.release();
			}

			new Thread() {
				public void run() {

					if (eventID < 0x80 || eventID > 0x85) {
						if (eventID == 0xff) {
							FinancialKernelNative.deleteMsgChainAllDevClient(0);
						}
					} else {
						FinancialKernelNative.deleteMsgChainAllDevClient(0);
					}

					respDataReport.handleMessage(eventID, additionaldata);
				}
			}.start();
		}
	}
	
	/**
	 * Fields for debitCreditCompleteProc.
	 */
	private static byte[] debitCreditCompleteProcResponse;
	private static boolean completeProcIndicate;
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport completeProcReport;

	/**
	 * Completion step, with the same protocol as the steps before it, waiting on
	 * debitCreditCompleteProcSem.
	 */
	public synchronized void debitCreditCompleteProc(byte[] control,
			int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "debitCreditCompleteProc");
		
		completeProcReport = report;
		completeProcIndicate = true;

		funcType = DEBIT_CREDIT_COMPLETE_PROC_METHOD;
		
		int ret = debitCreditCompleteProc(mThis, control);
		
		Log.w(TAG, "debitCreditCompleteProc, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		do {
			boolean acquired = debitCreditCompleteProcSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!completeProcIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);
	}

	/**
	 * Same event handling as the other debit/credit handlers, reporting through
	 * completeProcReport.
	 */
	private static void doDebitCreditCompleteProc(byte[] response, int statusCode) {
		int outTlvLen;
		if (statusCode != 0) {
			completeProcIndicate = false;
		} else {
			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			if (eventID >= 0x80 && eventID <= 0x85 || eventID == 0xff) {
				debitCreditCompleteProcSem.release();
			}

			new Thread() {
				public void run() {

					if (eventID < 0x80 || eventID > 0x85) {
						if (eventID == 0xff) {
							FinancialKernelNative.deleteMsgChainAllDevClient(0);
						}
					} else {
						FinancialKernelNative.deleteMsgChainAllDevClient(0);
					}

					completeProcReport.handleMessage(eventID, additionaldata);
				}
			}.start();
		}
	}
	
	/**
	 * resetKernelOperation has no report; its response is stored by the callback dispatch and
	 * returned to the caller.
	 */
	private static byte[] resetKernelOperationResponse;
	private static boolean kernelOperationIndicate;

	/**
	 * Unlike the event-driven steps, this waits a single round. It returns the stored response if
	 * a permit arrives, returns null if timeOutValue seconds pass first, and throws on a nonzero
	 * status.
	 */
	public synchronized byte[] resetKernelOperation(byte[] control, int timeOutValue)
			throws Exception {
		Log.w(TAG, "resetKernelOperation");
		
		kernelOperationIndicate = true;
		resetKernelOperationSem.drainPermits();

		funcType = RESET_KERNEL_OPERATION_METHOD;
		int ret = resetKernelOperation(mThis, control);
		
		Log.w(TAG, "resetKernelOperation, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		// This semaphore is released by the dispatch, not by doResetKernelOperation, after every
		// callback regardless of status.
		boolean acquired = resetKernelOperationSem.tryAcquire(timeOutValue,
				TimeUnit.SECONDS);
		// A failing callback clears the flag and then gets a release from the dispatch, so a
		// failure throws here at once rather than after a timeout.
		if (!kernelOperationIndicate) {
			throw new DraleroApiException.PBOCException();
		}
		if (acquired) {
			return resetKernelOperationResponse;
		}

		// Reached only when no callback arrived within the timeout; the result is null rather than
		// an exception.
		return null;
	}

	/**
	 * Only records failure; the dispatch in postEventFromNative stores the response and releases
	 * the semaphore.
	 */
	private static void doResetKernelOperation(byte[] response, int statusCode) {
		if (statusCode != 0) {
			kernelOperationIndicate = false;
		}
	}
	
	/**
	 * Fields for readCardOffLineDoubleBalance. Its report is passed into the handler as a
	 * parameter.
	 */
	private static boolean offLineDoubleBalanceIndicate;
	private static byte[] readCardOffLineDoubleBalanceResponse;
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport readOfflineDoubleBalanceReport;

	/**
	 * Waits on readCardOffLineDoubleBalanceSem in repeated rounds, then returns whatever
	 * readCardOffLineDoubleBalanceResponse holds when the wait ends.
	 */
	public synchronized byte[] readCardOffLineDoubleBalance(byte[] control,
			int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "readCardOffLineDoubleBalance");

		offLineDoubleBalanceIndicate = true;
		readOfflineDoubleBalanceReport = report;

		funcType = READ_CARD_OFF_LINE_DOUBLE_BALANCE_METHOD;
		
		int ret = readCardOffLineDoubleBalance(mThis, control);
		
		Log.w(TAG, "readCardOffLineDoubleBalance, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		boolean acquired;
		do {
			acquired = readCardOffLineDoubleBalanceSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!offLineDoubleBalanceIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);

		return readCardOffLineDoubleBalanceResponse;
	}
	
	/**
	 * Takes the report as a parameter and calls it synchronously on the callback thread, unlike
	 * the debit/credit handlers. A null or empty response releases the waiter without any report.
	 * Events 0x80 and 0x85 store the response and release one permit; any other event is only reported.
	 */
	private static void doReadCardOffLineDoubleBalance(byte[] response, int statusCode,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report) {
		int outTlvLen;
		if (statusCode != 0) {
			offLineDoubleBalanceIndicate = false;
		} else {
			// This is checked before byte 0 is read, since an empty array has no event ID.
			if (response == null || response.length == 0) {
				readCardOffLineDoubleBalanceSem.release();
				return;
			}

			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			if (eventID == 0x80) {
				readCardOffLineDoubleBalanceResponse = response;
				readCardOffLineDoubleBalanceSem.release(); 
			} else if (eventID == 0x85) {
				readCardOffLineDoubleBalanceResponse = response;
				readCardOffLineDoubleBalanceSem.release();
			}

			// Runs inside the static synchronized postEventFromNative, so further callbacks wait
			// until this report returns.
			report.handleMessage(eventID, additionaldata);
		}
	}
	
	/**
	 * Fields for readCardOffLineBalance.
	 */
	private static boolean offLineBalanceIndicate;
	private static byte[] readCardOffLineBalanceResponse;
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport readOfflineBalanceReport;

	/**
	 * Same protocol as readCardOffLineDoubleBalance, on readCardOffLineBalanceSem, returning
	 * readCardOffLineBalanceResponse when the wait ends.
	 */
	public synchronized byte[] readCardOffLineBalance(byte[] control,
			int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "readCardOffLineBalance");

		offLineBalanceIndicate = true;
		readOfflineBalanceReport = report;

		funcType = READ_CARD_OFF_LINE_BALANCE_METHOD;
		
		int ret = readCardOffLineBalance(mThis, control);
		
		Log.w(TAG, "readCardOffLineBalance, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		boolean acquired;
		do {
			acquired = readCardOffLineBalanceSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!offLineBalanceIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);

		return readCardOffLineBalanceResponse;
	}
	
	/**
	 * Same rules as doReadCardOffLineDoubleBalance: a null or empty response releases without a
	 * report, 0x80 and 0x85 store the response and release once, and the report runs on the callback thread.
	 */
	private static void doReadCardOffLineBalance(byte[] response, int statusCode,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report) {
		int outTlvLen;
		if (statusCode != 0) {
			offLineBalanceIndicate = false;
		} else {
			if (response == null || response.length == 0) {
				readCardOffLineBalanceSem.release();
				return;
			}

			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			if (eventID == 0x80) {
				readCardOffLineBalanceResponse = response;
				readCardOffLineBalanceSem.release(); 
			} else if (eventID == 0x85) {
				readCardOffLineBalanceResponse = response;
				readCardOffLineBalanceSem.release();
			}

			report.handleMessage(eventID, additionaldata);
		}
	}
	
	/**
	 * Fields for readCardTransactionLog. Its report field is declared further down.
	 */
	private static byte[] readCardTransactionLogResponse;
	private static boolean cardLogIndicate;

	/**
	 * Waits on readCardTransactionLogSem. Both dispatch paths store readCardTransactionLogResponse
	 * before calling doReadCardTransactionLog, so the response is already in place when the permit
	 * is released.
	 */
	public synchronized byte[] readCardTransactionLog(byte[] control,
			int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "readCardTransactionLog");
		
		readCardTransLogReport = report;
		cardLogIndicate = true;

		funcType = READ_CARD_TRANSACTION_LOG_METHOD;
		int ret = readCardTransactionLog(mThis, control);
		
		Log.w(TAG, "readCardTransactionLog, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}
		
		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		boolean acquired;
		do {
			acquired = readCardTransactionLogSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!cardLogIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);

		return readCardTransactionLogResponse;
	}
	
	/**
	 * Declared after its first use, which Java allows for fields.
	 */
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport readCardTransLogReport;

	/**
	 * Handles empty input and the 0x80/0x85 releases like the balance handlers, but runs the
	 * report on a new thread like the debit/credit handlers.
	 */
	private static void doReadCardTransactionLog(byte[] response, int statusCode,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report) {
		int outTlvLen;
		if (statusCode != 0) {
			cardLogIndicate = false;
		} else {
			if (response == null || response.length == 0) {
				readCardTransactionLogSem.release();
				return;
			}

			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			// Events 0x80 and 0x85 each release one permit; other events only reach the
			// report.
			if (eventID == 0x80) {
				readCardTransactionLogSem.release();
			} else if (eventID == 0x85) {
				readCardTransactionLogSem.release();
			}

			new Thread() {
				public void run() {
					// report is the captured, never-reassigned parameter, so a later change to
					// readCardTransLogReport does not redirect this event.
					report.handleMessage(eventID, additionaldata);
				}
			}.start();
		}
	}
	
	/**
	 * Fields for preprocessRF.
	 */
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport ppRFProcReport;
	private static byte[] preprocessRFResponse;
	private static boolean ppRFIndicate;

	/**
	 * Same wait protocol as the debit/credit steps, except that the final-event set also includes
	 * 0x90 to 0x9B.
	 */
	public synchronized void preprocessRF(byte[] control, int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "preprocessRF");
		
		ppRFProcReport = report;
		ppRFIndicate = true;

		funcType = PREPROCESS_RF_METHOD;
		int ret = preprocessRF(mThis, control);

		Log.w(TAG, "preprocessRF, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		do {
			boolean acquired = preprocessRFSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!ppRFIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);
	}
	
	/**
	 * The final events here are 0x80 to 0x85, 0x90 to 0x9B and 0xff; each releases preprocessRFSem
	 * and triggers deleteMsgChainAllDevClient(0) before the report. Example: event 0x91 ends the
	 * wait, while 0x86 is only reported.
	 */
	private static void doPreprocessRF(byte[] response, int statusCode) {
		int outTlvLen;
		if (statusCode != 0) {
			ppRFIndicate = false;
		} else {

			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			if (eventID >= 0x80 && eventID <= 0x85 ||
					eventID >= 0x90 && eventID <= 0x9B || 
					eventID == 0xff) {
				preprocessRFSem.release();
			}

			new Thread() {
				public void run() {

					// Selects the same event set as the release test above, written as nested
					// conditions.
					if (eventID < 0x80 || eventID > 0x85) {
						if (eventID >= 0x90 && eventID <= 0x9B ||
								eventID == 0xff) {
							FinancialKernelNative.deleteMsgChainAllDevClient(0);
						}
					} else {
						FinancialKernelNative.deleteMsgChainAllDevClient(0);
					}

					ppRFProcReport.handleMessage(eventID, additionaldata);
				}
			}.start();
		}
	}
	
	/**
	 * Fields for RFStartProc.
	 */
	private static byte[] RFStartProcResponse;
	private static boolean rFStartProcIndicate;
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport rFStartProcReport;

	/**
	 * Waits on RFStartProcSem until a final event from the extended set or a cleared
	 * rFStartProcIndicate.
	 */
	public synchronized void RFStartProc(byte[] control, int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "RFStartProc");
		
		rFStartProcReport = report;
		rFStartProcIndicate = true;

		funcType = RF_START_PROC_METHOD;
		
		int ret = RFStartProc(mThis, control);
		
		Log.w(TAG, "RFStartProc, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		do {
			boolean acquired = RFStartProcSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!rFStartProcIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);
	}
	
	/**
	 * Same event rules as doPreprocessRF, reporting through rFStartProcReport.
	 */
	private static void doRFStartProc(byte[] response, int statusCode) {
		int outTlvLen;
		if (statusCode != 0) {
			rFStartProcIndicate = false;
		} else {

			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			if (eventID >= 0x80 && eventID <= 0x85 || 
					eventID >= 0x90 && eventID <= 0x9B || 
					eventID == 0xff) {
				
				RFStartProcSem.release();
			}

			new Thread() {
				public void run() {

					if (eventID < 0x80 || eventID > 0x85) {
						if (eventID >= 0x90 && eventID <= 0x9B ||
								eventID == 0xff) {
							FinancialKernelNative.deleteMsgChainAllDevClient(0);
						}
					} else {
						FinancialKernelNative.deleteMsgChainAllDevClient(0);
					}

					rFStartProcReport.handleMessage(eventID, additionaldata);
				}
			}.start();
		}
	}
	
	/**
	 * Fields for RFKernelProc.
	 */
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport rFKernelProcReport;
	private static byte[] RFKernelProcResponse;
	private static boolean rFKernelProcIndicate;

	/**
	 * Same protocol as RFStartProc, on RFKernelProcSem with rFKernelProcIndicate.
	 */
	public synchronized void RFKernelProc(byte[] control, int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "RFKernelProc");

		rFKernelProcReport = report;
		rFKernelProcIndicate = true;

		funcType = RF_KERNEL_PROC_METHOD;
		
		int ret = RFKernelProc(mThis, control);
		
		Log.w(TAG, "RFKernelProc, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		do {
			boolean acquired = RFKernelProcSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!rFKernelProcIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);
	}
	
	/**
	 * Same event rules as doPreprocessRF, reporting through rFKernelProcReport.
	 */
	private static void doRFKernelProc(byte[] response, int statusCode) {
		int outTlvLen;
		if (statusCode != 0) {
			rFKernelProcIndicate = false;
		} else {

			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			if (eventID >= 0x80 && eventID <= 0x85 || 
					eventID >= 0x90 && eventID <= 0x9B || 
					eventID == 0xff) {
				
				RFKernelProcSem.release();
			}

			new Thread() {
				public void run() {

					if (eventID < 0x80 || eventID > 0x85) {
						if (eventID >= 0x90 && eventID <= 0x9B ||
								eventID == 0xff) {
							FinancialKernelNative.deleteMsgChainAllDevClient(0);
						}
					} else {
						FinancialKernelNative.deleteMsgChainAllDevClient(0);
					}

					rFKernelProcReport.handleMessage(eventID, additionaldata);
				}
			}.start();
		}
	}
	
	/**
	 * Fields for RFCompleteProc.
	 */
	private static byte[] RFCompleteProcResponse;
	private static boolean rFcompleteProcIndicate;
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport rFcompleteProcReport;

	/**
	 * Same protocol as the other RF steps, on RFCompleteProcSem with rFcompleteProcIndicate.
	 */
	public synchronized void RFCompleteProc(byte[] control, int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "RFCompleteProc");
		
		rFcompleteProcReport = report;
		rFcompleteProcIndicate = true;

		funcType = RF_COMPLETE_PROC_METHOD;
		
		int ret = RFCompleteProc(mThis, control);
		
		Log.w(TAG, "RFCompleteProc, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		do {
			boolean acquired = RFCompleteProcSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!rFcompleteProcIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);
	}
	
	/**
	 * Same event rules as doPreprocessRF, reporting through rFcompleteProcReport.
	 */
	private static void doRFCompleteProc(byte[] response, int statusCode) {
		int outTlvLen;
		if (statusCode != 0) {
			rFcompleteProcIndicate = false;
		} else {

			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			if (eventID >= 0x80 && eventID <= 0x85 || 
					eventID >= 0x90 && eventID <= 0x9B ||
					eventID == 0xff) {
				
				RFCompleteProcSem.release();
			}

			new Thread() {
				public void run() {

					if (eventID < 0x80 || eventID > 0x85) {
						if (eventID >= 0x90 && eventID <= 0x9B ||
								eventID == 0xff) {
							FinancialKernelNative.deleteMsgChainAllDevClient(0);
						}
					} else {
						FinancialKernelNative.deleteMsgChainAllDevClient(0);
					}

					rFcompleteProcReport.handleMessage(eventID, additionaldata);
				}
			}.start();
		}
	}
	
	/**
	 * Fields for readKernelData, which has no report.
	 */
	private static byte[] readKernelDataResponse;
	private static boolean readKernelDataIndicate;

	/**
	 * Single-round wait like resetKernelOperation: it returns the stored response on release, null
	 * on timeout, and throws on a nonzero status.
	 */
	public synchronized byte[] readKernelData(byte[] control, int timeOutValue)
			throws Exception {
		Log.w(TAG, "readKernelData");
		
		readKernelDataIndicate = true;
		readKernelDataSem.drainPermits();

		funcType = READ_KERNEL_DATA_METHOD;
		
		int ret = readKernelData(mThis, control);
		
		Log.w(TAG, "readKernelData, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		// Released by the dispatch after every callback while funcType is READ_KERNEL_DATA_METHOD,
		// whatever the status.
		boolean acquired = readKernelDataSem.tryAcquire(timeOutValue,
				TimeUnit.SECONDS);
		if (!readKernelDataIndicate) {
			throw new DraleroApiException.PBOCException();
		}
		if (acquired) {
			return readKernelDataResponse;
		}

		return null;
	}

	/**
	 * Only records failure; the dispatch stores the response and releases readKernelDataSem.
	 */
	private static void doReadKernelData(byte[] response, int statusCode) {
		if (statusCode != 0) {
			readKernelDataIndicate = false;

		}
	}

	/**
	 * Fields for readCardLoadLog.
	 */
	private static boolean readCardLoadLogIndicate;
	private static byte[] readCardLoadLogResponse;
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport readCardLoadLogReport;

	/**
	 * Waits on readCardLoadLogSem in repeated rounds and returns readCardLoadLogResponse when the
	 * wait ends.
	 */
	public synchronized byte[] readCardLoadLog(byte[] control, int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {
		Log.w(TAG, "readCardLoadLog");
		
		readCardLoadLogIndicate = true;
		readCardLoadLogReport = report;

		funcType = READ_CARD_LOAD_LOG_METHOD;
		
		int ret = readCardLoadLog(mThis, control);
		
		Log.w(TAG, "readCardLoadLog, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		boolean acquired;
		do {
			acquired = readCardLoadLogSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!readCardLoadLogIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);

		return readCardLoadLogResponse;
	}

	/**
	 * A null or empty response releases without a report. Events 0x80 and 0x85 each release one
	 * permit, and the report is called on the callback thread.
	 */
	private static void doReadCardLoadLog(byte[] response, int statusCode,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report) {
		int outTlvLen;
		if (statusCode != 0) {
			readCardLoadLogIndicate = false;
		} else {
			if (response == null || response.length == 0) {
				readCardLoadLogSem.release();
				return;
			}

			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			if (eventID == 0x80 || eventID == 0x85) {
				readCardLoadLogResponse = response;
				readCardLoadLogSem.release();
			}
			
			report.handleMessage(eventID, additionaldata);
		}
	}
	
	/**
	 * Fields for eWalletTransferOperation; no response field is kept.
	 */
	private static boolean eWalletTransferIndicate;
	private static ICCardFinancialKernelCmdInf.ICCardKernelMsgReport eWalletTransferReport;

	/**
	 * Waits like the other event-driven operations but returns nothing, because the callback
	 * dispatch does not store the response.
	 */
	public synchronized void eWalletTransferOperation(byte[] control, int timeOutValue,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report)
			throws Exception {

		eWalletTransferIndicate = true;
		eWalletTransferReport = report;

		funcType = EWALLET_TRANSFER_OPERATION_METHOD;
		
		int ret = eWalletTransferOperation(mThis, control);
		
		Log.w(TAG, "eWalletTransferOperation, ret: " + ret);
		
		if (ret != 0) {
			throw new DraleroApiException.PBOCException();
		}

		if (timeOutValue == 0) {
			timeOutValue = OPERATE_TIME_OUT; // default 60s
		}

		boolean acquired;
		do {
			acquired = eWalletTransferSem.tryAcquire(
					timeOutValue, TimeUnit.SECONDS);
			if (!eWalletTransferIndicate) {
				throw new DraleroApiException.PBOCException();
			}
			if (acquired) {
				break;
			}
		} while (true);
	}

	/**
	 * Same rules as doReadCardLoadLog: an empty response releases the waiter, 0x80 or 0x85
	 * releases it, and every other event is only reported synchronously.
	 */
	private static void doEWalletTransferOperation(byte[] response, int statusCode,
			ICCardFinancialKernelCmdInf.ICCardKernelMsgReport report) {
		int outTlvLen;
		if (statusCode != 0) {
			eWalletTransferIndicate = false;
		} else {
			if (response == null || response.length == 0) {
				eWalletTransferSem.release();
				return;
			}

			final int eventID = response[0] & 0xff;
			outTlvLen = response.length - 1;
			final byte[] additionaldata = new byte[outTlvLen];

			System.arraycopy(response, 1, additionaldata, 0, outTlvLen);

			if (eventID == 0x80 || eventID == 0x85) {
				eWalletTransferSem.release();
			}
			
			report.handleMessage(eventID, additionaldata);
		}
	}
	
	/**
	 * Native entry points. Each takes mThis and the control bytes; the callers throw on any
	 * nonzero return, and results arrive later through postEventFromNative.
	 */
	private static native int debitCreditStartProc(Object obj, byte[] control);

	private static native int OfflineAuthStartProc(Object obj, byte[] control);
	
	private static native int debitCreditKernelProc(Object obj, byte[] control);

	private static native int inputOnlineRespData(Object obj, byte[] control);

	private static native int debitCreditCompleteProc(Object obj, byte[] control);

	private static native int resetKernelOperation(Object obj, byte[] control);

	private static native int readCardOffLineBalance(Object obj, byte[] control);
	
	private static native int readCardOffLineDoubleBalance(Object obj, byte[] control);

	private static native int readCardTransactionLog(Object obj, byte[] control);

	private static native int preprocessRF(Object obj, byte[] control);

	private static native int RFStartProc(Object obj, byte[] control);

	private static native int RFKernelProc(Object obj, byte[] control);

	private static native int RFCompleteProc(Object obj, byte[] control);

	private static native int readKernelData(Object obj, byte[] control);

	private static native int readCardLoadLog(Object obj, byte[] control);

	private static native int eWalletTransferOperation(Object obj, byte[] control);

	public static native int doCmdAsync(Object obj, byte[] devName, int devNameLen, byte[] devDesc, 
			int devDescLen, int devType, int cmdNo, int msgLen);
	
	public static native byte[] doCmdSync(int cmdNo, byte[] msgBody);
	
	public static native int devOpen();
	
	public static native int devClose();
	
	/**
	 * Called with 0 by the event handlers on each final event, before the report is delivered.
	 */
	public static native int deleteMsgChainAllDevClient(int clientUid);
		
	/**
	 * Dispatches a Message in the same way postEventFromNative dispatches a native callback. It
	 * takes the response from msg.obj and the status from msg.arg2.
	 */
	private class EventHandler extends Handler {

		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Log.w("handleMessage", "msg: " + msg.what + " , arg1: " + msg.arg1 + " ,arg2: " + msg.arg2);

			byte[] response = (byte[]) msg.obj;
			int statusCode = msg.arg2;

			// Switches on the static funcType, not on msg.what, so a message is treated as
			// belonging to whichever operation was started last.
			switch (funcType) {
			case DEBIT_CREDIT_START_PROC_METHOD:
				doDebitCreditStartProc(response, statusCode);
				debitCreditStartProcResponse = response;
				break;
				
			case OFFLINE_AUTH_START_PROC_METHOD:
				doOfflineAuthStartProc(response, statusCode);
				offlineAuthStartProcResponse = response;
				break;
				
			case DEBIT_CREDIT_KERNEL_PROC_METHOD:
				doDebitCreditKernelProc(response, statusCode);
				debitCreditKernelProcResponse = response;
				break;
				
			case INPUT_ON_LINE_RESP_DATA_METHOD:
				doInputOnlineRespData(response, statusCode);
				inputOnlineRespDataResponse = response;
				break;
			
			case DEBIT_CREDIT_COMPLETE_PROC_METHOD:
				doDebitCreditCompleteProc(response, statusCode);
				debitCreditCompleteProcResponse = response;
				break;
			
			// Reset and read-kernel-data release their semaphores here, because their do* methods
			// only record failure.
			case RESET_KERNEL_OPERATION_METHOD:
				doResetKernelOperation(response, statusCode);
				resetKernelOperationResponse = response;
				resetKernelOperationSem.release();
				break;
				
			case READ_CARD_OFF_LINE_BALANCE_METHOD:
				doReadCardOffLineBalance(response, statusCode, readOfflineBalanceReport);
				readCardOffLineBalanceResponse = response;
				break;
				
			case READ_CARD_TRANSACTION_LOG_METHOD:
				readCardTransactionLogResponse = response;
				doReadCardTransactionLog(response, statusCode, readCardTransLogReport);
				break;
				
			case PREPROCESS_RF_METHOD:
				doPreprocessRF(response, statusCode);
				preprocessRFResponse = response;
				break;
				
			case RF_START_PROC_METHOD:
				doRFStartProc(response, statusCode);
				RFStartProcResponse = response;
				break;
				
			case RF_KERNEL_PROC_METHOD:
				doRFKernelProc(response, statusCode);
				RFKernelProcResponse = response;
				break;
				
			case RF_COMPLETE_PROC_METHOD:
				doRFCompleteProc(response, statusCode);
				RFCompleteProcResponse = response;
				break;
				
			case READ_KERNEL_DATA_METHOD:
				doReadKernelData(response, statusCode);
				readKernelDataResponse = response;
				readKernelDataSem.release();
				break;
				
			case READ_CARD_LOAD_LOG_METHOD:
				doReadCardLoadLog(response, statusCode, readCardLoadLogReport);
				readCardLoadLogResponse = response;
				break;
				
			default:
				Log.e("postEventFromNative", "Unknown eventID: " + msg.arg1);
				break;
			}
		}
	};

	/**
	 * Non-null when a main looper exists; postEventFromNative ignores callbacks while it is null.
	 */
	private EventHandler mEventHandler;
	/**
	 * A WeakReference to this instance, passed to every native call so that native code does not
	 * hold the object strongly; postEventFromNative drops events once it has been collected.
	 */
	private Object mThis;

	/**
	 * Every semaphore starts with no permits, so each wait blocks until a callback releases one.
	 */
	private static Semaphore debitCreditStartProcSem = new Semaphore(0);
	private static Semaphore offlineAuthStartProcSem = new Semaphore(0);
	private static byte[] debitCreditStartProcResponse;
	/**
	 * Shared by all instances and read by the callback path to pick a handler; 0 matches no case
	 * and falls to the default branch.
	 */
	private static int funcType = 0;
	
	private static Semaphore debitCreditKernelProcSem = new Semaphore(0);
	private static Semaphore inputOnlineRespDataSem = new Semaphore(0);
	private static Semaphore debitCreditCompleteProcSem = new Semaphore(0);
	/**
	 * Status flag for debitCreditStartProc, kept with the semaphores rather than with its report.
	 */
	private static boolean startProcIndicate;
	private static Semaphore resetKernelOperationSem = new Semaphore(0);
	private static Semaphore readCardOffLineBalanceSem = new Semaphore(0);
	private static Semaphore readCardOffLineDoubleBalanceSem = new Semaphore(0);
	private static Semaphore readCardTransactionLogSem = new Semaphore(0);
	private static Semaphore preprocessRFSem = new Semaphore(0);
	private static Semaphore RFStartProcSem = new Semaphore(0);
	private static Semaphore RFKernelProcSem = new Semaphore(0);
	private static Semaphore RFCompleteProcSem = new Semaphore(0);
	private static Semaphore readKernelDataSem = new Semaphore(0);
	private static Semaphore readCardLoadLogSem = new Semaphore(0);
	private static Semaphore eWalletTransferSem = new Semaphore(0);
	
	/**
	 * Builds the main-looper handler and the weak self reference; mThis must exist before any
	 * operation, since every native call passes it.
	 */
	public FinancialKernelNative() {
		Looper looper;
		if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}
		mThis = new WeakReference<FinancialKernelNative>(this);
	}

	/**
	 * Called from native code with the obj_ref it was given. Because it is static synchronized,
	 * callbacks run one at a time under the class lock. It dispatches on funcType and passes
	 * msgLen to the do* methods as their status code, where any nonzero value marks failure.
	 */
	@SuppressWarnings("rawtypes")
	private static synchronized void postEventFromNative(Object obj_ref, int what, int arg1, int arg2, int msgLen, Object obj) {
		// obj_ref is the WeakReference built in the constructor; a null referent means the
		// instance was collected, and the event is dropped.
		FinancialKernelNative recorder = (FinancialKernelNative) ((WeakReference) obj_ref).get();
		if (recorder == null) {
			return;
		}

		// mEventHandler only gates processing here; the event is handled on this thread, not
		// posted to the handler.
		if (recorder.mEventHandler != null) {
			byte[] response = (byte[]) obj;
			
			// response must be non-null from here on, because its length is read for the log
			// before any handler's null check.
			Log.w(TAG, "postEventFromNative, Response Data:\n" + Utils.formatHex(response, response.length));
			
			// Each case runs its do* method before storing the response, except the
			// transaction-log case, which stores first.
			switch (funcType) {
			case DEBIT_CREDIT_START_PROC_METHOD:
				doDebitCreditStartProc(response, msgLen);
				debitCreditStartProcResponse = response;
				break;
				
			case OFFLINE_AUTH_START_PROC_METHOD:
				doOfflineAuthStartProc(response, msgLen);
				offlineAuthStartProcResponse = response;
				break;
				
			case DEBIT_CREDIT_KERNEL_PROC_METHOD:
				doDebitCreditKernelProc(response, msgLen);
				debitCreditKernelProcResponse = response;
				break;
				
			case INPUT_ON_LINE_RESP_DATA_METHOD:
				doInputOnlineRespData(response, msgLen);
				inputOnlineRespDataResponse = response;
				break;
			
			case DEBIT_CREDIT_COMPLETE_PROC_METHOD:
				doDebitCreditCompleteProc(response, msgLen);
				debitCreditCompleteProcResponse = response;
				break;
			
			// A release follows every reset callback, so the single-round wait in
			// resetKernelOperation wakes on success and on failure alike.
			case RESET_KERNEL_OPERATION_METHOD:
				doResetKernelOperation(response, msgLen);
				resetKernelOperationResponse = response;
				resetKernelOperationSem.release();
				break;
				
			case READ_CARD_OFF_LINE_BALANCE_METHOD:
				doReadCardOffLineBalance(response, msgLen, readOfflineBalanceReport);
				readCardOffLineBalanceResponse = response;
				break;
				
			// Passes the report field that readCardOffLineDoubleBalance set before its native
			// call.
			case READ_CARD_OFF_LINE_DOUBLE_BALANCE_METHOD:
				doReadCardOffLineDoubleBalance(response, msgLen, readOfflineDoubleBalanceReport);
				readCardOffLineDoubleBalanceResponse = response;
				break;
				
			case READ_CARD_TRANSACTION_LOG_METHOD:
				readCardTransactionLogResponse = response;
				doReadCardTransactionLog(response, msgLen, readCardTransLogReport);
				break;
				
			case PREPROCESS_RF_METHOD:
				doPreprocessRF(response, msgLen);
				preprocessRFResponse = response;
				break;
				
			case RF_START_PROC_METHOD:
				doRFStartProc(response, msgLen);
				RFStartProcResponse = response;
				break;
				
			case RF_KERNEL_PROC_METHOD:
				doRFKernelProc(response, msgLen);
				RFKernelProcResponse = response;
				break;
				
			case RF_COMPLETE_PROC_METHOD:
				doRFCompleteProc(response, msgLen);
				RFCompleteProcResponse = response;
				break;
				
			case READ_KERNEL_DATA_METHOD:
				doReadKernelData(response, msgLen);
				readKernelDataResponse = response;
				readKernelDataSem.release();
				break;
				
			case READ_CARD_LOAD_LOG_METHOD:
				doReadCardLoadLog(response, msgLen, readCardLoadLogReport);
				readCardLoadLogResponse = response;
				break;
				
			// The response is not stored here, which matches eWalletTransferOperation returning
			// nothing.
			case EWALLET_TRANSFER_OPERATION_METHOD:
				doEWalletTransferOperation(response, msgLen, eWalletTransferReport);
				break;
				
			default:
				// An unmatched funcType only logs arg2; no semaphore is released, so no waiting
				// caller is woken.
				Log.e("postEventFromNative", "Unknown eventID: " + arg2);
				break;
			}
		}
	}
	
}
