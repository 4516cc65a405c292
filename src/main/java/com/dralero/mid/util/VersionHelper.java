/*
 * Tells which device generation this is: 2 for V8 and later (the com.lorrivia.dev services), 1
 * for the older terminals whose devices are reached through the JNI clients of
 * com.dralero.dev_manager, -1 when the version is unknown.
 */
package com.dralero.mid.util;

import com.lorrivia.dev.util.TermVersionUtil;

public class VersionHelper {

	private static final VersionHelper instance = new VersionHelper();

	public static VersionHelper getInstance() {
		return instance;
	}

	public int getVersion() {
		int version = TermVersionUtil.getVetsion();
		if (version >= TermVersionUtil.V8_MIN_VERSION) {
			return 2;
		}
		return version > 0 ? 1 : -1;
	}
}
