/*
 * Holds the settings for the service's K5 scan: fill light, aimer, timeout, auto exposure and
 * single or continuous scanning. It crosses Binder as a Parcelable, with the field defaults used
 * when the caller changes nothing.
 */
package com.lorrivia.dev.barcode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫描设置
 */
public class ScanAttribute implements Parcelable {
    private boolean light = true; //补光灯 true-开 false-关
    private boolean aimer = true; //瞄准器
    private int timeout = 30000; //超时时间
    /**
     * createFromParcel and newArray delegate to readFromParcel and createArray, which use the
     * Parcel constructor.
     */
    public static final Creator<ScanAttribute> CREATOR = new Creator<ScanAttribute>() {
        public ScanAttribute readFromParcel(Parcel in) {
            return new ScanAttribute(in);
        }

        public ScanAttribute[] createArray(int size) {
            return new ScanAttribute[size];
        }

        @Override
        public ScanAttribute createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public ScanAttribute[] newArray(int size) {
            return createArray(size);
        }
    };
    /**
     * Read and written through isAE and setAE.
     */
    private boolean autoExposure = true; //自动曝光
    private boolean singleScan = true; //单次扫描，true-单次 false-连续

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public boolean isAimer() {
        return aimer;
    }

    public void setAimer(boolean aimer) {
        this.aimer = aimer;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isAE() {
        return autoExposure;
    }

    public void setAE(boolean autoExposure) {
        this.autoExposure = autoExposure;
    }

    public boolean isSingleScan() {
        return singleScan;
    }

    public void setSingleScan(boolean singleScan) {
        this.singleScan = singleScan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0. The order light, aimer, timeout,
        // autoExposure, singleScan must match the Parcel constructor exactly, or every later field
        // is read from the wrong bytes.
        dest.writeByte((byte) (this.light ? 0x01 : 0x00));
        dest.writeByte((byte) (this.aimer ? 0x01 : 0x00));
        dest.writeInt(this.timeout);
        dest.writeByte((byte) (this.autoExposure ? 0x01 : 0x00));
        dest.writeByte((byte) (this.singleScan ? 0x01 : 0x00));
    }

    protected ScanAttribute(Parcel in) {
        // Any nonzero byte reads as true, so a 1 written by writeToParcel restores true.
        this.light = in.readByte() != 0x00;
        this.aimer = in.readByte() != 0x00;
        this.timeout = in.readInt();
        this.autoExposure = in.readByte() != 0x00;
        this.singleScan = in.readByte() != 0x00;
    }

    /**
     * Uses the field initializers: light, aimer, auto exposure and single scan on, and timeout
     * 30000.
     */
    public ScanAttribute() {
    }

}
