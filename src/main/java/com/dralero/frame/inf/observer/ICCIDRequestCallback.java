/*
 * Single callback through which an ICCID string is handed back to the caller.
 */
package com.dralero.frame.inf.observer;

public interface ICCIDRequestCallback {

	void onCallback(String iccid);
}
