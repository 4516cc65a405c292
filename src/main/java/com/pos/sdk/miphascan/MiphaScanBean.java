/*
 * Options of a Mipha scan as they cross the binder.
 */
package com.pos.sdk.miphascan;

import android.os.Parcel;
import android.os.Parcelable;

public class MiphaScanBean implements Parcelable {

    public MiphaScanBean() {
    }

    protected MiphaScanBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<MiphaScanBean> CREATOR = new Creator<MiphaScanBean>() {
        @Override
        public MiphaScanBean createFromParcel(Parcel in) {
            return new MiphaScanBean(in);
        }

        @Override
        public MiphaScanBean[] newArray(int size) {
            return new MiphaScanBean[size];
        }
    };
}
