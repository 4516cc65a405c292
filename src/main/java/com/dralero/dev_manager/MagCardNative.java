/*
 * Wraps a native magnetic-card client and turns its asynchronous detect and read operations into
 * blocking calls. detectCard and read give the native side a weak reference to the instance, then
 * wait on a semaphore that postEventFromNative releases after storing the event data in a static
 * field. cancelDetectCardJar wakes a waiting detectCard early by forcing the flag to 2. All
 * semaphores, flags and data slots are static and so are shared by every instance.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class MagCardNative extends Utils {
    private static final int DETECT_TIME_OUT = 60;
    private static final int READ_TIME_OUT = 60;

    // event ids
    private static final int EVENT_ID_DETECT_CARD = 0;
    private static final int EVENT_ID_READ_CARD = 1;
    private static final int EVENT_ID_IGNORED = 2;
    /**
     * A native start result that detectCard treats like 0, going on to wait for the detect event.
     */
    private static final int MSG_IS_REGISTERED = -3;

    static {
        loadJniLib("libdm_mag_card_client.so");
    }
    
	public native static int doCmdAsync(Object weak_this, byte[] cmdData, int send_length, byte[] response_data, 
				int buffer_size, int timeout_ms, int chann_no, int send_only);
	public native static byte[] doCmdSync(int cmd_msg, byte[] cmdData);
	
	//open & close
    public native static int devOpen();
    public native static int devClose();
    
    //function
    public static native int detectCard(Object weak_this);
    private native static int cancelDetectCard();
    public static native int readCard(Object weak_this, byte[] datas);
    public static native byte[] readCardError();
    public static native int setPromptTone(int param);
    public static native byte[] getSwipeCardSpeed();

    private static byte[] detectCardData;
    private static byte[] readData;

    /**
     * Status from the latest detect event: 0 is logged as a detected card and any other value as
     * an error; cancelDetectCardJar sets 2.
     */
    private static int detectCardFlag = 0xff;
    private static int detectCardCount = 0;
    private static int readCardCount = 0;

    private static Semaphore detectCardSem = new Semaphore(0);
    private static Semaphore detectCardSingletonSem = new Semaphore(1);
    private static Semaphore readCardSem = new Semaphore(0);
    private static Semaphore readCardSingletonSem = new Semaphore(1);

    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) 
        {
        	Log.w("handleMessage","msg: "+msg.what+" , arg1: "+ msg.arg1+" ,arg2: "+ msg.arg2);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                default:
                    Log.e("handleMessage", "Unknown message type " + msg.what);
                    break;
            }
        }
    }
    
    @SuppressWarnings("rawtypes")
    private static synchronized void postEventFromNative(Object mag_ref, int method, int msg, int eventID, int arg2, Object obj) {
    	Log.w("postEventFromNative","method: "+method+" , msg: "+msg+" ,eventID: "+ eventID);
        MagCardNative c = (MagCardNative) ((WeakReference) mag_ref).get();
        Log.w("postEventFromNative","0: ");
        if (c == null) {
            return;
        }
        Log.w("postEventFromNative","1: ");
        byte[] recv = (byte[]) obj;
        switch (eventID) {
            case EVENT_ID_DETECT_CARD:
                // A detect reply of one byte or less leaves the flag unchanged, normally at the 0
                // that detectCard set before starting.
                if (recv.length > 1) {
                    detectCardFlag = recv[1];
                }
                if (detectCardFlag == 0) {
                    Log.w("handleMessage", "Detect card!!");
                } else {
                    Log.w("handleMessage", "Detect card error: 0x" + String.format("%X", (byte) detectCardFlag));
                }
                detectCardData = recv;
                detectCardSem.release();
                break;
            case EVENT_ID_READ_CARD:
                readData = recv;
                readCardSem.release();
                break;
            case EVENT_ID_IGNORED:
                return;
            default:
                return;
        }

        if (c.mEventHandler != null) {
        	Log.w("postEventFromNative","2: ");
            Message m = c.mEventHandler.obtainMessage(msg, eventID, arg2, obj);
            c.mEventHandler.sendMessage(m);
        }
    }
    
    private EventHandler mEventHandler;
    private Object mThis;
    public MagCardNative(){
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
     * Returns {2} when cancelled, {-2} on timeout, {start code} when detection did not start, or
     * else the start code followed by the detect data; for example, start code 0 and data {0,0,5}
     * give {0,0,0,5}. synchronized locks only this instance, while the state it uses is static.
     */
    public synchronized byte[] detectCard(int timeout) throws Exception {
    	Log.w("detectCard","begin! ");
        // The wait below is in milliseconds, so a timeout of 0 becomes a 60 second wait.
        if (timeout == 0)
            timeout = DETECT_TIME_OUT * 1000;

        byte[] buf = null;
        // A fresh semaphore drops permits left by a late callback or by a cancel with no detect
        // waiting.
        detectCardSem = new Semaphore(0);
        detectCardFlag = 0;
        int ret = detectCard(mThis);
        Log.w("detectCard","ret: "+(byte)ret);
        // Compared as bytes, so an int result of 253 matches -3 just as -3 does.
        if ((byte)ret == (byte) 0 || (byte)ret == (byte) MSG_IS_REGISTERED) {
            detectCardCount += 1;
            boolean acquired = detectCardSem.tryAcquire(timeout, TimeUnit.MILLISECONDS);
            if (acquired) {
                if (detectCardFlag == 2) {
                    buf = new byte[1];
                    buf[0] = (byte) detectCardFlag;
                    return buf;
                }
                buf = new byte[detectCardData.length + 1];
                buf[0] = (byte)ret;
                System.arraycopy(detectCardData, 0, buf, 1, detectCardData.length);
            } else {
                // Undoes the count added above, since no event arrived.
                detectCardCount -= 1;
                buf = new byte[1];
                buf[0] = (byte) -2;
            }
        }else{
        	buf = new byte[1];
            buf[0] = (byte)ret;	
        }
        return buf;
    }
    
    /**
     * Static, so any thread can call it while detectCard blocks; if no detect is waiting, the
     * permit released here is dropped when the next detectCard replaces the semaphore.
     */
    public static  int cancelDetectCardJar(){
    	Log.w("cancelDetectCardJar","begin! ");

    	int ret = 0;
        ret = cancelDetectCard();
        detectCardFlag = 2;
        detectCardSem.release();

        return ret;
        
    } 
    
    /**
     * Returns the data of event 1, or null if the native call returns nonzero or no event arrives
     * within 60 seconds.
     */
    public synchronized byte[] read(byte[] charKey) throws Exception {
    	Log.w("read","begin! ");
        int retFlag = -1;
        readCardSem = new Semaphore(0);
        retFlag = readCard(mThis, charKey);
        Log.w("read","ret: "+retFlag);
        if (retFlag == 0) {
            boolean acquired = readCardSem.tryAcquire(READ_TIME_OUT, TimeUnit.SECONDS);
            if (acquired) {
                return readData;
            } else {
                return null;
            }
        }
        return null;
    }
}
