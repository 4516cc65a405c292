/*
 * Holds a set of scan options that can cross a binder call as a Parcelable. The Builder fills in
 * defaults and chained settings. writeToParcel flattens the fields into a Parcel, and CREATOR
 * rebuilds the object on the other side through the Parcel constructor. The write and read
 * sequences form a shared format, so a change to one must be matched in the other and in every
 * peer process.
 */
package com.pos.sdk.scanpro;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫码增加属性
 * */
public class ScanProBean implements Parcelable {
    private boolean Continuous;//是否支持自动扫码
    private boolean Exposure;//是否支持曝光控制
    private boolean Lighting;//是否支持补光设置
    private boolean AimerControl;//是否支持激光指示器的控制
    private int CameraId;//指定摄像头id
    /**
     * An extra Bundle carried alongside the typed options. It may be null, and it is written and
     * read with writeBundle and readBundle.
     */
    private Bundle bundle;
    private boolean BeepSound;//是否有声音提示

    private String Symbology;//开启多个码制的解码
    private long TimeOut;//超时时间
    private int Resolution;//解码清晰度
    public ScanProBean(){
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them: four flags, camera id, bundle,
     * symbology, timeout, resolution, and last the beep flag, even though that field is declared
     * before symbology. Reading in declaration order would shift every later value.
     */
    protected ScanProBean(Parcel in) {
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        Continuous = in.readByte() != 0;
        Exposure = in.readByte() != 0;
        Lighting = in.readByte() != 0;
        AimerControl = in.readByte() != 0;
        CameraId = in.readInt();
        bundle = in.readBundle();
        Symbology = in.readString();
        TimeOut = in.readLong();
        Resolution = in.readInt();
        BeepSound = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (Continuous ? 1 : 0));
        dest.writeByte((byte) (Exposure ? 1 : 0));
        dest.writeByte((byte) (Lighting ? 1 : 0));
        dest.writeByte((byte) (AimerControl ? 1 : 0));
        dest.writeInt(CameraId);
        dest.writeBundle(bundle);
        dest.writeString(Symbology);
        dest.writeLong(TimeOut);
        dest.writeInt(Resolution);
        dest.writeByte((byte) (BeepSound ? 1 : 0));
    }

    /**
     * Lets Parcel and Bundle code rebuild instances; newArray only allocates, so every slot starts
     * null.
     */
    public static final Parcelable.Creator<ScanProBean> CREATOR = new Parcelable.Creator<ScanProBean>() {
        @Override
        public ScanProBean createFromParcel(Parcel in) {
            return new ScanProBean(in);
        }

        @Override
        public ScanProBean[] newArray(int size) {
            return new ScanProBean[size];
        }
    };

    public boolean isContinuous() {
        return Continuous;
    }

    public void setContinuous(boolean continuous) {
        Continuous = continuous;
    }

    public boolean isExposure() {
        return Exposure;
    }

    public void setExposure(boolean exposure) {
        Exposure = exposure;
    }

    public boolean isLighting() {
        return Lighting;
    }

    public void setLighting(boolean lighting) {
        Lighting = lighting;
    }

    public boolean isAimerControl() {
        return AimerControl;
    }

    public void setAimerControl(boolean aimerControl) {
        AimerControl = aimerControl;
    }

    public int getCameraId() {
        return CameraId;
    }

    public void setCameraId(int cameraId) {
        CameraId = cameraId;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getSymbology() {
        return Symbology;
    }

    public boolean isBeepSound() {
        return BeepSound;
    }

    public void setBeepSound(boolean beepSound) {
        BeepSound = beepSound;
    }

    public void setSymbology(String symbology) {
        Symbology = symbology;
    }

    public long getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(long timeOut) {
        TimeOut = timeOut;
    }

    public int getResolution() {
        return Resolution;
    }

    public void setResolution(int resolution) {
        Resolution = resolution;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Builder{
        /**
         * Each Builder creates one bean, and build returns that same instance. Setters called on
         * the Builder after build still change the returned bean, and calling build twice gives
         * the same object.
         */
        ScanProBean scanProBean = new ScanProBean();

        /**
         * 初始化默认参数：
         *continuous true;
         *exposure true;
         *lighting true;
         *aimer_control true;
         *cameraID 0
         *resolution 0
         *timeout 60*1000
         * */
        public Builder(){
            // Defaults: all five flags true, beep included, camera id 0, resolution 0 and timeout
            // 60000, while symbology and bundle stay null.
            scanProBean.setContinuous(true);
            scanProBean.setExposure(true);
            scanProBean.setLighting(true);
            scanProBean.setAimerControl(true);
            scanProBean.setBeepSound(true);
            scanProBean.setCameraId(0);
            scanProBean.setResolution(0);
            scanProBean.setTimeOut(60*1000);
        }

        public Builder setContinuous(boolean continuous){
            scanProBean.setContinuous(continuous);
            return this;
        }

        public Builder setExposure(boolean exposure){
            scanProBean.setExposure(exposure);
            return this;
        }

        public Builder setLighting(boolean lighting){
            scanProBean.setLighting(lighting);
            return this;
        }

        public Builder setAimerControl(boolean aimer_control){
            scanProBean.setAimerControl(aimer_control);
            return this;
        }

        public Builder setBeepSound(boolean beepSound){
            scanProBean.setBeepSound(beepSound);
            return this;
        }

        public Builder setCameraId(int cameraId){
            scanProBean.setCameraId(cameraId);
            return this;
        }

        public Builder setResolution(int resolution){
            scanProBean.setResolution(resolution);
            return this;
        }

        public Builder setTimeOut(long timeOut){
            scanProBean.setTimeOut(timeOut);
            return this;
        }

        public Builder setBundle(Bundle bundle){
            scanProBean.setBundle(bundle);
            return this;
        }

        /**
         * Null is allowed here; writeString carries it across and readString gives back null.
         */
        public Builder setSymbology(String Symbology){
            scanProBean.setSymbology(Symbology);
            return this;
        }

        public ScanProBean build(){
            return scanProBean;
        }
    }
}
