/*
 * Runs the contact kernel's completion step on the chain's executor and reports its events through
 * a callback built from this action's rule. The rule lists tip and voice-referral confirmation
 * requests plus approve, refuse and terminate results. None of them has an interceptor, so this
 * action never starts a next action itself.
 */
package com.pos.sdk.device.emv.action.process.contact;

import com.pos.sdk.device.emv.EmvKernelCallbackFactory;
import com.pos.sdk.device.emv.action.AbsEmvAction;
import com.pos.sdk.device.emv.action.EmvActionChain;
import com.pos.sdk.device.emv.action.event.EmvKernelState;
import com.pos.sdk.device.emv.action.rule.EmvActionRule;

public class ContactEmvCompleteProcAction extends AbsEmvAction {
    public ContactEmvCompleteProcAction(EmvActionChain emvActionChain) {
        super(emvActionChain);
    }

    @Override
    protected void doDetailAction() {
        getParentChain().getExecutorService().execute(()->{
            try {
                // No input data is passed to the completion call; exceptions are printed and
                // swallowed.
                getManager().standardDebitAndCreditCompleteProcInf(null, EmvKernelCallbackFactory.getEmvCallbackInstance().getCardKernelMsgReport(getEmvActionRule()));
            } catch (Exception ex){
                ex.printStackTrace();
            }
        });
    }

    @Override
    public String getActionState() {
        return "CONTACT_EMV_COMPLETE_PROCESS";
    }

    private EmvActionRule getEmvActionRule(){
        EmvActionRule emvActionRule = new EmvActionRule();
        // Each rule here has a null interceptor, so these events are only registered with the
        // callback and nothing is chained from them.
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_CONFIRM_TIP.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_VOICE_TIP_CONFIRM.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_APPROVE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_REFUSED.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_TERMINATE.getEventId(), null);
        return emvActionRule;
    }
}
