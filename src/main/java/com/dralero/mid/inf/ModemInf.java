/*
 * Declares the modem: open and close, version, dialling, AT commands, data exchange and timeouts.
 */
package com.dralero.mid.inf;

import java.util.Map;

import com.dralero.mid.exception.DraleroApiException;

public interface ModemInf {

	public static final String jarVersion = "1.3.5";

	public void open() throws Exception;
	public void close() throws Exception;
	public Map<String, String> getVersion() throws Exception;
	public byte[] testCommunication(byte[] param) throws Exception;
	public int getConnectionMode() throws Exception;
	public int getLinkState() throws Exception;
	public void hangup() throws Exception;
	public byte[] readStorage(byte[] param) throws Exception;
	public byte[] setParam(byte[] param) throws Exception;
	public int dial(String num) throws Exception;
	public String atcmd(String cmd) throws DraleroApiException.ATCommadException, Exception;
	public void setAtTimeout(int timeout);
	public void setDialTimeout(int timeout);
	public void setSendDataTimeout(int timeout);
	public void setrecvDataTimeout(int timeout);
	public byte[] sendAndReceiveData(byte[] srcData, String apn)throws DraleroApiException.ModemUnConnectException, Exception;
}
