/*
 * Constants of the XZF10 PIN pad: PIN-entry modes (normal or check, each as a work key or with
 * the process key) and key types.
 */
package com.dralero.mid.bean;

public class XZF10PINpadUtil {

	public static class KeyMode {
		public static final int TYPE_NORMAL_WORK = 0;
		public static final int TYPE_CHECK_WORK = 1;
		public static final int TYPE_NORMAL_PROSESS = 2;
		public static final int TYPE_CHECK_PROSESS = 3;
	}

	public static class KeyType {
		public static final byte TYPE_PINBLOCK = 1;
		public static final byte TYPE_MAC = 2;
		public static final byte TYPE_ENCRYPT = 3;
	}
}
