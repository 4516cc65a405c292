/*
 * Receives the single final outcome of a CardReaderHelper search: a card found with its extras, a
 * timeout, a cancel or an error.
 */
package com.pos.sdk.device.emv.cardreader;

import android.os.Bundle;

public interface OnCardReaderListener {
    /**
     * 读卡成功回调
     *
     * @param type 所读到的卡类型
     */
    void onCardFind(CardReadType type , Bundle extra);

    /**
     * 读卡超时回调
     */
    void onTimeout();

    /**
     * 停止读卡回调
     */
    void onCanceled();

    /**
     * 读卡错误回调
     *
     * @param type    错误的卡类型
     * @param errCode 错误码
     */
    void onError(CardReadType type, int errCode);
}
