/*
 * Contract for registering what runs at boot: broadcast receivers through a BootDescriptor,
 * activities by package and class, services by class name, and a preferred launcher by component
 * name. Each regist call has a matching unRegist call that takes the same arguments, and every
 * call reports success as a boolean.
 */
package com.dralero.frame.inf;

import com.dralero.frame.module.BootDescriptor;

public interface IBootManager {	
	
	/**
	 * 登记开机启动广播
	 * @param descriptor 开机启动描述
	 * @return 是否登记成功
	 */
	boolean regist(BootDescriptor descriptor);

	/**
	 * 取消登记开机启动接收广播
	 * @param descriptor 开机启动描述
	 * @return 是否取消登记是否成功
	 */
	boolean unRegist(BootDescriptor descriptor);

	/**
	 * 登记开机自启动activity
	 * @param packageName activity包名
	 * @param className activity类名
	 * @return 是否登记成功
	 */
	boolean registActivity(String packageName, String className);

	/**
	 * 取消登记开机自动启动
	 * @param packageName activity包名
	 * @param className activity类名
	 * @return	是否取消登记成功
	 */
	boolean unRegistActivity(String packageName, String className);


	/**
	 * 登记开机启动service
	 * @param className service类名
	 * @return 是否登记成功
	 */
	boolean registService(String className);

	/**
	 * 取消登记开机启动service
	 * @param className service类名
	 * @return 是否取消登记成功
	 */
	boolean unRegistService(String className);

	/**
	 * 登记默认启动的launcher
	 * @param componentName componentName(包名/类名)
	 * @return 动作是否成功
	 */
	boolean registPreferLauncher(String componentName);

	/**
	 * 取消登记默认启动的launcher
	 * @param componentName componentName(包名/类名)
	 * @return 动作是否成功
	 */
	boolean unRegistPreferLauncher(String componentName);
}
