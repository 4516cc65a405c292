package com.pos.sdk.device.emv.action;

/**
 * 动作变化监听类
 *
 */
public interface IEmvActionChangeListener {

    /**
     * 动作切换监听函数，表示动作切换至本动作
     * @param emvAction 当前动作
     */
    void onEmvActionChange(AbsEmvAction emvAction);

}
