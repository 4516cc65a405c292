/*
 * Runs the contactless pre-process step: on the chain's executor it packs transaction settings
 * into two bytes and passes them, with a rule-driven message callback, to the kernel's
 * pretreatment call. A success result, contact or contactless, starts the next action in the
 * chain. The other events it expects are amount and e-cash confirmation requests, terminate
 * results and an other-interface result.
 */
package com.pos.sdk.device.emv.action.process.contactless;

import com.pos.sdk.device.emv.EmvKernelCallbackFactory;
import com.pos.sdk.device.emv.action.AbsEmvAction;
import com.pos.sdk.device.emv.action.EmvActionChain;
import com.pos.sdk.device.emv.action.EmvTransactionInfo;
import com.pos.sdk.device.emv.action.event.EmvKernelState;
import com.pos.sdk.device.emv.action.rule.EmvActionRule;
import com.pos.sdk.device.emv.action.rule.IEmvEventInterceptor;

/**
 * 预处理流程 Pre Process
 */
public class ContactlessEmvPreProcAction extends AbsEmvAction {

    public ContactlessEmvPreProcAction(EmvActionChain parentChain) {
        super(parentChain);
    }

    @Override
    public String getActionState() {
        return "CONTACTLESS_EMV_PRE_PROCESS";
    }

    @Override
    protected void doDetailAction() {
        getParentChain().getExecutorService().execute(() -> {
            try {
                getManager().rfPretreatmentProcess(preProcessData(),
                        EmvKernelCallbackFactory.getEmvCallbackInstance()
                                .getCardKernelMsgReport(getEmvActionRule()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Follows the layout in the comment below. Example: type t with e-cash and forced offline set
     * gives {t, 0x41}; with only delayed card-number display it gives {t, 0x02}.
     */
    private byte[] preProcessData() {
        EmvTransactionInfo transactionInfo = getParentChain().getTransactionInfo();
        /*
        Byte0	交易类型
        Byte1
        BIT0：	1表示支持电子现金
        BIT1：	1表示延后显示卡号
        BIT6：	1表示强制脱机交易
         */
        byte[] preProcess = new byte[2];
        preProcess[0] = transactionInfo.getTransType();
        if (transactionInfo.isSupportECash()) {
            preProcess[1] |= 0x01;
        }
        if (transactionInfo.isDisPlayCardNumberLater()) {
            preProcess[1] |= 0x02;
        } else {
            // OR-ing zero changes nothing; bit 1 simply stays clear.
            preProcess[1] |= 0x00;
        }
        if(transactionInfo.isForceOffline()) {
            preProcess[1] |= 0x40;
        }
        return preProcess;
    }

    /**
     * Both success events share this interceptor: it runs the next action and returns true, or
     * returns false when no next action is set.
     */
    private IEmvEventInterceptor mExecuteSuccess = data -> {
        if (nextEmvAction != null) {
            nextEmvAction.doAction();
            return true;
        }
        return false;
    };

    private EmvActionRule getEmvActionRule() {
        EmvActionRule emvActionRule = new EmvActionRule();

        emvActionRule.addEmvRule(EmvKernelState.REQUEST_IMPORT_AMOUNT.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_CONFIRM_E_CASH.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.RESULT_EXECUTE_SUCCESS.getEventId(), mExecuteSuccess);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_EXECUTE_SUCCESS.getEventId(), mExecuteSuccess);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_TERMINATE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_TERMINATE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_OTHER_INTERFACE.getEventId(), null);
        return emvActionRule;
    }
}
