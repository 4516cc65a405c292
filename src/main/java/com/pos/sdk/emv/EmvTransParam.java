/*
 * Parameters of an EMV transaction as they cross the binder: the card interface (contact IC or
 * contactless RF), the amount (12 digits, tag 9F02) and whether this is the second pass of a
 * contactless transaction that asked to present the card again. Built with Builder.
 */
package com.pos.sdk.emv;

import android.os.Parcel;
import android.os.Parcelable;

public class EmvTransParam implements Parcelable {
    public enum EmvFlow {
        IC,
        RF
    }

    private EmvFlow emvFlow;
    private String amount;
    private boolean twiceProcessEmv;

    private EmvTransParam(Builder builder) {
        emvFlow = builder.emvFlow;
        amount = builder.amount;
        twiceProcessEmv = builder.twiceProcessEmv;
    }

    protected EmvTransParam(Parcel in) {
        String flow = in.readString();
        emvFlow = flow == null ? null : EmvFlow.valueOf(flow);
        amount = in.readString();
        twiceProcessEmv = in.readByte() != 0;
    }

    public EmvFlow getEmvFlow() {
        return emvFlow;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isTwiceProcessEmv() {
        return twiceProcessEmv;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emvFlow == null ? null : emvFlow.name());
        dest.writeString(amount);
        dest.writeByte((byte) (twiceProcessEmv ? 1 : 0));
    }

    public static final Creator<EmvTransParam> CREATOR = new Creator<EmvTransParam>() {
        @Override
        public EmvTransParam createFromParcel(Parcel in) {
            return new EmvTransParam(in);
        }

        @Override
        public EmvTransParam[] newArray(int size) {
            return new EmvTransParam[size];
        }
    };

    public static class Builder {
        private EmvFlow emvFlow = EmvFlow.IC;
        private String amount;
        private boolean twiceProcessEmv;

        public Builder setEmvFlow(EmvFlow emvFlow) {
            this.emvFlow = emvFlow;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setTwiceProcessEmv(boolean twiceProcessEmv) {
            this.twiceProcessEmv = twiceProcessEmv;
            return this;
        }

        public EmvTransParam create() {
            return new EmvTransParam(this);
        }
    }
}
