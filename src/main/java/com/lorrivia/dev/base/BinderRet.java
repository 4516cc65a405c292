/*
 * Result of a platform service call: a code, optional bytes and an optional Parcelable object.
 */
package com.lorrivia.dev.base;

import android.os.Parcel;
import android.os.Parcelable;

public class BinderRet implements Parcelable {
    private int ret;
    private byte[] data;
    private Parcelable obj;

    public BinderRet(int ret) {
        this(ret, null, null);
    }

    public BinderRet(int ret, byte[] data) {
        this(ret, data, null);
    }

    public BinderRet(int ret, byte[] data, Parcelable obj) {
        this.ret = ret;
        this.data = data;
        this.obj = obj;
    }

    protected BinderRet(Parcel in) {
        ret = in.readInt();
        data = in.createByteArray();
        obj = in.readParcelable(BinderRet.class.getClassLoader());
    }

    public int getRet() {
        return ret;
    }

    public byte[] getData() {
        return data;
    }

    public Object getObj() {
        return obj;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ret);
        dest.writeByteArray(data);
        dest.writeParcelable(obj, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BinderRet> CREATOR = new Parcelable.Creator<BinderRet>() {
        @Override
        public BinderRet createFromParcel(Parcel in) {
            return new BinderRet(in);
        }

        @Override
        public BinderRet[] newArray(int size) {
            return new BinderRet[size];
        }
    };
}
