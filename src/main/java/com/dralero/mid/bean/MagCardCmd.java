/*
 * How getData returns a swiped card: tracks in clear, tracks 2 and 3 encrypted, or track 2 in
 * clear with all tracks encrypted.
 */
package com.dralero.mid.bean;

public class MagCardCmd {
	public static final byte MODE_NONE_ENCRYPT = 1;
	public static final byte MODE_ENCRYPT_SECOND_AND_THIRD = 2;
	public static final byte MODE_SENCOND_AND_ENCRYPT_ALL = 3;

	private byte mode = MODE_NONE_ENCRYPT;

	public byte getMode() {
		return mode;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}
}
