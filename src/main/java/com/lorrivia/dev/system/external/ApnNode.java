/*
 * APN record handed to the system senior service (ISystemSenior.insertAPN) as a Parcelable. No code
 * here builds or reads one, so its fields are not known and it carries none.
 */
package com.lorrivia.dev.system.external;

import android.os.Parcel;
import android.os.Parcelable;

public class ApnNode implements Parcelable {

    public static final Parcelable.Creator<ApnNode> CREATOR = new Parcelable.Creator<ApnNode>() {
        @Override
        public ApnNode createFromParcel(Parcel source) {
            return new ApnNode();
        }

        @Override
        public ApnNode[] newArray(int size) {
            return new ApnNode[size];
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
