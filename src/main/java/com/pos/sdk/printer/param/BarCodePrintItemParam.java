/*
 * A barcode to print as it crosses the binder: content, width and height in dots, type (1-8, see
 * BarcodePrintItem; any other value is CODE 128) and alignment.
 */
package com.pos.sdk.printer.param;

import android.os.Parcel;
import android.os.Parcelable;

public class BarCodePrintItemParam implements Parcelable {
    private String barcodeContent;
    private int width;
    private int height;
    private int barcodeType;
    private PrintItemAlign itemAlign;

    public BarCodePrintItemParam() {
    }

    protected BarCodePrintItemParam(Parcel in) {
        barcodeContent = in.readString();
        width = in.readInt();
        height = in.readInt();
        barcodeType = in.readInt();
        String itemAlignName = in.readString();
        itemAlign = itemAlignName == null ? null : PrintItemAlign.valueOf(itemAlignName);
    }

    public String getBarcodeContent() {
        return barcodeContent;
    }

    public void setBarcodeContent(String barcodeContent) {
        this.barcodeContent = barcodeContent;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(int barcodeType) {
        this.barcodeType = barcodeType;
    }

    public PrintItemAlign getItemAlign() {
        return itemAlign;
    }

    public void setItemAlign(PrintItemAlign itemAlign) {
        this.itemAlign = itemAlign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barcodeContent);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(barcodeType);
        dest.writeString(itemAlign == null ? null : itemAlign.name());
    }

    public static final Creator<BarCodePrintItemParam> CREATOR = new Creator<BarCodePrintItemParam>() {
        @Override
        public BarCodePrintItemParam createFromParcel(Parcel in) {
            return new BarCodePrintItemParam(in);
        }

        @Override
        public BarCodePrintItemParam[] newArray(int size) {
            return new BarCodePrintItemParam[size];
        }
    };
}
