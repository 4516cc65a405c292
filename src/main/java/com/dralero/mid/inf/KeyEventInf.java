/*
 * Declares reading one key event (the key code) and closing the key device.
 */
package com.dralero.mid.inf;

public interface KeyEventInf {

	public static final String jarVersion = "1.3.5";

	public int readKeyEvent() throws Exception;
	public void closeKeyEvent()throws Exception;
}
