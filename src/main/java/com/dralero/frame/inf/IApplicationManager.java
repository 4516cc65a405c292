/*
 * Contract for managing installed apps. It covers silent or UI-driven install and uninstall,
 * enabling and disabling apps, starting, killing and force-stopping them, checking whether they
 * run, reading package sizes, and moving packages between internal and external storage.
 * Background install and uninstall report through observers and return only whether the operation
 * began. Size queries and package moves are asynchronous and deliver their results through
 * callbacks, not return values.
 */
package com.dralero.frame.inf;

import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import com.dralero.frame.inf.pm.PackageInstallObserver;
import com.dralero.frame.inf.pm.PackageMoveObserver;
import com.dralero.frame.inf.pm.PackageUnistallObserver;

/**
 * 应用程序管理器，用于控制应用程序的启动，停止，安装，卸载，备份，恢复等功能
 *
 */
public interface IApplicationManager {
	/**
	 * getPackageSizeInfo returns nothing itself; its only result is the PackageStats handed to
	 * this observer when the query completes, so callers must wait for this callback before they
	 * use any size data.
	 */
	interface PackageSizeInfoObserver{
		void onGetStatsCompleted( PackageStats stats) ;
	}
	/**
	 * 静默安装APK
	 * @param url apk文件的地址
	 * @param observer 安装过程监听器
	 * @return 静默安装操作是否已开始，检测RECIEVE_APPS权限和apk的签名，有问题则return false
	 */
	boolean installApkBackground(String url, PackageInstallObserver observer);

	/**
	 * 界面安装APK
	 * @param url apk文件的地址
	 * @return 调用是否成功
	 */
	boolean installApkForeground(String url);

	/**
	 * 静默卸载APK
	 * @param packageName apk的包名
	 * @param observer 卸载过程监听器
	 * @return 卸载操作是否已开始，检测RECIEVE_APPS权限和apk的签名，有问题则return false
	 */
	boolean uninstallApkBackground(String packageName, PackageUnistallObserver observer);

	/**
	 * 界面卸载APK
	 * @param packageName apk的包名
	 * @return 卸载操作是否已开始，检测RECIEVE_APPS权限和apk的签名，有问题则return false
	 */
	boolean uninstallApkForeground(String packageName);

	/**
	 * 应用启用
	 * @param packageName  待启用应用包名
	 * @return  启用成功或失败
	 */
	boolean enableApp(String packageName);

	/**
	 * 应用停用
	 * @param packageName 待停用应用包名
	 * @return 停用成功或失败
	 */
	boolean disableApp(String packageName);

	/**
	 * 强行关闭应用
	 * @param packageName 应用包名
	 * @return 执行强行停用操作是否成功
	 */
	boolean forceKillBackgroundProcess(String packageName);

	/**
	 * 启动应用
	 * @param packageName 应用包名
	 * @return 启动操作是否成功
	 */
	boolean startApp(String packageName);

	/**
	 * 获取包大小信息
	 * @param packageName 应用包名
	 * @param observer 回调会话监听
	 */
	void getPackageSizeInfo(String packageName, PackageSizeInfoObserver observer);

	/**
	 * 包移动到内置(java.lang.reflect)java.reflect.InvocationTargetException<br>
	 * 异步执行
	 * @param packageName 可移动包
	 */
	void movePackageToInternal(String packageName, PackageMoveObserver observer);

	/**
	 * 包移动到外置(java.lang.reflect)java.reflect.InvocationTargetException<br>
	 * 异步执行
	 * @param packageName 可移动包
	 */
	void movePackageToExternal(String packageName, PackageMoveObserver observer);


	/**
	 * 某个程序是否存储在外部
	 * @param packageName 包名
	 * @return 结果
	 * @throws PackageManager.NameNotFoundException 找不到包名的应用
	 */
	boolean isOnExternal(String packageName) throws PackageManager.NameNotFoundException;


	/**
	 * killbackgroudprocess
	 * @param packageName  包名
	 * @return 执行结果
	 */
	boolean killBackgroundProcess(String packageName);

	/**
	 * check the app is running or not.
	 * @param packageName  package name
	 * @return app is running(true) or not (false)
	 */
	boolean isRunning(String packageName);
}
