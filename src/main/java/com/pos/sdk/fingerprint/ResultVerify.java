/*
 * Result of comparing two fingerprint features as it crosses the binder: result code, whether
 * the comparison ran, whether the features match, their similarity and a message. Same fields as
 * the service's com.pos.smartposservice.binder.overseas.fingerprint.ResultVerify.
 */
package com.pos.sdk.fingerprint;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultVerify implements Parcelable {
    private boolean isCompareSuccess;
    private int resultCode;
    private String msg;
    private int similarity;
    private boolean isMatched;

    public boolean isCompareSuccess() {
        return isCompareSuccess;
    }

    public void setCompareSuccess(boolean compareSuccess) {
        isCompareSuccess = compareSuccess;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSimilarity() {
        return similarity;
    }

    public void setSimilarity(int similarity) {
        this.similarity = similarity;
    }

    public boolean isMatched() {
        return isMatched;
    }

    public void setMatched(boolean matched) {
        isMatched = matched;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isCompareSuccess ? (byte) 1 : (byte) 0);
        dest.writeInt(this.resultCode);
        dest.writeString(this.msg);
        dest.writeInt(this.similarity);
        dest.writeByte(this.isMatched ? (byte) 1 : (byte) 0);
    }

    public ResultVerify() {
    }

    protected ResultVerify(Parcel in) {
        this.isCompareSuccess = in.readByte() != 0;
        this.resultCode = in.readInt();
        this.msg = in.readString();
        this.similarity = in.readInt();
        this.isMatched = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ResultVerify> CREATOR = new Parcelable.Creator<ResultVerify>() {
        @Override
        public ResultVerify createFromParcel(Parcel source) {
            return new ResultVerify(source);
        }

        @Override
        public ResultVerify[] newArray(int size) {
            return new ResultVerify[size];
        }
    };
}
