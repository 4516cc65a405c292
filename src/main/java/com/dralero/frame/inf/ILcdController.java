package com.dralero.frame.inf;

/**
 * 用于控制屏幕的亮度：白天为亮，晚上为暗<br>
 *
 */
public interface ILcdController {
	
	/**
	 * 屏幕设为白天模式
	 */
	void light();
	
	/**
	 * 屏幕设为晚上模式
	 */
	void dark();
}
