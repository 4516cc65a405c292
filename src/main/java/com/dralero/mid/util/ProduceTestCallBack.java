/*
 * Receives the PIN pad's production-test result text.
 */
package com.dralero.mid.util;

public interface ProduceTestCallBack {
	void excute(String result);
}
