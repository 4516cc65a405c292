/*
 * Runs the contactless issuer-update step: on the chain's executor it resets the RF card binder,
 * then makes the kernel's issuer-update call, with kernel messages reported through a callback
 * whose rule lists only the contactless approve and refuse results.
 */
package com.pos.sdk.device.emv.action.process.contactless;

import com.pos.sdk.CPaySDKService;
import com.pos.sdk.device.emv.EmvKernelCallbackFactory;
import com.pos.sdk.device.emv.action.AbsEmvAction;
import com.pos.sdk.device.emv.action.EmvActionChain;
import com.pos.sdk.device.emv.action.event.EmvKernelState;
import com.pos.sdk.device.emv.action.rule.EmvActionRule;
import com.pos.sdk.device.rfcard.RfCardBinder;

public class ContactlessEmvIssUpdateAction extends AbsEmvAction {

    private static final String TAG = "ContactlessEmvIssUpdateAction";

    public ContactlessEmvIssUpdateAction(EmvActionChain parentChain) {
        super(parentChain);
    }

    @Override
    public String getActionState() {
        return "CONTACTLESS_EMV_ISS_UPDATE";
    }

    @Override
    protected void doDetailAction() {
        getParentChain().getExecutorService().execute(() -> {
            try {
                // The reset runs before the kernel call; if it throws, the catch below skips the
                // update call entirely.
                RfCardBinder.getInstance(CPaySDKService.getContext()).reset();
                getManager().rfIssupdataProcInf(
                        EmvKernelCallbackFactory.getEmvCallbackInstance().getCardKernelMsgReport(getEmvActionRule()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private EmvActionRule getEmvActionRule() {
        EmvActionRule emvActionRule = new EmvActionRule();
        // Among these actions, only this step sets this flag to false, and its rule then lists
        // just the two results below.
        emvActionRule.setAllowExceedExpectEventId(false);

        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_REFUSED.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_APPROVE.getEventId(), null);
        return emvActionRule;
    }
}
