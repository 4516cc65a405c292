/*
 * Declares the cash-register calls: open and close the HID channel, release resources, and pop the
 * cash box. Each call may throw, so a failure arrives as an exception.
 */
package com.dralero.mid.inf;

public interface CashierSysInf {

	public static final String jarVersion = "1.3.5";
	
	
	/**
	  * @functoin : <p>打开串口</p>
	  * @throws Exception 
	  * void
	  * @throws
	 */
	public void openHID()throws Exception;

	/**
	  * @functoin : <p>关闭串口</p>
	  * @throws Exception 
	  * void
	  * @throws
	 */
	public void closeHID()throws Exception;	
	
	/**
	  * @functoin : <p>释放资源</p>
	  * void
	  * @throws
	 */
	public void release() throws Exception;

	
	/**
	  * @functoin : <p>弹钱币箱指令</p>
	  * void
	  * @throws
	 */
	public void popCashBox() throws Exception;
	
	
}
