/*
 * Declares LCD backlight control: light brightens the display and dark dims it, and either may
 * throw.
 */
package com.dralero.mid.inf;

public interface LcdManager {
	
	public static final String jarVersion = "1.3.5";
	
	/**
	 * @functoin : <p>LCD 变亮</p>
	 * void
	 * @throws
	 */
	public void light()  throws Exception;
	
	/**
	 * @functoin : <p>LCD 调暗</p>
	 * void
	 * @throws
	 */
	public void dark()  throws Exception;
	
}
