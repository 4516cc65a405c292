/*
 * Wraps another memory card's native calls and makes the asynchronous extended write blocking.
 * writeCardExtend takes the single doWriteSem permit, passes a weak self-reference to native code
 * and waits for postEventFromNative. That callback stores the reply in static response and
 * releases postEventSem. The semaphores and response are static, so every instance shares one
 * write at a time and one reply.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class VICMEM4442CardNative extends Utils{
	native public static byte[] readCard(byte slaveAddr, byte readLen);
	native public static int writeCard(byte slaveAddr, byte data);
	native public static byte[] readProtectData();
	native public static int writeProtectData(byte slaveAddr, byte data);
	native public static int verify(byte type, byte[] password);
	native public static byte[] readSecurityData();
	native public static byte[] readAtrData();
	native public static int changePsw(byte[] newpassword);
	native public static byte[] readCardExtend(byte[] readparam);
	native public static int writeCardExtend(Object scfc_this, byte[] data);
	native public static int resetCard();
    native public static byte[] detectCard();
    /**
     * A first byte of 0 from detectCard returns the second byte; anything else returns 0.
     */
    public static byte checkCard(){
    	byte detectCard[] = detectCard();
    	if (detectCard[0] == 0){
    		return detectCard[1];
    	}
		return 0;
    }
    native public static int devOpen();
	native public static int devClose();
	native public static byte[] doCmdSync(int time_out, byte[] send_data);
	native public static int doCmdAsync(Object scfc_this, byte[] send_data, int time_out, byte[] recv_buf, int recv_buf_len, int packet_size, int head_size, int tail_size);
    private EventHandler mEventHandler;
    /**
     * A WeakReference to this instance, handed to native code and cast back in
     * postEventFromNative.
     */
    private Object mThis;
    
  	private static final int MSG0 = 0;
  	private static final int MSG1 = 1;

  	private static byte[] response;
	
  	private static Semaphore doWriteSem = new Semaphore(1);
  	/**
  	 * Begins at zero permits, so the writer blocks until the callback releases one.
  	 */
  	private static Semaphore postEventSem = new Semaphore(0);
  	
  	private static final int OPERATE_CARD_TIME_OUT = 60;
  	
  	
	public VICMEM4442CardNative(){
		  Looper looper;
          // Uses the current thread's looper if it has one, otherwise the main looper. A null
          // handler makes postEventFromNative skip every event.
          if ((looper = Looper.myLooper()) != null) {
              mEventHandler = new EventHandler(looper);
          } else if ((looper = Looper.getMainLooper()) != null) {
              mEventHandler = new EventHandler(looper);
          } else {
              mEventHandler = null;
          }
          mThis = (Object)(new WeakReference(this));
    }
		
	public byte[] writeCardExtend(byte[] doWriteData)throws Exception{
	      
		  // Allows one extended write at a time across all instances; gives up with null after 60
		  // seconds.
		  if (!doWriteSem.tryAcquire(OPERATE_CARD_TIME_OUT, TimeUnit.SECONDS)){
		      	return null;
		  }
		  
		  // Resolves to the native overload taking the weak reference. A nonzero result gives the
		  // permit back and returns null.
		  postEventSem.drainPermits();
		  int ret = writeCardExtend(mThis,doWriteData);
		  Log.w("noProtectWriteCard", "ret: "+ ret);
		  if (ret != 0){
			  doWriteSem.release();
			  return null;
		  }
		  
		  boolean timedOut = true;
		  // Waits up to 60 seconds for the callback, then releases doWriteSem whether or not it
		  // arrived.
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
		  
		  // response was written before the callback's release, so this acquire sees it.
		  return response;  
	}

	// Called from native code with the result of an asynchronous card operation
	private static synchronized void postEventFromNative(Object scfc_ref, int event, int what, int arg1, int arg2, Object obj)
	{
		// A collected instance drops the event with no release, leaving the writer to time out.
		VICMEM4442CardNative scfc = (VICMEM4442CardNative) ((WeakReference) scfc_ref).get();
		if (scfc == null){
			return;
		}
		if (scfc.mEventHandler != null) {
			Message m = scfc.mEventHandler.obtainMessage(what, arg1, arg2, obj);
			scfc.mEventHandler.sendMessage(m);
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
	     * Only logs; the MSG0 branch is empty and MSG1 takes the default branch.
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
		loadJniLib("libdm_vicmem4442_card_client.so");
	}
}
