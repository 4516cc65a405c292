/*
 * Deprecated contract for listing, installing and uninstalling plugins. Install and uninstall are
 * asynchronous and report progress as integer state codes through
 * PluginChangedStateChangeListener, and getInstallDescription turns a code into text. Non-negative
 * codes follow the lifecycle, and negative codes mean failure.
 */
package com.dralero.frame.inf;

import com.dralero.frame.module.PluginInfo;

import java.util.List;

/**
 * 插件管理器，用于安装和卸载相应插件<br>
 * 暂不考虑插件之间的耦合，标注于插件的meta信息中<br>
 * 如果该插件依赖于其他插件，需先安装依赖插件
 */
@Deprecated
public interface IPluginLoader {
	/**
	 * Lifecycle codes run from 0 to 4: start, installing, installed, uninstalling, uninstalled.
	 */
	public static final int STATE_START = 0 ;
	public static final int STATE_INSTALLING = 1;
	public static final int STATE_INSTALLED = 2;
	public static final int STATE_UNINSTALLING = 3;
	public static final int STATE_UNINSTALLED = 4;
	
	/**
	 * 描述插件已存在或已有高版本插件
	 */
	public static final int STATE_INSTALL_FAILED_VERSION_DOWNGRADE = -1 ;
	/**
	 * 描述插件文件损坏或不符合要求格式或非法
	 */
	public static final int STATE_INSTALL_FAILED_INVALID_CPT_FILE = -2;
	/**
	 * 未携带签名文件
	 */
	public static final int STATE_INSTALL_PARSE_FAILED_NO_CERTIFICATES = -3;
	
	/**
	 * Uninstall failure uses -1000, well apart from the install failure codes -1 to -3, so a
	 * listener can tell the two kinds apart.
	 */
	public static final int STATE_UNINSTALL_FAILED_NO_SUCH_PLUGIN = -1000 ;
	
	public static final String DATA_PLUGIN_ADDED = "add" ;
	public static final String DATA_PLUGIN_UPDATED = "update" ;
	public static final String DATA_PLUGIN_REMOVE = "remove" ;
	public static final String ACTION_PLUGIN_STATE_CHANGED = "com.dralero.frame.pluginchanged" ;
	
	/**
	 * 获取已安装的所有插件名<br>
	 * 注意，该方法耗时较长，建议使用应用启动过程的相关基本信息获取时直接调用<br>
	 * @return 空表示无任何插件
	 */
	public List<PluginInfo> getPluginList() ;
	
	/**
	 * 安装插件，会覆盖安装同名插件<br>
	 * 注意，一般不允许发生插件的网络下载跳转并自动安装，该方法耗时较长，建议使用应用启动过程的相关信息获取时直接动态调用<br>
	 * @param pluginPath 文件路径以本地文件作为插件源
	 * @param listener 状态监听器
	 */
	public void installPlugin(String pluginPath, 
			PluginChangedStateChangeListener listener) ;
	

	/**
	 * 卸载插件<br>
	 * 注意，删除插件及相关附属资源，该方法耗时较长，耗时的操作不放置在主线程执行<br>
	 * @param pluginName 插件名
	 * @param listener 状态监听器
	 */
	public void uninstallPlugin(String pluginName,
			PluginChangedStateChangeListener listener) ;
	
	/**
	 * Receives every state code from installPlugin and uninstallPlugin, including the negative
	 * failure codes.
	 */
	public interface PluginChangedStateChangeListener{
		public void onStateChanged(int stateCode) ;
	} 
	
	/**
	 * 状态码描述，也许可以实现里才有，只能自行返回
	 * @param stateCode 状态码
	 * @return 是否检测到插件，是否能被安装
	 */
	public String getInstallDescription(int stateCode) ;
	
}
