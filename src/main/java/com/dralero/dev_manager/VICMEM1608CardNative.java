/*
 * Declares native calls for another memory-card type, backed by the library its static block loads
 * once Utils has loaded the base library.
 */
package com.dralero.dev_manager;

public class VICMEM1608CardNative extends Utils{
	native public static byte[] readCard(byte[] data);
	native public static byte[] readPswErrorCounter(byte[] data);
	native public static byte[] readAccessAuthority();
	native public static int writeCard(byte[] data);
	native public static int verifyPassword(byte[] password);
	native public static int resetCard();
    native public static byte[] detectCard();
    /**
     * Uses the first byte of detectCard as a status: 0 yields the second byte, any other value
     * yields 0. At least two bytes are needed.
     */
    public static byte checkCard(){
    	byte detectCard[] = detectCard();
    	if (detectCard[0] == 0){
    		return detectCard[1];
    	}
		return 0;
    }
    native public static int devOpen();
	native public static int devClose();
	native public static byte[] doCmdSync(int time_out, byte[] send_data);
	native public static int doCmdAsync(Object scfc_this, byte[] send_data, int time_out, byte[] recv_buf, int recv_buf_len, int packet_size, int head_size, int tail_size);
	static{
		loadJniLib("libdm_vicmem1608_card_client.so");
	}
}
