/*
 * Contract for mobile network control: finding, inserting, selecting and deleting APNs by integer
 * id, VPDN credentials, ping, airplane mode, signal level, ICCID reads and the default gateway.
 * Ids returned by the APN lookup and insert methods are the ones passed to setDefaultAPN,
 * getApnInfoById and deleteApn. The ICCID can be read synchronously, which may return empty, or
 * asynchronously through a callback.
 */
package com.dralero.frame.inf;

import com.dralero.frame.inf.observer.ICCIDRequestCallback;
import com.dralero.frame.module.ApnNode;
import com.dralero.frame.module.ApnNodeNew;

/**
 * 移动网络相关管理<br>
 * 1.指当前版本存在已设行为与目标行为不一致，但仍成功的行为，可根据实际情况升级
 * 2.指行为可能出现api接口无法安全获得返回结果的，
 */
public interface IMobileNetworkManager {
	
	/**
	 * 查询API列表里的所有APN
	 * @param name APN
	 * @param mcc 国家
	 * @param mnc 国内/国外
	 * @param type APN类型
	 * @return id列表
	 */
    int[] getApnIdsByNameMccMnc(String name,String mcc,String mnc,String type);

	/**
	 * 设置默认APN
	 * @param id ID号
	 * @return 是否设置成功
	 */
	boolean setDefaultAPN(int id);

	/**
	 * 设置vpdn参数
	 * @param username 用户名
	 * @param password 密码
	 * @return 是否设置成功
	 */
	boolean setVPDN(String username, String password);

	/**
	 * ping测试
	 * @param domain 域名
	 * @param times 次数
	 * @return 收到包个数
	 */
	int ping(String domain, int times);

	/**
	 * 设置飞行模式
	 * @param setEnable 是否启用飞行模式
	 * @return 设置成功与否
	 */
	boolean setAirplaneMode(boolean setEnable);

	/**
	 * 获取信号等级
	 * @return 信号等级
	 */
	int getSingalLevel();

	/**
	 * 获取ICCID(V4+/非标准V8)
	 * @return ICCID串，去除首尾无效位
	 * 返回ICCID很可能为空
	 */
	String getICCIDOnV8V4() ;
	/**
	 * Asynchronous ICCID read; unlike getICCIDOnV8V4, the result arrives through
	 * ICCIDRequestCallback instead of a return value.
	 */
	void getICCID(ICCIDRequestCallback callback);
	
	/**
	 * 查询Id号根据APN名称修改APN属性
	 * @param name APN名称
	 * @return ID指列表
	 */
    int[] getApnIdsByName(String name);
	
	/**
	 * 根据ID获取APN，如果找不到返回null
	 * @param id ID值
	 * @return APN对象
	 */
	ApnNode getApnInfoById(int id);

	/**
	 * 插入APN配置信息
	 * @param name 名称
	 * @param apn apn
	 * @param mcc 区域mcc
	 * @return 插入ID值
     */
	int insertAPN(String name, String apn, String mcc);

	/**
	 * 插入自定义的APN(API>=22)
	 * @param apn apn的实体
	 * @return ID号
	 */
    int insertCustomAPN(ApnNode apn);

	/**
	 * 插入自定义的APN(API>=22)
	 * @param apn apn的实体
	 * @return ID号
	 */
	int insertNewCustomAPN(ApnNodeNew apn);

    /**
	 * 删除APN列表
	 * @param id  ID号
	 * @return 删除的APN的条数
	 */
    int deleteApn(int id);

	/**
	 * 获取默认网关
	 * @return ip地址
     */
	String getDefaultIpAddresses();
	
}
