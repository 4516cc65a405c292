/*
 * Drives a keypad through native calls and turns its asynchronous key events into blocking or
 * callback-style results. Native code reports events to postEventFromNative with a weak reference
 * to the most recently constructed instance. Those events are forwarded to a Handler on a
 * dedicated looper thread. MSG0 events append key bytes to the static readData for
 * scanKeyPressAsync. MSG2 events set detectKeyValue for detectKey and the registered callback.
 * Semaphores created by the waiting call are released by the handler thread.
 */
package com.dralero.dev_manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dralero.mid.util.XZF10GeneralKeyEventCallBack;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * @brief xzf10加密键盘
 */
public class XZF10Native extends Utils{
	native public static byte[] activeKey(byte type, byte index);
    native public static int openCom();
    native public static int closeCom();
    native public static  byte[] loadMasterKey(byte keySrc, byte[] key); 
    native public static  byte[] loadWorkKey(byte keyIndex, byte workType, byte[] key);
    native public static  byte[] getMac(byte wMode, byte pMode, byte workKeyIndex, byte[] data, byte dLen, byte[] mac);
    native public static int getPin(byte WKNumkb, byte PANNum, byte PINLimit, 
    		byte ReadWaitTime,
			byte PINInputTime, byte[] PAN, byte pinPressNumber, byte[] delPress);
    native public static  byte[] encryptData(byte keyIndex, byte mode1, byte mode2, byte[] inData, byte slen, byte[] inDataBak);
    native public static  byte[] useEppPlainTextMode(byte id);
    native public static  byte[] startEpp(byte id1, byte id2, byte random);
    native public static int resetEPP(boolean reset);
    native public static synchronized int deleteMsgChainDevClient();
	native public static synchronized int getGeneralKeyState();
	native public static synchronized byte[] getX10Version();
	native public static synchronized int setFunKey(byte key);
	native public static synchronized  byte[] getRandom();
	native public static synchronized byte[] setAlgorithmParameter(byte type, byte algorithm);
	native public static synchronized byte[] generateProcessKey(byte[] data);
	native public static synchronized  byte[] loadCardNumber(byte[] cardNumber);
	native public static synchronized byte[] makeMac(byte[] data);
	native public static synchronized byte[] dataEncrypt(byte[] data);
	native public static synchronized int switchGeneralKey(byte keyNum);
	native public static synchronized byte[] readCypherPin();
	native public static synchronized int detectKey(Object scfc_this, byte mode);
	native public static synchronized int scanKeyPressAsync(Object scfc_this);
	native public static synchronized byte[] scanKeyPress(int time_out);
	native public static synchronized int setStatus(int mode);
	native public static synchronized int setButtonLightTimeOut(int time_out);
	
	/**
	 * Static, so each new instance replaces the reference that native callbacks and
	 * confirmSimulate resolve.
	 */
	private static Object mThis;
	private Handler mHandler = null;
	
	public XZF10Native(){
		// The looper thread creates mHandler asynchronously, so it may still be null when the
		// constructor returns. Events arriving before then are dropped by postEventFromNative.
		mThis = (Object)(new WeakReference(this)); 
		
        LooperThread lthread=new LooperThread(); 
        lthread.start();
	} 
	
	class LooperThread extends Thread{
        public void run(){
        	
            // Gives this thread its own looper; the Handler created next binds to it, and loop()
            // then runs messages until the looper quits.
            Looper.prepare();
            mHandler = new Handler()   
            {   
                public void handleMessage(Message msg)   
                {   
                	// Every message is expected to carry a non-null byte array, since both the log
                	// and each case read msg.obj that way.
                	Log.w("handleMessage", "msg: "+ msg.what + " , arg1: "+ msg.arg1 + " ,arg2: "+ msg.arg2
                			+ " , data: "+ formatHex((byte[])msg.obj, ((byte[])msg.obj).length));
                    switch (msg.what) {
                		case MSG0: {
                			// Appends one key byte. readData holds 128 bytes, so bytes beyond that
                			// before scanKeyPressAsync drains them are dropped.
                			synchronized (readData) {
                				if (readDataLen < readData.length) {
                					readData[readDataLen] = ((byte[])msg.obj)[0];
                					readDataLen++;
                				}
                			}
                			// Reads the field once because scanKeyPressAsync may set it to null
                			// from another thread.
                			Semaphore scanSem = scanKeyPressSem;
                			if (scanSem != null){
                				scanSem.release();
                			}
                		}break;
                		case MSG2: {
                			Log.w("handleMessage", "getKey!!");
                			byte[] recvdata = (byte[])msg.obj;
                			// Stored before the release so detectKey sees the new value when it
                			// wakes. The callback then runs on this looper thread.
                			detectKeyValue = recvdata[0];
                			Semaphore detectSem = detectKeySem;
                			if (detectSem != null){
                				detectSem.release();
                			}
                			if (mKeyEventCallBack != null){
                				mKeyEventCallBack.excute(detectKeyValue);
                			}
                		}break;
                		default:{
                			Log.e("handleMessage", "Unknown message type " + msg.what);
                		}break;
                	}
                }   
            };   
            Looper.loop();
        }

    }    
	private static final int MSG0 = 0;
	private static final int MSG2 = 2;
	private static final int SCAN_KEY_PRESS_MODE = 1; 
	private static Semaphore scanKeyPressSem = null;
	private static Semaphore detectKeySem = null;
	
