/*
 * Contract for text-to-speech. speak either interrupts or queues according to its mode, isSpeaking
 * and stop control playback, and shutdown releases the engine when the app exits.
 */
package com.dralero.frame.inf;

/**
 * 语音合成播放接口，用于播放给定内容的文本
 */
public interface ITtsSpeaker {
	
	public static final int MODE_FLUSH = 0 ;
	public static final int MODE_ADD = 1 ;
	
	/**
	 * 根据给定文本播放语音
	 * @param message 文本
	 * @param mode 0:已有的播报内容停止播报，直接播报当前内容 
	 * 1:使用队列，添加播报内容到已有内容队列的后面，等之前的内容播报完了才能播报
	 */
	public void speak(String message, int  mode) ;
	
	/**
	 * 是否正在播放
	 * @return false：没有在播放；true：正在播放
	 */
	public boolean isSpeaking() ;
	
	/**
	 * 停止播放
	 */
	public void stop() ;


	/**
	 * 退出语音库，在应用退出时使用
	 */
	public void shutdown();
}
