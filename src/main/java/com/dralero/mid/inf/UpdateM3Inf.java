/*
 * Declares the M3 firmware upgrade: open, close, and start, which reports through
 * OnUpdateM3Listener (start, percent, finish, error).
 */
package com.dralero.mid.inf;

public interface UpdateM3Inf {

	public static final String jarVersion = "1.3.5";

	public void open() throws Exception;
	public void close();
	public void start(OnUpdateM3Listener listener);

	public interface OnUpdateM3Listener {
		void onStart();
		void onUpdate(int percent);
		void onFinished();
		void onError(Exception e);
	}
}
