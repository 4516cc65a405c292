/*
 * Contract for updating touch-screen firmware asynchronously and reporting the outcome through an
 * observer.
 */
package com.dralero.frame.inf;

import com.dralero.frame.inf.observer.FirmwareUpdateObserver;

public interface IFirmwareManager {
	
	/**
	 * 异步更新触摸屏固件<br>
	 * 耗时较长，自行做ui更新阻塞等待处理
	 *
	 * @param observer 回调监听器
	 */
	void updateTouchScreen(FirmwareUpdateObserver observer);
	
}
