/*
 * Carries one Ethernet setting between processes as a Parcelable: a mode plus IP, netmask, gateway
 * and DNS strings. The CREATOR builds an instance with the no-argument constructor and then fills
 * it through the setters. It reads mode first and then the four strings, in the order
 * writeToParcel writes them.
 */
package com.dralero.frame.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统以太网配置信息
 */
public class EthernetConfig implements Parcelable {

	/**
	 * Expected to be MODE_DHCP (1) or MODE_STATIC (2); the no-argument constructor leaves it at 0,
	 * which matches neither.
	 */
	private int mode;
	private String ip;
	private String netmask;
	private String gateway;
	private String dns;

	public EthernetConfig(int mode, String ip, String netmask, String gateway, String dns) {
		super();
		this.mode = mode;
		this.ip = ip;
		this.netmask = netmask;
		this.gateway = gateway;
		this.dns = dns;
	}

	/**
	 * Leaves mode at 0 and all strings null; the CREATOR fills the fields in afterwards.
	 */
	public EthernetConfig() {

	}

	public static final int MODE_DHCP = 0x01;

	public static final int MODE_STATIC = 0x02;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getNetmask() {
		return netmask;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getDns() {
		return dns;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Null fields print as the text null, for example
		// {[Mode:2][Ip:null][Netmask:null][Gateway:null][Dns:null]}.
		buffer.append("{[Mode:" + getMode() + "]");
		buffer.append("[Ip:" + getIp() + "]");
		buffer.append("[Netmask:" + getNetmask() + "]");
		buffer.append("[Gateway:" + getGateway() + "]");
		buffer.append("[Dns:" + getDns() + "]}");
		return buffer.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the same object as the public CREATOR field.
	 */
	public static Parcelable.Creator<EthernetConfig> getCreator() {
		return CREATOR;
	}

	public static final Parcelable.Creator<EthernetConfig> CREATOR = new Parcelable.Creator<EthernetConfig>() {

		@Override
		public EthernetConfig[] newArray(int size) {
			return size < 0 ? null : new EthernetConfig[size];
		}

		@Override
		public EthernetConfig createFromParcel(Parcel parcel) {
			EthernetConfig ethernetConfig = new EthernetConfig();

			ethernetConfig.setMode(parcel.readInt());
			ethernetConfig.setIp(parcel.readString());
			ethernetConfig.setNetmask(parcel.readString());
			ethernetConfig.setGateway(parcel.readString());
			ethernetConfig.setDns(parcel.readString());

			return ethernetConfig;
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the contract with createFromParcel: mode, ip, netmask, gateway, dns.
		dest.writeInt(getMode());
		dest.writeString(getIp());
		dest.writeString(getNetmask());
		dest.writeString(getGateway());
		dest.writeString(getDns());
	}
}
