/*
 * Exposes the native client for a memory card with password verify, change and erase calls, all as
 * static methods; only checkCard adds logic.
 */
package com.dralero.dev_manager;

public class MEMCard2Native extends Utils{

	public static native int devOpen();
	public static native int devClose();
	public static native int doCmdAsync(Object MEMCard2_this, byte[] sendData, int receiveData_LenIndex, byte[] receiveData, int receiveData_Len, int startReceiveDataByteIndex, int timeOutMills, int timeOutPacketFrameMills);
	public static native int resetCard();
	public static native byte[] detectCard();
	public static native byte[] doCmdSync(int cmdHead, byte[] sendData);
	public static native int writeCard(byte[] addressAndData);
	public static native byte[] readCard(byte[] addressLen);
	public static native int verifyPassword(byte[] _2_byte_passwd);
	public static native int changePassword(byte[] _4_byte_passwd);
	public static native int eraseData(byte[] erase_address);
	
	
	
	static {
		loadJniLib("libdm_mem_card2_client.so");
	}

	public static byte checkCard() {
		byte[] checkResult = detectCard();
		// A 0 status byte returns the second byte, as in {0, 4} giving 4; otherwise 0 is returned,
		// so a caller cannot tell failure from a detected 0.
		if (checkResult[0] == 0) {
			return checkResult[1];
		}

		return 0;
	}

}
