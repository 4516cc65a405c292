/*
 * Checked exception for operating on a plugin in the wrong state; the deprecated nested subclass
 * builds its message from a plugin name.
 */
package com.dralero.frame.exception;

/**
 * 插件状态异常，一般在未安装，安装中或者安装失败状态时尝试操作插件会产生此异常
 */
public class PluginStateIllegalExcetion extends Exception {

	private static final long serialVersionUID = -8176727122416119989L;

	public PluginStateIllegalExcetion(String message) {
		super(message);
	}
	
	/**兼容插件安装形式下的异常*/
	@Deprecated
	public static class PluginNotFoundException extends PluginStateIllegalExcetion{
		
		private static final long serialVersionUID = -7142426550855361691L;

		public PluginNotFoundException(String pluginName){
			// The name is wrapped as "Plugin [ name ] not found ".
			super("Plugin [ " + pluginName + " ] not found ");
		}
		
	}
}
