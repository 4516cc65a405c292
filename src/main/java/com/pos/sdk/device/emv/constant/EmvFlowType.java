/*
 * Tells contact IC-card flows apart from contactless RF flows.
 */
package com.pos.sdk.device.emv.constant;

public enum EmvFlowType {
    /**
     *  IC卡交易
     */
    IC,
    /**
     *  非接交易
     */
    RF
}
