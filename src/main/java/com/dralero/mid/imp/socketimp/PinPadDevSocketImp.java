/*
 * Drives a PIN pad through the static and instance methods of PinPadNative. It opens and closes
 * the device, collects PINs, calculates MACs, encrypts and decrypts data, and reads device info
 * and the clock. It also packs key-download commands as byte frames. Most native calls return an
 * array whose first byte is a status (0x00 means success), and the remaining bytes are handed back
 * as the result. PIN entry can be bounded by a Timer: startTimer arms it, and getPin or close
 * cancels it. If the Timer fires first, it aborts the wait through cancelGetPin and sets
 * isTimeout, which getPin checks. Many interface methods only throw a "nonsupport" exception.
 */
package com.dralero.mid.imp.socketimp;

import android.util.Log;

import com.dralero.dev_manager.PinPadNative;
import com.dralero.dev_manager.SystemDevNative;
import com.dralero.mid.bean.PINPadUtil;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.PINPadDevInf;
import com.dralero.mid.util.KeyEventCallBack;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/** 
 *类说明 PinPad设备实现类
 *	主要功能：封装了PinPad设备的功能接口
 */
class PinPadDevSocketImp extends AbstractDev implements PINPadDevInf {
	/**
	 * Instance handle, used only for the callback-based calls (setParam, setParamCancel, getPin);
	 * every other device call goes through PinPadNative's static methods.
	 */
	private PinPadNative pinPadNative = null;
	
	
	public PinPadDevSocketImp() throws Exception {
		pinPadNative  = new PinPadNative();
	}

	/**
	 * 打开设备通路
	 */
	@Override
	public void open() throws Exception {
		// Any nonzero return from the native open is treated as failure.
		if (PinPadNative.devOpen() != 0) {
			throw new DraleroApiException.PINPadException();
		}
	}

	/**
	 * Static, so a value set by setInputTimeOut applies to every instance. In milliseconds; the
	 * default of 60 s is at or above the 50 s limit in startTimer, so no timer is armed until a
	 * caller lowers it.
	 */
	static private int keyEvent_Timeout = 60 * 1000;
	/**
	 * Created per PIN request in startTimer; the timer task nulls it after it fires.
	 */
	private Timer timer;
	/**
	 * Written by the timer thread and read by getPin once the native call returns; it tells a
	 * timed-out entry apart from a normal return.
	 */
	private volatile boolean isTimeout = false;

	/**
	 * 关闭设备通路
	 */
	@Override
	public void close() throws Exception{
		// The pending PIN timer is cancelled even when the native close fails, and only then is
		// the failure thrown.
		int ret = PinPadNative.devClose();
		if (null != timer) {
			timer.cancel();
		}
		if (ret != 0) {
			throw new DraleroApiException.PINPadException();
		}
		
	}

	/**
	 * 提供参数设置方法
	 * @param cmd
	 * @throws Exception
	 */
	@Override
	public void paramSetting (byte cmd,KeyEventCallBack eventCallBack) throws Exception{
		// The second argument is fixed at 0x00 here; setBaudrate reuses the same native call and
		// puts its value in that slot instead.
		pinPadNative.setParam(cmd, (byte)0x00, eventCallBack);
	}
	
	@Override
	public void cancelParamSetting(byte cmd) throws Exception{
		pinPadNative.setParamCancel(cmd);
	}
	
	/**
	 * 提供获取pin方法
	 * @param cmd
	 * @return pin数据
	 */
	@Override
	public byte[] getPin(PINPadUtil.GetPINCmd cmd,KeyEventCallBack eventCallBack) throws Exception{
		// The timer is armed before the checks below, so the timeout also counts time spent on
		// validation.
		startTimer();
		byte[] data = null;
		try {
		//参数调用校验
		if (cmd.getwKeyId() < 0 || cmd.getwKeyId() > 63) {
			throw new DraleroApiException.PINPadException();
		}
		if (cmd.getEncryMode()> 3) {
			throw new DraleroApiException.PINPadException();
		}
		if (cmd.getNeedCardCalc() == 0 && (cmd.getEncryMode() == 0 || cmd.getEncryMode() == 3)) {
			throw new DraleroApiException.PINPadException();
		}
		if (cmd.getMax() > 14 || cmd.getMax() < cmd.getMin()) {
			throw new DraleroApiException.PINPadException();
		}
		// Blocks until the PIN is entered, cancelled, or aborted by the timer task calling
		// cancelGetPin.
		data = pinPadNative.getPin(cmd,eventCallBack);
		} finally {
		if (null != timer) {
			timer.cancel();
		}
		}
		// Even if the native call returned data, a fired timer turns the result into a
		// SocketReadTimeoutException.
		if (isTimeout) {
			throw new DraleroApiException.SocketReadTimeoutException();
		}else {
			return data;
		}
				
	}

