/*
 * Declares native calls for one memory-card type, implemented in the library its static block
 * loads after Utils has loaded the base library.
 */
package com.dralero.dev_manager;

public class VICMEM102CardNative extends Utils{
	native public static int verifyPassword(byte[] password);
	native public static int writeCard(byte[] data);
	native public static byte[] readCard(byte[] data);
	native public static int resetCard();
	native public static int changePassword(byte[] password);
    native public static byte[] detectCard();
    /**
     * Returns the second byte of the detectCard result when the first byte is 0, and 0 otherwise;
     * the result must hold at least two bytes.
     */
    public static byte checkCard(){
    	byte detectCard[] = detectCard();
    	if (detectCard[0] == 0){
    		return detectCard[1];
    	}
		return 0;
    }
    native public static int eraseData(byte[] data);
    native public static int devOpen();
	native public static int devClose();
	native public static byte[] doCmdSync(int time_out, byte[] send_data);
	native public static int doCmdAsync(Object scfc_this, byte[] send_data, int time_out, byte[] recv_buf, int recv_buf_len, int packet_size, int head_size, int tail_size);
	static{
    	loadJniLib("libdm_vicmem102_card_client.so");
    }	
}
