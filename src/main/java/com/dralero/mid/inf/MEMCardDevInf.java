/*
 * Declares the byte-addressed memory-card calls: read and write, a bit-level write, protect and
 * security reads, password verification and change, an ATR read, and reset and status.
 */
package com.dralero.mid.inf;

/**
 * VICMEM4442CardDevSocketImp requires three-byte passwords for verify and changePassword. It sends
 * writeData to the same manager write as write, but through the array overload.
 */
public interface MEMCardDevInf {

	/**
	 * An inherited constant that can be read without an instance.
	 */
	public static final String jarVersion = "1.3.5";

	/**
	 * 
	 * <p>Title: open</p>  
	 * <p>Description: 按照flash方式获取数据</p>  
	 * @throws Exception
	 */
	
	public void open() throws Exception;
	
	
	/**
	 * Like open, it is void, whereas MEM1608CardDevInf's open and close return boolean.
	 */
	public void close() throws Exception;
	
	/**
	 * 
	 * <p>Title: read</p>  
	 * <p>Description:获取卡中指定地址的数据</p>  
	 * @param offset : 起始位置
	 * @param len : 读取数据长度
	 * @return
	 * @throws Exception  
	 */ 
	 
	public byte[] read(byte offset,byte len) throws Exception;
	
	
	/**
	 * 
	 * <p>Title: write</p>  
	 * <p>Description: 写数据到bit为位单位的bitAddr上</p>  
	 * @param address : 写入位置
	 * @param data  : 若需要写1 则 data为0xff, 若需要写0 则 data为0x0f
	 * @return
	 * @throws Exception  
	 */ 
	 
	public boolean write(byte address,byte data) throws Exception;
	
	/**
	 * 
	 * <p>Title: status</p>  
	 * <p>Description: 用户卡状态</p>  
	 * @return
	 * @throws Exception  
	 */ 
	 
	public byte status() throws Exception;
	
	/**
	 * 
	 * <p>Title: reset</p>  
	 * <p>Description: 用户卡复位</p>  
	 * @return
	 * @throws Exception  
	 */ 
	 
	public boolean reset() throws Exception;
	
	/**
	 * 
	 * <p>Title: readProtectData</p>  
	 * <p>Description: 读42 位地址的保密位信息</p>  
	 * @return
	 * @throws Exception  
	 */ 
	 
	public byte[] readProtectData() throws Exception;
	
	/**
	 * 
	 * <p>Title: writeProtectData</p>  
	 * <p>Description:写保护数据到bit为位单位的bitAddr上</p>  
	 * @param bitAddr
	 * @param bit
	 * @return
	 * @throws Exception  
	 */ 
	 
	public boolean writeProtectData(byte bitAddr,byte bit) throws Exception;
	
	
	/**
	 * 
	 * <p>Title: readSecurityData</p>  
	 * <p>Description: 读42 位地址的安全位信息</p>  
	 * @return
	 * @throws Exception  
	 */ 
	 
	byte[] readSecurityData() throws Exception;

	/**
	 * 核对用户卡内三个密码 0x00 密码区1  0x01 密码区2 0x02 密码区3
	 * 
	 * @param area
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public boolean verify(byte area, byte[] password) throws Exception;
	
	/**
	 * 
	 * <p>Title: readAtrData</p>  
	 * <p>Description: 读出ATR数据</p>  
	 * @return
	 * @throws Exception  
	 */ 
	 
	public byte[] readAtrData() throws Exception;
	
	/**
	 * 修改用户卡密码
	 * 
	 * @param newPassword 新密码
	 * @return
	 * @throws Exception
	 */
	public boolean changePassword(byte[] newPassword) throws Exception;
	
	/**
	 * 写用户区
	 * 
	 * @param choice
	 * @param containData
	 * @return
	 * @throws Exception
	 */
	public boolean writeData(byte choice, byte[]  containData) throws Exception;
	
	/**
	 * 读指定大小的数据
	 * 
	 * @param offset
	 * @param len
	 * @return
	 * @throws Exception
	 */
	public byte[] readData(byte offset,int len) throws Exception;

}
