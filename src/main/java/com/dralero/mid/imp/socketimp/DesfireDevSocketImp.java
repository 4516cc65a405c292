/*
 * Builds byte-array requests for DESFire card operations and sends each through
 * RFCardNative.operateDesfire. Every method follows the same path: check argument sizes, write a
 * leading code byte and the fields into a ByteArrayOutputStream, make the native call, pass the
 * reply to checkResponse, then return the reply without its first byte. Offsets and lengths travel
 * as three-byte fields cut from M3HexUtil.int2bytes, which is why MAX_LEN caps them. All
 * operations are synchronized on the instance, so only one request per object runs at a time.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.RFCardNative;
import com.dralero.mid.inf.DesfireDevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

public class DesfireDevSocketImp extends RFIDDevSocketImp implements
		DesfireDevInf {

	/**
	 * 0x00ffffff is 16777215, the largest value a three-byte field can hold, so offsets and
	 * lengths above it are rejected before encoding.
	 */
	private static final int MAX_LEN = 0x00ffffff;

	public DesfireDevSocketImp() throws  Exception {
		super();

	}

	@Override
	public synchronized byte[] selcetApp(byte[] aid) throws Exception {
		// The AID must be exactly three bytes, so the request is always four bytes: code 1
		// followed by the AID.
		if (aid == null || aid.length != 3) {
			throw new IllegalArgumentException("illegal aid");
		}

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		outStream.write(1);
		outStream.write(aid);
		byte[] retData = RFCardNative.operateDesfire(outStream.toByteArray());
		outStream.flush();
		checkResponse(retData);

		// The reply's first byte is dropped and the rest is returned; a five-byte reply, for
		// example, yields four bytes of data.
		byte[] data = new byte[retData.length - 1];
		System.arraycopy(retData, 1, data, 0, retData.length - 1);

		return data;
	}

	@Override
	public synchronized byte[] auth(byte keyNo, byte[] keyData) throws Exception {

		// keyData must be 16 bytes, making an 18-byte request: code 2, keyNo, then the key.
		if (keyData == null || keyData.length != 16) {
			throw new IllegalArgumentException("illegal keyData");
		}

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		outStream.write(2);
		outStream.write(keyNo);
		outStream.write(keyData);
		byte[] retData = RFCardNative.operateDesfire(outStream.toByteArray());
		outStream.flush();
		checkResponse(retData);

		byte[] data = new byte[retData.length - 1];
		System.arraycopy(retData, 1, data, 0, retData.length - 1);

		return data;
	}

	@Override
	public synchronized byte[] readStandardFile(byte fileNo, int offset, int len)
			throws Exception {

		// Only upper bounds are checked here; the values are then cut to three bytes below.
		if (offset > MAX_LEN) {
			throw new IllegalArgumentException("illegal offset");
		}

		if (len > MAX_LEN) {
			throw new IllegalArgumentException("illegal len");
		}

		byte[] offsetBuf = new byte[3];

		// Only the first three bytes of the int2bytes result are kept, so the field layout depends
		// on that helper's byte order.
		byte[] tmp = M3HexUtil.int2bytes(offset);

		System.arraycopy(tmp, 0, offsetBuf, 0, offsetBuf.length);

		byte[] lenBuf = new byte[3];

		byte[] len2Buf = M3HexUtil.int2bytes(len);

		System.arraycopy(len2Buf, 0, lenBuf, 0, lenBuf.length);

		// For fileNo 2, offset 16 and len 32, the request is 8 bytes: code 3, fileNo, three offset
		// bytes and three length bytes.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		outStream.write(3);
		outStream.write(fileNo);
		outStream.write(offsetBuf);
		outStream.write(lenBuf);

		byte[] retData = RFCardNative.operateDesfire(outStream.toByteArray());

		outStream.flush();
		checkResponse(retData);

		byte[] data = new byte[retData.length - 1];
		System.arraycopy(retData, 1, data, 0, retData.length - 1);

		return data;
	}

	@Override
	public synchronized byte[] writeStandardFile(byte fileNo, int offset,
			byte[] dataBuf) throws Exception {

		if (offset > MAX_LEN) {
			throw new IllegalArgumentException("illegal offset");
		}

		// The length field is taken from dataBuf itself, so the declared length always matches the
		// bytes appended after it.
		if (dataBuf.length > MAX_LEN) {
			throw new IllegalArgumentException("illegal dataBuf");
		}

		byte[] offsetBuf = new byte[3];

		byte[] tmp = M3HexUtil.int2bytes(offset);

		System.arraycopy(tmp, 0, offsetBuf, 0, offsetBuf.length);

		byte[] lenBuf = new byte[3];

		byte[] len2Buf = M3HexUtil.int2bytes(dataBuf.length);

		System.arraycopy(len2Buf, 0, lenBuf, 0, lenBuf.length);

		// Ten data bytes give an 18-byte request: code 4, fileNo, the offset and length fields,
		// then the data.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		outStream.write(4);
		outStream.write(fileNo);
		outStream.write(offsetBuf);
		outStream.write(lenBuf);
		outStream.write(dataBuf);

		byte[] retData = RFCardNative.operateDesfire(outStream.toByteArray());

		outStream.flush();
		checkResponse(retData);

		byte[] data = new byte[retData.length - 1];
		System.arraycopy(retData, 1, data, 0, retData.length - 1);
		return data;
	}

	@Override
	public synchronized byte[] readNumericFile(byte fileNo, byte[] keyBuf)
			throws Exception {
		// Sends code 5, fileNo and a 16-byte keyBuf, 18 bytes in all.
		if (keyBuf == null || keyBuf.length != 16) {
			throw new IllegalArgumentException("illegal keyBuf");
		}

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		outStream.write(5);
		outStream.write(fileNo);
		outStream.write(keyBuf);

		byte[] retData = RFCardNative.operateDesfire(outStream.toByteArray());
		outStream.flush();
		checkResponse(retData);

		byte[] data = new byte[retData.length - 1];
		System.arraycopy(retData, 1, data, 0, retData.length - 1);
		return data;
	}

	@Override
	public synchronized byte[] addNumericFile(byte fileNo, byte[] value,
			byte[] keyBuf) throws Exception {
		// value is a fixed four-byte field, so with the 16-byte key the request is 22 bytes: code
		// 6, fileNo, value, key.
		if (value == null || value.length != 4) {
			throw new IllegalArgumentException("illegal value");
		}

		if (keyBuf == null || keyBuf.length != 16) {
			throw new IllegalArgumentException("illegal keyBuf");
		}

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		outStream.write(6);
		outStream.write(fileNo);
		outStream.write(value);
		outStream.write(keyBuf);
		byte[] retData = RFCardNative.operateDesfire(outStream.toByteArray());
		outStream.flush();
		checkResponse(retData);
		byte[] data = new byte[retData.length - 1];
		System.arraycopy(retData, 1, data, 0, retData.length - 1);
		return data;
	}

	@Override
	public synchronized byte[] reduceNumericFile(byte fileNo, byte[] value,
			byte[] keyBuf) throws Exception {

		// Same layout and checks as addNumericFile, with code 7 in front.
		if (value == null || value.length != 4) {
			throw new IllegalArgumentException("illegal value");
		}

		if (keyBuf == null || keyBuf.length != 16) {
			throw new IllegalArgumentException("illegal keyBuf");
		}

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		outStream.write(7);
		outStream.write(fileNo);
		outStream.write(value);
		outStream.write(keyBuf);
		byte[] retData = RFCardNative.operateDesfire(outStream.toByteArray());
		outStream.flush();
		checkResponse(retData);
		byte[] data = new byte[retData.length - 1];
		System.arraycopy(retData, 1, data, 0, retData.length - 1);
		return data;

	}

	@Override
	public synchronized byte[] readLogFile(byte fileNo, int offset, int len)
			throws Exception {

		// Same checks and three-byte encoding as readStandardFile; only the code byte, 8, differs.
		if (offset > MAX_LEN) {
			throw new IllegalArgumentException("illegal offset");
		}

		if (len > MAX_LEN) {
			throw new IllegalArgumentException("illegal len");
		}

		byte[] offsetBuf = new byte[3];

		byte[] tmp = M3HexUtil.int2bytes(offset);

		System.arraycopy(tmp, 0, offsetBuf, 0, offsetBuf.length);

		byte[] lenBuf = new byte[3];

		byte[] len2Buf = M3HexUtil.int2bytes(len);

		System.arraycopy(len2Buf, 0, lenBuf, 0, lenBuf.length);

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		outStream.write(8);
		outStream.write(fileNo);
		outStream.write(offsetBuf);
		outStream.write(lenBuf);

		byte[] retData = RFCardNative.operateDesfire(outStream.toByteArray());

		outStream.flush();
		checkResponse(retData);

		byte[] data = new byte[retData.length - 1];
		System.arraycopy(retData, 1, data, 0, retData.length - 1);

		return data;
	}

	@Override
	public synchronized byte[] writeLogFile(byte fileNo, int offset, byte[] dataBuf)
			throws Exception {

		// Mirrors writeStandardFile, with the length field taken from dataBuf and code 9 in front.
		if (offset > MAX_LEN) {
			throw new IllegalArgumentException("illegal offset");
		}

		if (dataBuf.length > MAX_LEN) {
			throw new IllegalArgumentException("illegal dataBuf");
		}

		byte[] offsetBuf = new byte[3];

		byte[] tmp = M3HexUtil.int2bytes(offset);

		System.arraycopy(tmp, 0, offsetBuf, 0, offsetBuf.length);

		byte[] lenBuf = new byte[3];

		byte[] len2Buf = M3HexUtil.int2bytes(dataBuf.length);

		System.arraycopy(len2Buf, 0, lenBuf, 0, lenBuf.length);

		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		outStream.write(9);
		outStream.write(fileNo);
		outStream.write(offsetBuf);
		outStream.write(lenBuf);
		outStream.write(dataBuf);

		byte[] retData = RFCardNative.operateDesfire(outStream.toByteArray());

		outStream.flush();
		checkResponse(retData);

		byte[] data = new byte[retData.length - 1];
		System.arraycopy(retData, 1, data, 0, retData.length - 1);
		return data;

	}

	@Override
	public synchronized byte[] clearLogFile(byte fileNo) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		outStream.write(10);
		outStream.write(fileNo);
		byte[] retData = RFCardNative.operateDesfire(outStream.toByteArray());
		outStream.flush();
		checkResponse(retData);
		byte[] data = new byte[retData.length - 1];
		System.arraycopy(retData, 1, data, 0, retData.length - 1);
		return data;
	}

}
