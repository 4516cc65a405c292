/*
 * Holds the string keys that name EMV kernel parameters. Each constant's value equals its own
 * name, so a key reads the same in logs and maps. As interface fields they are implicitly public
 * static final. The keys cover common data, user authentication certificates, tip text, amount and
 * PIN details, the AID list and times, and unknown event ids.
 */
package com.pos.sdk.device.emv.constant;

/**
 * EMV 内核参数标识
 */
public interface EmvParamsTag {
    String TAG_EMV_KERNEL_COMMON = "TAG_EMV_KERNEL_COMMON";
    String TAG_EMV_KERNEL_USER_AUTH_CERT_TYPE = "TAG_EMV_KERNEL_USER_AUTH_CERT_TYPE";
    String TAG_EMV_KERNEL_USER_AUTH_CERT_NUMBER = "TAG_EMV_KERNEL_USER_AUTH_CERT_NUMBER";
    String TAG_EMV_KERNEL_TIP_TITLE = "TAG_EMV_KERNEL_TIP_TITLE";
    String TAG_EMV_KERNEL_TIP_CONTENT = "TAG_EMV_KERNEL_TIP_CONTENT";
    String TAG_EMV_KERNEL_AMOUNT_TYPE = "TAG_EMV_KERNEL_AMOUNT_TYPE";
    String TAG_EMV_KERNEL_PIN_TYPE = "TAG_EMV_KERNEL_PIN_TYPE";
    String TAG_EMV_KERNEL_PIN_LAST_VERIFY_RESULT = "TAG_EMV_KERNEL_PIN_LAST_VERIFY_RESULT";
    String TAG_EMV_KERNEL_PIN_AMOUNT = "TAG_EMV_KERNEL_PIN_AMOUNT";
    String TAG_EMV_KERNEL_AID_LIST = "TAG_EMV_KERNEL_AID_LIST";
    String TAG_EMV_KERNEL_PIN_LEFT_OFFLINE_COUNT = "TAG_EMV_KERNEL_PIN_LEFT_OFFLINE_COUNT";
    String TAG_EMV_KERNEL_UNKNOWN_EVENT_ID = "TAG_EMV_KERNEL_UNKNOWN_EVENT_ID";
    String TAG_EMV_KERNEL_AID_TIMES = "TAG_EMV_KERNEL_AID_TIMES";
}
