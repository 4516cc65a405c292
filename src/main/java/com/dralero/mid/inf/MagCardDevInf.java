/*
 * Declares the magnetic-card reader calls: open, swipe, then fetch track data as TrackData, either
 * by track or by MagCardCmd. swipeCard, swipeCard2 and swipeCard3 return an int result code.
 * setPromptTone and setTimeout configure the reader and, unlike the other methods, declare no
 * checked exception. getSwipeCardSpeed reports speed multiplied by 1000, so a result of 1500 means
 * 1.5 m/s.
 */
package com.dralero.mid.inf;

import com.dralero.mid.bean.MagCardCmd;
import com.dralero.mid.bean.TrackData;

public interface MagCardDevInf {

	/**
	 * A public static final constant inherited by every implementation.
	 */
	public static final String jarVersion = "1.3.5";

	/**
	 * @functoin : <p>打开串口</p>
	 * void
	 * @throws
	 */
	public void open()throws Exception;

	/**
	 * @functoin : <p>关闭串口</p>
	 * void
	 * @throws
	 */
	public void close()throws Exception;
	
	/**
	 * @functoin : <p>磁卡刷卡并回去所有磁道信息</p>
	 * @return
	 * void
	 * @throws
	 */
	public int swipeCard() throws Exception;
	
	/**
	 * @functoin : <p>获取数据 二磁道数据</p>
	 * @return 
	 * void
	 * @throws
	 */
	public TrackData getData2() throws Exception;
	
	
	/**
	 * @deprecated 暂不提供
	 * @throws Exception 
	 * @functoin : <p>获取数据 三磁道数据</p>
	 * @return  
	 * void
	 * @throws
	 */
	public TrackData getData3() throws Exception;
	
	/**
	 * @functoin : <p>获取磁道信息</p>
	 * @param cmd 磁道信息类型
	 * @return
	 * void
	 * @throws
	 */
	public TrackData getData(MagCardCmd cmd) throws Exception;


	//=============================================

	/**
	  * @functoin : <p>设置是否需要LRC</p>
	  * @param flag boolean
	  * void
	  * @throws
	 */
	public void setLRC(boolean flag) throws Exception;
	
	/**
	  * @functoin : <p>设置按键声音</p>
	  * @param open 0：不提示，1：提示
	  * @return 0：成功，-1：失败，-2：超时，-3：取消
	  * void
	  * @throws
	 */
	public int setPromptTone(int open);
	
	/**
	  * @functoin : <p>设置超时时间</p>
	  * @param time
	  * void
	  * @throws
	 */
	public void setTimeout(int time);
	
	//===============================================
	
	/**
	  * @functoin : <p>磁卡刷卡</p> 仅保留一磁道内容
	  * @return 0：成功，1：读卡失败，-1：失败，-2：超时，-3：取消 
	  * @throws
	 */
	public int swipeCard2() throws Exception;
	//增加刷卡信息返回的接口
	public int swipeCard3() throws Exception;
	
	/**
	  * @functoin : <p>获取刷卡速度</p>
	  * @return 刷卡速度：m/s 按倍速 放大1000倍
	  * @throws
	 */
	public int getSwipeCardSpeed() throws Exception;
	
	
	
	/**
	 * @functoin : <p>取消操作</p>
	 * void
	 * @throws
	 */
	public void cancel() throws Exception;
	
}
