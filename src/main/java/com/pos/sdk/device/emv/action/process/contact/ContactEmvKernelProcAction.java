/*
 * Runs the contact kernel's main processing step on the chain's executor, reporting events through
 * a callback built from this action's rule. The rule covers PIN entry, cardholder authentication
 * and tip confirmation requests, plus the online request and approve, refuse, terminate and
 * fallback results. Every rule has a null interceptor, so nothing here starts the next action
 * directly.
 */
package com.pos.sdk.device.emv.action.process.contact;

import com.pos.sdk.device.emv.EmvKernelCallbackFactory;
import com.pos.sdk.device.emv.action.AbsEmvAction;
import com.pos.sdk.device.emv.action.EmvActionChain;
import com.pos.sdk.device.emv.action.event.EmvKernelState;
import com.pos.sdk.device.emv.action.rule.EmvActionRule;

public class ContactEmvKernelProcAction extends AbsEmvAction {
    public ContactEmvKernelProcAction(EmvActionChain emvActionChain) {
        super(emvActionChain);
    }

    @Override
    protected void doDetailAction() {
        getParentChain().getExecutorService().execute(()->{
            try {
                // Called with null input; any exception is printed and reported as a terminate
                // result.
                getManager().standardDebitAndCreditKernelProcInf(null, EmvKernelCallbackFactory.getEmvCallbackInstance().getCardKernelMsgReport(getEmvActionRule()));
            } catch (Exception ex){
                ex.printStackTrace();
                EmvKernelCallbackFactory.getEmvCallbackInstance().handleEmvEventCommon(EmvKernelState.CONTACT_RESULT_TRANS_TERMINATE, null);
            }
        });
    }

    @Override
    public String getActionState() {
        return "CONTACT_EMV_KERNEL_PROCESS";
    }

    private EmvActionRule getEmvActionRule(){
        EmvActionRule emvActionRule = new EmvActionRule();
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_IMPORT_PIN.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_CARD_OWNER_AUTH.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_CONFIRM_TIP.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_APPROVE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_REFUSED.getEventId(), null);
        // Registered without an interceptor, so going online is not chained from this action.
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_REQUEST_ONLINE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_TERMINATE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_FALLBACK.getEventId(), null);
        return emvActionRule;
    }
}
