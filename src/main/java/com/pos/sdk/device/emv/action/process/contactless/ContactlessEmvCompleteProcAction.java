/*
 * Runs the contactless completion step of an EMV chain: the kernel's completion call is made on
 * the chain's executor, and its kernel messages are reported through a callback built from a rule
 * naming the events this step expects. Those events are tip and voice-tip confirmation requests,
 * the approve, refuse and terminate results for both interfaces, and a card-maker script result.
 */
package com.pos.sdk.device.emv.action.process.contactless;

import com.pos.sdk.device.emv.EmvKernelCallbackFactory;
import com.pos.sdk.device.emv.action.AbsEmvAction;
import com.pos.sdk.device.emv.action.EmvActionChain;
import com.pos.sdk.device.emv.action.event.EmvKernelState;
import com.pos.sdk.device.emv.action.rule.EmvActionRule;

public class ContactlessEmvCompleteProcAction extends AbsEmvAction {

    public ContactlessEmvCompleteProcAction(EmvActionChain parentChain) {
        super(parentChain);
    }

    @Override
    public String getActionState() {
        return "CONTACTLESS_EMV_COMPLETE_PROCESS";
    }

    @Override
    protected void doDetailAction() {
        // The kernel call runs off the caller's thread; an exception is only printed, so no event
        // is raised for it.
        getParentChain().getExecutorService().execute(() -> {
            try {
                getManager().rfCompleteProcInf(null,
                        EmvKernelCallbackFactory.getEmvCallbackInstance()
                                .getCardKernelMsgReport(getEmvActionRule()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private EmvActionRule getEmvActionRule() {
        // Every event here is added with a null interceptor, and nothing in this class calls a
        // next action, so this step never advances the chain itself.
        EmvActionRule emvActionRule = new EmvActionRule();

        emvActionRule.addEmvRule(EmvKernelState.REQUEST_CONFIRM_TIP.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_VOICE_TIP_CONFIRM.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_APPROVE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_REFUSED.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_TERMINATE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_APPROVE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_REFUSED.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_EXECUTE_CARD_MAKER_SCRIPT.getEventId(), null);
        return emvActionRule;
    }

}
