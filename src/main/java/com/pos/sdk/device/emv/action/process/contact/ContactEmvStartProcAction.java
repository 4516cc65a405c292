/*
 * Starts contact EMV processing with a two-byte header built from the chain's transaction info,
 * running the kernel call on the chain's executor. The callback rule registers the kernel's early
 * requests, such as amount, AID selection, PIN, quick PAN confirmation, app config and final AID
 * parameters, together with refuse, terminate and fallback results, all without interceptors. Only
 * execute success has an interceptor, and it moves to the next action only when card-number
 * confirmation is not required.
 */
package com.pos.sdk.device.emv.action.process.contact;

import com.pos.sdk.device.emv.EmvKernelCallbackFactory;
import com.pos.sdk.device.emv.action.AbsEmvAction;
import com.pos.sdk.device.emv.action.EmvActionChain;
import com.pos.sdk.device.emv.action.EmvTransactionInfo;
import com.pos.sdk.device.emv.action.event.EmvKernelState;
import com.pos.sdk.device.emv.action.rule.EmvActionRule;
import com.pos.sdk.device.emv.action.rule.IEmvEventInterceptor;

public class ContactEmvStartProcAction extends AbsEmvAction {
    public ContactEmvStartProcAction(EmvActionChain emvActionChain) {
        super(emvActionChain);
    }

    @Override
    protected void doDetailAction() {
        getParentChain().getExecutorService().execute(()->{
            try {
                // preProcessData runs on the executor thread, so the transaction info is read when
                // the task executes, not when doDetailAction is called.
                getManager().standardDebitAndCreditStartProcInf(preProcessData(), EmvKernelCallbackFactory.getEmvCallbackInstance().getCardKernelMsgReport(getEmvActionRule()));
            } catch (Exception ex){
                ex.printStackTrace();
            }
        });
    }


    // Byte 0: transaction type; byte 1: flags (0x01 e-cash support, 0x02 display card number later)
    private byte[] preProcessData(){
        EmvTransactionInfo transactionInfo = getParentChain().getTransactionInfo();
        // The new array is zero-filled, so the flag byte starts at 0 and only the bits set below
        // end up in it.
        byte[] procInfo = new byte[2];
        procInfo[0] = transactionInfo.getTransType();
        if (transactionInfo.isSupportECash()) {
            // Example: e-cash supported and card number shown later gives 0x01 | 0x02 = 0x03 in
            // byte 1.
            procInfo[1] = (byte) (procInfo[1] | 0x01);
        }

        if (!transactionInfo.isDisPlayCardNumberLater()){
            // ORing with 0x00 leaves bit 0x02 clear when the card number is not shown later.
            procInfo[1] = (byte) (procInfo[1] | 0x00);
        } else{
            procInfo[1] = (byte) (procInfo[1] | 0x02);
        }
        return procInfo;
    }
    @Override
    public String getActionState() {
        return "CONTACT_EMV_START_PROCESS";
    }

    private EmvActionRule getEmvActionRule(){
        EmvActionRule emvActionRule = new EmvActionRule();
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_IMPORT_AMOUNT.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_AID_SELECT.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_CONFIRM_TIP.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_IMPORT_PIN.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_QUICK_CONFIRM_PAN.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_IMPORT_APP_CONFIG.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_FINAL_AID_PARAMS_SELECT.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.RESULT_EXECUTE_SUCCESS.getEventId(), new IEmvEventInterceptor() {
            @Override
            public boolean intercept(byte[] procData) {
                // When confirmation is required or no next action exists, it returns false and the
                // chain does not advance from here.
                if (!getParentChain().getTransactionInfo().isNeedConfirmCardNumber() && nextEmvAction!=null){
                    nextEmvAction.doAction();
                    return true;
                }
                return false;
            }
        });
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_REFUSED.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_TERMINATE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_FALLBACK.getEventId(), null);
        return emvActionRule;
    }
}
