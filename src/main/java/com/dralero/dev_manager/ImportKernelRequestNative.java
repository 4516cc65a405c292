/*
 * Declares the native calls of the kernel request client, through which the app passes user
 * choices and entered data back as byte arrays, and receives native events. Each instance gives
 * native code a weak reference to itself. postEventFromNative unwraps it, forwards the event to a
 * Handler that only logs it, and logs the payload. No result is stored or waited on here, so
 * callers see only the int codes the native methods return.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class ImportKernelRequestNative extends Utils {
	private static final String TAG = "ImportKernelRequest";

	public static native int devOpen();
	public static native int devClose();

	public static native byte[] doCmdSync(int cmdHead, byte[] sendData);
	public static native int doCmdAsync(Object ImportKernelRequest_this, byte[] sendData, int sendDataLen, byte[] receiveData, int receiveDataTotalLen, int timeOutMills, int timeOutPacketFrameMills, int statusFrameHasExtendData);

	public static native int selectUserAccountType(byte[] accType);
	public static native int panInfoConfirm(byte[] iceCardDataAuth);
	public static native int authCardHolderIdentityResult(byte[] isVerified);
	public static native int enterUserPINData(byte[] data);
	public static native int enterUserMoneySum(byte[] moneySum);
	public static native int selectMultiAIDResult(byte[] selectIdx);
	public static native int configureAppData(byte[] panSequenceNo);
	public static native int hintExecutionResult(byte[] isAgreed);
	public static native int issuingBankVoiceRefResult(byte[] isAgreed);
	public static native int loadMac2DataForEWallet(byte[] EWalletMac2Data);
	public static native int resultOfElectricCashTip(byte[] isCancel);
	
	private static final int MSG0 = 0;
	private static final int MSG1 = 1;
	private EventHandler mEventHandler;
	
	private Object mThis;

	static {
		loadJniLib("libdm_import_kernel_request_client.so");
	}

	@SuppressWarnings("unused")
	private static synchronized void postEventFromNative(
			Object importKernelRequest_ref, int startTime, int what, int arg1, int arg2, Object obj) {
		// Returns early if the instance has been collected; with no handler the event is dropped
		// without logging.
		ImportKernelRequestNative importKernelRequest_this = 
				(ImportKernelRequestNative)((WeakReference)importKernelRequest_ref).get();
		if (importKernelRequest_this == null) {
			return;
		}

		if (importKernelRequest_this.mEventHandler != null) {
			// obj is cast and later measured before arg2 is checked, so every event must carry a
			// non-null byte array.
			byte[] data = (byte[])obj;
			Message m = importKernelRequest_this.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			importKernelRequest_this.mEventHandler.sendMessage(m);

			// arg2 of 1 marks an error event: the payload is logged as an error and processing
			// stops; any other arg2 logs the payload and then reports arg1 as unknown, since no
			// event ID is handled.
			if (arg2 == 1) {
				Log.e(TAG, "postEventFromNative, Error, data: "  + formatHex(data, data.length));
				return;
			}

			Log.w(TAG, "postEventFromNative, Response Data:\n" + formatHex(data, data.length));
			Log.e("postEventFromNative", "Unknown eventID: " + arg1);

		}
	}

	public ImportKernelRequestNative() {
		Looper looper;
		// Handler messages go to the constructing thread's looper if it has one, else to the main
		// looper.
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		}  else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}
		
		mThis = new WeakReference<ImportKernelRequestNative>(this);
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

}
