/*
 * Drives the XZF10 PIN pad through XZF10Native calls: it loads master and work keys into numbered
 * slots, computes MACs, encrypts data and runs PIN entry. In getPin, the calling thread starts the
 * native session and a background thread polls key presses. That thread reports the digit count
 * through the caller's callback and releases a semaphore when Enter, Escape or cancellation stops
 * it. The caller waits up to 30 seconds, then reads the cipher PIN. The fields mLsListen, mCancel
 * and notenough are the state shared by the caller, the polling thread and cancelGetPin. Most
 * native replies put a status byte at index 0 and the payload after it; a nonzero status becomes
 * an XZF10PinPadException.
 */
package com.dralero.mid.imp.socketimp;

import android.util.Log;

import com.lorrivia.dev.util.HexUtil;
import com.dralero.dev_manager.XZF10Native;
import com.dralero.mid.bean.XZF10PINpadUtil;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.XZF10PINPadInf;
import com.dralero.mid.util.XZF10GeneralKeyEventCallBack;
import com.dralero.mid.util.XZF10KeyEventCallBack;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * XZF10密码键盘设备实现类
 */
class XZF10PINPadDevSocketImp extends AbstractDev implements
		XZF10PINPadInf {
	/**
	 * Instance handle used only by detectKey and the key-monitor registration; every other native
	 * call in this class is static.
	 */
	private XZF10Native xzf10native = new XZF10Native();

	/**
	 * mLsListen keeps the polling thread running and is cleared by cancelGetPin or by Enter on a
	 * short PIN; mCancel is set when Escape ends entry, which makes getPin return null.
	 */
	private volatile boolean mCancel, mLsListen;
	private volatile int mSession;
	private XZF10KeyEventCallBack mCB;
	/**
	 * Set by the polling thread when Enter comes before count reaches minlen; getPin turns it into
	 * IllegalArgumentException.
	 */
	private boolean notenough = false;

	public XZF10PINPadDevSocketImp() throws Exception {
	}

	private boolean getListen() {
		return mLsListen;
	}

	private void setCallBack(XZF10KeyEventCallBack CB) {
		mCB = CB;
	}

	/**
	 * Needs setCallBack first; getPin sets the callback before its first call here.
	 */
	private void doCallBack(int i, String keyType) {
		mCB.excute(i, keyType);
	}

	private void setCancel(boolean flag) {
		mCancel = flag;
	}

	/**
	 * Ends the native key-press session by dropping the message chain client and zeroing the
	 * key-press flag and status; it runs when the current polling thread ends and after a scan throws.
	 */
	private void resetMetalPinPadKeyMonitor() {
		XZF10Native.deleteMsgChainDevClient();
		XZF10Native.setKeyPressFlag(0);
		XZF10Native.setStatus(0);
	}

	/**
	 * 启动PIN输入，等待按键结束后读取PIN BLOCK
	 * 
	 * @return PIN BLOCK，按下取消键时返回null
	 */
	byte[] getPin(byte mainKeyNo, byte cypherType, int mode, int minlen,
			int maxlen, byte[] pan, byte[] content, int cmdname,
			XZF10KeyEventCallBack CB, String sTitle) throws Exception {
		int result;
		Semaphore sem;
		byte keyId;
		final int session = ++mSession;

		// Normal modes pass cypherType straight through as the key id. Other modes build a
		// combined id: for example, mainKeyNo 1 and cypherType 2 give 1*4+2+64 = 70.
		if (mode == XZF10PINpadUtil.KeyMode.TYPE_NORMAL_WORK
				|| mode == XZF10PINpadUtil.KeyMode.TYPE_NORMAL_PROSESS) {
			keyId = cypherType;
		} else {
			keyId = (byte) (mainKeyNo * 4 + cypherType + 64);
		}

		// The mode is then collapsed to what the native getPin takes: check-work becomes 1, either
		// process mode becomes 2, and any other value passes unchanged.
		if (mode == XZF10PINpadUtil.KeyMode.TYPE_CHECK_WORK) {
			mode = 1;
		}

		if (mode == XZF10PINpadUtil.KeyMode.TYPE_NORMAL_PROSESS
				|| mode == XZF10PINpadUtil.KeyMode.TYPE_CHECK_PROSESS) {
			mode = 2;
		}
		XZF10Native.useEppPlainTextMode((byte) 2);
		XZF10Native.loadCardNumber(pan);
		XZF10Native.setAlgorithmParameter((byte) 5, (byte) 0);
		Log.d("linxu", "setAlgorithmParameter 05 end");
		XZF10Native.setStatus(1);
		result = XZF10Native.getPin(mainKeyNo, keyId, (byte) mode,
				(byte) maxlen, (byte) minlen, pan, (byte) cmdname, content);
		Log.d("linxu", "getPin  end");
		// -1 means the native session did not start, so status goes back to 0 before the throw.
		if (result == -1) {
			Log.e("getpin", "getPin ret = -1..");
			XZF10Native.setStatus(0);
			throw new DraleroApiException.XZF10PinPadException();
		}

		// Clears the previous run's short-PIN flag before the new thread can read it.
		mLsListen = true;
		notenough = false;
		setCallBack(CB);

		// Starts with zero permits, so tryAcquire below blocks until the polling thread releases
		// once on its way out.
		sem = new Semaphore(0);

		Log.d("linxu", "docallback begin..");
		// The first callback carries count 0 and the prompt title; later ones carry the current
		// digit count and a null title.
		doCallBack(0, sTitle);
		Log.d("linxu", "docallback end..");
		setCancel(false);

		new Thread() {
			@Override
			public void run() {
				// Counts digits as shown to the callback: each read adds its length, and each
				// backspace removes one, never going below zero.
				int count = 0;
				byte[] ret = null;
				while (getListen() && session == mSession) {
					int count2 = 0;
					try {
						// Polls up to 100 times, passing 100 to each scan. It leaves early with
						// count2 below 100 when listening is cleared, which the check below turns
						// into an exit. After 100 empty polls the outer loop simply scans again.
						while (count2 < 100
								&& (ret = XZF10Native.scanKeyPressAsync(100)) == null) {
							if (getListen() == false || session != mSession) {
								break;
							}
							count2++;
						}
						if (ret == null) {
							// 监听被取消时退出，等待超时则继续扫描
							if (count2 < 100) {
								break;
							}
							continue;
						}
					} catch (Exception e) {
						resetMetalPinPadKeyMonitor();
						e.printStackTrace();
						break;
					}
					if (ret == null) {
						try {
							throw new DraleroApiException.XZF10PinPadException(
									(byte) 9);
						} catch (DraleroApiException.XZF10PinPadException e) {
							resetMetalPinPadKeyMonitor();
							e.printStackTrace();
						}
					}
					Log.w("scanKeyPress", "ret: " + formatHex(ret));
					// With count at or above minlen, Enter ends the loop normally; otherwise
					// listening is cleared and notenough is set.
					if (ret[0] == (byte) '\r') { // '\r'
						if (count >= minlen) {
							break;
						} else {
							mLsListen = false;
							notenough = true;
							break;
						}
					}
					if (ret[0] == (byte) '\b') { // '\b'
						if (count != 0) {
							count--;
						}
						doCallBack(count, null);
						continue;
					}
					// Escape (27) marks cancellation, and getPin then returns null instead of
					// reading the PIN block.
					if (ret[0] == (byte) 27) {
						setCancel(true);
						break;
					}
					count += ret.length;
					doCallBack(count, null);
				}
				// Every exit path of the current session resets the native monitor before the
				// release, so the waiting caller resumes only after cleanup.
				if (session == mSession) {
					resetMetalPinPadKeyMonitor();
				}
				sem.release();
			}
		}.start();
		Log.d("linxu", "thread start end..");
		// 30秒超时
		boolean acquired = sem.tryAcquire(30, TimeUnit.SECONDS);
		Log.d("linxu", "sem stry acquiere end...");
		XZF10Native.setStatus(0);
		// The checks run in a fixed order: short PIN, then cleared listening (cancelGetPin) as
		// SocketReadCancelException, then Escape as null, then the 30-second timeout. Clearing
		// mLsListen just after also stops a thread still polling after a timeout.
		if (notenough == true) {
			throw new IllegalArgumentException();
		}
		if (!getListen()) {
			Log.w("getPin", "cancelGetPin");
			throw new DraleroApiException.SocketReadCancelException();
		}
		mLsListen = false;
		if (mCancel) {
			Log.w("getPin", "cancelGetPin");
			return null;
		}
		if (!acquired) {
			throw new DraleroApiException.XZF10PinPadException((byte) 9);
		}

		// Mode 3 is set before the read. The reply is a status byte followed by the 8-byte PIN
		// block copied out below.
		XZF10Native.useEppPlainTextMode((byte) 3);
		byte[] ret = XZF10Native.readCypherPin();
		if (ret[0] != 0) {
			throw new DraleroApiException.XZF10PinPadException((byte) 9);
		}

		byte[] b = new byte[8];
		System.arraycopy(ret, 1, b, 0, 8);
		return b;
	}

	/**
	 * 设置工作密钥
	 */
	@Override
	public void updateWKey(int mainKeyNo, int cypherType, byte keyType,
			byte[] keyValue) throws Exception {
		int retPos;
		// 参数检查
		if (mainKeyNo < 0 || mainKeyNo > 4) // 主密钥编号
		{
			throw new DraleroApiException.XZF10PinPadException((byte) 1);
		}

		if (cypherType < 0 || cypherType > 3) {
			throw new DraleroApiException.XZF10PinPadException((byte) 6);
		}

		// The key type picks the slot group: PIN keys keep mainKeyNo 0–4, MAC keys shift to 5–9
		// and encrypt keys shift to 10–14.
		if (keyType == XZF10PINpadUtil.KeyType.TYPE_PINBLOCK)
			;
		else if (keyType == XZF10PINpadUtil.KeyType.TYPE_MAC) {
			mainKeyNo = mainKeyNo + 5;
		} else if (keyType == XZF10PINpadUtil.KeyType.TYPE_ENCRYPT) {
			mainKeyNo = mainKeyNo + 10;
		} else {
			throw new DraleroApiException.XZF10PinPadException((byte) 7);
		}

		if (keyValue.length == 20) // 16字节密钥 + 4字节校验值
		{
			// The combined id uses the shifted slot. For example, MAC type with mainKeyNo 2 and
			// cypherType 1 gives slot 7 and id 7*4+1+64 = 93.
			cypherType = (byte) (mainKeyNo * 4 + cypherType + 64);
			XZF10Native.setAlgorithmParameter((byte) 5, (byte) 5);
			XZF10Native.setAlgorithmParameter((byte) 0, (byte) 48);

			byte[] key = new byte[16];
			System.arraycopy(keyValue, 0, key, 0, 16);
			Log.w("mpp", "nWKeyID: " + cypherType);
			Log
					.w("mpp", "ecc: " + keyValue[16] + " " + keyValue[17] + " "
							+ keyValue[18] + " " + keyValue[19]);

			byte[] ret = XZF10Native
					.loadWorkKey((byte) mainKeyNo, (byte) cypherType, key);

			// After a zero status, the next four reply bytes must equal the four check bytes sent
			// after the key, or the load fails with code 9.
			if (ret[0] != 0) {
				throw new DraleroApiException.XZF10PinPadException((byte) 8);
			} else {
				Log.w("mpp", "ret: " + ret[0]);
				for (int i = 0; i < 4; i++) {
					if (ret[i + 1] != keyValue[16 + i]) {
						throw new DraleroApiException.XZF10PinPadException(
								(byte) 9);

					}
				}
				Log.w("mpp", "导入成功...");
			}
		} else if (keyValue.length == 16) {
			XZF10Native.setAlgorithmParameter((byte) 5, (byte) 4);
			XZF10Native.setAlgorithmParameter((byte) 0, (byte) 48);
			Log.w("mpp", "nWKeyID: " + cypherType);
			retPos = XZF10Native.loadWorkKey((byte) mainKeyNo,
					(byte) cypherType, keyValue)[0];
			if (retPos != 0) {
				throw new DraleroApiException.XZF10PinPadException((byte) 8);
			}
		} else {
			throw new DraleroApiException.XZF10PinPadException((byte) 5);
		}
	}

	/**
	 * 取消PIN输入
	 */
	@Override
	public void cancelGetPin() throws Exception {
		// Clearing the flag makes the polling thread exit after its current scan and makes the
		// waiting getPin throw SocketReadCancelException.
		mLsListen = false;
		XZF10Native.useEppPlainTextMode((byte) 3);
	}

	@Override
	public int setButtonLightTimeOut(int time) throws Exception {
		return XZF10Native.setButtonLightTimeOut(time);
	}

	@Override
	public int setFunKey(byte time) throws Exception {
		return XZF10Native.setFunKey(time);
	}

	@Override
	public void open() throws Exception {
		XZF10Native.openCom();
	}

	@Override
	public void close() throws Exception {
		XZF10Native.closeCom();
	}

	@Override
	public byte[] getPinModeOne(byte mainKeyNo, byte cypherType,
			int mode, int maxlen, byte[] pan, byte[] content, int cmdname,
			XZF10KeyEventCallBack CB) throws Exception {
		// Fixes the minimum PIN length at 1.
		return getPin(mainKeyNo, cypherType, mode, 1, maxlen, pan, content,
				cmdname, CB, "请输入密码");
	}

	/**
	 * 两次输入PIN，两次结果不一致时抛出异常
	 */
	@Override
	public byte[] getPinModeTwo(byte mainKeyNo, byte cypherType,
			int mode, int maxlen, byte[] pan, byte[] content, int cmdname,
			XZF10KeyEventCallBack CB) throws Exception {
		byte[] pin = null, t_pin = null;
		pin = getPin(mainKeyNo, cypherType, mode, 1, maxlen, pan, content,
				cmdname, CB, "请输入密码");
		// A null from either entry means Escape was pressed, so the cancellation passes on without
		// any comparison.
		if (pin == null) {
			return null;
		}
		t_pin = getPin(mainKeyNo, cypherType, mode, 1, maxlen, pan, content,
				cmdname, CB, "请再次输入密码");
		if (t_pin == null) {
			return null;
		}

		// Compares only the 8 bytes getPin returns; a mismatch throws code 17, and a match returns
		// the first block.
		for (int i = 0; i < 8; i++) {
			if (pin[i] != t_pin[i]) {
				throw new DraleroApiException.XZF10PinPadException((byte) 17);
			}
		}
		return pin;
	}

	@Override
	public byte[] getMac(byte mainKeyNo, byte cypherType, int Type,
			byte[] signData, byte[] kcv, byte dataModef)
			throws Exception {
		byte[] b;
		// MAC keys live in slots 5–9, so the caller's 0–4 number is shifted; for example, 1
		// becomes 6.
		mainKeyNo += 5;

		int flag2 = Type & 0x0F;
		Log.d("lhw", "mode&0x0F " + flag2);
		Log.d("lhw", "mode&0xF0 " + flag2);
		Log.d("lhw", "type " + dataModef);

		if (Type != XZF10PINpadUtil.KeyMode.TYPE_NORMAL_WORK
				&& Type != XZF10PINpadUtil.KeyMode.TYPE_NORMAL_PROSESS) {
			cypherType = (byte) (mainKeyNo * 4 + cypherType + 64);
		}

		XZF10Native.activeKey(mainKeyNo, cypherType);

		// Process modes first derive a key from kcv and throw code 21 on a nonzero status. Each
		// branch sets its own parameter-1 value before the shared makeMac call.
		if (Type == XZF10PINpadUtil.KeyMode.TYPE_CHECK_PROSESS
				|| Type == XZF10PINpadUtil.KeyMode.TYPE_NORMAL_PROSESS) {
			Log.d("lhwc1010", "disperse " + kcv);
			b = XZF10Native.generateProcessKey(kcv);
			Log.d("lhwc1010", "ret " + b.length);
			Log.d("lhwc1010", "ret[0] " + b[0]);
			if (b[0] != 0) {
				throw new DraleroApiException.XZF10PinPadException((byte) 21);
			}
			b = XZF10Native.setAlgorithmParameter((byte) 1, (byte) 0x80);
			Log.d("lhwc1010", "ret[0]ddd " + b[0]);
		} else {
			XZF10Native.setAlgorithmParameter((byte) 1, (byte) 0x30);
		}
		XZF10Native.setAlgorithmParameter((byte) 6, (byte) 2);
		b = XZF10Native.makeMac(signData);
		if (b[0] != 0) {
			throw new DraleroApiException.XZF10PinPadException((byte) 18);
		}
		// The MAC is the 8 bytes after the status byte; any further reply bytes are dropped.
		byte[] mac1 = new byte[8];
		System.arraycopy(b, 1, mac1, 0, 8);

		return mac1;
	}

	@Override
	public byte[] encryptData(byte mainKeyNo, byte cypherType, byte type,
			int Param, byte[] data, byte[] doubleLength) throws Exception {
		byte[] b;
		// Encrypt keys use slots 10–14. Non-normal modes then build the combined id from the
		// shifted slot, as getPin does.
		mainKeyNo += 10;

		if (type != XZF10PINpadUtil.KeyMode.TYPE_NORMAL_WORK
				&& type != XZF10PINpadUtil.KeyMode.TYPE_NORMAL_PROSESS) {
			cypherType = (byte) (mainKeyNo * 4 + cypherType + 64);
		}
		if (type == XZF10PINpadUtil.KeyMode.TYPE_CHECK_WORK) {
			type = 1;
		}
		// Process modes send mode 2 to the native call, check-work sends 1 and other modes pass
		// type unchanged.
		if (type == XZF10PINpadUtil.KeyMode.TYPE_NORMAL_PROSESS
				|| type == XZF10PINpadUtil.KeyMode.TYPE_CHECK_PROSESS) {
			b = XZF10Native.encryptData(mainKeyNo, cypherType,
					(byte) 2, doubleLength, (byte) Param,
					data);
		} else {
			b = XZF10Native.encryptData(mainKeyNo, cypherType, type,
					doubleLength, (byte) Param, data);
		}

		if (b[0] != 0) {
			throw new DraleroApiException.XZF10PinPadException((byte) 19);
		}
		// The result is everything after the status byte, so its length follows the native reply.
		byte[] b2 = new byte[b.length - 1];
		System.arraycopy(b, 1, b2, 0, b.length - 1);
		return b2;
	}

	@Override
	public void downloadMkey(int mKeyNo, byte type, byte mKeyType,
			byte[] mkeyValue) throws Exception {
		byte ret[];
		int result;

		// 参数检查
		if (mKeyNo < 0 || mKeyNo > 4) // 主密钥编号
		{
			throw new DraleroApiException.XZF10PinPadException((byte) 1);
		}

		// Uses the same slot groups as updateWKey, but an unknown key type throws code 3.
		if (mKeyType == XZF10PINpadUtil.KeyType.TYPE_PINBLOCK)
			;
		else if (mKeyType == XZF10PINpadUtil.KeyType.TYPE_MAC) {
			mKeyNo = mKeyNo + 5;
		} else if (mKeyType == XZF10PINpadUtil.KeyType.TYPE_ENCRYPT) {
			mKeyNo = mKeyNo + 10;
		} else {
			throw new DraleroApiException.XZF10PinPadException((byte) 3);
		}
		// Normal modes load straight into the slot. Check-process mode adds 64 first, so MAC slot
		// 6 becomes 70. Any other mode throws code 2.
		if (type == XZF10PINpadUtil.KeyMode.TYPE_NORMAL_WORK
				|| type == XZF10PINpadUtil.KeyMode.TYPE_NORMAL_PROSESS) {
			Log.w("mpp", "ret: "
					+ formatHex(XZF10Native.setAlgorithmParameter((byte) 5, (byte) 4)));
			ret = XZF10Native.loadMasterKey(((byte) mKeyNo), mkeyValue);
			if (ret[0] != 0) {
				throw new DraleroApiException.XZF10PinPadException((byte) 4);
			}
		} else if (type == XZF10PINpadUtil.KeyMode.TYPE_CHECK_PROSESS
				|| type == XZF10PINpadUtil.KeyMode.TYPE_NORMAL_PROSESS) {
			mKeyNo = mKeyNo + 64;
			XZF10Native.setAlgorithmParameter((byte) 5, (byte) 5);
			result = XZF10Native.loadMasterKey(((byte) mKeyNo), mkeyValue)[0];
			if (result != 0) {
				throw new DraleroApiException.XZF10PinPadException((byte) 4);
			}
		} else {
			throw new DraleroApiException.XZF10PinPadException((byte) 2);
		}
	}

	/**
	 * Renders bytes as uppercase two-digit hex, each followed by a space, with a newline after
	 * every eighth byte; for example, {0x1A, 0x02} gives "1A 02 ". Null input returns null, and
	 * the logging callers print that as text.
	 */
	static String formatHex(byte[] buf) {
		if (buf == null) {
			Log.e("mpp", "buf is null");
			return null;
		}
		String sret = (new String());
		for (int i = 0, l = buf.length; i < l; i++) {
			sret += String.format("%02X ", Byte.valueOf(buf[i]));
			if ((i + 1) % 8 == 0) {
				sret += '\n';
			}
		}

		return sret;
	}

	@Override
	public byte[] getRandom() throws Exception {
		byte[] b = XZF10Native.getRandom();
		// A nonzero status throws code 20; otherwise the bytes after the status are returned.
		if (b[0] != 0) {
			throw new DraleroApiException.XZF10PinPadException((byte) 20);
		}
		byte[] mac = new byte[b.length - 1];
		System.arraycopy(b, 1, mac, 0, b.length - 1);
		return mac;
	}

	@Override
	public String getX10Version() throws Exception {
		byte[] x10Version = XZF10Native.getX10Version();
		// A single -1 byte signals failure. Otherwise the bytes after the first are read as hex
		// text and decoded into the version string.
		if (x10Version.length == 1 && x10Version[0] == -1) {
			throw new DraleroApiException.XZF10PinPadException();
		}
		byte[] ret = new byte[x10Version.length - 1];
		System.arraycopy(x10Version, 1, ret, 0, ret.length);
		return new String(HexUtil.hexStringToByte(new String(ret)));
	}

	@Override
	public void setKeyBoardStatus(byte status) throws Exception {
		// Passes the status straight to the same plain-text mode call that getPin makes with 2 and
		// 3.
		XZF10Native.useEppPlainTextMode(status);
	}

	@Override
	public void confirmGetPin() throws Exception {
		XZF10Native.confirmSimulate();
	}
	
	@Override
	public byte detectKey(int key) throws Exception {
		return xzf10native.detectKey(key);
	}

	@Override
	public int switchGeneralKey(byte key) throws Exception {
		return XZF10Native.switchGeneralKey(key);
	}

	@Override
	public int getGeneralKeyState() throws Exception {
		return XZF10Native.getGeneralKeyState();
	}
	
	@Override
	public void registerKeyMonitor(XZF10GeneralKeyEventCallBack callback)
			throws Exception {
		xzf10native.registerKeyMonitor(callback);
	}

	@Override
	public void unRegisterKeyMonitor() throws Exception {
		xzf10native.unRegisterKeyMonitor();
	}

	@Override
	public byte[] getPinBlockOne(byte mainKeyNo, byte cypherType, byte minLen,
			int mPinType, int maxLen, byte[] pan, byte[] content,
			int cmdname, XZF10KeyEventCallBack CB) throws Exception {
		// Unlike getPinModeOne, this passes the caller's minimum length through.
		return getPin(mainKeyNo, cypherType, mPinType, minLen, maxLen,
				pan, content, cmdname, CB, "请输入密码");
	}

	@Override
	public byte[] getPinBlockTwo(byte mainKeyNo, byte cypherType, byte minLen,
			int mPinType, int maxLen, byte[] pan, byte[] content,
			int cmdname, XZF10KeyEventCallBack CB) throws Exception {
		byte[] pin = null, t_pin = null;
		pin = getPin(mainKeyNo, cypherType, mPinType, minLen, maxLen,
				pan, content, cmdname, CB, "请输入密码");
		if (pin == null) {
			return null;
		}
		t_pin = getPin(mainKeyNo, cypherType, mPinType, minLen, maxLen,
				pan, content, cmdname, CB, "请再次输入密码");
		if (t_pin == null) {
			return null;
		}

		// Makes the same 8-byte comparison as getPinModeTwo, throwing code 17 on a mismatch.
		for (int i = 0; i < 8; i++) {
			if (pin[i] != t_pin[i]) {
				throw new DraleroApiException.XZF10PinPadException((byte) 17);
			}
		}
		return pin;
	}

}
