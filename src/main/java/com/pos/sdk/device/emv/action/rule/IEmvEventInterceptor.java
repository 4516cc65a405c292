package com.pos.sdk.device.emv.action.rule;

/**
 * 拦截器，需要配合EmvActionRule
 * @see EmvActionRule
 */
public interface IEmvEventInterceptor {

    /**
     *
     * @param tlvData 事件数据
     * @return 是否拦截
     */
    public boolean intercept(byte[] tlvData);
}
