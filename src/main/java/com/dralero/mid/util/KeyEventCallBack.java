/*
 * Receives PIN-pad key events: the count of keys entered so far and the key data (or null).
 */
package com.dralero.mid.util;

public interface KeyEventCallBack {
	void excute(int len, String data);
}
