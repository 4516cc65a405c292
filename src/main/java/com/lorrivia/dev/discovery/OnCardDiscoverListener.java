package com.lorrivia.dev.discovery;

import android.os.Bundle;

/**
 * SearchCardCallback:寻卡结果监听器 寻卡结果回调接口类，成功与失败等调用此接口的回调方法返回，其中寻到磁条
 * 卡返回卡号，等待超时，取消寻卡，或比较重要的错误直接返回
 */

public interface OnCardDiscoverListener {

    /**
     * 寻到一个卡片时回调
     *
     * @param cardType 卡类型
     * @param extras   卡参数
     */
    void onCardFind(CardType cardType, Bundle extras);

    /**
     * 寻卡时发生一些异常情况回调
     *
     * @param cardType 异常的卡类型
     * @param retCode  异常码
     */
    void onSomethingWrong(CardType cardType, int retCode);

    /**
     * 寻卡超时时回调
     */
    void onTimeout();

    /**
     * 取消寻卡时回调
     */
    void onCanceled();
}
