/*
 * Declares the printer contract. It covers opening the device, printing raw bytes, extended data,
 * barcodes or Android Bitmap images, sending raw command bytes, querying state, setting a wait
 * timeout and closing. Every call declares Exception.
 */
package com.dralero.mid.inf;

import android.graphics.Bitmap;

/**
 * 打印机操作接口
 */
public interface PrinterDevInf {
    String jarVersion = "1.3.5";

    /**
     * The barcode constants take consecutive values from 65 through 73, one per symbology named,
     * and fit the int type parameter of the five-argument printBarCode.
     */
    int BARCODE_TYPE_UPCA   = 65;
    int BARCODE_TYPE_UPCE   = 66;
    int BARCODE_TYPE_JAN13  = 67;
    int BARCODE_TYPE_JAN8   = 68;
    int BARCODE_TYPE_CODE39 = 69;
    int BARCODE_TYPE_ITF    = 70;
    int BARCODE_TYPE_CODEBAR= 71;
    int BARCODE_TYPE_CODE93 = 72;
    int BARCODE_TYPE_CODE128= 73;

    void open() throws Exception;

    /**
     *
     * @param data 打印数据，取决于业务，无固定长度
     * @throws Exception
     */
    void print(byte[] data) throws Exception;

    /**
     *
     * @param data 打印数据
     * @param cutType 切纸方式
     * @throws Exception
     */
    void print(byte[] data, byte[] cutType) throws Exception;

    /**
     * 打印条形码
     * @param data 必须128个字节
     * @throws Exception
     */
    void printBarCode(byte[] data) throws Exception;

    /**
     * Takes the content as a String, with height, width and text position as ints, unlike the
     * one-argument overload that takes a raw byte array.
     */
    void printBarCode(int type, int height, int width, int textPosition, String data) throws Exception;

    /**
     * 同print
     * @param extendData
     * @throws Exception
     */
    void printExtend(byte[] extendData) throws Exception;

    /**
     * 同print
     * @param extendData
     * @param cutType
     * @throws Exception
     */
    void printExtend(byte[] extendData, byte[] cutType) throws Exception;

    /**
     * 直接发送ESC/POS指令
     * @param cmd
     * @throws Exception
     */
    void sendCmd(byte[] cmd) throws Exception;


    /**
     * 打印图片
     * @param imageData
     * @throws Exception
     */
    void printBMP(Bitmap imageData) throws Exception;

    void printBMP(Bitmap imageData, int alignMode) throws Exception;


    /**
     * Puts the Bitmap last, after three ints, whereas the other printBMP overloads take the Bitmap
     * first.
     */
    void printBMP(int width, int height, int align, Bitmap bMap) throws Exception;

    /**
     * Takes the same Bitmap and int pair as the two-argument printBMP.
     */
    void printBMPFast(Bitmap bitmap, int alignMode) throws Exception;

    /**
     * 获取打印状态
     * @throws Exception
     */
    void getPrintState() throws Exception;

    /**
     * 打印大图片
     * @param bitmap
     * @param isStyle
     * @throws Exception
     */
    void printLargeBMP(Bitmap bitmap, boolean isStyle) throws Exception;

    /**
     * 设置打印等待超时
     * @param waitingTime
     * @throws Exception
     */
    void setWaitingTimeout(int waitingTime) throws Exception;

    /**
     * Declares Exception like open, so a failure while closing also reaches the caller.
     */
    void close() throws Exception;
}
