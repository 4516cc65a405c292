/*
 * Wraps a native memory-card client whose static methods read, write, verify and detect the card
 * directly, while writeCardExtend turns an asynchronous native write into a blocking call. The
 * native side gets a weak reference to the instance and answers through postEventFromNative, which
 * stores the reply bytes in a static field and releases a semaphore the caller waits on. The
 * semaphores and the reply are static, so all instances share one in-flight extended write.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class MEMCardNative extends Utils {
    private static final String TAG = "noProtectWriteCard";
    private static final String MOD_TAG = "postEventFromNative";

    //extend function time out;
    private static final int OPERATE_CARD_TIME_OUT = 60;
    // msg
    private static final int MSG0 = 0;
	private static final int MSG1 = 1;

    static {
        // Runs once, when the class is first used and before any native method can be called,
        // passing the client library name to loadJniLib.
        loadJniLib("libdm_mem_card_client.so");
    }

	public native static int doCmdAsync(Object weak_this, byte[] cmdData, int send_length, byte[] response_data, 
			int buffer_size, int timeout_ms, int chann_no, int send_only);
	
	public native static byte[] doCmdSync(int cmd_msg, byte[] cmdData);
	
	//open & close
    public native static int devOpen();
    public native static int devClose();
    
    //function
    public native static byte[] readAtrData();
    public native static int resetCard();
    public native static byte[] readCard(byte addr, byte len);
    public native static int writeCard(byte addr, byte value);
    public native static byte[] readProtectData();
    public native static int writeProtectData(byte addr, byte addrValue);
    public native static int verify(byte vLen, byte[] vBuf);
    public native static byte[] readSecurityData();
    public native static int changePsw(byte[] vBuf);
    public native static byte[] detectCard();

    public native static byte[] readCardExtend(byte[] cmdData);
    public native static int writeCardExtend(Object weak_this, byte[] cmdData);

    private static byte[] response;
    /**
     * One permit, so only one extended write runs at a time across all instances.
     */
    private static Semaphore doWriteSem = new Semaphore(1);
    /**
     * Starts with no permits, so a waiter blocks until a callback releases one.
     */
    private static Semaphore postEventSem = new Semaphore(0);

    /**
     * Returns the second byte of the detectCard result when its first byte is 0, else 0; for
     * example {0, 3} gives 3 and {1, 3} gives 0.
     */
    public static byte checkCard() {
        byte[] ret = detectCard();
        if (ret[0] == 0) return ret[1];
        return 0;
    }

    private class EventHandler extends Handler
    {    	
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) 
        {
        	Log.w("handleMessage","msg: "+msg.what+" , arg1: "+ msg.arg1+" ,arg2: "+ msg.arg2);
            switch(msg.what) {
                case 0:
                        break;
                default:
                        Log.e("handleMessage", "Unknown message type " + msg.what);
                        break;
            }
        }
    }
    
    @SuppressWarnings("rawtypes")
	private static synchronized void postEventFromNative(Object mag_ref, int method, int msg, int eventID, int arg2, Object obj) {

        // The native side passes back the WeakReference made in the constructor; if the instance
        // has been collected, the event is dropped and no permit is released.
        MEMCardNative c = (MEMCardNative) ((WeakReference) mag_ref).get();
        if (c == null) {
            return;
        }
        if (c.mEventHandler != null) {
            Message m = c.mEventHandler.obtainMessage(msg, eventID, arg2, obj);
            c.mEventHandler.sendMessage(m);

            switch (msg) {
                case MSG0:
                case MSG1:
                    byte[] recv = (byte[]) obj;
                    Log.w(MOD_TAG, "Response Data:\n" + Utils.formatHex(recv, recv.length));
                    response = recv;
                    break;
                default:
                    Log.e(MOD_TAG, "Unknown message type " + msg);
                    break;
            }
            // Released only when a handler exists, so an instance built without a looper never
            // wakes writeCardExtend, which then times out and returns null.
            postEventSem.release();
        }
    }
    
    private EventHandler mEventHandler;
    private Object mThis;
    public MEMCardNative(){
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


    public byte[] writeCardExtend(byte[] cmdData) throws Exception {
        Log.w(TAG, "begin! ");
        byte[] buf = null;
        // Waits up to 60 seconds for the write slot; if the slot is not free by then, returns null
        // without calling native code.
        if (doWriteSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)) {
            // Discards any permit left by a reply that arrived after an earlier wait timed out.
            postEventSem.drainPermits();
            int ret = writeCardExtend(mThis, cmdData);
            Log.w(TAG, "ret: " + ret);
            // A nonzero native result means no callback is expected, so the slot is freed at once.
            if (ret != 0) {
                doWriteSem.release();
                return null;
            }
            // Waits up to 60 seconds for the reply; the slot is freed whether or not the reply
            // came, and null is returned on timeout.
            boolean acquired;
            try {
                acquired = postEventSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS);
            } finally {
                doWriteSem.release();
            }
            if (acquired) {
                buf = response;
            }
        }
        return buf;
    }
}
