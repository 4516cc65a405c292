/*
 * Bitmap print modes: default or automatic height, each also centred.
 */
package com.dralero.mid.bean;

public class PrintCmd {
	public static final int PRINT_BMP_MODE_DEFAULT = 0;
	public static final int PRINT_BMP_MODE_AUTO = 1;
	public static final int PRINT_BMP_MODE_DEFAULT_CENTER = 2;
	public static final int PRINT_BMP_MODE_AUTO_CENTER = 3;
}
