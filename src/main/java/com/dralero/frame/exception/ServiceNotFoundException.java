/*
 * Not-found exception for services that subclasses the plugin not-found type, so handlers of that
 * type also catch it.
 */
package com.dralero.frame.exception;

public class ServiceNotFoundException extends PluginStateIllegalExcetion.PluginNotFoundException {
	
	private static final long serialVersionUID = -7142426550855361691L;

	public ServiceNotFoundException(String pluginName){
		super("Service [ " + pluginName + " ] not found ");
	}
	
}
