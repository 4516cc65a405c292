/*
 * Exposes the native client for 1608 memory cards as static methods; only checkCard adds logic,
 * turning the detect result into one byte.
 */
package com.dralero.dev_manager;

public class MEM1608CardNative extends Utils{

	public static native int devOpen();
	public static native int devClose();
	public static native int doCmdAsync(Object card_this, byte[] sendData, int receiveData_LenIndex, byte[] receiveData, int receiveData_Len, int startReceiveDataByteIndex, int timeOutMills, int timeOutPacketFrameMills);
	public static native int resetCard();
	public static native byte[] detectCard();
	public static native byte[] doCmdSync(int cmdHead, byte[] sendData);
	public static native int writeCard(byte[] addressAndData);

	public static native byte[] readCard(byte[] chipEnable);
	public static native int verifyPassword(byte[] chipEnable);
	public static native byte[] readAccessAuthority();
	public static native byte[] readPswErrorCounter(byte[] chipEnable);
	
	static {
		loadJniLib("libdm_mem_1608_card_client.so");
	}

	public static byte checkCard() {
		byte[] checkResult = detectCard();
		// The first byte is a status: 0 returns the second byte, e.g. {0, 3} gives 3, while {5, 3}
		// gives 0, so 0 also means failure.
		if (checkResult[0] == 0) {
			return checkResult[1];
		}

		return 0;
	}

}
