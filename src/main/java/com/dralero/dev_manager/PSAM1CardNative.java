/*
 * Wraps a native PSAM card client whose static methods reset, operate and set the ETU of the card
 * directly, while operateCardExtend and resetCardExtend run the same kind of work asynchronously
 * and block for the answer. Each extended call takes the single static slot, starts the native
 * operation with a weak reference to the instance, and waits for postEventFromNative to store the
 * reply in the static response and release postEventSem. Because the slot, semaphore and reply are
 * static, all instances share one in-flight extended operation.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class PSAM1CardNative extends Utils {
    // extend function time out;
    private static final int OPERATE_CARD_TIME_OUT = 60;
    // msg
    private static final int MSG0 = 0;
    private static final int MSG1 = 1;

    private static final String MOD_TNA = "postEventFromNative";

    static {
        loadJniLib("libdm_psam1_card_client.so");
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

	private static int eventID = 0;
    private static byte[] response;
    /**
     * Starts empty; one permit is released per callback that reaches a live instance with a
     * handler.
     */
    private static Semaphore postEventSem = new Semaphore(0);
    /**
     * One permit shared by operateCardExtend and resetCardExtend.
     */
    private static Semaphore doExtendFuncSem = new Semaphore(1);

    private EventHandler mEventHandler;
    private Object mThis;

    /**
     * Gets a copy of each callback on the chosen looper, with what set to msg, arg1 to eventID and
     * arg2 to arg2, and only logs it.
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
        // When the referenced instance has been collected, the event is dropped and nothing is
        // released.
        PSAM1CardNative c = (PSAM1CardNative) ((WeakReference) mag_ref).get();
        if (c == null) {
            return;
        }
        if (c.mEventHandler != null) {
            Message m = c.mEventHandler.obtainMessage(msg, eventID, arg2, obj);
            c.mEventHandler.sendMessage(m);
            // Only msg 0 updates response; any other msg still releases a permit, so the waiting
            // call returns the previous response.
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

    public PSAM1CardNative() {
    	Looper mLooper;
		// Uses the current thread's looper, else the main looper; with neither, callbacks release
		// no permit and extended calls time out.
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
     * Returns the reply bytes, or null if the slot is not free within 60 seconds, the native call
     * returns nonzero, or no reply comes within 60 seconds.
     */
    public byte[] operateCardExtend(byte[] cmdData) throws Exception {
    	Log.w("operateCardExtend","begin! ");
        byte[] buf = null;
        if(doExtendFuncSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)){
        	postEventSem.drainPermits();
        	int ret = operateCardExtend(mThis, cmdData);
        	Log.w("operateCardExtend","ret: "+ ret );
        	if(ret !=0){
        		doExtendFuncSem.release();
        		return null;
        	}
        	// The slot stays held across this wait, so no other extended call can start and take
        	// this reply.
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
     * Follows the same slot and wait sequence as operateCardExtend, but starts the native reset
     * instead.
     */
    public byte[] resetCardExtend() throws Exception {
    	Log.w("resetCardExtend","begin! ");
        byte[] buf = null;
        if(doExtendFuncSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)){
        	postEventSem.drainPermits();
        	int ret = resetCardExtend(mThis);
        	Log.w("resetCardExtend","ret: "+ ret );
        	if(ret !=0){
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
