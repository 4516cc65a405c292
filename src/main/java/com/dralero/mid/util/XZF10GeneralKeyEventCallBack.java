/*
 * Receives the key byte of each XZF10 general key press.
 */
package com.dralero.mid.util;

public interface XZF10GeneralKeyEventCallBack {
	void excute(byte key);
}
