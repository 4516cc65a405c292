/*
 * Reads device, SIM, network and settings details from Android system services and formats them as
 * labelled text. The static helpers query a Context on each call. An instance instead caches
 * values: onRefresh obtains the TelephonyManager and fills imei, mobileVersion, networkIso,
 * deviceId, netType and macAddress, and the instance getters read those fields. getCallState,
 * getPhoneType, getSimState and getSimOpertorName use the telephonyManager field, which is null
 * until onRefresh runs, so onRefresh has to come first. getDeviceInfo stitches these pieces into
 * one multi-line report.
 */
package cn.cyravik.milavex;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public class DeviceUtils {
	private String imei;
	private String mobileVersion;
	private String networkIso;
	private String netType;
	private String deviceId;
	/**
	 * Starts empty and is set only by getLocalMac; getSIM and getImei fall back to it.
	 */
	private String macAddress = "";
	/**
	 * Read from Build.MODEL once, when the object is constructed.
	 */
	public String UA = Build.MODEL;
	private Context context;

	public DeviceUtils(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Stays null until onRefresh assigns it.
	 */
	private TelephonyManager telephonyManager = null;

	/**
	 * Reads the android_id secure setting through the stored Context; onRefresh caches the result
	 * in deviceId.
	 */
	private String getDeviceId() {
		String str = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
		return str;
	}

	public static String getDeviceId(Context context) {
		String str = Settings.Secure.getString(context.getContentResolver(), "android_id");
		return str;
	}

	public static String getDeviceName() {
		String model = android.os.Build.MODEL;
		Log.e("YQY", "设备型号：" + model);
		return model;
	}

	public static int getDeviceSDK() {
		int version = android.os.Build.VERSION.SDK_INT;
		Log.e("YQY", "设备版本：" + version);
		return version;
	}
	/**
	 * Queries the telephony device id afresh on every call and logs it, with no caching.
	 */
	public static String getIMEI(Context context) {
		if(context==null)
			Log.e("YQY", "getIMEI  context为空");
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		Log.e("YQY", "IMEI标识：" + imei);
		return imei;
	}

	private static String getSN() {
		String sn = android.os.Build.SERIAL;
		return sn;
	}

	public void Vibrate(Context context, long milliseconds) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(milliseconds);
	}

	/**
	 * Call states 0, 1 and 2 get their own labels; any other value gets the unknown label.
	 */
	public String getCallState() {
		int state = this.telephonyManager.getCallState();
		switch (state) {
		case 0:
			return "电话状态[CallState]: 挂断";
		case 1:
			return "电话状态[CallState]: 来电";
		case 2:
			return "电话状态[CallState]: 接听";
		}
		return "电话状态[CallState]: 未知";
	}

	/**
	 * Each part ends with a newline, but getSimOpertorName can itself return several lines. The
	 * telephony parts and mobileVersion depend on onRefresh having run.
	 */
	public String getDeviceInfo() {
		StringBuffer localStringBuffer1 = new StringBuffer();
		localStringBuffer1.append("IMEI:").append(getImei()).append("\n");
		localStringBuffer1.append("SIM:").append(getSIM()).append("\n");
		localStringBuffer1.append("UA:").append(getUA()).append("\n");
		localStringBuffer1.append("MobileVersion:").append(this.mobileVersion).append("\n");
		localStringBuffer1.append(getCallState()).append("\n");
		localStringBuffer1.append("SIM_STATE: ").append(getSimState()).append("\n");
		localStringBuffer1.append("SIM: ").append(getSIM()).append("\n");
		localStringBuffer1.append(getSimOpertorName()).append("\n");
		localStringBuffer1.append(getPhoneType()).append("\n");
		localStringBuffer1.append(getPhoneSettings()).append("\n");
		localStringBuffer1.append("SN:" + getSN()).append("\n");
		return localStringBuffer1.toString();
	}

	// Returns the device serial, falling back to the last read MAC address
	public String getSIM() {
		String mac = getSN();
		Log.e("hjs", "SN:" + mac);
		// The fallback is the raw stored MAC, still with its colons, unlike the stripped value
		// getLocalMac returns.
		if (mac == null || TextUtils.isEmpty(mac))
			mac = this.macAddress;

		return mac;
	}

	/**
	 * Stores the raw MAC in macAddress and returns it without colons, so aa:bb:cc:dd:ee:ff becomes
	 * aabbccddeeff. A missing WifiManager or any exception, such as a null address, yields the
	 * empty string.
	 */
	public String getLocalMac() {
		WifiManager localWifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		if (localWifiManager != null) {
			try {
				this.macAddress = localWifiManager.getConnectionInfo().getMacAddress();
				return this.macAddress.replace(":", "");
			} catch (Exception localException) {
				return "";
			}
		}
		return "";
	}

	public String getNetType() {
		return this.netType;
	}

	public String getNetwrokIso() {
		return this.networkIso;
	}

	public String getPhoneSettings() {
		StringBuffer localStringBuffer = new StringBuffer();
		String str1 = Settings.Secure.getString(this.context.getContentResolver(), "bluetooth_on");

		// A missing setting or "0" reads as disabled; any other value reads as enabled.
		localStringBuffer.append("蓝牙:").append((str1 == null || str1.equals("0")) ? "禁用" : "开启");

		str1 = Settings.Secure.getString(this.context.getContentResolver(), "wifi_on");

		// The wifi and non-market-install values are appended raw, so a missing setting prints
		// null, with no separator between the parts.
		localStringBuffer.append("WIFI:").append(str1);

		str1 = Settings.Secure.getString(this.context.getContentResolver(), "install_non_market_apps");

		localStringBuffer.append("APP位置来源:").append(str1);

		return localStringBuffer.toString();
	}

	/**
	 * Only types 1 and 2 get their own labels; 0 and every unlisted value share the no-signal
	 * label.
	 */
	public String getPhoneType() {
		int i = this.telephonyManager.getPhoneType();
		switch (i) {
		case 0:
			return "PhoneType: 无信号_0";
		case 1:
			return "PhoneType: GSM信号_1";
		case 2:
			return "PhoneType: CDMA信号_2";
		}
		return "PhoneType: 无信号_0";
	}

	public String getImei() {

		String mac = this.imei;
		// Falls back to macAddress when onRefresh has not set imei or set it to an empty string.
		if (mac == null || TextUtils.isEmpty(mac)) {
			mac = this.macAddress;
		} else {
			// Removes the first space and any IMEI: or imei: text, so " IMEI:123" becomes "123".
			mac = mac.replaceFirst(" ", "");
			mac = mac.replace("IMEI:", "");
			mac = mac.replace("imei:", "");
		}

		return mac;
	}

	public String getSimOpertorName() {
		StringBuffer localStringBuffer = new StringBuffer();

		// State 5 is the ready state listed in getSimState, and only then are the operator name,
		// operator code and line number read.
		if (this.telephonyManager.getSimState() != 5) {
			localStringBuffer.append("SimOperatorName: 未知").append("\n");
			localStringBuffer.append("SimOperator: 未知");
		} else {
			localStringBuffer.append("SimOperatorName: ").append(this.telephonyManager.getSimOperatorName())
					.append("\n");
			localStringBuffer.append("SimOperator: ").append(this.telephonyManager.getSimOperator()).append("\n");
			localStringBuffer.append("Phone:").append(this.telephonyManager.getLine1Number());
		}

		return localStringBuffer.toString();
	}

	/**
	 * Codes 1 to 5 are labelled; 0 and any unlisted value fall through to the unknown label.
	 */
	public String getSimState() {
		int simState = this.telephonyManager.getSimState();
		switch (simState) {

		case 1:
			return "没插SIM卡_1";
		case 2:
			return "锁定SIM状态_需要用户的PIN码解锁_2";
		case 3:
			return "锁定SIM状态_需要用户的PUK码解锁_3";
		case 4:
			return "锁定SIM状态_需要网络的PIN码解锁_4";
		case 5:
			return "就绪SIM状态_5";
		}
		return "未知SIM状态_0";
	}

	public String getUA() {
		return this.UA;
	}

	public String getmDeviceID() {
		return this.deviceId;
	}

	public String getmMobileVersion() {
		return this.mobileVersion;
	}

	/**
	 * Must run before any method that reads telephonyManager or the cached fields.
	 */
	public void onRefresh() {
		this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

		this.imei = this.telephonyManager.getDeviceId();
		this.mobileVersion = this.telephonyManager.getDeviceSoftwareVersion();

		this.networkIso = this.telephonyManager.getNetworkCountryIso();

		this.telephonyManager.getSimSerialNumber();
		this.deviceId = getDeviceId();

		try {
			ConnectivityManager connect = (ConnectivityManager) this.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active; the catch then leaves
			// netType unchanged.
			this.netType = connect.getActiveNetworkInfo().getTypeName();
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		// Called last so that macAddress is filled for the getImei and getSIM fallbacks; the
		// returned string is not needed here.
		getLocalMac();
	}

	public void setmMobileVersion(String paramString) {
		this.mobileVersion = paramString;
	}

}
