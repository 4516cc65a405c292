/*
 * Declares the XZF10 metal PIN pad: keys, PIN entry, MAC, encryption, random, version, key monitor.
 */
package com.dralero.mid.inf;

import com.dralero.mid.util.XZF10GeneralKeyEventCallBack;
import com.dralero.mid.util.XZF10KeyEventCallBack;

public interface XZF10PINPadInf {

	public static final String jarVersion = "1.3.5";

	public void updateWKey(int mainKeyNo, int cypherType, byte keyType, byte[] keyValue) throws Exception;
	public void cancelGetPin() throws Exception;
	public int setButtonLightTimeOut(int time) throws Exception;
	public int setFunKey(byte time) throws Exception;
	public void open() throws Exception;
	public void close() throws Exception;
	public byte[] getPinModeOne(byte mainKeyNo, byte cypherType, int mode, int maxlen, byte[] pan, byte[] content, int cmdname, XZF10KeyEventCallBack CB) throws Exception;
	public byte[] getPinModeTwo(byte mainKeyNo, byte cypherType, int mode, int maxlen, byte[] pan, byte[] content, int cmdname, XZF10KeyEventCallBack CB) throws Exception;
	public byte[] getMac(byte mainKeyNo, byte cypherType, int Type, byte[] signData, byte[] kcv, byte dataModef) throws Exception;
	public byte[] encryptData(byte mainKeyNo, byte cypherType, byte type, int Param, byte[] data, byte[] doubleLength) throws Exception;
	public void downloadMkey(int mKeyNo, byte type, byte mKeyType, byte[] mkeyValue) throws Exception;
	public byte[] getRandom() throws Exception;
	public String getX10Version() throws Exception;
	public void setKeyBoardStatus(byte status) throws Exception;
	public void confirmGetPin() throws Exception;
	public byte detectKey(int key) throws Exception;
	public int switchGeneralKey(byte key) throws Exception;
	public int getGeneralKeyState() throws Exception;
	public void registerKeyMonitor(XZF10GeneralKeyEventCallBack callback) throws Exception;
	public void unRegisterKeyMonitor() throws Exception;
	public byte[] getPinBlockOne(byte mainKeyNo, byte cypherType, byte minLen, int mPinType, int maxLen, byte[] pan, byte[] content, int cmdname, XZF10KeyEventCallBack CB) throws Exception;
	public byte[] getPinBlockTwo(byte mainKeyNo, byte cypherType, byte minLen, int mPinType, int maxLen, byte[] pan, byte[] content, int cmdname, XZF10KeyEventCallBack CB) throws Exception;
}
