/*
 * Contract for a hidden key-sequence password. Callers register 2 to 5 key codes along with an
 * observer, which receives the matched combination, and they unregister that observer when they
 * are done.
 */
package com.dralero.frame.inf;

/**
 * 后台值守密码管理
 *
 */ 
public interface IBackgroundPwdManager {

	interface BackgroundPwdObserver{
		void onPassed(String keyCode);
	}
	
	/**
	 * 后台值守密码分隔符
	 */
	String KEY_SEPARATOR = "|";

	/**
	 * 设定后台值守密码，可接受key参数数量范围为2-5个<br>
	 * 设定出现在屏幕左上角时，屏幕旋转，密码全部顺时针旋转90度，即在屏幕右上角<br>
	 * 如(1,2,3,4,0)则表示屏幕左上角出现方块，依次按下4,3,2,1,0，完成密码<br>
	 * 异步调用，防止后台按键动作导致UI操作阻塞
	 * @param observer 监听接口，返回成功的密码组合
	 * @param keyCodes 密码组合，组合内部屏蔽系统按键值（KeyEvent），包括电源键，音量调节键
	 */
	void registerPwd(BackgroundPwdObserver observer, String... keyCodes);
	
	/**
	 * 注销该监听接口
	 * @param observer 监听实例
	 */
	void unregister(BackgroundPwdObserver observer);
	
	
}
