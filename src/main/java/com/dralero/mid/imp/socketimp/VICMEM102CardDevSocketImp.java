/*
 * Maps MEMCard2DevInf card operations onto VICMEM102CardNative calls. Each request is packed into
 * a byte array (a 2-byte address, then lengths or data), and a native result of 0 means success.
 * open and close throw on a non-zero result; the other methods return a boolean instead.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.VICMEM102CardNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.MEMCard2DevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

public class VICMEM102CardDevSocketImp extends AbstractDev implements MEMCard2DevInf {

	public VICMEM102CardDevSocketImp() throws Exception {
	}

	@Override
	public void open() throws Exception {
		if (VICMEM102CardNative.devOpen() != 0) {
			throw new DraleroApiException.IndicationException();
		}
	}

	@Override
	public void close() throws Exception {
		if (VICMEM102CardNative.devClose() != 0) {
			throw new DraleroApiException.IndicationException();
		}
	}

	@Override
	public boolean reset() throws Exception {
		return 0 == VICMEM102CardNative.resetCard();
	}

	@Override
	public byte[] read(short addr, short Len) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(M3HexUtil.shortToBytesHigh(addr));
		out.write(M3HexUtil.shortToBytesHigh(Len));

		byte[] resp = VICMEM102CardNative.readCard(out.toByteArray());
		out.flush();

		checkResponse(resp);

		// The first response byte is checked by checkResponse and then dropped, so the caller gets
		// only the data bytes.
		byte[] ret = new byte[resp.length - 1];
		System.arraycopy(resp, 1, ret, 0, resp.length - 1);

		return ret;
	}

	@Override
	public boolean write(short addr, byte[] writeData) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(M3HexUtil.shortToBytesHigh(addr));

		// The length field counts bits, not bytes: 4 data bytes are sent as 32. From 4096 bytes
		// upward the product no longer fits in a short and wraps.
		out.write(M3HexUtil.shortToBytesHigh((short) (writeData.length * 8)));

		out.write(writeData);

		int ret = VICMEM102CardNative.writeCard(out.toByteArray());
		out.flush();
		return 0 == ret;
	}

	@Override
	public byte status() throws Exception {
		return VICMEM102CardNative.checkCard();
	}

	@Override
	public boolean eraseData(short addr, short len) throws Exception {

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(M3HexUtil.shortToBytesHigh(addr));
		out.write(M3HexUtil.shortToBytesHigh(len));

		int ret = VICMEM102CardNative.eraseData(out.toByteArray());
		out.flush();
		return 0 == ret;
	}

	@Override
	public boolean verifyPassword(byte[] psw) throws Exception {

		// The password must be exactly 2 bytes; null or any other length is rejected before the
		// native call.
		if (psw == null || psw.length != 2) {
			throw new IllegalArgumentException("illegal password");
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		out.write(psw);

		int ret = VICMEM102CardNative.verifyPassword(out.toByteArray());
		out.flush();
		return 0 == ret;
	}

	@Override
	public boolean changePassword(byte[] psw) throws Exception {
		if (psw == null || psw.length != 2) {
			throw new IllegalArgumentException("illegal password");
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		out.write(psw);

		int ret = VICMEM102CardNative.changePassword(out.toByteArray());
		out.flush();
		return 0 == ret;
	}

	@Override
	public boolean verifyAZE1Password(byte[] cip) throws Exception {
		return false;
	}

	@Override
	public boolean verifyAZE2Password(byte[] cip, boolean ec2en) throws Exception {
		return false;
	}

	@Override
	public byte[] readAZE1Password() throws Exception {
		return null;
	}

	@Override
	public byte[] readAZE2Password() throws Exception {
		return null;
	}

	@Override
	public boolean fuseEC2EN() throws Exception {
		return false;
	}

	@Override
	public boolean personalization() throws Exception {
		return false;
	}

}
