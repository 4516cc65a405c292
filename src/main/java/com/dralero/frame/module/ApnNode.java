/*
 * APN record handed to the mobile network service as a Parcelable. Its fields are not known here,
 * so it carries none.
 */
package com.dralero.frame.module;

import android.os.Parcel;
import android.os.Parcelable;

public class ApnNode implements Parcelable {

	public static final Parcelable.Creator<ApnNode> CREATOR = new Parcelable.Creator<ApnNode>() {

		@Override
		public ApnNode[] newArray(int size) {
			return size < 0 ? null : new ApnNode[size];
		}

		@Override
		public ApnNode createFromParcel(Parcel source) {
			return new ApnNode();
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
