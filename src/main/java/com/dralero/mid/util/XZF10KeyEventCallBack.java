/*
 * Receives XZF10 PIN-entry key events: the count of keys entered and the key type.
 */
package com.dralero.mid.util;

public interface XZF10KeyEventCallBack {
	void excute(int len, String keyType);
}
