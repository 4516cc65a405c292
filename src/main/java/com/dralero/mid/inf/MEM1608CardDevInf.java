/*
 * Declares the 1608 memory-card calls: open the channel, reset, verify a password for a block, and
 * then read or write by sector and block. It also has reads for the access bits and the password
 * error counters.
 */
package com.dralero.mid.inf;

/**
 * VICMEM1608CardDevSocketImp shows how the second byte of verifyPsw and readPswErrorCounter is
 * used: only 0x01 becomes true before it reaches the manager.
 */
public interface MEM1608CardDevInf {

	/**
	 * A constant inherited by every implementation.
	 */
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
	 * 
	 * @return
	 * @throws Exception
	 */
	boolean close() throws Exception;

	/**
	 * 下电复位。
	 * 
	 * @return
	 * @throws Exception
	 */
	boolean reset() throws Exception;

	/**
	 * 获取卡状态。
	 * 
	 * @return
	 * @throws Exception
	 */
	byte status() throws Exception;

	/**
	 * 校验密码
	 * 
	 * @param blockType
	 *            1:A 0:B
	 * @param blockNo
	 *            块号 0 1 2 块 3 控制块
	 * @param pswA
	 *            密码 6bytes
	 * @return
	 * @throws Exception
	 */
	boolean verifyPsw(byte blockType, byte blockNo, byte[] pswA)
			throws Exception;

	/**
	 * 传输块写数据
	 * 
	 * @param sector
	 * @param block
	 * @param writeData
	 * @throws Exception
	 */
	boolean write(byte sector, byte block, byte[] writeData) throws Exception;

	/**
	 * 读数据 注：读取的数据长度字节数据长度为0没有数据 0x30 读取数据的长度信息错 0x35 读取数据超时 0x3A
	 * 校验和错误 0x3B 参数错误
	 * 
	 * @param sector
	 *            扇区
	 * @param block
	 *            块
	 * @param readLenByte
	 *            读取数据的长度 一般为0x10
	 * @return
	 */
	public byte[] read(byte sector, byte block, short readLenByte)
			throws Exception;

	/**
	 * 获取访问控制位
	 * 
	 * @return
	 * @throws Exception
	 */
	byte[] readAccessAuthority() throws Exception;

	/**
	 * 读取A或B密钥错误计数
	 * 
	 * @param blockType
	 *            0:B 1:A
	 * @param blockNo
	 * @return
	 * @throws Exception
	 */
	byte[] readPswErrorCounter(byte blockType, byte blockNo) throws Exception;
}
