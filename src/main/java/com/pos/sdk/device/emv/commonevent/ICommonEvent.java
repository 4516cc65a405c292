package com.pos.sdk.device.emv.commonevent;

import com.pos.sdk.device.emv.action.EmvTransactionInfo;
import com.pos.sdk.device.emv.action.operation.IEmvProcessEventOperation;
import com.pos.sdk.emv.IEmvKernelListener;

/**
 *  用户通用事件接口
 */
public interface ICommonEvent {
    /**
     *  EMV入口开启时可以在此处添加设置，实现每次进入emv流程内核都要自动配置某些设置
     * @param info 当前交易信息
     */
    void startEvent(EmvTransactionInfo info);

    /**
     *  自定义实现处理事件，可以直接读取事件并处理，也可以在事件到来时插入自定义动作，比如自定义键盘读密码等
     * @param data 事件数据
     * @param operation 事件处理操作
     * @param listener 内核监听
     * @return 如果已经自定义处理该事件则返回真，如果没自定义处理该事件则返回false，需要自动交给默认逻辑处理
     */
    boolean interceptCommonEvent(byte[] data, IEmvProcessEventOperation operation,
                                 IEmvKernelListener listener);

}
