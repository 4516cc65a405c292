/*
 * Carries the PIN pad's boot and application hardware version, software version and build time as
 * raw byte arrays, filled by the setters or from a Parcel. Each getter converts its array to text
 * on demand through HexUtil.charBytesToString. Parcel reading and writing use the same six-field
 * order, boot fields first and then app fields.
 */
package com.lorrivia.dev.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.HexUtil;
import com.lorrivia.dev.util.ParcelableUtil;

public class PINPadVersion implements Parcelable {
    /**
     * Each field starts as a zero-filled array of 16 or 32 bytes, so a freshly constructed object
     * has an array to convert before any setter runs.
     */
    private byte[] bootHardVer = new byte[16];
    private byte[] bootSoftVer = new byte[16];
    private byte[] bootBuildTime = new byte[32];
    private byte[] appHardVer = new byte[16];
    private byte[] appSoftVer = new byte[16];
    private byte[] appBuildTime = new byte[32];

    public PINPadVersion() {}

    /**
     * Replaces the default arrays with whatever ParcelableUtil reads, so their sizes follow the
     * sender rather than 16 or 32.
     */
    private PINPadVersion(Parcel in){
        this.bootHardVer = ParcelableUtil.readByteArray(in);
        this.bootSoftVer = ParcelableUtil.readByteArray(in);
        this.bootBuildTime = ParcelableUtil.readByteArray(in);

        this.appHardVer = ParcelableUtil.readByteArray(in);
        this.appSoftVer = ParcelableUtil.readByteArray(in);
        this.appBuildTime = ParcelableUtil.readByteArray(in);
    }

    /**
     * Setters keep the caller's array itself, so later changes to that array are visible through
     * the getters.
     */
    public void setBootHardVer(byte[] bootHardVer) {
        this.bootHardVer = bootHardVer;
    }

    public void setBootSoftVer(byte[] bootSoftVer) {
        this.bootSoftVer = bootSoftVer;
    }

    public void setBootBuildTime(byte[] bootBuildTime) {
        this.bootBuildTime = bootBuildTime;
    }

    public void setAppHardVer(byte[] appHardVer) {
        this.appHardVer = appHardVer;
    }

    public void setAppSoftVer(byte[] appSoftVer) {
        this.appSoftVer = appSoftVer;
    }

    public void setAppBuildTime(byte[] appBuildTime) {
        this.appBuildTime = appBuildTime;
    }

    /**
     * The conversion runs on every call; nothing is cached.
     */
    public String getBootHardVer() {
        return HexUtil.charBytesToString(this.bootHardVer);
    }

    public String getBootSoftVer() {
        return HexUtil.charBytesToString(this.bootSoftVer);
    }

    public String getBootBuildTime() {
        return HexUtil.charBytesToString(this.bootBuildTime);
    }

    public String getAppHardVer() {
        return HexUtil.charBytesToString(this.appHardVer);
    }

    public String getAppSoftVer() {
        return HexUtil.charBytesToString(this.appSoftVer);
    }

    public String getAppBuildTime() {
        return HexUtil.charBytesToString(this.appBuildTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtil.writeByteArray(dest, bootHardVer);
        ParcelableUtil.writeByteArray(dest, bootSoftVer);
        ParcelableUtil.writeByteArray(dest, bootBuildTime);
        ParcelableUtil.writeByteArray(dest, appHardVer);
        ParcelableUtil.writeByteArray(dest, appSoftVer);
        ParcelableUtil.writeByteArray(dest, appBuildTime);
    }

    public static final Parcelable.Creator<PINPadVersion> CREATOR = new Parcelable.Creator<PINPadVersion>(){

        @Override
        public PINPadVersion createFromParcel(Parcel source) {
            return new PINPadVersion(source);
        }

        @Override
        public PINPadVersion[] newArray(int size) {
            return new PINPadVersion[size];
        }
    };
}
