package com.dralero.frame.inf;

import com.dralero.frame.module.ShellRet;

/**
 * 执行shell命令的接口<br/>
 */
public interface IRootShellManager {
	
	/**
	 * mp环境下，root用户执行shell命令<br>
	 * 再次调用该方法将创建一个新的shell环境，并关闭旧环境
	 *<br>
	 * 非mp环境下，根据增强shell服务的实现情况来决定返回命令的执行情况
	 * @param cmd 待执行命令
     * @return 执行是否成功
     */
	boolean execute(String cmd);
	
	/**
	 * mp环境下，root用户异步执行shell命令<br>
	 * 再次调用该方法将创建一个新的shell环境，并关闭旧环境
	 *<br>
	 * 非mp环境下，根据增强shell服务的实现情况来决定返回命令的执行情况
	 * @param cmd 待执行命令
     */
	void executeAsync(String cmd);
	
	
	/**
	 * mp环境下，在分离的同步执行通道执行shell命令
	 *<br>
	 * 非mp环境下，根据增强shell服务的实现情况来决定返回命令的执行情况
	 * @param mill 毫秒表示的超时时限，指定通道最大接受串行数
	 * @return 创建分离的执行通道是否成功
	 */
	boolean createTransactionExecutor(int mill);
	
	/**
	 * mp环境下，在已创建的分离通道执行shell命令
	 *<br>
	 * 非mp环境下，根据增强shell服务的实现情况来决定返回命令的执行情况
	 * @param mill 毫秒表示的超时时限，指定通道最大接受串行数
	 * @param cmd 待执行命令
	 * @return 执行是否成功
	 */
	boolean execute(int mill, String cmd);
	
	
	/**
	 * mp环境下，销毁已创建的分离通道，如果通道不存在或已销毁，则无作用
	 *<br>
	 * 非mp环境下，根据增强shell服务的实现情况来决定返回命令的执行情况
	 * @param mill 销毁指定毫秒表示的超时时限的分离的执行通道
	 */
	void destroyTransactionExecutor(int mill);
	
	/**
	 * 非mp环境，需api>=21或在MT650x上才可用
	 * @param cmd 待执行命令
	 * @return 返回执行结果文案
	 */
	ShellRet runCommand(String cmd);

}
