/*
 * Drives a 4442 memory card through VICMEM4442CardNative, mostly by static calls; the cardNative
 * instance is used only by writeData. Open and close throw DraleroApiException.IndicationException
 * on a nonzero native result. Reset, write, writeProtectData, verify and changePassword return
 * true only when the native call returns 0. The fixed reads (card, protect, security and ATR data)
 * go through checkResponse and drop the first reply byte. readData and writeData build framed
 * requests for the extended native calls instead.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.VICMEM4442CardNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.MEMCardDevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

public class VICMEM4442CardDevSocketImp extends AbstractDev implements MEMCardDevInf {
	private VICMEM4442CardNative cardNative = new VICMEM4442CardNative();

	public VICMEM4442CardDevSocketImp() throws Exception {
		super();
	}

	@Override
	public void open() throws Exception {
		if(VICMEM4442CardNative.devOpen()!=0){
			throw new DraleroApiException.IndicationException();		
		}
	}

	@Override
	public void close() throws Exception {
		if(VICMEM4442CardNative.devClose()!=0){
			throw new DraleroApiException.IndicationException();		
		}
	}

	@Override
	public boolean reset() throws Exception {
		return VICMEM4442CardNative.resetCard()==0;
	}

	/**
	 * addr and len go to the native call as separate arguments. A 9-byte reply gives 8 bytes back.
	 */
	@Override
	public byte[] read(byte addr, byte len) throws Exception {
		byte[] result = VICMEM4442CardNative.readCard(addr, len);
		checkResponse(result);
		byte[] ret = new byte[result.length - 1];
		System.arraycopy(result, 1, ret, 0, ret.length);
		
		return ret;
	}

	/**
	 * Only addr and len are handed to writeCard, and no payload is sent.
	 */
	@Override
	public boolean write(byte addr, byte len) throws Exception {
		return VICMEM4442CardNative.writeCard(addr, len)==0;
	}

	@Override
	public byte status() throws Exception {
		return VICMEM4442CardNative.checkCard();
	}

	@Override
	public byte[] readProtectData() throws Exception {
		byte[] result = VICMEM4442CardNative.readProtectData();
		checkResponse(result);
		byte[] ret = new byte[result.length - 1];
		System.arraycopy(result, 1, ret, 0, ret.length);
		return ret;
	}

	@Override
	public boolean writeProtectData(byte data0, byte data1) throws Exception {
		return VICMEM4442CardNative.writeProtectData(data0, data1)==0;
	}

	@Override
	public byte[] readSecurityData() throws Exception {
		byte[] result = VICMEM4442CardNative.readSecurityData();
		checkResponse(result);
		byte[] ret = new byte[result.length - 1];
		System.arraycopy(result, 1, ret, 0, ret.length);
		return ret;
	}

	/**
	 * The password must be exactly 3 bytes; mod is passed alongside it unchanged.
	 */
	@Override
	public boolean verify(byte mod, byte[] data) throws Exception {
		if (data == null || data.length != 3) {
			throw new IllegalArgumentException("password data is invalid");
		}
		return VICMEM4442CardNative.verify(mod, data)==0;
	}

	@Override
	public byte[] readAtrData() throws Exception {
		byte[] result = VICMEM4442CardNative.readAtrData();
		checkResponse(result);
		byte[] ret = new byte[result.length - 1];
		System.arraycopy(result, 1, ret, 0, ret.length);
		return ret;
	}

	@Override
	public boolean changePassword(byte[] data) throws Exception {
		int result=1;
		if (data == null || data.length != 3) {
			throw new IllegalArgumentException("illegal password");
		}
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(data);
		result=VICMEM4442CardNative.changePsw(bais.toByteArray());
		
		bais.flush();
		
		return result == 0;
	}

	/**
	 * The request is len, then offset cast to short and encoded with M3HexUtil.shortToBytesHigh,
	 * so offsets above 32767 lose their high bits. This read skips checkResponse: a null reply
	 * returns null, and a nonzero first byte throws IndicationException.
	 */
	@Override
	public byte[] readData(byte len, int offset) throws Exception {
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(len);
		bais.write(M3HexUtil.shortToBytesHigh((short)offset));
		byte[] result = VICMEM4442CardNative.readCardExtend(bais.toByteArray());
		bais.flush();
		if (result != null) {
			// first byte is the status, the rest is card data
			if (result[0] != 0) {
				throw new DraleroApiException.IndicationException();
			}
			byte[] ret = new byte[result.length - 1];
			System.arraycopy(result, 1, ret, 0, ret.length);
			return ret;
		}
		return null;
	}

	/**
	 * The frame is addr, data.length as an encoded short, then data. checkResponse must pass and
	 * result[1] must be 0, or IndicationException is thrown, so false is never returned.
	 */
	@Override
	public boolean writeData(byte addr, byte[] data) throws Exception {
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(addr);
		bais.write(M3HexUtil.shortToBytesHigh((short)data.length));
		bais.write(data);
		byte[] result = cardNative.writeCardExtend(bais.toByteArray());
		bais.flush();
		checkResponse(result);
		if (result[1] != 0) {
			throw new DraleroApiException.IndicationException();
		}
		return true;
	}
}
