/*
 * Contract for reading and changing routes. It covers gateways by network type or by route, the
 * default route, multi-network coexistence, and adding or deleting route entries. Network types
 * are the int constants below, passed to getGateWay(int) and setDefault(int). setDefault replaces
 * the system's automatic routing, so the chosen network must stay connected.
 */
package com.dralero.frame.inf;

import com.dralero.frame.module.RouteInfo;

/**
 * 路由信息处理接口，该类主要处理主路由地址，和多网络共存时的gateway设置<br>
 * 注意：这里不要去执行addRoute ，delRoute ，setDefault<br>
 *
 */
public interface IRouteManager {

	/**
	 * Type codes for getGateWay(int) and setDefault(int): 1 for Ethernet, 2 for Wi-Fi (1 << 1),
	 * and 3 for mobile data.
	 */
	public static final int TYPE_ETHERNET = 1;
	public static final int TYPE_WIFI = 1 << 1;
	public static final int TYPE_MOBILE_DATA = 3;

	/**
	 * 获取指定网络类型的网关
	 *
	 * @param type 类型，eth，wifi，3g
	 * @return 网关地址
	 */
	String getGateWay(int type);
	
	/**
	 * 获取默认路由
	 */
	RouteInfo getDefault();
	
	/**
	 * 判断是否支持多网络共存<br>
	 * 多网络共存：即在以太网优先策略生效的情况下，自动将应用分流(默认全流量以太网分流)
	 * @return 是否支持多网络共存
	 */
	boolean isSuportMultiNetwork();
	
	/**
	 * 开启或关闭多网络共存<br>
	 * 关闭多网络共存后，无论是否联网，是否允许多网络共存，均以eth策略为模式<br>
	 * 开启后：路由以eth为主
	 * @param enable true开启多网络共存，false 关闭多网络共存
	 */
	void toggleMultiNetwork(boolean enable);

	/**
	 * 是否已经开启多网络共存<br>
	 * @return 是否已经启用多网络共存
	 */
	boolean isMultiNetworkEnable();
	
	/**
	 * 设置指定ip的路由为默认，默认不允许用户直接操作，仅在有特定需求的时候允许调用<br>
	 * 执行该命令相当于强制将流量绑定在该网络，需确保改网络状态未断开<br>
	 * 非定向路由下，根据该路由的dev设备类型，强制切换[eth,ppp]到served状态，在ethreserved状态下该设备无法使用<br>
	 *
	 * @param route 路由信息
	 */
	void setDefault(RouteInfo route);
	
	/**
	 * 设置网络环境为默认
	 * 执行该命令将绑定用户流量在指定网络，并放弃系统自动路由分配策略，需确保改网络状态未断开<br>
	 *
	 * @param type 流量类型，eth，wifi，3g
	 */
	void setDefault(int type);
	
	/**
	 * 新增路由地址<br>
	 * 请使用该规则集:insert <br>
	 *
	 * 该规则将从路由表中，删除和INSERT_REG匹配的部分，并新增新的路由规则<br>
	 * ip匹配的部分需保持原样，且不能为空<br>
	 * T.T.T.T 表示目标dest设备地址<br>
	 * D0.D1.D2.D3 表示DNS服务器，多个以空格分隔[D0 D1]<br>
	 * N.N.N.N 表示网关device<br>
	 * G.G.G.G 表示主要地址gateway<br>
	 * NET.NET.NET.NET 再会程度地址gateway<br>
	 * AA.AA.AA.AA 表示掩码<br>
	 * DOMAIN_ADDR 表示下载域名<br>
	 *
	 * @param route 路由信息
	 */
	void addRoute(RouteInfo route);
	
	/**
	 * 删除路由规则<br>
	 * 单个删除<br>
	 *
	 * @param route 路由信息
	 */
	void delRoute(RouteInfo route);
	
	/**
	 * 删除所有指定destAddr目标地址的路由规则<br>
	 * 批量删除<br>
	 *
	 * @param destAddr 目标地址dest
	 */
	void delRoute(String destAddr);
	
	/**
	 * 获取指定路由的网关
	 *
	 * @param route 路由信息
	 */
	String getGateWay(RouteInfo route);
	
}
