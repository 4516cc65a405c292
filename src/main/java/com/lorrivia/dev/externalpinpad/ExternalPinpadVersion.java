/*
 * Carries the pad's version record across the binder as a Parcelable made of six byte arrays:
 * hardware, sn, id, ax, no and firm. writeToParcel writes them in a fixed order, and the private
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so both lists
 * must change together. The manager's getVersion receives an instance this way and casts it back
 * from BinderRet.
 */
package com.lorrivia.dev.externalpinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class ExternalPinpadVersion implements Parcelable {
    /**
     * The default sizes apply only to a freshly constructed object. An unparcelled object holds
     * arrays of whatever length was written, and each setter stores the reference it is given.
     */
    private byte[] hardware = new byte[8];
    private byte[] sn = new byte[16];
    private byte[] id = new byte[8];
    private byte[] ax = new byte[8];
    private byte[] no = new byte[2];
    private byte[] firm = new byte[8];

    public byte[] getHardware() {
        return hardware;
    }

    public void setHardware(byte[] hardware) {
        this.hardware = hardware;
    }

    public byte[] getSn() {
        return sn;
    }

    public void setSn(byte[] sn) {
        this.sn = sn;
    }

    public byte[] getId() {
        return id;
    }

    public void setId(byte[] id) {
        this.id = id;
    }

    public byte[] getAx() {
        return ax;
    }

    public void setAx(byte[] ax) {
        this.ax = ax;
    }

    public byte[] getNo() {
        return no;
    }

    public void setNo(byte[] no) {
        this.no = no;
    }

    public byte[] getFirm() {
        return firm;
    }

    public void setFirm(byte[] firm) {
        this.firm = firm;
    }

    public ExternalPinpadVersion() {

    }

    /**
     * The read order must match writeToParcel exactly, and createByteArray returns null for an
     * array that was written as null.
     */
    private ExternalPinpadVersion(Parcel in) {
        hardware = in.createByteArray();
        sn = in.createByteArray();
        id = in.createByteArray();
        ax = in.createByteArray();
        no = in.createByteArray();
        firm = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeByteArray(hardware);
        out.writeByteArray(sn);
        out.writeByteArray(id);
        out.writeByteArray(ax);
        out.writeByteArray(no);
        out.writeByteArray(firm);
    }

    /**
     * Uses the raw Creator type, so newArray and createFromParcel return Object types and delegate
     * to typed helpers, which build the array or call the private Parcel constructor.
     */
    public static final Parcelable.Creator<ExternalPinpadVersion> CREATOR = new Parcelable.Creator() {

        @Override
        public Object[] newArray(int arg0) {
            return newVersionArray(arg0);
        }

        @Override
        public Object createFromParcel(Parcel arg0) {
            return readFromParcel(arg0);
        }

        public ExternalPinpadVersion[] newVersionArray(int size) {
            return new ExternalPinpadVersion[size];
        }

        public ExternalPinpadVersion readFromParcel(Parcel in) {
            return new ExternalPinpadVersion(in);
        }
    };

}
