/*
 * Declares the middleware's calls into the contactless kernel process. A transaction runs in
 * stages (pretreatment, start, kernel, complete), with a separate input for the online response.
 * Each stage takes a raw byte array plus an ICCardKernelMsgReport that receives the kernel's
 * events. readKernelData carries any other packed command synchronously, resetKernel returns the
 * kernel to a given command state, and release frees resources when the flow ends. A parallel set
 * of standardDebitAndCredit stages covers the magnetic-stripe debit and credit flow.
 */
package com.dralero.mid.inf;

public interface ICCardFinancialKernelCmdInf {

	/**
	 * Implicitly public static final even though no modifiers are written.
	 */
	static final String jarVersion = "1.3.5";

	/**
	 * Unlike the other stage inputs, it takes no data array, only the callback that receives the
	 * kernel's events.
	 */
	public void rfIssupdataProcInf(ICCardKernelMsgReport icKernelCallback) throws Exception;
	
	
	/**
	 * 复位进程。
	 * <p>需要启动该进程的函数如下: 清除密钥索引表    终端下电 除F[OFFLINE]外，可接收所有指令  </p>
	 * @param saveCommandIning 非接当前命令状态 0=IDLE、0xC6=LOAD MINIAPP、0xD1=RFID、0x39=QUICS、0xF5=ENTRY、0xB0=MAG、0xD3=JCOP、0X8A=ENENT222、0X8F=ENENT333、
	 * 0X87=FASTDEBIT、0X10=MSTRIPE0、0X11=MSTRIPE、0X12=EMVCLESS、0x46=CHKNetWork、0X89=DEBITA、0XC2=PBOC
	 * 0x45=PIN、0x8C=ENENT、0xC4=SEMVCLESS、0xC1=PBOCA
	 * @throws
	 */
	public void resetKernel(byte  saveCommandIning) throws Exception;
	
	
	/**
	 * <p>中间件调用核心进程指令</p>
	 * 
	 * 需要对核心下发指令，将对应数据组包在data里面，调用此接口传递给核心
	 * 
	 * @param data 下发给核心的数据
	 */
	public byte[] readKernelData(final byte[] data)throws Exception;
	
	/**
	 * 释放相关资源
	 * 
	 * @throws Exception
	 */
	public void release() throws Exception;
	
	
	
    /**
     * <p>终端离线交易认证开始进程输入接口</p>
     * 需要实现ICCardKernelMsgReport 回调函数，接收进程返回的事件类型
     * 注意：此接口只负责调用offline authentication，不管交易结果
     * 
     * @param data 
     * 				PreProcInf：预处理 8byte
     * 					 Ammount:8byte 交易金额
     * 					 bcd 码 12位12个 0x01 0x00 0x00...
     * StartProcInf : （通知设置交易参数，启动读卡）  19byte(单位分)
     * 					 ucTradeType:1byte   即（9C域） 交易类型0x00 货物与服务、0x01 找零,0x03 出售佣金,0x09 购物退货,0x20 消费,0xFF 其他
     * 					 vTime:6byte		  交易时间(yymmddhhmmss)
     * 					 Ammount:6byte 	  交易金额
     * 					 vMoreAmount:6byte 其他金额
     * 					 ucFFbitMapSuppCVMs:1byte	CVM主位图(自定义) 0x00无限制 0x01离线密码 0x02 在线密码 0x80 签名 0x10 不用密码验证
     * 					 ucFFbitMapSuppTypes:1byte	交易类型位图 (自定义)
     * FirstKernelProcInf : （启动核心进程输入日期）DataType + dataLen(1 或2byte) + data(pboc非接数据)
     * 					0x9F1A terminalCountry 2byte 终端所在国家
     * 					0x9F66 terminalTTQ		 4byte 终端交易类型
     * 					0x9C transactionType		  1byte 交易类型
     * 					0x9F02 Ammount			 6byte 交易金额HB(0 -  2^48-1) in cents
     * 					0x9F03 transactionAmount	6byte 其他金额
     * 					0x9F37 unpreDetermNumber	4byte 随机数
     * 					0xDF0F terminalLimit		导入终端交易限额
     * 					0x5F2A transactionCurrencyCode	2byte  交易货币代码
     * 					0x9F66 TTQ				4byte	终端交易参数(自定义)
     * 					0xDF03 FFbitMapSuppTypes	卡交易类型位图		
     * 					0xDF2C FFbitMapSuppCVMs	1byte   CVM支持位图(自定义)
     * 					0x9F1B terminalFloorLimit	4byte   导入终端限额
     * 					0xDF02 RandomSelect		1byte 目标随机选择百分比
     *				   0xDF04 MaxRandomSelect	1byte 目标最大周期百分比=95
     *	 				0xDF0C BiasedRandomSel	1byte  目标偏置随机选择百分比
     * 					0xDF2A noOnlineCryptoLimit 6bytes							
     * 					.....
     *SecondKernelProcInf:（启动核心进程输入日期）DataType + dataLen(1 或2byte) + data(pboc非接数据)
     * 					认证数据如下标签，数值从缓存器滤取
     * 					0x9F68(card add addEtra0 ~256byte)	CardExtendInfo(DF7F)
     * 					0x9F06(AID 5~cByte)
     * 					0x9F69(AID 1~16byte)
     * 					0x8E(issuer Code 1~cByte)			CVMlist 或者：无限制（进行issuerPK CRL）
     * 					0x22(Key Idx 1byte)				
     * @param icKernelCallback
     * 				返回事件为：
     *						(1/0X46):启动PIN
	 *						(1/0X47):启动PIN成功(不含所有IPP L1 指令)  
     * @throws Exception
     */
    public void offlineAuthStartProcInf(final byte[] data,ICCardKernelMsgReport icKernelCallback) throws Exception;
    
	
	
