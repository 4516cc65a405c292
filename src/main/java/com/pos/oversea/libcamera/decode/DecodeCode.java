/*
 * Puts two barcode decoders behind a shared DecodeRet result. BarCodeManager is requested on both
 * constructor paths, and ImageScanner only when the constructor flag and the static isEnhance are
 * both true. Callers pick scanBase or scanDoki for each frame. Each returns null when its decoder
 * is missing, fails, or reports format 0, and logs the decode time on success.
 */
package com.pos.oversea.libcamera.decode;

import android.content.Context;
import android.util.Log;

import com.imagealgorithmlab.barcode.DecodeEngine;
import com.imagealgorithmlab.barcode.ImageScanner;
import com.imagealgorithmlab.barcode.SymbologyData;
import com.lorrivia.dev.barcode.BarCodeManager;
import com.lorrivia.dev.barcode.DecodeRet;
import com.lorrivia.dev.error.DeviceBaseException;

/**
 * 使用的摄像头工具类，进行解码处理
 */
public class DecodeCode {

    private ImageScanner mDokiScanner;
    private BarCodeManager mBarCodeManager;
    private final static String TAG = "DecodeCode";

    /**
     * Read only in the constructor, so it must be set before an instance is built, and later
     * changes do not affect existing instances.
     */
    public static boolean isEnhance = false;


    /**
     * 构造函数
     *
     * @param context 上下文
     * @param isUse   是否使用增强功能
     */
    public DecodeCode(Context context, boolean isUse) {
        try {
            // A DeviceBaseException from any step leaves the fields after it unset, and the
            // matching scan method then returns null.
            if (isUse && isEnhance) {
                DecodeEngine.init(context, "YOUR_DECODE_ENGINE_LICENSE_KEY", status -> Log.d(TAG, "registerStatus: " + status));
                mDokiScanner = new ImageScanner();
                DecodeEngine.setCodeTypeOnAndOff("ALL", 5, 2);
                mBarCodeManager = BarCodeManager.getManager(context);
            } else {
                mBarCodeManager = BarCodeManager.getManager(context);
            }
        } catch (DeviceBaseException e) {
            e.printStackTrace();
        }
    }


    /**
     * 基础SDK扫码
     *
     * @param data   byte数据源
     * @param width  宽度
     * @param height 高度
     */
    public DecodeRet scanBase(byte[] data, int width, int height) {
        if (mBarCodeManager == null) {
            Log.d(TAG, "基础服务不支持，return");
            return null;
        }
        long startTime = System.currentTimeMillis();
        DecodeRet decodeRet = null;
        try {
            // Any exception here gives the same null result as finding no barcode.
            decodeRet = mBarCodeManager.decodeBarcode(width, height, data);
        } catch (Exception e) {
            return null;
        }
        long endTime = System.currentTimeMillis();
        if (decodeRet == null) {
            return null;
        }
        // Format 0 means no barcode was recognised.
        if (decodeRet.getDecodeFormat() == 0) {
            return null;
        }
        byte[] retData = decodeRet.getDecodeData();
        if (retData == null) {
            return null;
        }

        // 截断到第一个0字节
        int retValLen = retData.length;
        for (int i = 0; i < retData.length; i++) {
            if (retData[i] == 0) {
                retValLen = i;
                break;
            }
        }
        byte[] retDecodeData = new byte[retValLen];
        System.arraycopy(retData, 0, retDecodeData, 0, retValLen);
        // The engine's result object is changed in place to hold the trimmed copy.
        decodeRet.setDecodeData(retDecodeData);
        Log.d(TAG, "基础服务扫码库解码耗时: " + (endTime - startTime));
        return decodeRet;
    }


    /**
     * 通过解码器，获取图像数据信息
     *
     * @param data   byte数据源
     * @param width  宽度
     * @param height 高度
     */
    public DecodeRet scanDoki(byte[] data, int width, int height) {
        if (mDokiScanner == null) {
            Log.d(TAG, "擎亚扫码库不支持，return");
            return null;
        }
        long startTime = System.currentTimeMillis();
        // A zero format means no barcode was found. b is read only after a non-zero format, and
        // unlike scanBase its bytes are not cut at a zero.
        int format = mDokiScanner.a(data, width, height);
        long endTime = System.currentTimeMillis();
        if (format == 0) {
            return null;
        }

        Log.d(TAG, "擎亚扫码库解码耗时: " + (endTime - startTime));
        SymbologyData symData = mDokiScanner.b();
        DecodeRet result = new DecodeRet();
        result.setDecodeFormat(format);
        result.setDecodeData(symData.getBytes());

        return result;
    }
}
