package com.dralero.frame.inf;

import com.dralero.frame.module.FirewallInfo;

import java.util.List;

/**
 * 防火墙服务，进行IP或IP段和端口的进/出站的控制，注意，需要用初始应用拆分，通过onCreate创建并且调用构造方法来保证初始化<br>
 */
public interface IFirewallManager {
	/**
	 * apply(),deleteAll()为同步，其余方法均为异步调用
	 */
	
	/**
	 * 使设定生效，适用于全部设定完成并且需要生效
	 * @return 执行结果
	 */
	boolean apply();

	/**
	 * 设置为启用或禁用防火墙，适用于一次性设定并需要生效
	 * @param setEnable 是否启用防火墙
	 */
	void setEnableDisable(boolean setEnable);

	/**
	 * 判断防火墙是否启用，仅表示规则持久化存储，不一定表示当前已经应用该规则到系统防火墙软件
	 * 求解当前防火墙实际状态需要对比规则和当前软件状态
	 * @return 当前防火墙软件是否已启用
	 */
	boolean isEnable();

	/**
	 * 更新/批量更新防火墙规则，可能出现类似iptables冲突 eg:新策略与旧策略之间有交集产生<br>
	 * 需提供UPDATE_STATE字段作为约束条件
	 * @param updateDescriptor 新的防火墙规则
	 * @return 更新是否成功
	 */
	boolean updateRules(List<FirewallInfo> updateDescriptor);

	/**
	 * 添加规则
	 * @param descriptor 防火墙描述对象
	 * @return 新增结果
	 */
	boolean addRule(FirewallInfo descriptor);

	/**
	 * 通过包名获取防火墙规则，注意：不会尝试填充port或address
	 * @param packageName 包名
	 * @return 防火墙规则
	 */
	List<FirewallInfo> getRulesByPakageName(String packageName);

	/**
	 * 通过uid获取防火墙规则，注意：不会尝试填充packageName，port或address
	 * @param uid 联网端口的uid
	 * @return 防火墙规则
	 */
	List<FirewallInfo> getRulesByUid(int uid);

	/**
	 * 获取所有的防火墙规则，注意：不会尝试填充packageName，port或address
	 * @return 防火墙规则对象列表
	 */
	List<FirewallInfo> getAllRules();

	/**
	 * 给予某个程序某个权限的删除
	 * @param descriptor 防火墙信息
	 * @return 删除是否成功
	 */
	boolean delete(FirewallInfo descriptor);

	/**
	 * 给予某个程序的全部防火墙权限删除
	 * @param uid uid
	 * @return 防火墙权限删除结果
	 */
	boolean deleteAllByUid(int uid);

	/**
	 * 删除某个包的所有权限，注意：这里面有可能包名对应多个uid
	 * @param packageName 包名
	 * @return 删除防火墙权限是否成功
	 */
	boolean deleteAllByPackageName(String packageName);
	/**
	 * 删除防火墙所有权限
	 * @return 清空防火墙规则是否成功
	 */
	boolean deleteAll();

	/**
	 * 设置模式，不一定实现
	 * @param mode 模式代码
	 * @return 设置模式是否成功
	 */
	boolean setMode(int mode);
}
