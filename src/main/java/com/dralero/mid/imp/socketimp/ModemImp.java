/*
 * Wraps a modem's native layer. open and close only log the native status. Most query calls get an
 * array with an error code in byte 0 and data after it. They throw IndicationException(160, code)
 * when the code is nonzero or no data follows, and otherwise return the data. Dialing, AT
 * commands, hangup and data transfer use the ModemNative instance made in the constructor. Those
 * calls read per-instance millisecond timeouts, which the setters replace before the next call.
 * sendAndReceiveData first requires getLinkState to report 2.
 */
package com.dralero.mid.imp.socketimp;

import android.util.Log;

import com.dralero.dev_manager.ModemNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.ModemInf;
import com.dralero.mid.util.M3HexUtil;
import com.dralero.mid.util.M3Utility;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

class ModemImp extends AbstractDev implements ModemInf{

	private static final String TAG =  "ModemImp";
	
	/**
	 * Needed because dial, atcmd, pshutdown and senddata are instance calls; the other native
	 * calls are static.
	 */
	private ModemNative modemNative;
	
	public ModemImp() throws Exception {
		super();
		modemNative = new ModemNative();
	}
	
	@Override
	public void open() throws Exception {
		// A failing open does not throw; the result is only logged.
		int res = ModemNative.devOpen();
		Log.d(TAG, "open dev ret :" + res);		
	}
	
	@Override
	public void close() throws Exception {
		int ret = ModemNative.devClose();
		Log.d(TAG, "close dev ret :" + ret);
	}
	
	@Override
	public Map<String, String> getVersion() throws Exception {
		byte[] res = ModemNative.getVersion();
		// 返回值长度 bit0：挡板返回错误码，其余为数据
    	if(res != null && res[0] != 0){
    		throw new DraleroApiException.IndicationException(160, res[0]);
    	}
    	Log.d(TAG, "getversion res:" + M3Utility.byteToString(res));
    	byte[] data = new byte[res.length -1];
    	System.arraycopy(res, 1, data, 0, data.length);
		// The data bytes are reversed and BCD-decoded. Characters 6-9 are the hardware version,
		// 10-13 boot and 14-17 software, so the string needs at least 18 characters or substring
		// throws.
		String instr = M3HexUtil.bcd2str(M3HexUtil.overTurnBytes(data));
		Log.d(TAG, "version str : " + instr);
		String hardware = instr.substring(6, 10);
		String boot = instr.substring(10, 14);
		String software = instr.substring(14,18);
		Log.d(TAG, "hw str : " + hardware);
		Log.d(TAG, "boot str : " + boot);
		Log.d(TAG, "sw str : " + software);
		Map<String,String> versionMap = new HashMap<String,String>();
		// Each part becomes first digit, a dot, then three digits, e.g. "1203" gives "1.203";
		// callers must use the keys exactly as spelled here.
		versionMap.put("v_hadware",hardware.substring(0, 1)+"."+hardware.substring(1, 4));
		versionMap.put("v_boot",boot.substring(0, 1)+"."+boot.substring(1, 4));
		versionMap.put("v_software",software.substring(0, 1)+"."+software.substring(1, 4));
		Log.d(TAG, "map str:" + versionMap.toString());
		return versionMap;
	}
	
	/**
	 * Timeouts in milliseconds, read at each call, so a setter affects the next dial, atcmd or
	 * senddata.
	 */
	private int dial_timeout = 30 * 1000;//毫秒
	
	private int at_timeout =  30 * 1000;//毫秒
	
	private int send_timeout = 15 * 1000;//毫秒
	
	private int read_timeout = 10 * 1000;//毫秒
	
	
	@Override
	public byte[] testCommunication(byte[] param) throws Exception {
		byte[] res = ModemNative.commtest(param); 
		Log.d(TAG, "testcomm res :" + M3HexUtil.bcd2str(res));
		// Here only a 1-byte response counts as an error, whatever its value; otherwise byte 0 is
		// dropped unchecked.
		if(res != null && res.length == 1){
			throw new DraleroApiException.IndicationException(160,res[0]);
		}
		return getData(res);
	}
	
	/**
	 * Drops byte 0; the response must hold at least one byte.
	 */
	private byte[] getData(byte[] res){
		byte[] data = new byte[res.length -1];
		System.arraycopy(res, 1, data, 0, data.length);
		return data;
	}
	
	@Override
	public int getConnectionMode() throws Exception {
		byte[] res = ModemNative.getConnMode();
		// 返回值 bit0：挡板返回错误码，bit1：连接方式
		if(res != null && res[0] != 0){
    		throw new DraleroApiException.IndicationException(160, res[0]);
    	}
		Log.d(TAG, "getConnmode res :" + M3HexUtil.bcd2str(res));
		// Reached only with a zero error code, so a code-only response throws with code 0.
		if(res != null && res.length == 1){
			throw new DraleroApiException.IndicationException(160,res[0]);
		}
		// Byte 1 is sign-extended, so 0xFF returns -1.
		return res[1];
	}
	
