/*
 * Declares the DESFire card commands on top of the RF card: select an application, authenticate,
 * and read or change its standard, value and log files. Each returns the card's reply bytes.
 */
package com.dralero.mid.inf;

public interface DesfireDevInf extends RFIDDevInf {

	public byte[] selcetApp(byte[] aid) throws Exception;
	public byte[] auth(byte keyNo, byte[] keyData) throws Exception;
	public byte[] readStandardFile(byte fileNo, int offset, int len) throws Exception;
	public byte[] writeStandardFile(byte fileNo, int offset, byte[] dataBuf) throws Exception;
	public byte[] readNumericFile(byte fileNo, byte[] keyBuf) throws Exception;
	public byte[] addNumericFile(byte fileNo, byte[] value, byte[] keyBuf) throws Exception;
	public byte[] reduceNumericFile(byte fileNo, byte[] value, byte[] keyBuf) throws Exception;
	public byte[] readLogFile(byte fileNo, int offset, int len) throws Exception;
	public byte[] writeLogFile(byte fileNo, int offset, byte[] dataBuf) throws Exception;
	public byte[] clearLogFile(byte fileNo) throws Exception;
}
