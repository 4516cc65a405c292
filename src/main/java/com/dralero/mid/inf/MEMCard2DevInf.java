/*
 * Declares the M24M02-DR user-card calls: password verification and change, AZE1/AZE2
 * authentication, personalization, offset-based read, write and erase, cold reset and status.
 * Offsets are shorts, and the documented top offset, 0x7fff, is the largest positive short, so the
 * whole range fits without negative values. VICMEM102CardDevSocketImp accepts only two-byte
 * passwords in verifyPassword and changePassword, and its write passes the length to the manager
 * as eight times the byte count.
 */
package com.dralero.mid.inf;

/**
 * 
 * ClassName: MEMCard2DevInf
 * Function: 用户卡
 * 
 * 应用方式:;
 * 	1.打开通道；
 *  2.reset; 
 *  3.verify; 
 *  4.write or read 
 *  等操作; 
 *  5.最后关闭通道;
 * 	
 */
public interface MEMCard2DevInf {

	/**
	 * Implicitly public static final; each implementation inherits it.
	 */
	public static final String jarVersion = "1.3.5.1";
	
	/**
	 * 
	 * 开始针对用户 M24M02-DR卡的控制，包括上电、操作、下点
	 * 
	 * @throws Exception 
	 */
	public void open() throws Exception;
	
	/**
	 * 
	 * 结束针对用户M24M02-DR卡的控制，包括上电、操作、下点
	 * 
	 * @throws Exception 
	 */
	public void close() throws Exception;
	
	
	public boolean fuseEC2EN() throws Exception;
	
	
	
	/**
	 * 
	 * 验证16进制 Password A 即擦除校验十六进制 Password A
	 * 
	 * @param password - 16进制Password A
	 * @return boolean 是否验证成功
	 * @throws Exception 
	 */
	public boolean verifyPassword(byte[] password) throws Exception;
	
	
	/**
	 * 
	 * 更改十六进制 Password画（擦除写入十六进制 Password A）
	 * 
	 * @param password - 16进制Password A
	 * @return
	 * @throws Exception 
	 */
	public boolean changePassword(byte[] password) throws Exception;
	
	
	/**
	 * 
	 * 读出16进制 Authenticate 密码码1
	 * 
	 * @return 返回16 进制 password 1
	 * @throws Exception 
	 */
	public byte[] readAZE1Password() throws Exception;
	
	
	/**
	 * 
	 * 验证16进制 Authenticate 密码码1
	 * 
	 * @param password - 16进制Authenticate密码1
	 * @return boolean 是否验证成功
	 * @throws Exception 
	 */
	public boolean verifyAZE1Password(byte[] password) throws Exception;
	
	
	/**
	 * 
	 * 读出16进制 Authenticate 密码码2
	 * 
	 * @return 16进制 password 2
	 * @throws Exception 
	 */
	public byte[] readAZE2Password() throws Exception;
	
	
	/**
	 * 
	 * 验证16进制 Authenticate 密码码2
	 * 
	 * @param password - 16进制Authenticate密码片2
	 * @param isUpdateAuthority 是否修改AR区域
	 * @return boolean 是否验证成功
	 * @throws Exception 
	 */
	public boolean verifyAZE2Password(byte[] password,boolean isUpdateAuthority) throws Exception;
	
	
	/**
	 * 
	 * 读出M24M02DR 内 ID（8byte）与激活状态位（1 byte）
	 * 
	 * @return boolean 是否成功
	 * @throws Exception 
	 */
	public boolean personalization() throws Exception;
	

	
	/**
	 * 完成用户M24M02-DR的读取操作, 需要用户手动上电和下电
	 * 
	 * @param offset - 读取数据的 offset， 0x0000000 - 0x7fff
	 * @param len - 读取数据的 byte 长度， 1800 bytes
	 * @return byte[] - 所读取的数据
	 * @throws Exception 
	 */
	public byte[] read(short offset, short len) throws Exception;

	
	/**
	 * 完成用户M24M02-DR的写操作，需要使用者手动上电和下电
	 * 
	 * @param offset - offset , 0x00000-0x7fff
	 * @param data - 所写数据的byte[]
	 * @return boolean - 是否写入成功
	 * @throws Exception 
	 */
	public boolean write(short offset, byte[] data) throws Exception;

	
	/**
	 * 完成用户M24M02-DR的状态返回
	 * 
	 * @return - 成功 - 0
	 			1 - 刀片没有下降到位
	 * @throws Exception 
	 */
	public byte status() throws Exception;

	
	
	/**
	 * 完成用户M24M02-DR的冷复位
	 * 
	 * 注：如果需要使用用户卡之前可以调用此函数进行上电,正常gui进行数据的读写equals下电
	 * 
	 * @return boolean - 成功 - true 失败 - false
	 * @throws Exception 
	 */
	public boolean reset() throws Exception;
	
	
	
	/**
	 * 完成用户M24M02-DR的擦除操作
	 * 
	 * @param address :擦除操作的起始地址
	 * @param len :擦除操作的range，参考写函数
	 * @return boolean:是否擦除成功
	 * @throws Exception 
	 */
	public boolean eraseData(short address,short len) throws Exception;

	
	
	
}
