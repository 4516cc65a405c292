/*
 * Declares switching the PIN pad's normal keyboard on and off and reading its state.
 */
package com.dralero.mid.inf;

public interface PINPadGlobalNorKeyUtilInf {

	public static final String jarVersion = "1.3.5";

	public void openPinpadKeyboard() throws Exception;
	public void closePinpadKeyboard() throws Exception;
	public int pinpadKeyboardState() throws Exception;
}
