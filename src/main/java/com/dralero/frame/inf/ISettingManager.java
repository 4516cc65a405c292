package com.dralero.frame.inf;

/**
 * 仅部分实现
 *
 */
public interface ISettingManager {
	
	/**
	 * 安全模式:根据不同的权限申请服务提供开启/关闭清单允许的权限
	 *
	 * @param enable 安全模式是否开启
	 */
	void checkSafetyEnable(boolean enable);
	
	/**
	 * 3g保活功能
	 *
	 * @param enable 3g保持功能是否开启
	 */
	void setKeep3G(boolean enable);
	
	/**
	 * 日志监听模块:需提供监听类在android系统运行时扫描日志，如发现日志中有他定义好的关键字，
	 * 可对异常情况尝试做进一步处理排查<br>
	 *
	 * 该功能需要提供CPT等扩展机制和相关扩展宿主，并且以改功能作为增强日志输出条件，禁用时仍可选择性设置日志功能开关<br>
	 *
	 * @param enable 日志监听模块是否开启
	 */
	void setLogMonitor(boolean enable);
	
	/**
	 * 日志记录模块:需记录什么时间输出了什么，方便后期处理<br>
	 *
	 * @param enable 日志记录模块是否开启
	 */
	void setLogRecord(boolean enable);
	
	/**
	 * 代码回收:对某些常用的方法预留出单独队列，保证调用时尽量先使用回收池，对大方法使用非回收池<br>
	 *
	 * @param enable 代码回收是否开启
	 */
	void setRubbishRecycle(boolean enable);
	
	/**
	 * 自动更新时间
	 *
	 * @param enable 自动更新时间是否开启
	 */
	void setAutoUpdateSystemTime(boolean enable);
	
}
