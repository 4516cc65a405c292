/*
 * Receives the value of each screen touch event.
 */
package com.dralero.mid.util;

public interface ScreenOnTouchListsner {
	void onTouchEvent(int value);
}
