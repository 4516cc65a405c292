package com.dralero.frame.inf;

import java.util.List;

/**
 * 基站信息管理器
 *
 */
public interface IBaseStationManager {
	/**
	 * 获取当前的基站信息
	 * @return 当前基站信息
	 */
	String getCurrentBaseStation();

	/**
	 * 获取周围的基站信息列表，包括当前基站
	 * @return 周围基站信息
	 */
	List<String> getNearbyBaseStations();
}