    /**
     * 预处理进程输入接口
     * 
     * 需要实现ICCardKernelMsgReport 回调函数，接收进程返回的事件类型
     * 
     * @param data
     * @param icKernelCallback
     * @throws Exception
     */
    public void rfPretreatmentProcess(final byte[] data,ICCardKernelMsgReport icKernelCallback) throws Exception;
    
	
	/**
	 * <p>进程输入接口287</p>
     * 
     * 需要实现ICCardKernelMsgReport 回调函数，接收进程返回的事件类型
     * 
     * @param data
     * @throws Exception
	 */
	public void rfKernelProcInf(final byte[] data,ICCardKernelMsgReport icKernelCallback)throws Exception;
	
	/**
	 * <p>完成进程输入接口288</p>
     * 
     * 需要实现ICCardKernelMsgReport 回调函数，接收进程返回的事件类型
     * 
     * @param data
     * @throws Exception
	 */
	public void rfCompleteProcInf(final byte[] data,ICCardKernelMsgReport icKernelCallback)throws Exception;

	/**
	 * <p>（启动核心进程输入日期接口）</p>
     * 
     * 需要实现ICCardKernelMsgReport 回调函数，接收进程返回的事件类型
     * 
     * @param data
     * @throws Exception
	 */
	public void rfStartProcInf(final byte[] data,ICCardKernelMsgReport icKernelCallback)throws Exception;
	
	/**
	 * <p>标准磁条卡借贷记读取联机处理标准梳理进程接口</p>
	 * 
	 * 需要实现ICCardKernelMsgReport 回调函数，接收进程返回的事件类型
	 */
	public void standardDebitAndCreditStartProcInf(final byte[] data, ICCardKernelMsgReport icKernelCallback)throws Exception;


	/**
	 * <p>标准磁条卡借贷记读取联机处理核心进程接口</p>
	 * 
	 * 需要实现ICCardKernelMsgReport 回调函数，接收进程返回的事件类型
	 */
	public void standardDebitAndCreditKernelProcInf(final byte[] data, ICCardKernelMsgReport icKernelCallback)throws Exception;
	
	/**
	 * <p>标准磁条卡借贷记读取联机处理输入联机处理结果进程接口</p>
	 * 
	 * 需要实现ICCardKernelMsgReport 回调函数，接收进程返回的事件类型
	 */
	public void standardDebitAndCreditCompleteProcInf(final byte[] data, ICCardKernelMsgReport icKernelCallback)throws Exception;
	
	/**
	 * <p>读电子现金余额</p>
     * 
     * 需要实现ICCardKernelMsgReport 回调函数，接收进程返回的事件类型
     *
	 * @param what
	 * @throws Exception
	 */
	public void eWalletTransferOperation(final byte what,ICCardKernelMsgReport icKernelCallback) throws Exception;
	
	/**
	 * <p>输入联机响应数据接口</p>
	 * 
	 * 需要实现ICCardKernelMsgReport 回调函数，接收进程返回的事件类型
	 * 
	 * @param data
	 * @throws Exception 
	 */
	public void inputOnlineRespDataInf(final byte[] data,ICCardKernelMsgReport icKernelCallback) throws Exception;
	
	/**
	 * Returns bytes directly and also takes a kernel callback, so results can arrive by both
	 * routes; responseExtention is sent with the request.
	 */
	public byte[] readCardOfflineBalance(byte responseExtention, ICCardKernelMsgReport offlineBalance) throws Exception;
	
	/**
	 * Has the same shape as readCardOfflineBalance, but reads the double balance.
	 */
	public byte[] readCardOfflineDoubleBalance(byte responseExtention, ICCardKernelMsgReport offlineDoubleBalance) throws Exception;
	
	/**
	 * number is sent with responseExtention in the load-log request.
	 */
	public byte[] readCardLoadLog(byte number, byte responseExtention, ICCardKernelMsgReport loadLog) throws Exception;
	
	/**
	 * readType chooses which log is read; the callback follows the same pattern as the balance
	 * reads.
	 */
	public byte[] readCardLog(byte readType, ICCardKernelMsgReport cardLog) throws Exception;
	

    /**
     * Nested, and therefore public and static. Every stage method above takes an instance, so one
     * handler can receive the events of a whole transaction.
     */
    interface ICCardKernelMsgReport {

    	/**
    	 * 将返回值反馈给APP
    	 * @param msg
    	 * @param icKernelMsg
    	 */
    	public void handleMessage(int msg, byte[] icKernelMsg);
    }
	
		
}
