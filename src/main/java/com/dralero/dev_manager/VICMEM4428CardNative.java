/*
 * Wraps a memory card's native calls and turns the two asynchronous writes into blocking calls. A
 * write takes the single doWriteSem permit and starts the native operation with a weak
 * self-reference. It then waits for native code to call postEventFromNative, which stores the
 * reply in the static response and releases postEventSem. Both semaphores and response are static,
 * so all instances share one write at a time and one reply slot.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class VICMEM4428CardNative extends Utils{
	native public static int verifyPassword(byte[] password);
	native public static byte[] protectReadCard(byte[] data);
	native public static int protectWriteCard(Object scfc_this, byte[] data);
	native public static byte[] noProtectReadCard(byte[] data);
	native public static int noProtectWriteCard(Object scfc_this, byte[] data);
	native public static int resetCard();
    native public static byte[] detectCard();
    /**
     * Treats a first detectCard byte of 0 as success and returns the second byte; otherwise
     * returns 0.
     */
    public static byte checkCard(){
    	byte detectCard[] = detectCard();
    	if (detectCard[0] == 0){
    		return detectCard[1];
    	}
		return 0;
    }
    private EventHandler mEventHandler;
    /**
     * Holds a WeakReference to this instance. Native code passes it back to postEventFromNative,
     * so pending callbacks do not keep the object alive.
     */
    private Object mThis;
    
  	private static final int MSG0 = 0;
  	private static final int MSG1 = 1;

  	private static byte[] response;
	
  	private static Semaphore doWriteSem = new Semaphore(1);
  	/**
  	 * Starts with no permits, so each write waits until exactly one postEventFromNative release
  	 * arrives.
  	 */
  	private static Semaphore postEventSem = new Semaphore(0);
  	
  	private static final int OPERATE_CARD_TIME_OUT = 60;
  	
  	
	public VICMEM4428CardNative(){
		  Looper looper;
          // Prefers the calling thread's looper, then the main looper. With neither, mEventHandler
          // stays null and postEventFromNative ignores events, so writes end by timeout.
          if ((looper = Looper.myLooper()) != null) {
              mEventHandler = new EventHandler(looper);
          } else if ((looper = Looper.getMainLooper()) != null) {
              mEventHandler = new EventHandler(looper);
          } else {
              mEventHandler = null;
          }
          mThis = (Object)(new WeakReference(this));
    } 
	
	native public static int devOpen();
	native public static int devClose();
	native public static byte[] doCmdSync(int time_out, byte[] send_data);
	native public static int doCmdAsync(Object scfc_this, byte[] send_data, int time_out, byte[] recv_buf, int recv_buf_len, int packet_size, int head_size, int tail_size);
		
	public byte[] noProtectWriteCard(byte[] doWriteData)throws Exception{
		  Log.w("noProtectWriteCard", "begin! ");
	      
		  if (!doWriteSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)){
		      	return null;
		  }
		  
		  // Overload resolution sends this call to the static native method with the weak
		  // reference. A nonzero return means nothing was started, so the permit is given back
		  // here.
		  postEventSem.drainPermits();
		  int ret = noProtectWriteCard(mThis,doWriteData);
		  Log.w("noProtectWriteCard", "ret: "+ ret);
		  if (ret != 0){
			  doWriteSem.release();
			  return null;
		  }
		  
		  boolean timedOut = true;
		  // Waits up to 60 seconds for the native callback. doWriteSem is released on both paths
		  // so later writes are not blocked.
		  try {
			  if (postEventSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)){
				  timedOut = false;
			  }
		  } finally {
			  doWriteSem.release();
		  }
		  
		  if (timedOut){
			  return null;
		  }
		  
		  // Returns the shared response set by the callback before it released postEventSem; that
		  // release makes the write visible to this thread.
		  return response;  
	}
	
	public byte[] protectWriteCard(byte[] doWriteData)throws Exception{
		  Log.w("protectWriteCard", "begin! ");
	      
		  if (!doWriteSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)){
		      	return null;
		  }
		  
		  postEventSem.drainPermits();
		  int ret = protectWriteCard(mThis,doWriteData);
		  Log.w("protectWriteCard", "ret: "+ ret);
		  if (ret != 0){
			  doWriteSem.release();
			  return null;
		  }
		  
		  boolean timedOut = true;
		  try {
			  if (postEventSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)){
				  timedOut = false;
			  }
		  } finally {
			  doWriteSem.release();
		  }
		  
		  if (timedOut){
			  return null;
		  }
		  
		  return response;  
	}
	
	// Called from native code with the result of an asynchronous card operation
	private static synchronized void postEventFromNative(Object scfc_ref, int event, int what, int arg1, int arg2, Object obj)
	{
		// A collected instance means the event is dropped without a release. In that case the
		// waiting write ends only by timeout.
		VICMEM4428CardNative scfc = (VICMEM4428CardNative) ((WeakReference) scfc_ref).get();
		if (scfc == null){
			return;
		}
		if (scfc.mEventHandler != null) {
			Message m = scfc.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			scfc.mEventHandler.sendMessage(m);
			// postEventSem is released for every what value. For an unrecognised type, response
			// keeps its previous content.
			switch (what) {
				case MSG0: 
				case MSG1: {
					byte[] recvdata = (byte[])obj;
					Log.w("postEventFromNative", "Response Data:\n" + formatHex(recvdata, recvdata.length));
					response = recvdata;
				}break;
				default:{
					Log.e("postEventFromNative", "Unknown message type " + what);
				}
			}
			postEventSem.release();
		}
	}
	
	private class EventHandler extends Handler 
	{
	    public EventHandler(Looper looper) {
	        super(looper);
	    }
	    /**
	     * Runs on the looper chosen in the constructor. It only logs; MSG1 arrives here too and
	     * takes the default branch.
	     */
	    public void handleMessage(Message msg) {
	    	Log.w("handleMessage", "msg: "+ msg.what + " , arg1: "+ msg.arg1 + " ,arg2: "+ msg.arg2);
	        switch(msg.what) {
	        	case MSG0:{
	        		
	        	}break;
	        	default:{
	        		Log.e("handleMessage", "Unknown message type " + msg.what);
	        	}
			}
	    }
	}
	static{
		loadJniLib("libdm_vicmem4428_card_client.so");
	}
}
