/*
 * Holds one tag record and moves it across binder calls as a Parcelable. writeToParcel and the
 * Parcel constructor handle the ten fields in one fixed order, with ints and strings interleaved.
 * IUhfCallback.Stub rebuilds instances through CREATOR. The getters and setters read and write
 * fields directly with no validation.
 */
package com.lorrivia.dev.uhf;

import android.os.Parcel;
import android.os.Parcelable;

public class TagInfo implements Parcelable {
    private int readCount;
    private int rssi;
    private String antennaID;
    private int frequency;
    private String timeStamp;
    private String rfu;
    private int epcLen;
    private String pcWord;
    private String epcID;
    private String crc;

    public TagInfo() {
    }

    /**
     * The read order must mirror writeToParcel exactly. A Parcel has no field names, so reading
     * rssi before readCount would swap their values, and swapping an int read with a string read
     * would misalign every later field.
     */
    protected TagInfo(Parcel in) {
        readCount = in.readInt();
        rssi = in.readInt();
        antennaID = in.readString();
        frequency = in.readInt();
        timeStamp = in.readString();
        rfu = in.readString();
        epcLen = in.readInt();
        pcWord = in.readString();
        epcID = in.readString();
        crc = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR: createFromParcel runs the Parcel constructor, and
     * newArray builds typed arrays for array unparceling.
     */
    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel in) {
            return new TagInfo(in);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getAntennaID() {
        return antennaID;
    }

    public void setAntennaID(String antennaID) {
        this.antennaID = antennaID;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getRfu() {
        return rfu;
    }

    public void setRfu(String rfu) {
        this.rfu = rfu;
    }

    public int getEpcLen() {
        return epcLen;
    }

    public void setEpcLen(int epcLen) {
        this.epcLen = epcLen;
    }

    public String getPcWord() {
        return pcWord;
    }

    public void setPcWord(String pcWord) {
        this.pcWord = pcWord;
    }

    public String getEpcID() {
        return epcID;
    }

    public void setEpcID(String epcID) {
        this.epcID = epcID;
    }

    public String getCrc() {
        return crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    @Override
    public String toString() {
        // antennaID and epcLen are not included in this text form.
        return "TagInfo{" +
                "readCount=" + readCount +
                ", rssi=" + rssi +
                ", frequency=" + frequency +
                ", timeStamp='" + timeStamp + '\'' +
                ", rfu='" + rfu + '\'' +
                ", pcWord='" + pcWord + '\'' +
                ", epcID='" + epcID + '\'' +
                ", crc='" + crc + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the record holds only ints and strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format that TagInfo(Parcel) reads back field by field.
        dest.writeInt(readCount);
        dest.writeInt(rssi);
        dest.writeString(antennaID);
        dest.writeInt(frequency);
        dest.writeString(timeStamp);
        dest.writeString(rfu);
        dest.writeInt(epcLen);
        dest.writeString(pcWord);
        dest.writeString(epcID);
        dest.writeString(crc);
    }
}
