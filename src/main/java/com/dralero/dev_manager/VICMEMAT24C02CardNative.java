/*
 * Declares native calls for one memory-card type, backed by the library its static block loads
 * after the base Utils library.
 */
package com.dralero.dev_manager;

public class VICMEMAT24C02CardNative extends Utils{
	native public static byte[] readCard(byte[] data);
	native public static int writeCard(byte[] data);
    native public static byte[] detectCard();
    /**
     * Returns the second byte of detectCard when the first byte is 0; otherwise 0.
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
		loadJniLib("libdm_vicmemat24c02_card_client.so");
	}
}
