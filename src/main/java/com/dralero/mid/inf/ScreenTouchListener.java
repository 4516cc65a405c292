/*
 * Declares registering the listener for screen touch events and closing the touch device.
 */
package com.dralero.mid.inf;

import com.dralero.mid.util.ScreenOnTouchListsner;

public interface ScreenTouchListener {

	public static final String jarVersion = "1.3.5";

	public void setOnTouchListsner(ScreenOnTouchListsner screenOnTouchListsner) throws Exception;
	public void close() throws Exception;
}
