/*
 * Records one route entry: a device number, a host IP and a gateway as ints, plus default and
 * persist flags held as 0 or 1 ints. It is stored as an ORMLite row keyed by the numeric IP and is
 * passed between processes as a Parcelable. Callers may set the IP as a string, which is converted
 * with IpAdrressUtils.ipToInt, and getIp converts it back with intToIp. The parcel is written as
 * device, gateway, ip, isDefault, persists, and CREATOR reads it in that same order.
 */
package com.dralero.frame.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralero.frame.util.IpAdrressUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @className: RouteInfo
 * @classDescription: 路由信息对象
 */
@DatabaseTable()
public class RouteInfo implements Parcelable {

	@DatabaseField
	private int device;

	/**
	 * The IP is also the primary key, so the table holds at most one row per IP value.
	 */
	@DatabaseField(id = true)
	private int ip;

	@DatabaseField
	private int gateWay;

	/**
	 * Kept as an int so the column holds 0 or 1; isDefault() reports true only for 1.
	 */
	@DatabaseField
	private int isDefault = 0;
	
	/**
	 * Defaults to 1, so a new route counts as persistent until persist(false) is called.
	 */
	@DatabaseField
	private int persists = 1;

	public int getDevice() {
		return device;
	}

	public void setDevice(int device) {
		this.device = device;
	}

	public String getIp() {
		return IpAdrressUtils.intToIp(ip);
	}

	public int getNumericIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = IpAdrressUtils.ipToInt(ip);
	}

	public void setIp(int ip) {
		this.ip = ip;
	}

	public int getGateWay() {
		return gateWay;
	}

	public void setGateWay(int gateWay) {
		this.gateWay = gateWay;
	}

	public boolean isDefault() {
		return isDefault == 1 ? true : false;
	}

	public void setDefault(boolean is_default) {
		this.isDefault = is_default ? 1 : 0;
	}
	
	public boolean isPersists() {
		return persists == 1;
	}

	public void persist(boolean persists) {
		this.persists = persists ? 1 : 0;
	}

	/**
	 * Restores the values the field initializers give a fresh instance, including persists back to
	 * 1.
	 */
	public void reset() {
		device = 0;
		ip = 0;
		gateWay = 0;
		isDefault = 0;
		persists = 1;
	}
	
	@Override
	public String toString() {
		return "{[Host:" + getIp() + "][device:" + formatDevice(device) + "]}";
	}

	/**
	 * Maps 1, 2 and 3 to eth0, wlan0 and ppp0; any other number, including an unset 0, gives an
	 * empty string, so toString shows [device:].
	 */
	private String formatDevice(int device) {
		switch (device) {

		case 1:
			return "eth0";
		case 2:
			return "wlan0";
		case 3:
			return "ppp0";
		default:
			break;
		}

		return "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getDevice());
		dest.writeInt(getGateWay());
		dest.writeInt(getNumericIp());
		dest.writeInt(isDefault);
		dest.writeInt(persists);
	}

	public static final Parcelable.Creator<RouteInfo> CREATOR = new Parcelable.Creator<RouteInfo>() {

		@Override
		public RouteInfo[] newArray(int size) {
			return size < 0 ? null : new RouteInfo[size];
		}

		@Override
		public RouteInfo createFromParcel(Parcel source) {
			RouteInfo routeInfo = new RouteInfo();
			routeInfo.setDevice(source.readInt());
			routeInfo.setGateWay(source.readInt());
			// Uses the int overload, so the stored number is copied without any string conversion.
			routeInfo.setIp(source.readInt());
			// The flags are assigned directly, which keeps the raw int instead of passing through
			// the boolean setters.
			routeInfo.isDefault = source.readInt();
			routeInfo.persists = source.readInt();
			return routeInfo;
		}
	};
}
