/*
 * A QR code to print as it crosses the binder: content, width in dots, error correction level (see
 * QrPrintItem) and alignment.
 */
package com.pos.sdk.printer.param;

import android.os.Parcel;
import android.os.Parcelable;

public class QrPrintItemParam implements Parcelable {
    private String QRCode;
    private int qrWidth;
    private int errorCorrectingLevel;
    private PrintItemAlign itemAlign;

    public QrPrintItemParam() {
    }

    protected QrPrintItemParam(Parcel in) {
        QRCode = in.readString();
        qrWidth = in.readInt();
        errorCorrectingLevel = in.readInt();
        String itemAlignName = in.readString();
        itemAlign = itemAlignName == null ? null : PrintItemAlign.valueOf(itemAlignName);
    }

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public int getQrWidth() {
        return qrWidth;
    }

    public void setQrWidth(int qrWidth) {
        this.qrWidth = qrWidth;
    }

    public int getErrorCorrectingLevel() {
        return errorCorrectingLevel;
    }

    public void setErrorCorrectingLevel(int errorCorrectingLevel) {
        this.errorCorrectingLevel = errorCorrectingLevel;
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
        dest.writeString(QRCode);
        dest.writeInt(qrWidth);
        dest.writeInt(errorCorrectingLevel);
        dest.writeString(itemAlign == null ? null : itemAlign.name());
    }

    public static final Creator<QrPrintItemParam> CREATOR = new Creator<QrPrintItemParam>() {
        @Override
        public QrPrintItemParam createFromParcel(Parcel in) {
            return new QrPrintItemParam(in);
        }

        @Override
        public QrPrintItemParam[] newArray(int size) {
            return new QrPrintItemParam[size];
        }
    };
}
