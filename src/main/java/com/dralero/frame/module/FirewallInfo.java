/*
 * Stores one record tied to a package and uid, holding a destination IP and port plus three
 * booleans for Wi-Fi, mobile and Ethernet. The record is kept as an ORMLite row and passed between
 * processes as a Parcelable. In the parcel the booleans travel as ints 1 or 0 and are read back by
 * comparing with 1. equals treats two records as the same when their saved ids match, or when package,
 * destination IP and destination port all match.
 */
package com.dralero.frame.module;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable()
public class FirewallInfo implements Parcelable {

	/**
	 * Starts at -1 and is replaced by ORMLite's generated key once the row is created.
	 */
	@DatabaseField(generatedId = true)
	private int id = -1;
	@DatabaseField
	private String packageName;
	@DatabaseField
	private int uid;
	@DatabaseField
	private String destIp;
	@DatabaseField
	private String destPort;
	@DatabaseField
	private boolean wifi;
	@DatabaseField
	private boolean mobile;
	@DatabaseField
	private boolean eth;

	public FirewallInfo() {
		super();
	}

	/**
	 * Field order must mirror writeToParcel; any flag value other than 1 reads back as false.
	 */
	public FirewallInfo(Parcel in) {
		id = in.readInt();
		packageName = in.readString();
		uid = in.readInt();
		destIp = in.readString();
		destPort = in.readString();
		wifi = in.readInt() == 1;
		mobile = in.readInt() == 1;
		eth = in.readInt() == 1;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getDestIp() {
		return destIp;
	}

	public void setDestIp(String destIp) {
		this.destIp = destIp;
	}

	public String getDestPort() {
		return destPort;
	}

	public void setDestPort(String destPort) {
		this.destPort = destPort;
	}

	/**
	 * The accessors carry a Check suffix, but the stored columns take the field names wifi, mobile
	 * and eth.
	 */
	public boolean isWifiCheck() {
		return wifi;
	}

	public void setWifiCheck(boolean wifiCheck) {
		this.wifi = wifiCheck;
	}

	public boolean isMobileCheck() {
		return mobile;
	}

	public void setMobileCheck(boolean mobileCheck) {
		this.mobile = mobileCheck;
	}

	public boolean isEthCheck() {
		return eth;
	}

	public void setEthCheck(boolean ethCheck) {
		this.eth = ethCheck;
	}

	public static final Creator<FirewallInfo> CREATOR = new Creator<FirewallInfo>() {

		@Override
		public FirewallInfo[] newArray(int size) {
			return size < 0 ? null : new FirewallInfo[size];
		}

		@Override
		public FirewallInfo createFromParcel(Parcel in) {
			return new FirewallInfo(in);
		}
	};

	@Override
	public void writeToParcel(Parcel parcel, int value) {
		parcel.writeInt(id);
		parcel.writeString(packageName);
		parcel.writeInt(uid);
		parcel.writeString(destIp);
		parcel.writeString(destPort);
		parcel.writeInt(wifi ? 1 : 0);
		parcel.writeInt(mobile ? 1 : 0);
		parcel.writeInt(eth ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof FirewallInfo) {
			FirewallInfo firewallInfo = (FirewallInfo) o;
			// A match on a saved id alone is enough; unsaved instances that still hold -1
			// fall through to the field comparison.
			if (this.getId() != -1 && firewallInfo.id == this.getId()) {
				return true;
			}
			// Falls back to matching package, destination IP and port; a null value matches only
			// another null value.
			if (TextUtils.equals(firewallInfo.getPackageName(), packageName)
					&& TextUtils.equals(firewallInfo.getDestIp(), destIp)
					&& TextUtils.equals(firewallInfo.getDestPort(), destPort)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		// equals matches on id or on package, IP and port, so only a constant hash stays consistent with it.
		return 0;
	}
}
