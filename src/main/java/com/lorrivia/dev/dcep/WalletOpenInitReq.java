/*
 * Collects the six string inputs of a wallet open init request: parent wallet id, SEID,
 * pswdFreeFlg, wltTxnCd, time stamp and wltLmt. The setters store values unchanged, with no
 * parsing of the limit or the time stamp. The Parcel order is parent wallet id, wltLmt, SEID,
 * wltTxnCd, pswdFreeFlg, time stamp, which matches neither the field order nor the setter order.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletOpenInitReq implements Parcelable {
    private String parentWalletID;
    private String seid;
    private String pswdFreeFlg;
    private String wltTxnCd;
    private String timeStamp;
    private String wltLmt;

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setParentWalletID(String parentWalletID) {
        this.parentWalletID = parentWalletID;
    }

    public String getParentWalletID() {
        return parentWalletID;
    }

    public void setSEID(String seid) {
        this.seid = seid;
    }

    public String getSEID() {
        return seid;
    }

    public void setPswdFreeFlg(String pswdFreeFlg) {
        this.pswdFreeFlg = pswdFreeFlg;
    }

    public String getPswdFreeFlg() {
        return pswdFreeFlg;
    }

    public void setWltTxnCd(String wltTxnCd) {
        this.wltTxnCd = wltTxnCd;
    }

    public String getWltTxnCd() {
        return wltTxnCd;
    }

    /**
     * The value is kept as a string, so any numeric limit is carried as text.
     */
    public void setWltLmt(String wltLmt) {
        this.wltLmt = wltLmt;
    }

    public String getWltLmt() {
        return wltLmt;
    }

    public WalletOpenInitReq(){}

    protected WalletOpenInitReq(Parcel in) {
        // These six string reads must match writeToParcel position by position. A shift by one
        // would move every later value into the neighbouring field without an error.
        parentWalletID = in.readString();
        wltLmt = in.readString();
        seid = in.readString();
        wltTxnCd = in.readString();
        pswdFreeFlg = in.readString();
        timeStamp = in.readString();
    }

    public static final Creator<WalletOpenInitReq> CREATOR = new Creator<WalletOpenInitReq>() {
        @Override
        public WalletOpenInitReq createFromParcel(Parcel in) {
            return new WalletOpenInitReq(in);
        }

        @Override
        public WalletOpenInitReq[] newArray(int size) {
            return new WalletOpenInitReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this sequence identical to the Parcel constructor whenever fields change.
        parcel.writeString(parentWalletID);
        parcel.writeString(wltLmt);
        parcel.writeString(seid);
        parcel.writeString(wltTxnCd);
        parcel.writeString(pswdFreeFlg);
        parcel.writeString(timeStamp);
    }
}
