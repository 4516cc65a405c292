/*
 * A bitmap to print as it crosses the binder: the encoded image (PNG, JPEG, BMP), width and height
 * in dots and alignment.
 */
package com.pos.sdk.printer.param;

import android.os.Parcel;
import android.os.Parcelable;

public class BitmapPrintItemParam implements Parcelable {
    private byte[] bitmap;
    private int width;
    private int height;
    private PrintItemAlign itemAlign;

    public BitmapPrintItemParam() {
    }

    protected BitmapPrintItemParam(Parcel in) {
        bitmap = in.createByteArray();
        width = in.readInt();
        height = in.readInt();
        String itemAlignName = in.readString();
        itemAlign = itemAlignName == null ? null : PrintItemAlign.valueOf(itemAlignName);
    }

    public byte[] getBitmap() {
        return bitmap;
    }

    public void setBitmap(byte[] bitmap) {
        this.bitmap = bitmap;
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
        dest.writeByteArray(bitmap);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(itemAlign == null ? null : itemAlign.name());
    }

    public static final Creator<BitmapPrintItemParam> CREATOR = new Creator<BitmapPrintItemParam>() {
        @Override
        public BitmapPrintItemParam createFromParcel(Parcel in) {
            return new BitmapPrintItemParam(in);
        }

        @Override
        public BitmapPrintItemParam[] newArray(int size) {
            return new BitmapPrintItemParam[size];
        }
    };
}
