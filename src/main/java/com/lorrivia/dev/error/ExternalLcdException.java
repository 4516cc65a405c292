/*
 * External display errors under device id 0x91 (145), taken from DEVICE_NOT_INIT_ERR and matching
 * its sDeviceMap key. getErrorReason looks the low byte of the error id up in ERROR_LIST and falls
 * back to an unknown-error text with the raw id.
 */
package com.lorrivia.dev.error;

import java.util.HashMap;

public class ExternalLcdException extends DeviceIndicationException {

    public static final int INPUT_CANCEL = 0x12; // 18为取消输入

    public static final int INPUT_TIMEOUT = 0x13;

    private static final HashMap<Integer, String> ERROR_LIST;

    static {
        ERROR_LIST = new HashMap<Integer, String>();

        ERROR_LIST.put(0x01, "应答的数据长度超过最大值" + "(内部错误，返回值数据太长)");
        ERROR_LIST.put(0x02, "参数错误");
        ERROR_LIST.put(0x03, "未知指令");
        ERROR_LIST.put(0x04, "未知子指令");
        ERROR_LIST.put(0x05, "参数值超出范围");
        ERROR_LIST.put(0x06, "未经许可的操作");

        ERROR_LIST.put(INPUT_CANCEL, "输入取消");
    }

    public ExternalLcdException(short error) {
        super(DockException.DEVICE_NOT_INIT_ERR, error);
    }

    @Override
    public String getErrorReason() {
        // Only the low byte is looked up, so error id 0x112 also reads as 0x12, input cancelled.
        // INPUT_TIMEOUT has no entry and falls back to the unknown text.
        String msg = ExternalLcdException.ERROR_LIST.get(getErrorId() & 0xff);
        msg = msg != null ? msg : "未知错误：" + getErrorId();

        return "副屏错误：[" + getErrorId() + ":" + msg + "]";
    }
}
