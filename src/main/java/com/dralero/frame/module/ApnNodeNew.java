/*
 * APN record handed to the mobile network service as a Parcelable. Its fields are not known here,
 * so it carries none.
 */
package com.dralero.frame.module;

import android.os.Parcel;
import android.os.Parcelable;

public class ApnNodeNew implements Parcelable {

	public static final Parcelable.Creator<ApnNodeNew> CREATOR = new Parcelable.Creator<ApnNodeNew>() {

		@Override
		public ApnNodeNew[] newArray(int size) {
			return size < 0 ? null : new ApnNodeNew[size];
		}

		@Override
		public ApnNodeNew createFromParcel(Parcel source) {
			return new ApnNodeNew();
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
