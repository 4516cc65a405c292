/*
 * Copies dataLen bytes of src, starting at offset, into a new array.
 */
package com.lorrivia.dev.util;

public class ByteArrayUtil {
	
	public static byte[] subArray(byte[] src,int offset,int dataLen){
		byte[] dest=new byte[dataLen];
		System.arraycopy(src, offset, dest, 0, dataLen);
		return dest;
	}
}
