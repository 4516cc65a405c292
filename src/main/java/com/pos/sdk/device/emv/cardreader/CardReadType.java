/*
 * The three card interfaces a reader can detect: magnetic stripe, IC and RF.
 */
package com.pos.sdk.device.emv.cardreader;

/**
 * 读卡类型
 */
public enum CardReadType {
    TYPE_MAG_CARD,
    TYPE_IC_CARD,
    TYPE_RF_CARD
}
