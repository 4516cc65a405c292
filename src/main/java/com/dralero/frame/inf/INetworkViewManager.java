package com.dralero.frame.inf;

/**
 * 包含和网络相关控件的显示和布局修改的API<br>
 * 包含水印的修改设定作为辅助，判断实现方的类型来决定
 *
 */
public interface INetworkViewManager {

	/**
	 * 设置wifi和mobile共存使用规则<br>
	 * 
	 * 在该模式下，wifi和mobile同为cm开启状态的情况下<br>
	 * mobile转为以cm流量为主的wifi接入<br>
	 * 在wifi未通时，有流量产生，则自动创建cm，ip未留空时优先获取ip<br>
	 * 在该模式下，无论wifi连接正确与否，流量以mobile为主流量传输<br>
	 * 
	 * @param allow 是否允许wifi和mobile共存
	 */
	void setWifiMobileCoexsit(boolean allow);

	/**
	 * 获取wifi和mobile共存使用规则状态
	 *
	 * @return 是否允许wifi和mobile共存
	 */
	boolean canWifiMobileCoexsit();
	
	/**
	 * 设置水印功能总开关
	 * @param enable 开关水印
	 */
	void setWaterMarkEnable(boolean enable);
	
	/**
	 * 获取水印功能总开关
	 * @return 水印功能是否开启
	 */
	boolean isWaterMarkOn();
	
	/**
	 * 设置水印文字描述内容，默认为常增客户终端应用系统<br>
	 * 长度限制为20以内字符，其他字符截去，最佳可显示16字符<br>
	 * 
	 * @param content 水印文字描述内容
	 */
	void setWaterMarkDescriptionContent(String content);
	
	/**
	 * 获取当前水印文字描述内容
	 *
	 * @return 描述内容
	 */
	String getWaterMarDescriptionContent();
	
	/**
	 * 设置logo内容
	 * @param content 长度限制5字节以内字符，其他字符截去，最佳可显示4字符<br>
	 */
	void setWaterMarkLogoContent(String content);
	
	/**
	 * 获取水印Logo内容
	 *
	 * @return Logo内容
	 */
	String getWaterMarkLogoContent();
	
	/**
	 * 设置水印颜色，水印部分文字内容固定为白色<br>
	 * 水印logo可随水印颜色对比动态出现透明-白色渐变
	 * @param color 水印颜色
	 */
	void setWaterMarkColor(int color);
	
	/**
	 * 获取水印颜色
	 *
	 * @return 水印颜色
	 */
	int getWaterMarkColor();
	
	/**
	 * 设置水印透明度
	 * @param alpha 透明度
	 */
	void setWaterMarkAlpha(float alpha);
	
	/**
	 *获取当前水印透明度
	 *
	 * @return 透明度
	 */
	float getWaterMarkAlpha();
	
	/**
	 *设置水印显示位置
	 * @param position 位置，右上 or 左下为 0，右下 or 左上为 1
	 */
	void setWaterMarkPosition(int position);

	/**
	 * 设置时间格式<br/>
	 * 参照{@link java.text.SimpleDateFormat}<br/>
	 * 例：<br/>
	 * HH:mm:ss<br/>
	 * hh:mm:ss<br/><br/>
	 * 格式错误则恢复默认格式： <br/>
	 * hh:mm:ss
	 * @param timeFormat 显示的时间的格式
	 */
	void setTimeFormat(String timeFormat);

	/**
	 * 获取时间格式
	 * @return 时间格式字符串
	 */
	String getTimeFormat();

	/**
	 * 设置日期格式<br/>
     * 参照{@link java.text.SimpleDateFormat}<br/>
	 * 例：<br/>
	 * yyyy-MM-dd </br>
	 * yyyy MM dd </br>
	 * dd-MM-yyyy</br></br>
	 * 格式错误则恢复默认格式： <br/>
	 * yyyy-MM-dd
	 * @param dateFormat 显示的日期格式
	 */
	void setDateFormat(String dateFormat);

	/**
	 * 获取信号View的颜色
	 * @return 颜色参数
	 */
	int getViewColor();

	/**
	 * 获取数字时间的颜色
	 * @return 颜色参数
	 */
	int getDigitalClockColor();

	/**
	 * 获取日期格式
	 * @return 日期格式
	 */
	String getDateFormat();

	/**
	 * 设置网络状态等界面元素的颜色
	 * @param viewColor ABGR 颜色
	 */
	void setViewColor(int viewColor);

	/**
	 * 设置数字时间的颜色
	 * @param digitalClockColor ABGR 颜色
	 */
	void setDigitalClockColor(int digitalClockColor);

	/**
	 * 设置显示日期
	 * @param dateEnable 是否启用
	 */
	void setDateEnable(boolean dateEnable);


	/**
	 * 网络状态View x坐标
	 * @return x轴坐标
	 */
	int getLocationX();
	/**
	 * 设置网络状态布局 x y 坐标值<br/>
	 * 默认是 (0,0)，网络状态控件在状态栏下，右对齐<br/>
	 * 如果设置为x=-259，y=-129，则网络状态控件距离右方屏幕边缘259px;距离底部边缘129px<br/>
	 * ！！！建议保持默认坐标设置<br/>
	 * @param x x轴坐标
	 * @param y y轴坐标
	 */
	void setLocation(int x, int y);

	/**
	 * 网络状态View y坐标
	 * @return y轴坐标
	 */
	int getLocationY();

	/**
	 * 设置状态栏网络状态是否显示
	 * @param networkViewEnable 是否显示
	 */
	void setNetworkViewEnable(boolean networkViewEnable);

	/**
	 * 设置信号图标是否显示
	 * @param signalViewEnable 是否显示
	 */
	void setSignalViewEnable(boolean signalViewEnable);

	/**
	 * 设置WiFi信号图标是否显示
	 * @param wifiViewEnable 是否显示
	 */
	void setWifiViewEnable(boolean wifiViewEnable);

	/**
	 * 获取状态栏网络状态是否显示
	 * @return true 状态栏网络状态图片显示 false 隐藏
	 */
	boolean isNetworkViewEnable();

	/**
	 * 获取信号图标是否显示
	 * @return true 信号图标显示 false 隐藏
	 */
	boolean isSignalViewEnable();

	/**
	 * 获取WiFi信号图标是否显示
	 * @return true WiFi信号图标显示 false 隐藏
	 */
	boolean isWifiViewEnable();

	/**
	 * 获取数字时钟是否显示
	 * @return true 数字时钟显示 false 隐藏
	 */
	boolean isClockViewEnable();

	/**
	 * 获取日期是否显示
	 * @return true 日期显示 false 隐藏
	 */
	boolean isDateEnable();

	/**
	 * 获取ethernet连接类型是否显示在状态栏
	 * @return true	显示 false 隐藏
	 */
	boolean isEthViewEnable();

	/**
	 * 设置连接状态栏数字时钟是否显示
	 * @param clockViewEnable 是否显示
	 */
	void setClockViewEnable(boolean clockViewEnable);

	/**
	 * 设置{@link #setLocation(int, int)}参数失效，将位置、视图显示 设置为默认
	 */
	void restore();

	/**
	 * 设置连接状态栏中连接类型是否显示（以太网ETH），默认不显示
	 * @param showSucc 是否显示
	 */
	void setEthViewEnable(boolean showSucc);
}
