/*
 * Reports failures from an ID card reader under device code 0x84 and turns the stored id into
 * Chinese reason text. getErrorReason first checks a switch over the byte-valued reader codes. It
 * then tries a static map of the int status codes and finally falls back to the id's low byte. The
 * NFCIDCARD codes are declared here but are not consulted when the reason is built.
 */
package com.lorrivia.dev.error;

import java.util.HashMap;

/**
 * RFIDcard exception.
 */

@SuppressWarnings("unused")
public class IDCardException extends DeviceIndicationException {
    /**
     * 无法读取
     */
    public static int NFCERROR = -1;
    /**
     * 网络异常
     */
    public static int SOCKETERROR = -2;
    /**
     * 读身份证证异常
     */
    public static int READERROR = -3;
    /**
     * POS读证异常
     */
    public static int DEVICEERROR = -4;
    /**
     * 程序异常
     */
    public static int APPERROR = -5;
    /**
     * 未检测到身份证
     */
    public static int CARDERROR = -6;
    /**
     * 客户端不存在
     */
    public static int CLINETERROR = -7;
    /**
     * 程序状态异常
     */
    public static int STATESERROR = -8;
    /**
     * 客户端已经欠费
     */
    public static int OUTMONEYERROR = -9;
    /**
     * 客户端验证失败
     */
    public static int VERFIYERROR = -10;
    /**
     * 服务器资源获取失败
     */
    public static int RESOURCEERROR = -11;
    /**
     * 未检测到SIM卡
     */
    public static int NOSIMERROR = -12;
    /**
     * 已经注册
     */
    public static int ALREADYREGISTER = 11;
    /**
     * 注册成功
     */
    public static int REGISTEROK = 12;
    /**
     * 注册失败
     */
    public static int REGISTERFAIL = 13;
    /**
     * 校验和错误
     */
    public static final byte CRC_RESULT_ERROR = 0x10;
    /**
     * 较验长度错误
     */
    public static final byte CRC_LENGTH_ERROR = 0x11;
    /**
     * 收到的数据有错，数值错误或者搭配逻辑
     */
    public static final byte RECIVE_COMMAND_ERROR = 0x21;
    /**
     * 卡认证机具失败
     */
    public static final byte CARD_AUTH_DEVICE_FAILED = 0x31;
    /**
     * 机具认证卡失败
     */
    public static final byte DEVICE_AUTH_CARD_FAILED = 0x32;
    /**
     * 信息验证错误
     */
    public static final byte INFO_AUTH_ERROR = 0x33;
    /**
     * 识别证件错误
     */
    public static final byte CARD_ERROR = 0x40;
    /**
     * 读卡操作失败
     */
    public static final byte READ_CARD_FAILED = 0x41;
    /**
     * 无法识别的错误
     */
    public static final byte UNKNOW_COMMAND_ERROR = 0x24;
    /**
     * 身份证阅读自检失败，不能接收命令
     */
    public static final byte CHECKSELF_FAILED = 0x60;
    /**
     * 未经过授权无法识别
     */
    public static final byte UNAUTH_DEVICE_ERROR = 0x66;
    /**
     * 取随机数失败
     */
    public static final byte GET_RANDOM_FAILED = 0x47;
    /**
     * 选卡不成功
     */
    public static final byte SELECT_FAILED = (byte) 0x81;
    /**
     * 找卡不成功
     */
    public static final byte FIND_FAILED = (byte) 0x80;

    /**
     * The values -1 to -7 overlap the class-level negative codes, and getErrorReason reads every
     * id through the class-level tables only, so -1 from this set is reported as 未知错误.
     */
    public interface NFCIDCARD {
        /**
         * 接收超时
         */
        int RECEIVE_TIMEOUT = -1;
        /**
         * 读取失败
         */
        int READ_FAILED = -2;
        /**
         * 不支持NFC
         */
        int NOT_SUPPORT_NFC = -5;
        /**
         * 网络错误
         */
        int NETWORK_NOT_AVAILABLE = -6;
        /**
         * 未找到服务器
         */
        int NOT_FOUND_SERVER = -3;
        /**
         * 服务器忙
         */
        int SERVER_BUSY = -4;
        /**
         * 其他错误
         */
        int ERROR_OTHER = -7;
    }


