/*
 * Watermark settings carried through Binder as a Parcelable. writeToParcel flattens the six
 * fields, and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.lorrivia.dev.system.external;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 水印参数的配置信息
 */
public class WaterMarkParams implements Parcelable {

    /**
     * Leaves every field at its Java default: disabled, position 0, alpha 0f, color 0, and both
     * strings null.
     */
    public WaterMarkParams() {

    }

    /**
     * 水印是否可用
     */
    private boolean enable;

    /**
     * 水印的位置
     */
    private int position;

    /**
     * 水印透明度
     */
    private float alpha;

    /**
     * 水印字体颜色
     */
    private int color;

    /**
     * 水印内容
     */
    private String descriptionContent;

    /**
     * 水印内容logo
     */
    private String logoContent;


    /**
     * Reads must mirror writeToParcel step for step: enable byte, position, alpha, color, then
     * logo before description. Reversing the two string reads would put the logo text into
     * descriptionContent and the description into logoContent.
     */
    protected WaterMarkParams(Parcel in) {
        // Any nonzero byte counts as true, so the 1 written for true reads back true and 0 reads
        // back false.
        enable = in.readByte() != 0;
        position = in.readInt();
        alpha = in.readFloat();
        color = in.readInt();
        logoContent = in.readString();
        descriptionContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(position);
        dest.writeFloat(alpha);
        dest.writeInt(color);
        // writeString accepts null and readString returns it as null, so unset strings survive the
        // round trip.
        dest.writeString(logoContent);
        dest.writeString(descriptionContent);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<WaterMarkParams> CREATOR = new Creator<WaterMarkParams>() {
        @Override
        public WaterMarkParams createFromParcel(Parcel in) {
            return new WaterMarkParams(in);
        }

        @Override
        public WaterMarkParams[] newArray(int size) {
            return new WaterMarkParams[size];
        }
    };

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getLogoContent() {
        return logoContent;
    }

    public String getDescriptionContent() {
        return descriptionContent;
    }

    public void setDescriptionContent(String descriptionContent) {
        this.descriptionContent = descriptionContent;
    }

    public void setLogoContent(String logoContent) {
        this.logoContent = logoContent;
    }
}
