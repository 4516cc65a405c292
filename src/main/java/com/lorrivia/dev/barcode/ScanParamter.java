/*
 * Scan options that ScanParamBuilder fills and BarCodeManager.scanQRCode hands to the barcode
 * service: camera, scan and exposure mode, preview size, focus and effect settings. Parcelled in
 * field order.
 */
package com.lorrivia.dev.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public class ScanParamter implements Parcelable {
    private int requestedCameraId;
    private int scanMode;
    private int exposureMode;
    private Point previewSize;
    private boolean persist;
    private boolean focusLooperEnable;
    private String focusMode;
    private boolean scanEffect;

    public ScanParamter() {
    }

    protected ScanParamter(Parcel in) {
        requestedCameraId = in.readInt();
        scanMode = in.readInt();
        exposureMode = in.readInt();
        previewSize = in.readParcelable(Point.class.getClassLoader());
        persist = in.readByte() != 0;
        focusLooperEnable = in.readByte() != 0;
        focusMode = in.readString();
        scanEffect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestedCameraId);
        dest.writeInt(scanMode);
        dest.writeInt(exposureMode);
        dest.writeParcelable(previewSize, flags);
        dest.writeByte((byte) (persist ? 1 : 0));
        dest.writeByte((byte) (focusLooperEnable ? 1 : 0));
        dest.writeString(focusMode);
        dest.writeByte((byte) (scanEffect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanParamter> CREATOR = new Creator<ScanParamter>() {
        @Override
        public ScanParamter createFromParcel(Parcel in) {
            return new ScanParamter(in);
        }

        @Override
        public ScanParamter[] newArray(int size) {
            return new ScanParamter[size];
        }
    };

    public void setRequestedCameraId(int requestedCameraId) {
        this.requestedCameraId = requestedCameraId;
    }

    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    public void setExposureMode(int exposureMode) {
        this.exposureMode = exposureMode;
    }

    public void setPreviewSize(Point previewSize) {
        this.previewSize = previewSize;
    }

    public void setPersist(boolean persist) {
        this.persist = persist;
    }

    public void setFocusLooperEnable(boolean focusLooperEnable) {
        this.focusLooperEnable = focusLooperEnable;
    }

    public void setFocusMode(String focusMode) {
        this.focusMode = focusMode;
    }

    public void setScanEffect(boolean scanEffect) {
        this.scanEffect = scanEffect;
    }
}
