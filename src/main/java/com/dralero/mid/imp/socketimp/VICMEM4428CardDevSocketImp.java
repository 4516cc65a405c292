/*
 * Drives a 4428 memory card through VICMEM4428CardNative. Open and close throw
 * DraleroApiException.IndicationException on a nonzero native result, reset and verifyPassword
 * turn that result into a boolean, and status passes the native byte through unchanged. Reads and
 * writes address the card by an address and a length, each encoded with M3HexUtil.shortToBytesHigh
 * and sent in that order. Writes append the data after them. Array replies go through
 * checkResponse, after which reads return everything past the first byte.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.VICMEM4428CardNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.MEM4428CardDevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

public class VICMEM4428CardDevSocketImp extends AbstractDev implements MEM4428CardDevInf {
	
	/**
	 * Only the two write methods call through this instance; every other native call in the class
	 * is static.
	 */
	private VICMEM4428CardNative inative = new VICMEM4428CardNative();

	public VICMEM4428CardDevSocketImp() throws Exception {
		super();
	}

	@Override
	public void open() throws Exception {
		int result = 0xff;
		
		result=VICMEM4428CardNative.devOpen();
		if(result!=0){
			throw new DraleroApiException.IndicationException();
		}
	}

	@Override
	public void close() throws Exception {
		int result = 0xff;
		
		result=VICMEM4428CardNative.devClose();
		if(result!=0){
			throw new DraleroApiException.IndicationException();
		}
	}

	@Override
	public boolean reset() throws Exception {
		int result = 0xff;
		
		result=VICMEM4428CardNative.resetCard();
		if(result==0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * The request holds no data, only the encoded address followed by the encoded len. A reply of
	 * len+1 bytes yields len bytes.
	 */
	@Override
	public byte[] noProtectRead(short address, short len) throws Exception {
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(M3HexUtil.shortToBytesHigh(address));
		bais.write(M3HexUtil.shortToBytesHigh(len));
		byte[] result = VICMEM4428CardNative.noProtectReadCard(bais.toByteArray());
		bais.flush();
		checkResponse(result);
		byte[] ret = new byte[result.length - 1];
		System.arraycopy(result, 1, ret, 0, result.length - 1);
		return ret;
	}

	@Override
	public byte[] protectRead(short address, short len) throws Exception {
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(M3HexUtil.shortToBytesHigh(address));
		bais.write(M3HexUtil.shortToBytesHigh(len));
		byte[] result = VICMEM4428CardNative.protectReadCard(bais.toByteArray());
		bais.flush();
		checkResponse(result);
		byte[] ret = new byte[result.length - 1];
		System.arraycopy(result, 1, ret, 0, result.length - 1);
		return ret;
	}

	/**
	 * Success is reported in the second reply byte. After checkResponse, a result[1] other than 0
	 * throws IndicationException, so this method never returns false. A null dat throws
	 * NullPointerException while the frame is built.
	 */
	@Override
	public boolean noProtectWrite(short address, byte[] dat) throws Exception {
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(M3HexUtil.shortToBytesHigh(address));
		bais.write(M3HexUtil.shortToBytesHigh((short)dat.length));	
		bais.write(dat);
		byte[] result = inative.noProtectWriteCard(bais.toByteArray());
		bais.flush();
		checkResponse(result);
		if (result[1] != 0) {
			throw new DraleroApiException.IndicationException();
		}
		return true;
	}

	/**
	 * Same frame and reply check as noProtectWrite, but sent through protectWriteCard.
	 */
	@Override
	public boolean protectWrite(short address, byte[] dat) throws Exception {
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(M3HexUtil.shortToBytesHigh(address));
		bais.write(M3HexUtil.shortToBytesHigh((short)dat.length));	
		bais.write(dat);
		byte[] result = inative.protectWriteCard(bais.toByteArray());
		bais.flush();
		checkResponse(result);
		if (result[1] != 0) {
			throw new DraleroApiException.IndicationException();
		}
		return true;
	}

	@Override
	public byte status() throws Exception {
		return VICMEM4428CardNative.checkCard();
	}

	@Override
	public boolean verifyPassword(byte[] dat) throws Exception {
		int result = 1;
		// The password must be exactly 2 bytes. Null or any other length is rejected before the
		// device is touched, and the 2 bytes are sent with nothing in front of them.
		if (dat == null || dat.length != 2) {
			throw new IllegalArgumentException("illegal password");
		}
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(dat);
		
		result=VICMEM4428CardNative.verifyPassword(bais.toByteArray());
		bais.flush();

		return result==0;
	}

}
