/*
 * Drives a 1608 memory card through static VICMEM1608CardNative calls and keeps no state between
 * calls. Each request is built in a ByteArrayOutputStream as two command bytes, then an encoded
 * length or a password, then any payload. A native int result of 0 maps to true and anything else
 * to false. Array replies pass through checkResponse and are returned without their first byte.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.VICMEM1608CardNative;
import com.dralero.mid.inf.MEM1608CardDevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

public class VICMEM1608CardDevSocketImp extends AbstractDev implements MEM1608CardDevInf {

	public VICMEM1608CardDevSocketImp() throws Exception {
		super();
	}

	@Override
	public boolean open() throws Exception {
		int result = 0xff;
		
		result=VICMEM1608CardNative.devOpen();
		if(result==0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean close() throws Exception {
		int result = 0xff;
		
		result=VICMEM1608CardNative.devClose();
		if(result==0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean reset() throws Exception {
		int result = 0xff;
		
		result=VICMEM1608CardNative.resetCard();
		if(result==0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * The frame is cmd0, cmd1, then data.length encoded by M3HexUtil.shortToBytesHigh, then the
	 * data. For 5 data bytes, the bytes follow the encoded 5. A null data throws
	 * NullPointerException before the native call, and the (short) cast keeps only the low 16 bits
	 * of the length.
	 */
	@Override
	public boolean write(byte cmd0, byte cmd1, byte[] data) throws Exception {
		int result = 0xff;
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(cmd0);
		bais.write(cmd1);
		bais.write(M3HexUtil.shortToBytesHigh((short)data.length));
		bais.write(data);

		result=VICMEM1608CardNative.writeCard(bais.toByteArray());
		if(result==0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public byte[] read(byte cmd0, byte cmd1, short length) throws Exception {
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(cmd0);
		bais.write(cmd1);
		bais.write(M3HexUtil.shortToBytesHigh(length));	
		byte[] result = VICMEM1608CardNative.readCard(bais.toByteArray());
		checkResponse(result);
		// Only the leading reply byte is dropped, so a 17-byte reply yields 16 bytes, whatever
		// length was asked for.
		byte[] ret = new byte[result.length - 1];
		System.arraycopy(result, 1, ret, 0, result.length - 1);
		return ret;
	}

	@Override
	public byte status() throws Exception {
		return VICMEM1608CardNative.checkCard();
	}

	@Override
	public boolean verifyPsw(byte cmd0, byte cmd1, byte[] dat) throws Exception {
		// The password must be exactly 3 bytes. The request is then always 5 bytes (cmd0, cmd1,
		// password) and, unlike read and write, carries no length field.
		if (dat == null || dat.length != 3) {
			throw new IllegalArgumentException("illegal password");
		}
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(cmd0);
		bais.write(cmd1);
		bais.write(dat);
		return VICMEM1608CardNative.verifyPassword(bais.toByteArray())==0;
	}

	@Override
	public byte[] readAccessAuthority() throws Exception {
		byte[] result = VICMEM1608CardNative.readAccessAuthority();
		checkResponse(result);
		byte[] ret = new byte[result.length - 1];
		System.arraycopy(result, 1, ret, 0, result.length - 1);
		return ret;
	}

	@Override
	public byte[] readPswErrorCounter(byte cmd0, byte cmd1) throws Exception {
		ByteArrayOutputStream bais = new ByteArrayOutputStream();
		bais.write(cmd0);
		bais.write(cmd1);
		byte[] result = VICMEM1608CardNative.readPswErrorCounter(bais.toByteArray());	
		checkResponse(result);
		byte[] ret = new byte[result.length - 1];
		System.arraycopy(result, 1, ret, 0, result.length - 1);
		return ret;
	}
}
