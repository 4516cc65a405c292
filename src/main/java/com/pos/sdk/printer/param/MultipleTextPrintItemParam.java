/*
 * A row of texts printed side by side as it crosses the binder: each text takes the share of the
 * paper width given by its scale.
 */
package com.pos.sdk.printer.param;

import android.os.Parcel;

public class MultipleTextPrintItemParam extends BaseTextPrintItemParam {
    private float[] scale;
    private TextPrintItemParam[] textPrintItemParam;

    public MultipleTextPrintItemParam(float[] scale, TextPrintItemParam[] textPrintItemParam) {
        this.scale = scale;
        this.textPrintItemParam = textPrintItemParam;
    }

    protected MultipleTextPrintItemParam(Parcel in) {
        scale = in.createFloatArray();
        textPrintItemParam = in.createTypedArray(TextPrintItemParam.CREATOR);
    }

    public float[] getScale() {
        return scale;
    }

    public TextPrintItemParam[] getTextPrintItemParam() {
        return textPrintItemParam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloatArray(scale);
        dest.writeTypedArray(textPrintItemParam, flags);
    }

    public static final Creator<MultipleTextPrintItemParam> CREATOR = new Creator<MultipleTextPrintItemParam>() {
        @Override
        public MultipleTextPrintItemParam createFromParcel(Parcel in) {
            return new MultipleTextPrintItemParam(in);
        }

        @Override
        public MultipleTextPrintItemParam[] newArray(int size) {
            return new MultipleTextPrintItemParam[size];
        }
    };
}
