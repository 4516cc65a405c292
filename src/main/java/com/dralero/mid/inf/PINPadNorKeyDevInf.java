/*
 * Declares registering a package with the secure PIN-pad keyboard service and unregistering it.
 */
package com.dralero.mid.inf;

import android.content.Context;

public interface PINPadNorKeyDevInf {

	public static final String jarVersion = "1.3.5";

	public void openPinpadKeyboard(Context context,String packName) throws Exception;
	public void closePinpadKeyboard() throws Exception;
}
