/*
 * Mutable holder of the inputs for one EMV transaction, kept by EmvActionChain: amount,
 * transaction type, forced online or offline, card number prompts, flow type, extra kernel TLV,
 * parameter settings and reserved tags. Only setAmount checks its input; the other setters store
 * values as given. By default card number confirmation and automatic contactless PIN are on, the
 * force flags and twice-processing are off, and the settings list is empty.
 */
package com.pos.sdk.device.emv.action;

import android.text.TextUtils;
import android.util.Log;

import com.pos.sdk.device.emv.action.operation.EmvParamsSettingObject;
import com.pos.sdk.device.emv.constant.EmvFlowType;

import java.util.ArrayList;
import java.util.List;

/**
 * @description EMV 交易信息类
 */
public class EmvTransactionInfo {

    private static final String TAG = "EmvTransactionInfo";

    /**
     * 金额，以分为单位 示例金额：0.01元 = 1 分 = 000000000001
     */
    private String amount;

    /**
     * 交易类型
     */
    private byte transType;

    /**
     * 是否支持电子现金
     */
    private boolean isSupportECash;

    /**
     * 是否卡号遮盖后展示
     */
    private boolean isDisPlayCardNumberLater;

    /***
     * 根据需要加入交易需要动态透传给内核的数据，在交易前置AID,capk,交易参数等配置下发后，交易入参上送之前，SDK会直接将此TLV字段下发给内核
     *  示例0X9F01013031
     * **/
    private byte[] processKernelDataTlv;

    /**
     * 判定是否可以强制联机
     */
    private boolean isForceOnline = false;

    /**
     * 判定是否可以强制脱机
     */
    private boolean isForceOffline = false;

    /**
     * 确认银行卡卡号提示
     */
    private boolean needConfirmCardNumber = true;

    /**
     * 执行流程的EMV处理方式
     */
    private EmvFlowType mFlowType;

    /**
     * Defaults to false; it is only stored and returned here.
     */
    private boolean twiceProcessEmv = false;

    /**
     * * 是否做自动输密流程，如果开启且为银联卡为免输密，其余免吸卡
     */
    private boolean needRfImportPinAuto = true;

    /**
     * Emv参数集合，交易参数配置转换问题
     */
    private List<EmvParamsSettingObject> mEmvParamsSettingList = new ArrayList<>();

    /**
     * Null until setReservedTagList is called. The getter returns the same array.
     */
    private String[] reservedTagList = null;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        // Each rejected value is logged and ignored, so the previous amount stays (null until a
        // valid one is set).
        if (TextUtils.isEmpty(amount)) {
            Log.e(TAG, "setAmount: null");
            return;
        }
        // Digits only: "12.00" is rejected here.
        if (!amount.matches("^([0-9]*)?$")) {
            Log.e(TAG, "setAmount: not match");
            return;
        }
        // Must be exactly 12 digits: "000000000001" (1 cent) is kept, but "1" is rejected.
        if (amount.length() != 12) {
            Log.e(TAG, "setAmount: illegal length");
            return;
        }
        this.amount = amount;
    }

    public byte getTransType() {
        return transType;
    }

    public void setTransType(byte transType) {
        this.transType = transType;
    }

    public boolean isSupportECash() {
        return isSupportECash;
    }

    public void setSupportECash(boolean supportECash) {
        isSupportECash = supportECash;
    }

    public boolean isDisPlayCardNumberLater() {
        return isDisPlayCardNumberLater;
    }

    public void setDisPlayCardNumberLater(boolean disPlayCardNumberLater) {
        isDisPlayCardNumberLater = disPlayCardNumberLater;
    }

    public byte[] getProcessKernelDataTlv() {
        // The array is stored and returned by reference, not copied.
        return processKernelDataTlv;
    }

    public void setProcessKernelDataTlv(byte[] processKernelDataTlv) {
        this.processKernelDataTlv = processKernelDataTlv;
    }

    public boolean isForceOnline() {
        return isForceOnline;
    }

    public void setForceOnline(boolean forceOnline) {
        isForceOnline = forceOnline;
    }

    public List<EmvParamsSettingObject> getEmvParamsSettingList() {
        // Returns the live list, so changes made by callers alter this object.
        return mEmvParamsSettingList;
    }

    public void addEmvParamsSettingList(EmvParamsSettingObject object) {
        // Appends with no null or duplicate check, so the list keeps the order of the calls.
        this.mEmvParamsSettingList.add(object);
    }

    public boolean isForceOffline() {
        return isForceOffline;
    }

    public void setForceOffline(boolean forceOffline) {
        isForceOffline = forceOffline;
    }


    public boolean isNeedConfirmCardNumber() {
        // Logs on every call.
        Log.i(TAG, "isNeedConfirmCardNumber: " + needConfirmCardNumber);
        return needConfirmCardNumber;
    }

    public void setNeedConfirmCardNumber(boolean needConfirmCardNumber) {
        this.needConfirmCardNumber = needConfirmCardNumber;
    }

    public boolean isNeedRfImportPinAuto() {
        return this.needRfImportPinAuto;
    }

    public void setNeedRfImportPinAuto(boolean isNeedRfImportPinAuto) {
        this.needRfImportPinAuto = isNeedRfImportPinAuto;
    }

    public EmvFlowType getFlowType() {
        return mFlowType;
    }

    public void setFlowType(EmvFlowType mFlowType) {
        this.mFlowType = mFlowType;
    }

    public boolean isTwiceProcessEmv() {
        return twiceProcessEmv;
    }

    public void setTwiceProcessEmv(boolean twiceProcessEmv) {
        this.twiceProcessEmv = twiceProcessEmv;
    }

    public String[] getReservedTagList() {
        return this.reservedTagList;
    }

    public void setReservedTagList(String[] reservedTagList) {
        this.reservedTagList = reservedTagList;
    }
}
