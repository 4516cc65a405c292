/*
 * Wraps a native client for the second PSAM slot: static methods reset and operate the card or set
 * its ETU directly, and operateCardExtend and resetCardExtend run the asynchronous variants as
 * blocking calls. An extended call takes the one static slot, hands the native side a weak
 * reference to the instance, and waits until postEventFromNative has saved the reply in the static
 * response and released postEventSem. The slot, the semaphore and the reply are all static, so
 * every instance shares a single in-flight extended operation.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class PSAM2CardNative extends Utils {
    // extend function time out;
    private static final int OPERATE_CARD_TIME_OUT = 60;
    // msg
    private static final int MSG0 = 0;
    private static final int MSG1 = 1;

    private static final String MOD_TNA = "postEventFromNative";

    static {
        loadJniLib("libdm_psam2_card_client.so");
    }

	public native static int doCmdAsync(Object weak_this, byte[] cmdData, int send_length, byte[] response_data, 
				int buffer_size, int timeout_ms, int chann_no, int send_only);
	
	public native static byte[] doCmdSync(int cmd_msg, byte[] cmdData);
	
	//open & close
    public native static int devOpen();
	
    public native static int devClose();
    
    //function
    public native static byte[] resetCard();
    public native static byte[] operateCard(byte[] cmd);
    public native static int devSetETU(byte etu);
    public native static int operateCardExtend(Object warekThis, byte[] cmd);
    public native static int resetCardExtend(Object warekThis);
    
	private static int detectCardFlag;

	@SuppressWarnings("unused")
	private static int eventID = 0;
    private static byte[] response;
    /**
     * No permits at first; each callback that finds a live instance with a handler adds one.
     */
    private static Semaphore postEventSem = new Semaphore(0);
    /**
     * The single slot taken by both extended operations.
     */
    private static Semaphore doExtendFuncSem = new Semaphore(1);

    private EventHandler mEventHandler;
    private Object mThis;

    /**
     * Receives a copy of every callback on the chosen looper, with what = msg, arg1 = eventID,
     * arg2 = arg2 and obj = the data, and only logs it.
     */
    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.w("handleMessage", "msg: " + msg.what + " , arg1: " + msg.arg1 + " ,arg2: " + msg.arg2);
            switch (msg.what) {
                case MSG0:
                    switch (msg.arg2) {
                        case 0:
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    Log.e("handleMessage", "Unknown message type " + msg.what);
                    break;
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private static synchronized void postEventFromNative(Object mag_ref, int method, int msg, int eventID, int arg2, Object obj) {
        // If the referenced instance has been collected, the event is ignored and the waiter gets
        // no permit.
        PSAM2CardNative c = (PSAM2CardNative) ((WeakReference) mag_ref).get();
        if (c == null) {
            return;
        }
        if (c.mEventHandler != null) {
            Message m = c.mEventHandler.obtainMessage(msg, eventID, arg2, obj);
            c.mEventHandler.sendMessage(m);
            // response changes only for msg 0; for other values a permit is still released, so the
            // waiter returns whatever response held before.
            switch (msg) {
                case MSG0:
                    byte[] recv = (byte[]) obj;
                    Log.w(MOD_TNA, "Response Data:\n" + Utils.formatHex(recv, recv.length));
                    response = recv;
                    break;
                default:
                    Log.e(MOD_TNA, "Unknown message type " + msg);
                    break;
            }
            postEventSem.release();
        }
    }

    /**
     * Constructor
     */
    public PSAM2CardNative() {
    	// Picks the current thread's looper, then the main looper; if neither exists, the handler
    	// stays null, callbacks release nothing, and extended calls end in timeout.
    	Looper mLooper;
		if ((mLooper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(mLooper);
		} else if ((mLooper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(mLooper);
		} else {
			mEventHandler = null;
		}
        mThis = new WeakReference(this);
    }

    /**
     * Gives the reply bytes, or null when the slot stays taken for 60 seconds, the native start
     * returns nonzero, or 60 seconds pass with no reply.
     */
    public byte[] operateCardExtend(byte[] cmdData) throws Exception {
        Log.w("operateCardExtend", "begin! ");
        byte[] buf = null;
        if (doExtendFuncSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)) {
            postEventSem.drainPermits();
            int ret = operateCardExtend(mThis, cmdData);
            Log.w("operateCardExtend", "ret: " + ret);
            if (ret != 0) {
                doExtendFuncSem.release();
                return null;
            }
            // Holding the slot during this wait keeps any other extended call from starting and
            // taking this reply.
            boolean acquired;
            try {
                acquired = postEventSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS);
            } finally {
                doExtendFuncSem.release();
            }
            if (acquired) {
                buf = response;
            }
        }
        return buf;
    }

    /**
     * Uses the same slot, 60-second waits and null results as operateCardExtend, but starts the
     * native reset.
     */
    public byte[] resetCardExtend() throws Exception {
        Log.w("resetCardExtend", "begin! ");
        byte[] buf = null;
        if (doExtendFuncSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)) {
            postEventSem.drainPermits();
            int ret = resetCardExtend(mThis);
            Log.w("resetCardExtend", "ret: " + ret);
            if (ret != 0) {
                doExtendFuncSem.release();
                return null;
            }
            boolean acquired;
            try {
                acquired = postEventSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS);
            } finally {
                doExtendFuncSem.release();
            }
            if (acquired) {
                buf = response;
            }
        }
        return buf;
    }

}
