/*
 * Declares the answers the upper layer sends back when the kernel process pauses for input. These
 * cover AID choice, amount, PIN, account type, authentication result, MAC2 data, confirmation of
 * card information and configuration data. Each call carries its reply as bytes that match the
 * request the kernel raised, and release ends the flow and cleans up.
 */
package com.dralero.mid.inf;

/**
 * resultOfElectricCashTip and resultOfIssuerVoiceReference take varargs, so a call with no
 * arguments sends an empty array rather than null. resultOfMessageExcute and panInfoConfirm take a
 * single byte instead of an array.
 */
public interface ICCardLoadToKernelRequstCmdInf {

	/**
	 * Implicitly public static final even without modifiers.
	 */
	static final String jarVersion = "1.3.5";

	/**
	 * jni调用接口，执行发现应用
	 * AID选择张数
	 * 
	 * 0x01  两张卡，一张PBOC  + QPBOC  ,一张电子现金支持  。参见ICCardLoadToKernelResultReport返回事件SIGNAL_NUMBER_AID
	 * 0x02  一张卡，带PBOC支持  。参见ICCardLoadToKernelResultReport返回事件SIGNAL_SELECT_AID
	 * 0x03 两张卡，带QPBOC支持   .参见ICCardLoadToKernelResultReport返回事件SIGNAL_SELECT_AID
	 * 
	 * @param data	1 byte
	 * @throws Exception
	 */
	void resultOfAIDSelect(byte[] data) throws Exception;
	
	/**
	 *  jni调用接口，提供所需IC数据给核心进程，终端发起金额确认
	 *  提供金额，已输入自动返回金额，未输入返回0（0x00）
	 *  如果用户取消，返回6720
	 *  
	 * @param data 6byte bcd
	 * @throws Exception
	 */
	void amountByUser(byte[] data) throws Exception;
	
	/**
	 *  jni调用接口，提供所需IC数据给核心进程，终端发起金额确认
	 *  提供租车公钥PIN知，该接口为临时使用接口
	 *  
	 * @param data 6byte bcd
	 * @throws Exception
	 */
	void pinByUser(byte[] data) throws Exception;
	
	/**
	 *  jni调用接口，提供所需IC数据给核心进程，终端发起帐户类型用户选择
	 *  
	 * @param data 1 byte 
	 *         00 默认     01 储蓄卡     02 信用卡
	 * @throws Exception
	 */
	void accTypeSelectByUser(byte[] data) throws Exception;
	
	
	/**
	 * 提供正确PIN
	 * 
	 * 0x00  验证成功
	 * 0x01  卡PIN Try Limit 超  默认PIN  错误
	 * 0x02  PIN 验证  Try Limit 默认PIN  错误
	 * 0x03  10000 设备pin 明文验证  超计 
	 * 0x04  11000  联机PIN  超计
	 * 0x05  11001  联机PIN  错误
	 * 0x06  11010 默认PIN  错误
	 * 0x07  11101 设备明文验证 错误
	 * 0x08  验证成功
	 * 0x09  框架层PIN控制错误
	 * 
	 * 0x80 公钥ok，进行PIN Block加密。
	 * @param data
	 * @throws Exception
	 */
	void resultOfUserAuthentication(byte[] data) throws Exception;
	
	/**
	 * 联机成功或失败时，需提供联机返回数据给核心，用于IC卡处理。
	 * @param data
	 * @throws Exception
	 */
	void resultOfEWalletMac2Data(byte[] data) throws Exception;
	
	/**
	 * 提供 DEBIT+ CREDIT or QPBOC valid  PBOC、Debit+ QPBOC、Credit +QPBOC卡验证有效日期，-->按照国标，将支持非接
	 * 一体化集合
	 * 
	 * 0x6928 :Status as invalid ;
	 * 0x9000 :Success ;
	 * 0x9001 : QPBOC valid
	 * 
	 * @param data
	 * @throws Exception
	 */
	void resultOfElectricCashTip(byte... data) throws Exception;
	
	/**
	 *  高阶版本调用
	 *  处理结果参数分隔，0x6925  date| 0x6925 date| .....|0x6925 date  为有几个语言包。
	 *  
	 *  01-presse return key.
		010000
		02-can't fond the screen	
	 * @param data
	 * @throws Exception
	 */
	void resultOfIssuerVoiceReference(byte... data) throws Exception;
	
	
	/**
	 
	 核心进程消息处理结果
	 * 0x00 无消息处理
	 * 0x01 不可完成的错误
	 * 0x02 未发现任何问题
	 * 0x04 目的地 卡已从读头移除
	 * 0x07 消费CAN ONLY USE MAG-STRIPE
	 * @param msg
	 * @throws Exception
	 */
	void resultOfMessageExcute(byte msg) throws Exception;
	
	/**
	 * 获取配置信息。
	 */
	void appConfigData(byte[] dataField) throws Exception;
	
	
	/**
	 * IC卡上层确认对卡信息的确认
	 * 
	 * 0x00 终止流程的执行(修正双币卡问题)
	 * 0x01 允许流程的执行
	 * @throws Exception
	 */
	void panInfoConfirm(byte data) throws Exception;
	
	/**
	 * 流程结束，资源清理
	 * 
	 * @throws Exception
	 */
	void release() throws Exception;
		

}
