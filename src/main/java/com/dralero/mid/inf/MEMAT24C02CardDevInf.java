/*
 * Declares the AT24C02 card calls: open, write or read by byte address and length, status, and
 * close.
 */
package com.dralero.mid.inf;

/**
 * open and close return boolean here, whereas MEMCardDevInf and MEMCard2DevInf declare them void.
 */
public interface MEMAT24C02CardDevInf {
	
	public static final String jarVersion = "1.3.5";
	
	/**
	 * 打开mc通道
	 * 
	 * @return
	 * @throws Exception
	 */
	boolean open() throws Exception;
	
	/**
	 * 关闭mc通道
	 * @return
	 * @throws Exception
	 */
	boolean close() throws Exception;
	
	/**
	 * 写入数据
	 * @param address  地址位
	 * @param length	数据长度位
	 * @param data		数据
	 * @return			是否写入
	 * @throws Exception
	 */
	boolean write(byte address,byte length,byte[] data) throws Exception;
	
	/**
	 * 
	 * 读取数据
	 * @param address  地址位
	 * @param length   数据长度位
	 * @return         数据
	 * @throws Exception
	 */
	byte[] read(byte address,byte length) throws Exception;
	
	
	/**
	 * 获取卡状态。
	 * @return
	 */
	byte status() throws Exception;
	
}
