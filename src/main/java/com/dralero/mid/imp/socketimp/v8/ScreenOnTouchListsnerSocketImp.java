/*
 * Turns the system touch reader into listener callbacks. setOnTouchListsner blocks its calling
 * thread in a loop that reads touch values from the ISystemUtil manager and passes each one to the
 * listener. close, called from another thread, ends the loop. listenerFlag is volatile so the
 * looping thread sees close. The flag is checked only after readTouchEvent returns, so the loop
 * ends only after the pending read completes.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.dralero.frame.core.DeviceManager;
import com.dralero.frame.inf.ISystemUtil;
import com.dralero.mid.inf.ScreenTouchListener;
import com.dralero.mid.util.ScreenOnTouchListsner;

class ScreenOnTouchListsnerSocketImp implements ScreenTouchListener {
	private ScreenOnTouchListsner mListener ;
	private volatile boolean listenerFlag = true ;
	private ISystemUtil mSystemUtil;
	
	public ScreenOnTouchListsnerSocketImp(Context context) throws Exception {
		mSystemUtil = (ISystemUtil) DeviceManager.getInstance(context)
				.getManager(1028);
	}

	@Override
	public void setOnTouchListsner(ScreenOnTouchListsner dataListsner)
			throws Exception {
		listenerFlag = true ;
		mListener = dataListsner ;
		// Blocks reading touch events until close() is called
		while(listenerFlag){
			int touchValue = mSystemUtil.readTouchEvent();
			// An interrupted read returns -1 with the interrupt kept; listening ends there.
			if (Thread.currentThread().isInterrupted()) {
				break;
			}
		     // close may null the listener while a read is pending, and the value from that read
		     // is then dropped.
		     if (mListener!=null) {
		    	 mListener.onTouchEvent(touchValue);
			}
		}
		
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void close() throws Exception {
		mListener = null ;
		listenerFlag = false ;
	}

}