	/**
	 * Key bytes gathered by the handler between scanKeyPressAsync calls; readDataLen counts how
	 * many are valid.
	 */
	private static byte[] readData = new byte[128];
	private static int readDataLen = 0;
	
  	private static int mScanKeyPressFlag = 0;
  	private byte detectKeyValue = -1;//初始化一个无效 用来区分超时
  	private XZF10GeneralKeyEventCallBack mKeyEventCallBack = null;
        
	// Called from native code when a key event arrives
	private static synchronized void postEventFromNative(Object scfc_ref, int event, int what, int arg1, int arg2, Object obj)
	{
		XZF10Native scfc = (XZF10Native) ((WeakReference) scfc_ref).get();
		if (scfc == null){
			return;
		}
		if (scfc.mHandler != null) {
			// The handler appends the key byte at readDataLen.
			Message msg = scfc.mHandler.obtainMessage(what, arg1, arg2, obj);
			byte[] recvdata = (byte[])obj;
			Log.w("postEventFromNative", "Data:\n" + formatHex(recvdata, recvdata.length));
        	scfc.mHandler.sendMessage(msg);
		}
	}
	
	public static void confirmSimulate()// 模拟确认键
	{
	    // Acts only while a scanKeyPressAsync call has left a semaphore set.
	    if (scanKeyPressSem == null) {
	        return;
        }
	    XZF10Native scfc = (XZF10Native) ((WeakReference) mThis).get();
        if (scfc == null)
        {
            return;
        }
        if (scfc.mHandler != null) {
            byte[] pKeyValue = new byte[1];
            pKeyValue[0] = 0x0D;
            // Goes through the same MSG0 path as a real key, so the byte is buffered and wakes the
            // scan.
            Message msg = scfc.mHandler.obtainMessage(MSG0, 0, 0, pKeyValue);
            scfc.mHandler.sendMessage(msg);
        }
	}
	
    
    /**
     * @brief 响应键盘按键输入
     * @return 返回值 
     * @param time_out 超时时间(毫秒)
     */
	
  public static byte[] scanKeyPressAsync(int time_out) throws Exception{
      
      // A fresh semaphore per call. The native scan is started only once: mScanKeyPressFlag stays
      // at SCAN_KEY_PRESS_MODE until setKeyPressFlag changes it.
      scanKeyPressSem = new Semaphore(0);
        if (mScanKeyPressFlag != SCAN_KEY_PRESS_MODE)
        {
            if (scanKeyPressAsync(mThis) != 0)
            {
                	return null;
            }
            mScanKeyPressFlag = SCAN_KEY_PRESS_MODE;
        }
      // Buffered keys are returned at once without waiting. For example, two keys pressed earlier
      // give a two-byte array. Otherwise it waits time_out milliseconds for the first key and
      // returns null on timeout.
      if (readDataLen <= 0 && !scanKeyPressSem.tryAcquire(time_out, TimeUnit.MILLISECONDS)){
    	  return null;
      }
	  
	  byte[] keyValue;
	  synchronized (readData) {
		  keyValue = new byte[readDataLen];
		  System.arraycopy(readData, 0, keyValue, 0, keyValue.length);
		  // Resets the count so later keys start at index 0. The semaphore is cleared only on success;
		  // after a timeout it stays set, so confirmSimulate still acts.
		  readDataLen = 0;
	  }
	  
	  scanKeyPressSem = null;
	  
      return keyValue;  
  }
    /**
     * @brief 等待按键输入
     * @return 返回值 按键编码
     * @param  time_out 超时(毫秒)
     */
    public byte detectKey(int time_out) throws Exception{
        Log.w("detectKey", "begin! ");
        
        detectKeySem = new Semaphore(0);
        // -1 stands for timeout or failure, so a key that really reports -1 cannot be told apart.
        detectKeyValue = -1;//初始化一个无效 用来区分超时
        
        // Mode 0 asks for a single detection; registerKeyMonitor uses mode 1 for continuous
        // reporting.
        if (detectKey(mThis, (byte)0x00) != 0){
        	return -1;
        }
        
        if (!detectKeySem.tryAcquire(time_out, TimeUnit.MILLISECONDS)){
              	return -1;
        }
        
        XZF10Native current = (XZF10Native) ((WeakReference) mThis).get();
        if (current != null) {
        	return current.detectKeyValue;
        }
        return detectKeyValue;
    }
    
    /**
     * @brief 注册键盘事件监听
     * @param mKeyEventCallBack 按键事件监听回调函数
     */
	public void registerKeyMonitor(XZF10GeneralKeyEventCallBack mKeyEventCallBack){
	    // The callback is stored only when native registration succeeds; it is invoked later from
	    // the looper thread.
	    if (detectKey(mThis, (byte)0x01) != 0){
        	return;
        }
		
        this.mKeyEventCallBack = mKeyEventCallBack;
	}
	
	   /**
     * @brief 注销键盘事件监听
     */
	public void unRegisterKeyMonitor(){
		// Clears the callback before switching back to mode 0, so MSG2 events still queued no
		// longer reach it.
		mKeyEventCallBack = null;
		detectKey(mThis, (byte)0x00);
	}

	public static void setKeyPressFlag(int mode)
	{
	    // Lets callers reset the flag so the next scanKeyPressAsync starts the native scan again.
	    mScanKeyPressFlag = mode;
	}
    
    static{
    	  loadJniLib("libdm_metal_pinpad_client.so");
    }
}
