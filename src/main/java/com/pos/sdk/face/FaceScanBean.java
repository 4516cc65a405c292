/*
 * Options of a face scan as they cross the binder: face tracking, view type, amount and title
 * shown, whether a confirmation is needed, voice prompts and the mask check.
 */
package com.pos.sdk.face;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceScanBean implements Parcelable {
    private boolean trackEnable;
    private int viewType;
    private String amount;
    private boolean needed;
    private String title;
    private boolean voicePrompt;
    private boolean mask;

    public FaceScanBean() {
    }

    protected FaceScanBean(Parcel in) {
        trackEnable = in.readByte() != 0;
        viewType = in.readInt();
        amount = in.readString();
        needed = in.readByte() != 0;
        title = in.readString();
        voicePrompt = in.readByte() != 0;
        mask = in.readByte() != 0;
    }

    public boolean isTrackEnable() {
        return trackEnable;
    }

    public void setTrackEnable(boolean trackEnable) {
        this.trackEnable = trackEnable;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isNeeded() {
        return needed;
    }

    public void setNeeded(boolean needed) {
        this.needed = needed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVoicePrompt() {
        return voicePrompt;
    }

    public void setVoicePrompt(boolean voicePrompt) {
        this.voicePrompt = voicePrompt;
    }

    public boolean isMask() {
        return mask;
    }

    public void setMask(boolean mask) {
        this.mask = mask;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (trackEnable ? 1 : 0));
        dest.writeInt(viewType);
        dest.writeString(amount);
        dest.writeByte((byte) (needed ? 1 : 0));
        dest.writeString(title);
        dest.writeByte((byte) (voicePrompt ? 1 : 0));
        dest.writeByte((byte) (mask ? 1 : 0));
    }

    public static final Creator<FaceScanBean> CREATOR = new Creator<FaceScanBean>() {
        @Override
        public FaceScanBean createFromParcel(Parcel in) {
            return new FaceScanBean(in);
        }

        @Override
        public FaceScanBean[] newArray(int size) {
            return new FaceScanBean[size];
        }
    };
}
