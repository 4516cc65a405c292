/*
 * Contract for assorted device operations. It covers SD card formatting, HDMI and dual-display
 * control, setting the system time, switching input methods, reading dual-screen touch and key
 * events, key interception broadcasts, Ethernet and adb settings, reboot, file system sync, data
 * reset and key sounds. Formatting is asynchronous: FormatObserver hears of unmount and format,
 * then onSuccess or onFailed with an int reason. Touch and key events can be read synchronously as
 * an int, or asynchronously through a listener.
 */
package com.dralero.frame.inf;

import com.dralero.frame.aidl.ITouchEventListener;
import com.dralero.frame.module.EthernetConfig;

import java.util.Calendar;

/**
 * 系统工具类和一些其他操作
 *
 */
public interface ISystemUtil {
	/**
	 * Negative codes for format failures: no SD card found, no service found, or the format itself
	 * failed. FormatObserver.onFailed takes an int reason.
	 */
	public static final int FORMAT_SD_NOT_FOUND = -1;
	public static final int FORMAT_SERVICE_NOT_FOUND = -2;
	public static final int FORMAT_FAILED = -3;
	/**
	 * Touch event actions: 0 for press and 1 for release.
	 */
	public static final int TOUCH_EVENT_DOWN = 0;
	public static final int TOUCH_EVENT_UP = 1;

	/**
	 * Key event actions use the same convention as touch events: 0 for down and 1 for up.
	 */
	public static final int KEY_EVENT_DOWN = 0;
	public static final int KEY_EVENT_UP = 1;
	
	/**
	 * SD卡格式化监听器
	 *
	 */
	public interface FormatObserver{
		/**
		 * 格式化前卸载时调用
		 */
		void onUnmount();
		
		/**
		 * 格式化时调用
		 */
		void onFormat();
		
		/**
		 * 格式化成功时调用
		 */
		void onSuccess();

		/**
		 * 格式化失败时调用
		 */
		void onFailed(int reason);
	}
	
	/**
	 * 键盘事件监听器
	 *
	 */
	public interface KeyEventListener{
		/**
		 * Called for each key event with the key code and an action of KEY_EVENT_DOWN or
		 * KEY_EVENT_UP.
		 */
		void onEvent(int keyCode, int action);
	}
	
	/**
	 * 格式化内置SD卡special set in file "system/etc/vold.fstab", example as below<br>
	 * format fat:/devices/*.usb/host/ignore/
	 *
	 * @param observer 监听接口
	 */
	void formatSD(FormatObserver observer);
	
	/**
	 * 格式化外置SD卡special set in file "system/etc/vold.fstab", example as below<br>
	 * format fat:/devices/*.mmc/host/sdio-host1/
	 *
	 * @param observer 监听接口
	 */
	void formatExtSD(FormatObserver observer);
	
	/**
	 * hdmi是否启用
	 *
	 * @return hdmi是否启用，对于金卡公版调用会产生异常
	 */
	boolean isHdmiEnable();
	
	/**
	 * 启用hdmi
	 *
	 * @param enable hdmi是否启用
	 */
	void setHdmiEnable(boolean enable);
	
	/**
	 * 双屏异显是否启用
	 *
	 * @return 是否启用
	 */
	boolean isDualDisplayEnable();
	
	/**
	 * 设置双屏异显是否启用
	 *
	 * @param enable true启用，false关闭双屏异显
	 */
	void setDualDisplayEnable(boolean enable);
	
	/**
	 * 双屏同显<br>
	 *
	 * @see ISystemUtil#setDualDisplayEnable(boolean)
	 */
	void syncDisplay();
	
	/**
	 * 双屏异显<br>
	 *
	 * @see ISystemUtil#setDualDisplayEnable(boolean)
	 */
	void asyncDisplay();
	
	/**
	 * 检查hdmi是否连接上，此接口未来可能会失效
	 * @return hdmi是否连接
	 */
	boolean isHdmiConnected();
	
	/**
	 * 设置系统时间(毫秒)
	 *
	 * @param millis 系统时间毫秒
	 */
	boolean setSystemTime(long millis);
	
	/**
	 * 设置系统时间
	 *
	 * @param calendar 系统时间
	 */
	boolean setSystemTime(Calendar calendar);
	
	/**
	 * 切换sdk输入法
	 *
	 * @param imeId 输入法id
	 */
	boolean switchInputMethod(String imeId);
	
	/**
	 * 同步获取双屏触摸屏事件
	 *
	 * @return 触摸屏事件
	 */
	int readTouchEvent();
	
	/**
	 * 异步获取双屏触摸屏事件
	 *
	 * @param listener 监听器
	 */
	void readTouchEvent(ITouchEventListener listener);

	/**
	 * 同步获取双屏键盘事件
	 *
	 * @return 键盘事件
	 */
	int readKeyEvent();
	
	/**
	 * 异步获取双屏键盘事件
	 *
	 * @param listener 监听器
	 */
	void readKeyEvent(KeyEventListener listener);
	
	/**
	 * 异步注册广播发送按键ID广播，用于三卡通等软终端键盘快捷键等问题
	 *
	 * @param key 待劫持的按键id
	 * @param action action
	 */
	boolean registerKeyBroadcast(int key, String action);
	
	/**
	 * 关闭所有注册的快捷键广播
	 *
	 * @param key 待劫持的按键id
	 */
	void unregisterKeyBroadcast(int key);
	
	/**
	 * 启用以太网<br>
	 *
	 * @param enable true 开启以太网 , false 关闭以太网
	 */
	void setEthernetEnable(boolean enable);
	
	/**
	 * 是否启用以太网<br>
	 * 
	 * @return true 启用以太网 , false 关闭以太网
	 */
	boolean isEthernetEnable();
	
	/**
	 * 以太网用户态设置
	 *
	 * @param config 以太网配置
	 */
	boolean configEthernet(EthernetConfig config);

	/**
	 * 设置adb是否可用
	 *
	 * @param enable true 启用adb
	 */
	boolean setAdbEnable(boolean enable);

	/**
	 * 重启
	 *
	 * @return true 执行重启命令成功
	 */
	boolean reboot();

	/**
	 * 重启
	 *
	 * @return true 执行重启命令成功
	 */
	boolean powerMgreboot();
	
	/**
	 * 文件系统flush
	 *
	 * @return true，执行sync命令
	 */
	boolean fileSystemflush();
	
	/**
	 * 系统重置数据(使用未文档化API)，可能失败<br>
	 * android.app.KeyguardManager#exitKeyguardSecurely
	 */
	void resetData();


	/**
	 * 获取中兴版本号
	 */
	public String getMWVersion();
	
	/**
	 * 获取中兴编译信息
	 */
	public String getMWCompile();
	
	/**
	 * 获取中兴协议信息
	 */
	public String getMWProtocal();

	/**
	 * 设置按键音开关
	 * @param setEnable true 为开启按键音
	 */
	public void setKeySoundEnable(boolean setEnable);

	/**
	 * 设置按键声音文件
	 * @param audioAbsoluteFilePath 绝对路径名称
	 */
	public void setKeySoundFile(String audioAbsoluteFilePath);
}
