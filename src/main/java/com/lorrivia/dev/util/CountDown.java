/*
 * Runs a main-thread countdown driven by one Handler, forwarding each message to the listener: 0
 * is a per-second tick carrying the seconds left, 1 is completion and 2 is cancellation. start
 * posts completion after milliTime and an immediate tick of whole seconds. Each tick reschedules
 * the next one second later until the count reaches zero, and completion drops any pending ticks.
 */
package com.lorrivia.dev.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CountDown {
	private Handler handler=new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(listener==null)
				return;
			switch (msg.what) {
			case 0:
				int time=msg.arg1;
				listener.onCountEverySecond(time);
				scheduleCountTick(time-1);
				break;
			case 1:
				removeMessages(0);
				listener.onCountDown();
				break;
			case 2:
				listener.onCancel();
				break;
			default:
				break;
			}
		}
	};
	
	private OnCountDown listener;
	
	public interface OnCountDown{
		public void onCountEverySecond(int time);
		public void onCountDown();
		public void onCancel();
	}
	
	public CountDown(OnCountDown listener) {
		super();
		this.listener = listener;
	}
	
	private void scheduleCountTick(int time){
		if(time>0)
			handler.sendMessageDelayed(handler.obtainMessage(0,time,0), 1000);
	}
	
	public void start(long milliTime){
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.sendMessageDelayed(handler.obtainMessage(1), milliTime);
		// For 3500 ms the ticks report 3, 2 and 1, and completion fires at 3.5 s.
		handler.sendMessage(handler.obtainMessage(0, (int)(milliTime/1000), 0));
	}
	
	public void cancel(){
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.sendEmptyMessage(2);
	}
}