	@Override
	public int getLinkState() throws Exception {
		// 返回值 bit0：错误码，bit1：连接状态
		byte[] res = ModemNative.getLinkState();
		if(res != null && res[0] != 0){
    		throw new DraleroApiException.IndicationException(160, res[0]);
    	}
		Log.d(TAG, "getlink state :" + M3HexUtil.bcd2str(res));
		if(res != null && res.length == 1){
			throw new DraleroApiException.IndicationException(160,res[0]);
		}
		return res[1];
	}
	
	@Override
	public synchronized void hangup() throws Exception {
		int ret = modemNative.pshutdown();
		Log.d(TAG,  "shutdown ret  :" + ret);
		// Unlike open and close, hangup throws on any nonzero shutdown result.
		if(ret != 0){
			throw new DraleroApiException.IndicationException(160,ret);
		}
	}

	@Override
	public byte[] readStorage(byte[] param) throws Exception {
		//返回参数 1byte：错误码 返回数据byte[]
		byte[] res = ModemNative.readStorage(param);
		if(res != null && res[0] != 0){
    		throw new DraleroApiException.IndicationException(160, res[0]);
    	}
		Log.d(TAG, "readStorage :" + M3HexUtil.bcd2str(res));
		if(res != null && res.length == 1){
			throw new DraleroApiException.IndicationException(160,res[0]);
		}
		return getData(res);
	}

	@Override
	public byte[] setParam(byte[] param) throws Exception {
        byte[] res = ModemNative.setParam(param);
        if(res != null && res[0] != 0){
    		throw new DraleroApiException.IndicationException(160, res[0]);
    	}
        Log.d(TAG, "setParams :" + M3HexUtil.bcd2str(res));
		if(res != null && res.length == 1){
			throw new DraleroApiException.IndicationException(160,res[0]);
		}
		return getData(res);
	}
	
	
	@Override
	public int dial(String num) throws Exception {
		if(num == null || num.trim().length() == 0){
			throw new IllegalArgumentException("invalid number.");
		}
		// Digits are encoded with the platform default charset, and the native result is returned
		// unchecked.
		int res =  modemNative.dial(num.getBytes(), dial_timeout);
		Log.d(TAG,  "dial res :" + res);
		return res;
	}
	
	@Override
public synchronized String atcmd(String cmd) throws DraleroApiException.ATCommadException, Exception {
		if(cmd == null || cmd.trim().length() == 0){
			throw new IllegalArgumentException("invalid number.");
		}
		byte[] res =  modemNative.atcmd(cmd.getBytes(), at_timeout);
		// Only a 2-byte response whose second byte is 0x02 is treated as "not in AT mode". Any
		// other response has byte 0 dropped and the rest decoded with the default charset.
		if(res != null && res.length == 2 && res[1] == 0x02){
			throw new DraleroApiException.ATCommadException("modem may not at command mode,try shutdown modem");
		}
		byte[] data = new byte[res.length - 1];
		System.arraycopy(res, 1, data, 0, data.length);
		return new String(data);
	}
	
	@Override
	public void setAtTimeout(int timeout) {
		// No range check is applied to any timeout setter.
		this.at_timeout = timeout;		
	}
	
	@Override
	public void setDialTimeout(int timeout) {
		this.dial_timeout = timeout;		
	}
	
	@Override
	public void setSendDataTimeout(int timeout) {
		this.send_timeout = timeout;		
	}
	
	@Override
	public void setrecvDataTimeout(int timeout) {
		this.read_timeout = timeout;		
	}
	
	@Override
	public byte[] sendAndReceiveData(byte[] srcData, String apn)throws DraleroApiException.ModemUnConnectException, Exception {
		//0:错误码 1：数据
		if(getLinkState() != 2){
			throw new DraleroApiException.ModemUnConnectException("modem not conncted,try dial again..");
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The request is the APN bytes directly followed by srcData with no separator or length,
		// e.g. apn "ab" and {1, 2} give {'a', 'b', 1, 2}.
		baos.write(apn.getBytes());
		baos.write(srcData);
		byte[] req = baos.toByteArray();
		baos.close();
		byte[] res = modemNative.senddata(req, send_timeout, read_timeout);
		// Byte 0 of the reply is the error code; a nonzero code throws, otherwise it is dropped.
		if(res != null && res[0] != 0){
			throw new DraleroApiException.IndicationException(160, res[0]);
		}
		byte[] data = new byte[res.length -1];
		System.arraycopy(res, 1, data, 0, data.length);
		return data;
	}
	
}
