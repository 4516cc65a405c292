/*
 * Exception for barcode scans that maps a few fixed codes to short English reasons and otherwise
 * reports the numeric id.
 */
package com.lorrivia.dev.error;

public class BarCodeException extends DeviceIndicationException {

	private static final long serialVersionUID = 1L;
	public static final short EXP_BARCODE_CANCELED = 0x81;
	public static final short EXP_BARCODE_TIMEOUT = 3;
	public static final short EXP_BARCODE_FAILED = 0x82;
	public static final short EXP_BARCODE_CANCELED2 = -2001;
	
	public BarCodeException(short errorId) {
		super((byte) 15, errorId);
	}

	@Override
	public String getErrorReason() {
		// Both 0x81 and -2001 read as Cancelled; any other id, such as 5, falls through to the
		// generic text with the number.
		switch(mErrorId){
		case EXP_BARCODE_TIMEOUT:
			return "Timeout";
		case EXP_BARCODE_CANCELED:
		case EXP_BARCODE_CANCELED2:
			return "Cancelled";
		case EXP_BARCODE_FAILED:
			return "Failed";
		}
		return "Barcode exception：" + getErrorId();
	}

}
