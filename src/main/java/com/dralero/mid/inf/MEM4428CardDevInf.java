/*
 * Declares the 4428 memory-card calls: open, reset, status, password verification, and reads and
 * writes with and without protection.
 */
package com.dralero.mid.inf;

public interface MEM4428CardDevInf {
	
	public static final String jarVersion = "1.3.5";
	
	/**
	 * 打开mc通道
	 * @throws Exception
	 */
	void open() throws Exception;
	
	/**
	 * 关闭mc通道
	 * @throws Exception
	 */
	void close() throws Exception;


	public byte[] noProtectRead(short address,short len) throws Exception;

	public boolean noProtectWrite(short address, byte[] data) throws Exception;

	/**
	 * Takes the password as a raw array; no length is fixed here.
	 */
	public boolean verifyPassword(byte[] pass) throws Exception;
	
	/**
	 * @param address   0 - 31 
	 * @param len  
	 * @return
	 * @throws Exception
	 */
	public byte[] protectRead(short address, short len) throws Exception;

	/**
	 * 
	 * @param address      偏移量
	 * @param pass  数据
	 * @return
	 * @throws Exception
	 */
	public boolean protectWrite(short address, byte[] pass) throws Exception;

	public boolean reset() throws Exception;

	/**
	 * Returns a single status byte, like the other memory-card interfaces.
	 */
	public byte status() throws Exception;
	
	
	
	
}
