/*
 * Receives firmware install start, success and failure notices, each carrying the version string.
 */
package com.dralero.frame.inf.observer;

public interface FirmwareUpdateObserver {

	// 固件升级 服务开始安装固件
	void onStart(String ver);

	// 固件升级 安装成功
	void onSuccess(String ver);

	// 固件升级 安装失败
	void onFailed(String ver);
}
