/*
 * Prepares ScanParamter values for scanQRCode. An instance builder adjusts one parameter object
 * through chained setters that each return this. The static factories each return a new, fully set
 * parameter object for fast or normal scanning and do not touch any builder.
 */
package com.lorrivia.dev.barcode;

import android.graphics.Point;
import android.hardware.Camera;

public class ScanParamBuilder {
    /**
     * Camera ids for setRequestedCameraId; the factories take one of these as cameraId.
     */
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public static final int FLASH_UNSET = 255;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_TORCH = 2;

    public static final int MODE_HIGHER_ACCURATE = 0; //更精准的扫码
    public static final int MODE_FASTER = 2; //更快的扫码

    /**
     * Each builder owns one parameter object, which its setters change in place.
     */
    private ScanParamter paramter = new ScanParamter();

    public ScanParamBuilder setUseFrontCamera() {
        paramter.setRequestedCameraId(FACING_FRONT);
        return this;
    }

    public ScanParamBuilder setHighAccurateScan() {
        paramter.setScanMode(MODE_HIGHER_ACCURATE);
        return this;
    }

    public ScanParamter build() {
        return paramter;
    }

    /**
     * 快速扫码模式
     * @param cameraId FACING_BACK为后置相机
     */
    public static ScanParamter makeFastScanMode(int cameraId) {
        // Fast mode differs from normal only in exposure mode 0 instead of 3, focus looping on,
        // and scan effect on; the 640x480 preview, persist off and auto focus are shared.
        ScanParamter param = new ScanParamter();
        param.setExposureMode(0);
        param.setPreviewSize(new Point(640, 480));
        param.setPersist(false); // 是否保存预览文件
        param.setFocusLooperEnable(true);
        param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        param.setRequestedCameraId(cameraId);
        param.setScanEffect(true);
        return param;
    }

    /**
     * 普通的扫描模式
     * @param cameraId FACING_BACK为后置相机
     */
    public static ScanParamter makeNormalScanMode(int cameraId) {
        // Exposure mode 3, with focus looping and scan effect off; otherwise it is set up like
        // makeFastScanMode.
        ScanParamter param = new ScanParamter();
        param.setExposureMode(3);
        param.setPreviewSize(new Point(640, 480));
        param.setPersist(false); // 是否保存预览文件
        param.setFocusLooperEnable(false);
        param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        param.setRequestedCameraId(cameraId);
        param.setScanEffect(false);
        return param;
    }
}
