/*
 * Integer error codes passed with onError callbacks when a card reader fails.
 */
package com.pos.sdk.device.emv.cardreader;

/**
 * 读卡器错误码
 */
public class CardReaderConstants {
    public static class ErrorCode {
        public static final int ERROR_OPERATION = 0;        //操作错误
        public static final int ERROR_SWIPE_FAILED = 1;     //刷卡失败
        public static final int ERROR_UNKNOWN = 2;          //其它异常
    }
}
