/*
 * Collects the Android permission name strings, one per device capability such as card readers,
 * PIN pad, printer, EMV kernel, soft crypto and serial port, all under the android.permission
 * prefix.
 */
package com.lorrivia.dev;

/**
 * Each member is a public static final String set from a literal, so it is a compile-time constant
 * copied into the code that uses it. A changed value reaches callers only after they are
 * recompiled.
 */
public class DevicePermissions {
    /**
     * 基础服务
     */
    public static final String BASE_SERVICE = "android.permission.CLOUDPOS_BASE_DEVICE";
    
    /**
     * DCEP
     */
    public static final String DCEP = "android.permission.CLOUDPOS_DCEP";
    
    /**
     * 磁卡
     */
    public static final String MAGCARD = "android.permission.CLOUDPOS_MSR";
    
    /**
     * 接触式IC卡
     */
    public static final String ICCARD = "android.permission.CLOUDPOS_SMARTCARD";
    
    /**
     * 非接触式IC卡
     */
    public static final String RFCARD = "android.permission.CLOUDPOS_CONTACTLESS_CARD";
    
    /**
     * PINPAD
     */
    public static final String PINPAD = "android.permission.CLOUDPOS_PINPAD";
    
    /**
     * EMV内核
     */
    public static final String EMV = "android.permission.CLOUDPOS_EMV";
    
    /**
     * PRINTER
     */
    public static final String PRINTER = "android.permission.CLOUDPOS_PRINTER";
    
    /**
     * SAM卡
     */
    public static final String SAFECARD = "android.permission.CLOUDPOS_SAFECARD";
    
    /**
     * 外置PINPAD
     */
    public static final String EX_PINPAD = "android.permission.CLOUDPOS_EXTERNAL_PINPAD";
    
    /**
     * 软国密
     */
    public static final String SOFT_SM = "android.permission.CLOUDPOS_SM";

    /**
     * 系统设备
     */
    public static final String SYSTEM_DEV = "android.permission.CLOUDPOS_SYSTEM_DEV";

    /**
     * 串口
     */
    public static final String SERIAL_PORT = "android.permission.CLOUDPOS_SERIAL_PORT";

    /**
     * 软RSA
     */
    public static final String SOFT_RSA = "android.permission.CLOUDPOS_RSA";
}
