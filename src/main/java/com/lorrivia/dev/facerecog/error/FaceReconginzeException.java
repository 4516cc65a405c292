/*
 * Signals a face-recognition outcome as a device indication exception and turns its numeric code
 * into a Chinese message. Result and status codes are byte constants. Positive values mostly
 * report failed quality checks or setup problems, and negative ones report time-out, cancellation
 * and live-capture guidance such as distance or lighting. The constructor hands the parent a fixed
 * category of -110 together with the code. getErrorReason resolves the message from a static table
 * built once in the class initializer.
 */
package com.lorrivia.dev.facerecog.error;

import android.util.SparseArray;

import com.lorrivia.dev.error.DeviceIndicationException;

public class FaceReconginzeException extends DeviceIndicationException
{
    /**
     * QUALIFIED, CONFIRM_PAYER and STATE_FACE_DO_NOTHING have no entry in the message table, so
     * getErrorReason returns the unknown-error text for them.
     */
    public static final byte QUALIFIED = 0;
    public static final byte USER_CONFIRMED = 3;
    public static final byte ERROR_LICENSE = 1;
    public static final byte ERROR_MODEL_ACTIVED = 2;
    public static final byte ERROR_TIMEOUT = -121;
    public static final byte ERROR_USER_CHOOSE_MANUAL = -11;
    public static final byte ERROR_UNKOWN = -99;
    public static final byte ERROR_CANCEL = -10;
    public static final byte ERROR_INITIALIZED = 4;
    public static final byte ERROR_LOW_RESOLUTION = 10;
    public static final byte ERROR_IMCOMPLETE_FACE = 11;
    public static final byte ERROR_EYE_SPACING = 12;
    public static final byte ERROR_BLUR = 13;
    public static final byte ERROR_EXPRESSION = 14;
    public static final byte ERROR_ANGLE = 15;
    public static final byte ERROR_ILLUMINATION = 16;
    public static final byte ERROR_MULTI_FACE = 17;
    public static final byte ERROR_FACE_COVER = 18;
    public static final byte ERROR_DEPTH_QUALITY = 19;//深度图像未通过判定
    public static final byte ERROR_FACE_COVER_MASK = 20;//面具遮挡错误码
    public static final byte ERROR_FACE_COVER_EYE = 21;//眼睛被遮挡

    public static final byte ERROR_FACE_IOU = 22;//彩色红外重合面积未通过判别

    /**
     * These progress states share the negative range with the cancel, timeout and manual-choice
     * errors; every value fits in a byte, and -121 is the lowest.
     */
    public final static byte CONFIRM_PAYER = 50;
    public final static byte STATE_TOO_FAR = -1;
    public final static byte STATE_ANGLE_ERROR = -2;
    public final static byte STATE_TOO_BLUR = -3;
    public final static byte STATE_LOW_ILLUMINATION = -4;
    public final static byte STATE_IMCOMPLETE_FACE = -5;
    public final static byte STATE_NO_FACE_DETECT = -6;
    public final static byte STATE_FACE_DETECT_AND_KEEP = -7;
    public final static byte STATE_HIGH_ILLUMINATION = -8;
    public final static byte STATE_FACE_NOT_IN_CENTER = -9;
    public final static byte STATE_ONLINE_AUTHORIZATION_PLS_WAIT = -101;
    public final static byte STATE_FACE_DO_NOTHING = -100;
    public final static byte STATE_FACE_TOO_BIG = -20;
    public final static byte STATE_FACE_TOO_SIDE_FACING = -21;

    /**
     * Keyed by the code widened to int; every code put below is distinct, so no entry overwrites
     * another.
     */
    private static final SparseArray<String> errorMessages = new SparseArray<String>();
    static
    {
        errorMessages.put(ERROR_LICENSE, "License出错");
        errorMessages.put(ERROR_MODEL_ACTIVED, "激活出错");
        errorMessages.put(ERROR_LOW_RESOLUTION, "分辨率不满足");
        errorMessages.put(ERROR_IMCOMPLETE_FACE, "人脸不完整");
        errorMessages.put(ERROR_EYE_SPACING, "瞳间距不满足");
        errorMessages.put(ERROR_BLUR, "人脸模糊");
        errorMessages.put(ERROR_EXPRESSION, "表情不满足");
        errorMessages.put(ERROR_ANGLE, "角度不满足");
        errorMessages.put(ERROR_ILLUMINATION, "光照不满足");
        errorMessages.put(ERROR_MULTI_FACE, "多人脸");
        errorMessages.put(ERROR_UNKOWN, "未知错误");
        errorMessages.put(ERROR_CANCEL, "用户取消");
        errorMessages.put(ERROR_TIMEOUT, "超时退出");
        errorMessages.put(ERROR_FACE_COVER, "人脸遮挡");
        errorMessages.put(ERROR_DEPTH_QUALITY, "未通过深度质量");
        errorMessages.put(ERROR_FACE_COVER_MASK, "面具遮挡");
        errorMessages.put(ERROR_FACE_COVER_EYE, "眼睛遮挡");
        errorMessages.put(ERROR_FACE_IOU, "彩色红外重叠面积未通过判断");

        errorMessages.put(USER_CONFIRMED, "用户确认");
        errorMessages.put(ERROR_INITIALIZED, "初始化失败");

        errorMessages.put(STATE_TOO_FAR, "请靠近摄像头");
        errorMessages.put(STATE_ANGLE_ERROR, "请正对摄像头");
        errorMessages.put(STATE_TOO_BLUR, "太模糊");
        errorMessages.put(STATE_LOW_ILLUMINATION, "人脸太暗");
        errorMessages.put(STATE_IMCOMPLETE_FACE, "保持人脸在摄像头完整");
        errorMessages.put(STATE_NO_FACE_DETECT, "未检测到人脸");
        errorMessages.put(STATE_FACE_DETECT_AND_KEEP, "检测到人脸,请保持");
        errorMessages.put(STATE_HIGH_ILLUMINATION, "人脸太亮");
        errorMessages.put(STATE_FACE_NOT_IN_CENTER, "人脸不在中心");
        errorMessages.put(STATE_FACE_TOO_BIG, "人脸太大");
        errorMessages.put(STATE_FACE_TOO_SIDE_FACING, "人脸太侧面");
        errorMessages.put(ERROR_USER_CHOOSE_MANUAL, "用户选择手动");

        errorMessages.put(STATE_ONLINE_AUTHORIZATION_PLS_WAIT, "正在联机授权请稍候");
    }
    public FaceReconginzeException(int retCode)
    {
        // retCode is narrowed to short, so values outside -32768..32767 wrap; for example 70000
        // becomes 4464 and then finds no message.
        super((byte) -110, (short)retCode);
    }

    public FaceReconginzeException(short retCode)
    {
        this((int) retCode);
    }
    @Override
    public String getErrorReason()
    {
        // Looks up the inherited mErrorId; a negative key such as -121 works because SparseArray
        // accepts any int key.
        String retVal = errorMessages.get(mErrorId);
        // Any code without a table entry falls back to the same text stored for ERROR_UNKOWN, so
        // callers never receive null.
        if(retVal == null)
        {
            retVal = "未知错误";
        }
        return retVal;
    }

}
