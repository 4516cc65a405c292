/*
 * Reports a signature pad failure under device code 0x86, mapping four codes to English text.
 */
package com.lorrivia.dev.error;

/**
 * 签字板错误
 */
public class SignaturePadException extends DeviceIndicationException{

    public static final short EXP_HANDSHAKE_ERROR = (short)0x01; // 握手失败
    public static final short EXP_SIGNATURE_CANCLED = (short)0x02; // 取消签名
    public static final short EXP_SIGNATURE_TIMEOUT = (short)0x03; // 签名超时
    public static final short EXP_SIGNATUREPAD_NOT_READY = (short)0x04;  // 外设未就绪

    public SignaturePadException(short errorId) {
        super((byte) 0x86, errorId);
    }

    @Override
    public String getErrorReason() {
        // Unlike most sibling classes, an unknown id yields the fixed text Signature board error
        // without the id, so ids 0 and 5 read the same; a caller needing the code must use
        // getErrorId.
        switch (this.getErrorId()){
            case EXP_HANDSHAKE_ERROR:
                return "Handshake failed";
            case EXP_SIGNATURE_CANCLED:
                return "Signature cancellation";
            case EXP_SIGNATURE_TIMEOUT:
                return "Signature timeout";
            case EXP_SIGNATUREPAD_NOT_READY:
                return "The signature board is not ready";
            default:
                break;
        }
        return "Signature board error";
    }
}
