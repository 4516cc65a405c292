/*
 * Exposes the native client for AT24C02 memory cards; only checkCard adds logic.
 */
package com.dralero.dev_manager;

public class MEMAT24C02CardNative extends Utils{

	public static native int devOpen();
	public static native int devClose();
	public static native int doCmdAsync(Object MEMAT24C02Card_this, byte[] sendData, int receiveData_LenIndex, byte[] receiveData, int receiveData_Len, int startReceiveDataByteIndex, int timeOutMills, int timeOutPacketFrameMills);
	public static native byte[] detectCard();
	public static native byte[] doCmdSync(int cmdHead, byte[] sendData);
	public static native int writeCard(byte[] addressAndData);
	public static native byte[] readCard(byte[] addressLen);

	static {
		loadJniLib("libdm_mem_at24c02_card_client.so");
	}

	public static byte checkCard() {
		byte[] checkResult = detectCard();
		// Byte 0 is the status: 0 yields byte 1, e.g. {0, 2} gives 2; any other status yields 0,
		// which looks the same as a detected 0.
		if (checkResult[0] == 0) {
			return checkResult[1];
		}

		return 0;
	}

}