	/**
	 * 提供取消抓取pin方法
	 * @throws Exception
	 */
	@Override
	public void cancelGetPin() throws Exception {
		// Sends the value 1 to the native cancel; confirmGetPin sends 2 to a separately named
		// native method. Only a return of exactly -1 counts as failure.
		int ret = PinPadNative.canCelGetPIN((byte) 1);
		if (ret == -1) {
			throw new DraleroApiException.PINPadException();
		}
		
	}

	/**
	 * 确认获取pin
	 * @throws Exception
	 */
	@Override
	public void confirmGetPin() throws Exception {
		PinPadNative.cancelGetPIN((byte) 2);
	}

	/**
	 * 提供获取加密接口
	 * @param cmd
	 * @return 加密结果
	 */
	@Override
	public byte[] encrypt(byte[] cmd) throws Exception{
		// The reply is one status byte followed by the ciphertext. On success only the bytes after
		// the status are returned; for example, a 9-byte reply yields 8 bytes.
		byte[] ret = PinPadNative.transportEncrypt(cmd);
		if (ret[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}else {
			byte[] res = new byte[ret.length - 1];
			System.arraycopy(ret, 1, res, 0, res.length);
			return res;
		}
	}

	/**
	 * 提供加解密以及保存方法回调
	 * @param cmd
	 * @return 处理结果
	 */
	@Override
	public byte[] encryptAndDecryptAndStorage(PINPadUtil.EDSCmd cmd) throws Exception {
		// Same reply layout as encrypt: a status byte, then the processed data.
		byte[] dataByte = PinPadNative.commStoreDeEncrypt(cmd.getCmd());
		if (dataByte[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}else {
			byte[] dataString = new byte[dataByte.length - 1];
			System.arraycopy(dataByte, 1, dataString, 0, dataString.length);
			return dataString;
		}
	}

	/**
	 * 提供RSA加解密实现方法回调
	 * @param cmd
	 * @return 处理结果
	 */
	@Override
	public byte[] encryptAndDecryptRSA(PINPadUtil.EDRSACmd cmd) throws Exception {
		// Same status-then-payload layout; the RSA result is everything after byte 0.
		byte[] data = PinPadNative.RSADeEncrypt(cmd.getCmd());
		if (data[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}else {
			byte[] dataByte = new byte[data.length - 1];
			System.arraycopy(data, 1, dataByte, 0, dataByte.length);
			return dataByte;
		}
	}

	/**
	 * 提供获取mac回调
	 * @param cmd
	 * @return mac
	 */
	@Override
	public byte[] getMac(PINPadUtil.GetMacCmd cmd) throws Exception {
		// Builds a fresh command, copying type, key id and the optional random value from the
		// caller, so the caller's mode and data are left untouched.
		PINPadUtil.GetMacCmd cmd1 = new PINPadUtil.GetMacCmd();
		byte m = cmd.getMode();
		cmd1.setType(cmd.getType());
		cmd1.setwKeyID(cmd.getwKeyID());
		if (cmd.getRandom() != null) {
			cmd1.setRandom(cmd.getRandom());
		}
		byte[] data = cmd.getData();
		byte[] dataSOne = new byte[2000];
		// 除最后一块外，按2000字节分块以续算模式计算
		for (int i = 0; i < data.length/2000; i++) {
			if (data.length - (i + 1)*2000 != 0) {
				cmd1.setMode((byte) (m | 0x20));
				System.arraycopy(data, i*2000, dataSOne, 0, 2000);
				cmd1.setData(dataSOne);
				// The reply to each intermediate block is not inspected; only the final call's
				// status decides success.
				PinPadNative.calcMAC(cmd1.getCmd());
			}
		}
		cmd1.setMode(m);
		byte[] dataByte = null;
		// Start index of the last block: for 4500 bytes num is 2, so 500 bytes are taken from
		// offset 4000. For 4000 bytes num is 1, so the last full 2000 bytes are taken from offset
		// 2000.
		int num = (data.length % 2000 == 0) ? (data.length/2000 - 1) : (data.length / 2000);
		dataByte = new byte[(data.length - num*2000)];
		System.arraycopy(data, num*2000, dataByte, 0, dataByte.length);
		cmd1.setData(dataByte);
		byte[] resCMD = PinPadNative.calcMAC(cmd1.getCmd());
		if (resCMD[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}else {
			byte[] mac = new byte[resCMD.length - 1];
			System.arraycopy(resCMD, 1, mac, 0, mac.length);
			return mac;
		}
	}

	/**
	 * 提供加解密实现方法
	 * @param cmd
	 * @return 处理结果
	 */
	@Override
	public byte[] encryptData(byte[] cmd) throws Exception{
		// Status byte first; the remaining bytes are the encrypted or decrypted data.
		byte[] ret = PinPadNative.TDKDataEncrypt(cmd);
		if (ret[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}else {
			byte[] res = new byte[ret.length - 1];
			System.arraycopy(ret, 1, res, 0, res.length);
			return res;
		}
	}

	/**
	 * 提供获取Pin版本信息回调
	 * @return 版本信息
	 * @throws Exception
	 */
	@Override
	public PINPadUtil.GetPINPadVersion getPinpadVer() throws Exception {
		// The version reply must carry at least 128 payload bytes after the status, or the copies
		// below throw.
		byte[] data = PinPadNative.commTest();
		if (data[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}else {
			byte[] ret = new byte[data.length - 1];
			System.arraycopy(data, 1, ret, 0, data.length - 1);
			
			byte[] bootHardVer = new byte[16];
			byte[] bootSoftVer = new byte[16];
			byte[] bootBuildTime = new byte[32];
			
			byte[] appHardVer = new byte[16];
			byte[] appSoftVer = new byte[16];
			byte[] appBuildTime = new byte[32];
			
			// Payload layout: soft version at 0, hard version at 16 (16 bytes each), build time at
			// 32 (32 bytes). The application block repeats this from offset 64: soft at 64, hard
			// at 80, build time at 96. Software precedes hardware in both blocks.
			System.arraycopy(ret, 0, bootSoftVer, 0, bootSoftVer.length);
			System.arraycopy(ret, 16, bootHardVer, 0, bootHardVer.length);
			System.arraycopy(ret, 32, bootBuildTime, 0, bootBuildTime.length);
			System.arraycopy(ret, 64, appSoftVer, 0, appSoftVer.length);
			System.arraycopy(ret, 80, appHardVer, 0, appHardVer.length);
			System.arraycopy(ret, 96, appBuildTime, 0, appBuildTime.length);
			
			PINPadUtil.GetPINPadVersion m = new PINPadUtil.GetPINPadVersion();
			m.setBootHardVer(bootHardVer);
			m.setBootSoftVer(bootSoftVer);
			m.setBootBuildTime(bootBuildTime);
			m.setAppHardVer(appHardVer);
			m.setAppSoftVer(appSoftVer);
			m.setAppBuildTime(appBuildTime);
			return m;
		}
	}

	/**
	 * 提供获取随机数方法回调
	 * @return 随机数
	 * @throws Exception
	 */
	@Override
	public byte[] getRandom() throws Exception {
		// Returns every byte after the status as the random value.
		byte[] dataByte = PinPadNative.getRandomNum();
		if (dataByte[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}else {
			byte[] rundomData = new byte[dataByte.length - 1];
			System.arraycopy(dataByte, 1, rundomData, 0, rundomData.length);
			return rundomData;
		}
	}

	/**
	 * 提供rtc时间方法回调
	 * @return 时间毫秒值
	 * @throws Exception
	 */
	@Override
	public long getRTCTime() throws Exception {
		// Passing null reads the clock; setRTCTime passes a filled buffer instead.
		byte[] b = PinPadNative.getSetRTC(null);
		if (b[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}
		byte[] data = new byte[b.length - 1];
		System.arraycopy(b, 1, data, 0, data.length);
		// 小端序的秒数
		int time = (data[0] & 0xff)
				| ((data[1] & 0xff) << 8)
				| ((data[2] & 0xff) << 16)
				| ((data[3] & 0xff) << 24);
		// The device counts local-time seconds, so the raw zone offset is subtracted to give UTC
		// milliseconds. For example, 3600 s on a UTC+8 device gives 3,600,000 − 28,800,000 =
		// −25,200,000 ms.
		return (long) time * 1000  - Calendar.getInstance().getTimeZone().getRawOffset();
	}

	/**
	 * 提供rtc设置方法回调
	 * @param time
	 * @throws Exception
	 */
	@Override
	public void setRTCTime(long time) throws Exception {
		// Inverse of getRTCTime: the zone offset is added, the value is converted to seconds, and
		// the result is truncated to an int. It is then written little-endian into the first 4
		// bytes of an 8-byte buffer, and the remaining bytes stay zero.
		int times = (int) ((time + Calendar.getInstance().getTimeZone().getRawOffset())/1000);
		byte[] high = new byte[8];
		high[0] = (byte) (times & 0xff);
		high[1] = (byte) ((times >> 8) & 0xff);
		high[2] = (byte) ((times >> 16) & 0xff);
		high[3] = (byte) ((times >> 24) & 0xff);
		Log.e("", high[0]+","+high[1] + "," + high[2] + "," +high[3]+","+high[4]);
		byte[] ret = PinPadNative.getSetRTC(high);
		if (ret[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}
	}

	/**
	 * 设置PinPad超时
	 * @param time
	 */
	@Override
	public void setInputTimeOut(int time) {
		// Changes the static timeout used by startTimer for later getPin calls; it does not affect
		// a timer that is already running.
		keyEvent_Timeout = time;
	}

	/**
	 * 提供wk和kek下载方法回调接口
	 * @param cmd
	 * @throws Exception
	 */
	@Override
	public void downloadKEK_WK(byte[] cmd) throws Exception {
		int ret = 0;
		// A third byte (key id) of 0xFF, as in the frames downTMK builds, routes the command to the
		// TMK download; anything else goes to the general key download.
		if (cmd[2] == (byte) 0xff) {
			ret = PinPadNative.downloadTmk(cmd);
		}else{
			ret = PinPadNative.downloadKey(cmd);
		}
		if (ret != 0) {
			throw new DraleroApiException.PINPadException();
		}
	}
	
	@Override
	public void setKeyVoice(byte setValue) throws Exception {
		// Only a return of exactly -1 is treated as failure.
		if ( PinPadNative.setKeyVoice(setValue) == -1) {
			throw new DraleroApiException.PINPadException();
		}	
	}

	@Override
	public byte secureContactStatus() throws Exception {
		// Needs at least two bytes in the reply, because the status is checked and then the first
		// payload byte is returned.
		byte[] b = PinPadNative.checkSafeContact();
		
		if (b[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}
		byte[] data = new byte[b.length - 1];
		System.arraycopy(b, 1, data, 0, data.length);
		return data[0];
	}

	@Override
	public byte[] shortCircuitStatus() throws Exception {
		// Returns the whole payload after the status byte.
		byte[] dataByte = PinPadNative.checkShort();
		if (dataByte[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}else {
			byte[] rundomData = new byte[dataByte.length - 1];
			System.arraycopy(dataByte, 1, rundomData, 0, rundomData.length);
			return rundomData;
		}
	}

	@Override
	public void downKEY(byte[] cmdata) throws Exception {
		if (cmdata.length != 16 ) {
			throw new IllegalArgumentException("key length must be 16.");
		}
		
		// The identity sent with the key is {0x03, 0x00}. This call goes to SystemDevNative, not
		// the PIN pad, so failure raises DevOperateException.
		byte[] keyIdentity = new byte[2];
		keyIdentity[0] = 0x03;
		int  cmdData = SystemDevNative.storeKEY(cmdata, keyIdentity);
		if (cmdData != 0 ) {
			throw new DraleroApiException.DevOperateException();
		}
	}
	
	/**
	 * 将传入的密钥下载至终端的主密钥区。
	 * 
	 * @param key
	 *            <入参> 主密钥，Hex格式，16字节
	 * @param keyCheckValue
	 *            <入参> 主密钥校验值，Hex格式，4字节 null时写入FFFFFFFF
	 * @param keyIndex
	 *            <入参> 保存主密钥的索引值
	 * 
	 * @throws Exception 失败时抛出异常
	 */
	@Override
	public void downTMK(byte[] key, byte[] keyCheckValue, byte keyIndex) throws Exception{
		// keyCheckValue校验值为null时，线上写密钥校验值为FFFFFFFF
		if (key == null || key.length != 16) {
			// The key must be exactly 16 bytes, and a check value, if given, must be exactly 4.
			throw new IllegalArgumentException("invalid wk data...");
		}
		if (keyCheckValue != null && keyCheckValue.length != 4) {
			throw new IllegalArgumentException("invalid checkvalue data...");
		}
		
		byte[] cmdHandle = new byte[]{(byte) 0xff};
		byte[] mode = new byte[]{(byte) 0x01};
		// Casting 0xffff to byte keeps the low 8 bits, so both reserve bytes are 0xFF.
		byte[] reserve = new byte[]{(byte) 0xffff, (byte) 0xffff};
		
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// The mode assigned above is always replaced here: 0xC0 when there is no check value, and
		// 0x80 when one is supplied.
		if (keyCheckValue == null){
			//线上写密钥模式为非加密
			mode = new byte[]{(byte) 0xc0};
		}else {
			//线上写密钥模式为加密
			mode = new byte[]{(byte) 0x80};
		}
		// Frame order: mode, index, 0xFF handle, two 0xFF reserve bytes, 16-byte key, and a 4-byte
		// check value (FFFFFFFF when none). That makes 25 bytes in total.
		bout.write(mode);
		bout.write(new byte[]{keyIndex});
		bout.write(cmdHandle);
		bout.write(reserve);
		bout.write(key);
		if (keyCheckValue == null) {
			bout.write(M3HexUtil.hexStringToByte("FFFFFFFF"));
		}else {
			bout.write(keyCheckValue);
		}
		int state = PinPadNative.downloadTmk(bout.toByteArray());
		bout.flush();
		bout.close();
		
		if (state != 0) {// 下载成功与否，判断
			throw new DraleroApiException.PINPadException();
		}	
	}
	
	//设置超时
	private void startTimer() {
		// Reset on every call so a timeout from an earlier request cannot leak into this one.
		isTimeout = false;
		// A timer is scheduled only for timeouts below 50 s; with a longer timeout, getPin waits
		// on the native call alone.
		if (keyEvent_Timeout < 50 * 1000) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						// The flag is set before cancelling so that getPin, once woken by the
						// cancel, sees the timeout.
						isTimeout = true;
						cancelGetPin();
					} catch (Exception e) {
						e.printStackTrace();
					}
					timer.cancel();
					timer = null;
				}
			}, keyEvent_Timeout);
		}
	}
	
	/**
	 * 下载TEK
	 * tekByte 密钥密文,长度为16
	 * checkValue 密钥校验值,checkValue为空时，默认写入线上的FFFFFFFF
	 */
	@Override
	public void downTek(byte mkeyIndex, byte keyIndex,byte[] tekByte,byte[] checkValue)
			throws Exception {
		
		if (tekByte == null || tekByte.length != 16) {
			throw new IllegalArgumentException("invalid tek data...");
		}
		if (checkValue == null) {
			// A missing check value is replaced with FFFFFFFF before the length check, so only a
			// non-null value of the wrong length is rejected.
			checkValue = new byte[]{(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF};//线上写密钥校验值，默认值为FFFFFFFF;
		}
		if (checkValue != null && checkValue.length != 4) {
			throw new IllegalArgumentException("invalid checkvalue data...");
		}
		
		//按照指令格式对各部分数据进行填充
		byte[] keyIndex_byte = new byte[]{keyIndex};    
		byte[] mkeyIndex_byte = new byte[]{mkeyIndex}; 
		
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// Frame order: master key index, key index, 16-byte TEK, 4-byte check value, for 22 bytes.
		bout.write(mkeyIndex_byte);
		bout.write(keyIndex_byte);
		bout.write(tekByte);
		bout.write(checkValue);
		
		int state = PinPadNative.downloadTek(bout.toByteArray());
		bout.flush();
		bout.close();
		
		if (state != 0) {// 下载成功与否，判断
			throw new DraleroApiException.PINPadException();
		}
		
	}

	@Override
	public void setBaudrate(byte byBaudrate) throws Exception {
		// Sends 0x82 as the parameter command with the baud rate as its value and no key callback.
		pinPadNative.setParam((byte)0x82, byBaudrate, null);
	}
	
	@Override
	public void downloadKEKEncryptKEK(byte byMainKeyID, byte byBUSDK, byte keyIdx, byte[] byKey, byte[] checkValue) throws Exception {
		if (byKey == null || byKey.length != 16) {
			throw new IllegalArgumentException("invalid tek data...");
		}
		if (checkValue != null && checkValue.length != 4) {
			throw new IllegalArgumentException("invalid checkvalue data...");
		}
		if (checkValue == null){
			checkValue = new byte[]{(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF};//线上写密钥校验值，现在默认值为FFFFFFFF;
		}
		
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// ByteArrayOutputStream.write(int) keeps only the low byte, so each id takes one byte. The
		// frame is 3 id bytes, a 16-byte key and a 4-byte check value, for 23 bytes.
		bout.write(byMainKeyID);
		bout.write(byBUSDK);
		bout.write(keyIdx);
		bout.write(byKey);
		bout.write(checkValue);
		
		int ret = PinPadNative.downloadKEKEncryptKEK(bout.toByteArray());
		
		if (ret != 0) {
			throw new DraleroApiException.PINPadException();
		}
		
	}
	
	@Override
	public byte[] getExternalMkey(byte usedMkeyID, byte byBUSDK, byte[] encryKey, byte[] checkValue, int minkeyIdx, byte[] random) throws Exception {
		// The check value must be 12 bytes, the encrypted key 48, and the random value 8.
		if (checkValue == null || (checkValue != null && checkValue.length != 12)) {
			throw new Exception("invalid checkValue data");
		}
		
		if (encryKey== null || (encryKey != null && encryKey.length != 48)) {
			throw new Exception("invalid key data");
		}
		
		if (random == null || (random != null && random.length != 8)) {
			throw new Exception("invalid random data");
		}
		
		// Key-type byte: an index of 0 sets bit 6 (0x40), and an index of 4 adds nothing. Any
		// other index is shifted into the upper nibble, so 2 gives 0x20.
		byte byKeyType_byte = 0x00;
		if (minkeyIdx == 0) {
			byKeyType_byte = (byte) (byKeyType_byte | (byte)(1<<6));
		}
		
		if (minkeyIdx != 0) {
			if (minkeyIdx == 4) {
				byKeyType_byte = (byte) (byKeyType_byte | (byte)(0<<4));
			}else {
				byKeyType_byte = (byte) (byKeyType_byte | (byte)(minkeyIdx<<4));
			}
		}
		
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		// Frame: key type, master key id, BUSDK byte, 48-byte key, 12-byte check value and 8-byte
		// random value, for 71 bytes. The reply's payload after the status is returned.
		bout.write(byKeyType_byte);
		bout.write(usedMkeyID);
		bout.write(byBUSDK);
		bout.write(encryKey);
		bout.write(checkValue);
		bout.write(random);
		
		byte[] byMainKey_cmd = PinPadNative.downloadExternalPinpadKey(bout.toByteArray());
		
		if (byMainKey_cmd[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}else {
			byte[] key = new byte[byMainKey_cmd.length - 1];   //首个字节为状态码，去掉
			System.arraycopy(byMainKey_cmd, 1, key, 0, key.length);
			return key;
		}
	}
	
	@Override
	public byte[] getExternalWkey(byte usedWkeyID, byte usedMkeyID, byte byBUSDK, byte[] encryKey, byte[] checkValue, int minkeyIdx) throws Exception {
		if (checkValue == null || (checkValue != null && checkValue.length != 4)) {
			throw new Exception("invalid checkValue data");
		}
		
		if (encryKey== null || (encryKey != null && encryKey.length != 16)) {
			throw new Exception("invalid key data");
		}
		
		// Bit 0 is always set. An index of 0 also sets bit 6, giving 0x41.
		byte bykeyType_byte = 0x00;
		if (minkeyIdx == 0) {
			bykeyType_byte = (byte) (bykeyType_byte | (byte)(1<<6) | (byte)(1<<0));  //三代密钥bit6位置一
		}else {
			bykeyType_byte = (byte) (bykeyType_byte | (byte)(1<<0));  //二代密钥
		}
		
		// Same nibble rule as getExternalMkey: 4 contributes 0, and other nonzero indexes are
		// shifted left by 4.
		if (minkeyIdx != 0) {
			if (minkeyIdx == 4) {
				bykeyType_byte = (byte) (bykeyType_byte | (byte)(0<<4));
			}else {
				bykeyType_byte = (byte) (bykeyType_byte | (byte)(minkeyIdx<<4));
			}
		}
		
		// The working-key id is added arithmetically. With an index of 2 and id 3, 0x21 + 3 gives
		// 0x24.
		bykeyType_byte = (byte) (bykeyType_byte+usedWkeyID);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		bout.write(bykeyType_byte);        //keyType = 65 ---> 01+64
		bout.write(usedMkeyID);
		bout.write(byBUSDK);
		bout.write(encryKey);
		// Frame: type, master key id, BUSDK byte, 16-byte key and 4-byte check value, for 23
		// bytes.
		bout.write(checkValue);
		
		byte[] checkValue_cmd = PinPadNative.downloadExternalPinpadKey(bout.toByteArray());
		
		if (checkValue_cmd[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}else {
			byte[] byCheckValue = new byte[checkValue_cmd.length - 1];   //首个字节为状态码，去掉
			System.arraycopy(checkValue_cmd, 1, byCheckValue, 0, byCheckValue.length);
			return byCheckValue;
		}
	}

	@Override
	public byte[] encyptDataByDEK(int keyType, int encryDecrypt, byte[] encryData)
			throws Exception {
		// Not implemented here; every call throws a plain Exception.
		throw new Exception("The interface is nonsupport");
	}
	
	@Override
	public byte[] decryptDataByDEK(int keyType, int encryDecrypt, byte[] data)
			throws Exception {
		throw new Exception("The interface is nonsupport");
	}

	@Override
	public void setPinpadHeight(int pinpadHeight) throws Exception {
		throw new Exception("The interface is nonsupport");
	}

	@Override
	public void loadEncryptedMainkey(byte keyType, byte mKeyIndex, byte[] mKeyData, byte[] kcvCheck) throws Exception {
		throw new Exception("The interface is nonsupport");
	}

	@Override
	public void loadEncryptedWorkKey(byte doutype, byte keyIndex, byte keyLen, byte[] keyValue, byte[] keyCheckValue) throws Exception {
		throw new Exception("The interface is nonsupport");
	}
	
	@Override
	public byte[] getCheckValue(int keyType, int keyIndex, int usage, byte[] data) throws Exception{
		// Each argument is cast to one byte, which keeps only the low 8 bits; a key index of 300
		// becomes 44. The data argument is not sent.
		byte[] cmd = new byte[3];
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		cmd[0] = (byte) keyType;
		cmd[1] = (byte)keyIndex;
		cmd[2] = (byte) usage;
		bout.write(cmd);
		byte[] reponse = PinPadNative.getCheckValue(bout.toByteArray());
		bout.close();
		if (reponse[0] != 0x00) {
			throw new DraleroApiException.PINPadException();
		}else {
			byte[] ret = new byte[reponse.length - 1];
			System.arraycopy(reponse, 1, ret, 0, ret.length);
			return ret;
		}
	}
	
	
	@Override
	public void setPinLengthFilter(byte[] data) throws Exception {
		throw new Exception("The interface is nonsupport");
	}


	@Override
	public void downloadRSA(byte[] cmd) throws Exception {
		// Sent straight to the general key download with no length checks; any nonzero return is
		// failure.
		int ret = PinPadNative.downloadKey(cmd);
		if (ret !=  0) {
			throw new DraleroApiException.PINPadException();
		}
	}

	/**
	 * 下载TEK
	 * keyIndex 密钥索引
	 * tekByte 密钥密文,长度为16
	 * checkValue 密钥校验值,checkValue为空时，默认写入线上的FFFFFFFF
	 */
	@Override
	public void loadTek(int keyIndex, byte[] tekByte, byte[] checkValue) throws Exception {
		// Same frame as downTek, except that the master key index is fixed at 0x00 and the key
		// index is cast from int to a single byte.
		byte[] mkeyIndex_byte= new byte[]{(byte)0x00}; 
		byte[] keyIndex_byte = new byte[]{(byte)keyIndex};
		
		if (tekByte == null || tekByte.length != 16) {
			throw new IllegalArgumentException("invalid tek data...");
		}
		if (checkValue == null) {
			checkValue = new byte[]{(byte)0xFF,(byte)0xFF,(byte)0xFF,(byte)0xFF};//线上写密钥校验值，默认值为FFFFFFFF;
		}
		if (checkValue != null && checkValue.length != 4) {
			throw new IllegalArgumentException("invalid checkvalue data...");
		}
		
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		bout.write(mkeyIndex_byte);
		bout.write(keyIndex_byte);
		bout.write(tekByte);
		bout.write(checkValue);
		
		int state = PinPadNative.downloadTek(bout.toByteArray());
		bout.flush();
		bout.close();
		
		if (state != 0) {// 下载成功与否，判断
			throw new DraleroApiException.PINPadException();
		}
	}

	@Override
	public void loadSMTek(byte mkeyIndex, byte[] tekByte, byte[] checkValue) throws Exception {
		// These remaining operations are not implemented for this device; each one always throws.
		throw new Exception("The interface is nonsupport");
	}

	@Override
	public void loadEncryptedSM4Mainkey(int authKeyIndex, int autuKeyType, byte[] sm3MainkeyByte, byte[] signByte) throws Exception {
		throw new Exception("The interface is nonsupport");
	}

	@Override
	public void downLoadTms(PINPadUtil.DownTMSCmd mDownTMSCmd) throws Exception {
		throw new Exception("The interface is nonsupport");
	}

	@Override
	public byte[] encryptAndDecryptTMS(PINPadUtil.TmsDataDesCmd cmd) throws Exception {
		throw new Exception("The interface is nonsupport");
	}

	@Override
	public void deleteKey(byte byKeyType,byte KeyIndex, byte byDelectType) throws Exception{
		throw new Exception("The interface is nonsupport");
	}
	
	@Override
	public void formatKeyArea() throws Exception{
		throw new Exception("The interface is nonsupport");
	}
	
	@Override
	public void loadOpenKey(int keyIndex, byte[] key, byte[] checkValue) throws Exception{
		throw new Exception("The interface is nonsupport");
	}
	
	@Override
	public byte[] encryptByOpenKey(int srcKeyType, int encrptMode,
										int dwKeyId, byte[] srcData) throws Exception{
		throw new Exception("The interface is nonsupport");
	}
	
	@Override
	public byte[] decryptByOpenKey(int srcKeyType, int decrptMode,
										int dwKeyId, byte[] srcData) throws Exception {
		throw new Exception("The interface is nonsupport");
	}
	
	@Override
	public byte[] encryptByTDK(boolean direction, byte KeyIndex, byte[] outData, byte[] iv) throws Exception{
		throw new Exception("The interface is nonsupport");
	}
	
	@Override
	public byte[] decryptByTDK(boolean direction, byte KeyIndex, byte[] encrtData, byte[] iv) throws Exception {
		throw new Exception("The interface is nonsupport");
	}
	
	@Override
	public void loadTekEncryptedMainkey(int keyIndex, int keyType, int mainKeyIndex, byte[] mainKey, byte[] checkValue) throws Exception{
		throw new Exception("The interface is nonsupport");
	}
	
	@Override
	public byte[] encryptDataUseSM4(boolean direction, byte keyIndex, byte[] srcData) throws Exception{
		throw new Exception("The interface is nonsupport");
	}
	
	@Override
	public byte[] decryptDataUseSM4(boolean direction, byte keyIndex, byte[] srcData) throws Exception{
		throw new Exception("The interface is nonsupport");
	}
}
