/*
 * Holds the standard output and standard error text of a shell command and carries them between
 * processes as a Parcelable. It writes stdOut and then stdError, and the private parcel
 * constructor reads them back in that order.
 */
package com.dralero.frame.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于返回shell执行后的标准输出
 */
public class ShellRet implements Parcelable {

	/**
	 * 标准输出
	 */
	private String stdOut;
	/**
	 * 错误输出
	 */
	private String stdError;

	public String getStdOut() {
		return stdOut;
	}

	public void setStdOut(String stdOut) {
		this.stdOut = stdOut;
	}

	public String getStdError() {
		return stdError;
	}

	public void setStdError(String stdError) {
		this.stdError = stdError;
	}

	/**
	 * Leaves both strings null until the setters fill them.
	 */
	public ShellRet() {
	}

	private ShellRet(Parcel parcel) {

		stdOut = parcel.readString();
		stdError = parcel.readString();
	}

	public static final Parcelable.Creator<ShellRet> CREATOR = new Parcelable.Creator<ShellRet>() {

		@Override
		public ShellRet[] newArray(int size) {
			return size < 0 ? null : new ShellRet[size];
		}

		@Override
		public ShellRet createFromParcel(Parcel parcel) {

			return new ShellRet(parcel);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stdOut);
		dest.writeString(stdError);

	}
}
