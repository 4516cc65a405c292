/*
 * Turns error ids from an external ID card reader into Chinese reason text under device code -107.
 * A static table is filled once when the class loads. getErrorReason looks the id up in that table
 * and wraps the reason with the id's low byte in two-digit hex.
 */
package com.lorrivia.dev.error;

import android.util.SparseArray;

/**
 * 外接身份证读卡器异常
 */

public class ExtraIDCardException extends DeviceIndicationException {
    public ExtraIDCardException(int mErrorId) {
        // The int id is narrowed to short, so only values inside the short range survive intact;
        // every table key fits.
        super((byte) -107, (short) mErrorId);
    }

    public ExtraIDCardException(short mErrorId) {
        this((int) mErrorId);
    }

    /**
     * Keys above 0x7F are stored in signed-byte form, so 0x80 appears as -128; an id must arrive
     * sign-extended to match them.
     */
    public static final SparseArray<String> ERROR_LIST = new SparseArray<>();

    static {
        ERROR_LIST.put(-112, "操作成功");
        ERROR_LIST.put(-97, "返回找卡成功信息");
        ERROR_LIST.put(0x10, "接收业务终端数据的校验和错");
        ERROR_LIST.put(17, "接收业务终端数据的长度错");
        ERROR_LIST.put(33, "接收业务终端的命令错误，包括命令中的各种数值或逻辑搭配错误");
        ERROR_LIST.put(49, "卡认证机具失败");
        ERROR_LIST.put(50, "机具认证卡失败");
        ERROR_LIST.put(51, "信息验证错误");
        ERROR_LIST.put(64, "错误的卡");
        ERROR_LIST.put(65, "读卡操作失败");
        ERROR_LIST.put(71, "取随机数失败");
        ERROR_LIST.put(96, "身份证阅读器自检失败，不能接收命令");
        ERROR_LIST.put(102, "身份证阅读器没经过授权无法使用");
        ERROR_LIST.put(-128, "找卡不成功");
        ERROR_LIST.put(-127, "选卡不成功");
        ERROR_LIST.put(-111, "该项无内容");
        ERROR_LIST.put(0x24, "无法识别的错误");
        ERROR_LIST.put(0x25, "请求超时");
        ERROR_LIST.put(0x26, "设备连接断开");
        ERROR_LIST.put(0x27, "数据接收错误");
        ERROR_LIST.put(0x28, "取消读卡");
    }

    @Override
    public String getErrorReason() {
        // Ids not in the table still get a message: id 5 gives the reason 未知错误：5 with hex 05.
        String reason = ERROR_LIST.get(getErrorId());
        if (reason == null) {
            reason = "未知错误：" + getErrorId();
        }
        // Masking with 0xff shows only the low byte, so id -128 prints as [80:找卡不成功].
        return "外接身份证读卡器错误：" +
                "[" + String.format("%02X", (0xff & getErrorId()))
                + ":" + reason + "]";
    }
}
