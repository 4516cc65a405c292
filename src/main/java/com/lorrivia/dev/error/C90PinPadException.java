/*
 * Error type for the C90 PIN pad that turns a numeric status code into a Chinese description. A
 * static table, filled once when the class loads, maps each known code to its text. getErrorReason
 * looks the code up there and falls back to an unknown-error text with the number when no entry
 * exists. The constructor narrows the int code to short before handing it to the parent together
 * with a fixed byte tag.
 */
package com.lorrivia.dev.error;

import android.util.SparseArray;

/**
 * C90Pinpad异常对象。
 * 
 */
public class C90PinPadException extends DeviceIndicationException {
	/**
	 * Shared lookup from status code to description; SparseArray keeps int keys without boxing,
	 * and get returns null for a key that was never put.
	 */
	public static final SparseArray<String> ERROR_LIST = new SparseArray<>();
	static {
		// Code 0 means the command succeeded, yet it still gets an entry so a zero code prints
		// readable text instead of the unknown fallback.
		ERROR_LIST.put(0, "指令成功执行");
		ERROR_LIST.put(-723, "设备实例化失败");

		// Codes 1001 to 1027 cover opening, port, send, receive and timeout failures of the device
		// link.
		ERROR_LIST.put(1001, "设备打开失败");
		ERROR_LIST.put(1002, "无效的端口设置");
		ERROR_LIST.put(1003, "无效的参数设定");
		ERROR_LIST.put(1004, "无效的数据");
		ERROR_LIST.put(1005, "发送失败");
		ERROR_LIST.put(1006, "接收失败");
		ERROR_LIST.put(1007, "用户取消");
		ERROR_LIST.put(1008, "数据太多");
		ERROR_LIST.put(1009, "没有应答");
		ERROR_LIST.put(1010, "读超时");
		ERROR_LIST.put(1011, "写超时");
		ERROR_LIST.put(1012, "等待事件失败");
		ERROR_LIST.put(1013, "配置参数失败");
		ERROR_LIST.put(1014, "STEP_ERROR");
		ERROR_LIST.put(1015, "空数据指针错误");
		ERROR_LIST.put(1016, "内存不足");
		ERROR_LIST.put(1017, "NET出错");
		ERROR_LIST.put(1018, "无效的文件");
		ERROR_LIST.put(1019, "测试模式");
		ERROR_LIST.put(1020, "进程或者线程终止错误");
		ERROR_LIST.put(1021, "分配失败");
		ERROR_LIST.put(1022, "类型不匹配");
		ERROR_LIST.put(1023, "返回失败");
		ERROR_LIST.put(1024, "SERIOUS_ERROR");
		ERROR_LIST.put(1025, "指令不支持");
		ERROR_LIST.put(1026, "指令不符");
		ERROR_LIST.put(1027, "SEQ不匹配");

		// Codes 1901 to 1926 mirror SQLite result conditions such as locked, full or corrupt
		// databases.
		ERROR_LIST.put(1901, "SQL错误或者丢失数据库");
		ERROR_LIST.put(1902, "SQLite内部逻辑错误");
		ERROR_LIST.put(1903, "拒绝访问");
		ERROR_LIST.put(1904, "回调函数请求取消操作");
		ERROR_LIST.put(1905, "数据库文件被锁定");
		ERROR_LIST.put(1906, "数据库中一个表被锁定");
		ERROR_LIST.put(1907, "Malloc()函数调用失败");
		ERROR_LIST.put(1908, "尝试写入一个只读数据库");
		ERROR_LIST.put(1909, "操作被 sqlite3_interrupt()函数中断");
		ERROR_LIST.put(1910, "发生磁盘 I/O 错误");
		ERROR_LIST.put(1911, "数据库磁盘映像错误");
		ERROR_LIST.put(1912, "Sqlite3_file_control()中出现未知操作码");
		ERROR_LIST.put(1913, "数据库已满");
		ERROR_LIST.put(1914, "无法打开数据库文件");
		ERROR_LIST.put(1915, "数据库锁定协议错误");
		ERROR_LIST.put(1916, "空数据库");
		ERROR_LIST.put(1917, "数据结构发生改变");
		ERROR_LIST.put(1918, "数据长度过大");
		ERROR_LIST.put(1919, "约束违例而取消的错误");
		ERROR_LIST.put(1920, "数据类型不匹配");
		ERROR_LIST.put(1921, "不正确的库使用");
		ERROR_LIST.put(1922, "使用了操作系统不支持的功能");
		ERROR_LIST.put(1923, "授权失败");
		ERROR_LIST.put(1924, "附加数据库格式错误");
		ERROR_LIST.put(1925, "sqlite3_bind()参数超出范围");
		ERROR_LIST.put(1926, "打开的文件不是数据库文件");

		// Codes 2001 to 2089 come from the EPP itself: commands, keys, PIN entry, RSA and SM2
		// operations, certificates and EMV.
		ERROR_LIST.put(2001, "无效的指令参数");
		ERROR_LIST.put(2002, "MAC值异或错误");
		ERROR_LIST.put(2003, "MAC循环冗余码值错误");
		ERROR_LIST.put(2004, "MAC内部指令错误");
		ERROR_LIST.put(2005, "EPP内部错误");
		ERROR_LIST.put(2006, "无效的指定数据");
		ERROR_LIST.put(2007, "数据长度太长");
		ERROR_LIST.put(2008, "不支持的指令");
		ERROR_LIST.put(2009, "不支持的算法");
		ERROR_LIST.put(2010, "序列码错误");
		ERROR_LIST.put(2011, "无效的RSA序列号");
		ERROR_LIST.put(2012, "EPP没有初始化（可能需要更新密码）");
		ERROR_LIST.put(2013, "EPP自测失败");
		ERROR_LIST.put(2014, "EPP按键超时");
		ERROR_LIST.put(2015, "EPP按键没有释放");
		ERROR_LIST.put(2016, "EPP密码输入错误或者没有密码");
		ERROR_LIST.put(2017, "无效的PIN长度");
		ERROR_LIST.put(2018, "生成PINBlock出错");
		ERROR_LIST.put(2019, "生成随机数出错");
		ERROR_LIST.put(2020, "无效的EPP输入模式");
		ERROR_LIST.put(2021, "无效的写模式");
		ERROR_LIST.put(2022, "无效的密钥索引值");
		ERROR_LIST.put(2023, "密钥使用越界");
		ERROR_LIST.put(2024, "密钥没有加载");
		ERROR_LIST.put(2025, "密钥被锁");
		ERROR_LIST.put(2026, "无效的主密钥");
		ERROR_LIST.put(2027, "IMK不存在");
		ERROR_LIST.put(2028, "TMK不存在");
		ERROR_LIST.put(2029, "密钥不存在");
		ERROR_LIST.put(2030, "密钥值重复");
		ERROR_LIST.put(2031, "无效的密钥值");
		ERROR_LIST.put(2032, "无效的密钥长度");
		ERROR_LIST.put(2033, "无效的IV属性值");
		ERROR_LIST.put(2034, "无效的密钥属性");
		ERROR_LIST.put(2035, "无效的偏移量");
		ERROR_LIST.put(2036, "指令长度不对");
		ERROR_LIST.put(2037, "加密被挂起");
		ERROR_LIST.put(2038, "认证被锁定了");
		ERROR_LIST.put(2039, "指令被锁");
		ERROR_LIST.put(2040, "无效的EPP用户块地址索引值");
		ERROR_LIST.put(2041, "无效的RSA modulus参数");
		ERROR_LIST.put(2042, "无效的RSA exponent参数");
		ERROR_LIST.put(2043, "无效的PKCS形式参数");
		ERROR_LIST.put(2044, "无效的PKCS填充数据");
		ERROR_LIST.put(2045, "无效的签名数据长度");
		ERROR_LIST.put(2046, "无效的签名SHA类型");
		ERROR_LIST.put(2047, "验证签名失败");
		ERROR_LIST.put(2048, "KCV验证失败");
		ERROR_LIST.put(2049, "PIN值验证失败");
		ERROR_LIST.put(2050, "验证失败");
		ERROR_LIST.put(2051, "没有授权");
		ERROR_LIST.put(2052, "无效的认证模式");
		ERROR_LIST.put(2053, "证书不存在");
		ERROR_LIST.put(2054, "RECV_SPECIAL_KEY");
		ERROR_LIST.put(2055, "无效的证书格式");
		ERROR_LIST.put(2056, "无效的证书版本");
		ERROR_LIST.put(2057, "无效的证书发行者");
		ERROR_LIST.put(2058, "无效的证书");
		ERROR_LIST.put(2059, "无效的证书类型");
		ERROR_LIST.put(2060, "无效的证书算法");
		ERROR_LIST.put(2061, "没有插入card或者card没有准备好");
		ERROR_LIST.put(2062, "Card APDU 错误");
		ERROR_LIST.put(2063, "EMV没有初始化");
		ERROR_LIST.put(2064, "EMV没有准备好");
		ERROR_LIST.put(2065, "EMV需要重新初始化");
		ERROR_LIST.put(2066, "EMV超时");
		ERROR_LIST.put(2067, "密码没有初始化");
		ERROR_LIST.put(2068, "EPP 没有安装");
		ERROR_LIST.put(2069, "无效的填充");
		ERROR_LIST.put(2070, "EPP物理卸载错误");
		ERROR_LIST.put(2071, "EPP逻辑卸载错误");
		ERROR_LIST.put(2072, "EPP输入Key值超时");
		ERROR_LIST.put(2073, "无效的密码长度");
		ERROR_LIST.put(2074, "无效的密码");
		ERROR_LIST.put(2075, "输入密码被锁");
		ERROR_LIST.put(2076, "系统时间没设");
		ERROR_LIST.put(2077, "系统时间已设");
		ERROR_LIST.put(2078, "外部闪存硬件出错");
		ERROR_LIST.put(2079, "设备已自毁");
		ERROR_LIST.put(2080, "SM2加密失败");
		ERROR_LIST.put(2081, "SM2解密失败");
		ERROR_LIST.put(2082, "SM2签名失败");
		ERROR_LIST.put(2083, "SM2验签失败");
		ERROR_LIST.put(2084, "SM2密钥协商失败");
		ERROR_LIST.put(2085, "SM2密钥验证协商失败");
		ERROR_LIST.put(2086, "芯片超时");
		ERROR_LIST.put(2087, "无效的 SM4 密钥值");
		ERROR_LIST.put(2088, "无效的安装模式");
		ERROR_LIST.put(2089, "芯片内部错误");

		// Codes 2101 to 2104 report that something is already installed or initialised, apart from
		// the low battery case.
		ERROR_LIST.put(2101, "EMV已经初始化");
		ERROR_LIST.put(2102, "EPP电池电量过低或者其他错误");
		ERROR_LIST.put(2103, "EPP已经安装证书");
		ERROR_LIST.put(2104, "EPP已经初始化");

		// Code 3001 is a printer parameter error, kept in the same table.
		ERROR_LIST.put(3001, "打印机无效的指令参数");
	}

	/**
	 * The cast keeps only the low 16 bits, so a code above 32767, such as 40000, would wrap to
	 * -25536; every table key fits in a short.
	 */
	public C90PinPadException(int errorId) {
		super((byte) -108, (short) errorId);
	}

	public C90PinPadException(short errorId) {
		this((int) errorId);
	}

	@Override
	public String getErrorReason() {
		// Looks up the value returned by getErrorId; a code with no entry, such as 1500, yields
		// null.
		String errorCode = ERROR_LIST.get(getErrorId());
		if (errorCode == null) {
			// The fallback keeps the raw number visible so unmapped codes can still be traced.
			errorCode = "未知错误：" + getErrorId();
		}
		// If getErrorId yields 2014, the result is C90密码键盘错误：[2014:EPP按键超时], the code first and
		// its text after the colon.
		return "C90密码键盘错误：[" + getErrorId() + ":" + errorCode + "]";
	}
}
