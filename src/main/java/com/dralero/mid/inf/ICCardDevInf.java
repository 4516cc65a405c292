/*
 * Declares the IC card channel calls in their working order: open, then status or cardReset, then
 * APDU exchange, halt and close.
 */
package com.dralero.mid.inf;

/**
 * Offers two synchronous APDU paths with different result shapes. send returns status plus
 * response, while sendApduDirectly returns only the response, so the two results cannot be parsed
 * the same way.
 */
public interface ICCardDevInf {

	/**
	 * An inherited constant that can be read without an instance.
	 */
	public static final String jarVersion = "1.3.5";

	/**
	 * 
	 * <p>打开所有接口下的IC卡通道。</p>
	 * @throws Exception
	 */
	public void open() throws Exception ;

	/**
	 * 
	 * <p>关闭所有接口下的IC卡通道。</p>
	 * @throws Exception
	 */
	public void close() throws Exception;


	/**
	 * 
	 * <p>获取指定IC卡通道卡状态。</p>
	 * @return   0 无卡。非0 有卡
	 * @throws Exception
	 */
	public byte status() throws Exception;


	/**
	 * 
	 * <p>指定IC卡通道卡状态变更时，返回IC卡复位数据和卡状态。</p>
	 * @return  最后2个字节保存状态。倒数第2个字节0x01表示接触，0x02表示非接卡；最后一个字节0x00表示无卡。0x01表示卡准备好。
	                    中间的数据为复位数据。如果没有复位数据则只返回状态
	 * @throws Exception
	 */
	public byte[] cardReset() throws Exception;


	/**
	 * 
	 * <p>发送APDU数据到指定IC卡通道</p>
	 * @param data : 即APDU数据
	 * @return   状态和APDU应答数据
	 * @throws Exception
	 */
	public byte[] send(byte[] data) throws Exception;
	
	
	/**
	 * 
	 * <p>发送APDU数据到指定IC卡通道</p>
	 * @param data : 即APDU数据
	 * @return   应答数据
	 * @throws Exception
	 */
	public byte[] sendApduDirectly(byte[] data) throws Exception;


	/**
	 * 
	 * <p>异步发送APDU数据并获取APDU指令数据应答。</p>
	 * @param data : 即APDU数据
	 * @return   状态和APDU应答数据
	 * @throws Exception
	 */
	public byte[] senAsync(byte[] data) throws Exception;


	/**
	 * 
	 * <p>IC卡下电（模块可断电）。</p>
	 * @throws Exception
	 */
	public void halt() throws Exception;


}
