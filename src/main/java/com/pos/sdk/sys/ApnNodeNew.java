/*
 * An APN as it crosses the binder: name, APN, MCC and MNC, proxy and port, user, password,
 * authentication type and APN type.
 */
package com.pos.sdk.sys;

import android.os.Parcel;
import android.os.Parcelable;

public class ApnNodeNew implements Parcelable {
    private String name;
    private String apn;
    private String mcc;
    private String mnc;
    private String proxy;
    private String port;
    private String user;
    private String password;
    private int authType;
    private String type;

    public ApnNodeNew() {
    }

    protected ApnNodeNew(Parcel in) {
        name = in.readString();
        apn = in.readString();
        mcc = in.readString();
        mnc = in.readString();
        proxy = in.readString();
        port = in.readString();
        user = in.readString();
        password = in.readString();
        authType = in.readInt();
        type = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getProxy() {
        return proxy;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(apn);
        dest.writeString(mcc);
        dest.writeString(mnc);
        dest.writeString(proxy);
        dest.writeString(port);
        dest.writeString(user);
        dest.writeString(password);
        dest.writeInt(authType);
        dest.writeString(type);
    }

    public static final Creator<ApnNodeNew> CREATOR = new Creator<ApnNodeNew>() {
        @Override
        public ApnNodeNew createFromParcel(Parcel in) {
            return new ApnNodeNew(in);
        }

        @Override
        public ApnNodeNew[] newArray(int size) {
            return new ApnNodeNew[size];
        }
    };
}