    private static final long serialVersionUID = -58970261665358686L;

    /**
     * Filled in the static block from the int fields' values when the class initializes; those
     * fields are not final, so reassigning one later changes the field but not the key already
     * stored.
     */
    private static final HashMap<Integer, String> sErrors = new HashMap<Integer, String>();

    static {
        sErrors.put(NFCERROR, "非接触异常");
        sErrors.put(SOCKETERROR, "网络异常");
        sErrors.put(READERROR, "读身份证证异常");
        sErrors.put(DEVICEERROR, "POS设备读证异常");
        sErrors.put(APPERROR, "程序异常");
        sErrors.put(CARDERROR, "未检测到身份证");
        sErrors.put(CLINETERROR, "客户端不存在");
        sErrors.put(STATESERROR, "程序状态异常");
        sErrors.put(OUTMONEYERROR, "当前客户端已欠费、请充值");
        sErrors.put(VERFIYERROR, "客户端验证失败");
        sErrors.put(RESOURCEERROR, "服务器资源获取失败");
        sErrors.put(NOSIMERROR, "未检测到SIM卡");
        sErrors.put(ALREADYREGISTER, "已经注册");
        sErrors.put(REGISTEROK, "注册成功");
        sErrors.put(REGISTERFAIL, "注册失败");
    }

    public IDCardException(short errorId) {
        super((byte) 0x84, errorId);
    }

    @Override
    public String getErrorReason() {
        // Byte case labels are sign-extended, so FIND_FAILED and SELECT_FAILED match only ids -128
        // and -127; an id stored as 128 skips them and reaches the low-byte fallback as 128. The
        // int codes are not compile-time constants and cannot serve as case labels, so -1 and -2
        // are written as literals.
        switch (mErrorId) {
            case CRC_RESULT_ERROR: {
                return "较验和错误";
            }
            case CRC_LENGTH_ERROR: {
                return "较验长度错误";
            }
            case RECIVE_COMMAND_ERROR: {
                return "收到的数据有错，数值错误或者搭配逻辑";
            }
            case CARD_AUTH_DEVICE_FAILED: {
                return "卡认证机具失败";
            }
            case DEVICE_AUTH_CARD_FAILED: {
                return "机具认证卡失败";
            }
            case INFO_AUTH_ERROR: {
                return "信息验证错误";
            }
            case CARD_ERROR: {
                return "错误的卡";
            }
            case READ_CARD_FAILED: {
                return "读卡操作失败";
            }
            case UNKNOW_COMMAND_ERROR: {
                return "无法识别的错误";
            }
            case GET_RANDOM_FAILED:
                return "取随机数失败";
            case CHECKSELF_FAILED: {
                return "身份证阅读器自检失败,不能接收命令";
            }
            case UNAUTH_DEVICE_ERROR: {
                return "身份证阅读器没经过授权无法使用";
            }
            case FIND_FAILED: {
                return "找卡不成功";
            }
            case SELECT_FAILED: {
                return "选卡不成功";
            }
            // NFCERROR
            case -1: {
                // The switch runs before sErrors, so ids -1 and -2 get these texts rather than the
                // map's entries.
                return "未知错误";
            }
            // SOCKETERROR
            case -2: {
                return "操作操时";
            }
        }
        // Registration results 11 to 13 are reported through this path.
        if (sErrors.get(getErrorId()) != null) {
            return sErrors.get(getErrorId());
        }

        // The fallback prints the low byte in unsigned decimal: id -200 gives 身份证读取错误：56, and id
        // 0x1234 gives 52.
        return "身份证读取错误：" + (getErrorId() & 0xff);
    }

}
