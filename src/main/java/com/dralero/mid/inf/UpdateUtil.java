/*
 * Declares the mid2 update: compare bundled and installed versions and run the update.
 */
package com.dralero.mid.inf;

import android.app.Application;
import android.content.Context;

public interface UpdateUtil {

	public static final String jarVersion = "1.3.5";

	public boolean isNeedUpdate(Context context) throws Exception;
	public String getRemoteVersion(Context context) throws Exception;
	public String getLocalVersion(Context context) throws Exception;
	public void updateMid2(Application app) throws Exception;
	public void updateMid2AndMw(Application app) throws Exception;
}
