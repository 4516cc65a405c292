/*
 * Runs the contactless start step: on the chain's executor it sends the same two-byte settings
 * block as the pre-process step to the kernel's start call, with a callback built from a rule of
 * expected events. The rule covers account, AID, tip and app-config requests, the success results,
 * and failure outcomes such as card conflict, expiry, reset failure, blacklisted card and ODA
 * results. A success result moves to the next action only when card-number confirmation is not
 * required. PIN requests get the same auto-import handling as the kernel step.
 */
package com.pos.sdk.device.emv.action.process.contactless;

import android.util.Log;

import com.pos.sdk.device.emv.EmvKernelCallbackFactory;
import com.pos.sdk.device.emv.action.AbsEmvAction;
import com.pos.sdk.device.emv.action.EmvActionChain;
import com.pos.sdk.device.emv.action.EmvTransactionInfo;
import com.pos.sdk.device.emv.action.event.EmvKernelState;
import com.pos.sdk.device.emv.action.rule.EmvActionRule;
import com.pos.sdk.device.emv.action.rule.IEmvEventInterceptor;

public class ContactlessEmvStartProcAction extends AbsEmvAction {

    private static final String TAG = "ContactlessEmvStartProc";

    public ContactlessEmvStartProcAction(EmvActionChain parentChain) {
        super(parentChain);
    }

    @Override
    public String getActionState() {
        return "CONTACTLESS_EMV_START_PROCESS";
    }

    @Override
    protected void doDetailAction() {
        getParentChain().getExecutorService().execute(() -> {
            try {
                // preProcessData runs on the executor thread at call time, so it reflects the
                // transaction info as it is then.
                getManager().rfStartProcInf(preProcessData(),
                        EmvKernelCallbackFactory.getEmvCallbackInstance().getCardKernelMsgReport(getEmvActionRule()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Byte 0 is the transaction type. Byte 1 ORs in 0x01 for e-cash, 0x02 for delayed card-number
     * display and 0x40 for forced offline, so all three set gives 0x43.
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
            preProcess[1] |= 0x00;
        }
        if(transactionInfo.isForceOffline()) {
            preProcess[1] |= 0x40;
        }
        return preProcess;
    }

    /**
     * When card-number confirmation is needed, or no next action is set, it returns false and this
     * interceptor does not advance the chain.
     */
    private IEmvEventInterceptor mExecuteSuccess = data -> {
        if (!getParentChain().getTransactionInfo().isNeedConfirmCardNumber() && nextEmvAction != null) {
            nextEmvAction.doAction();
            return true;
        }
        return false;
    };

    private EmvActionRule getEmvActionRule() {
        EmvActionRule emvActionRule = new EmvActionRule();

        // Uses the same auto-PIN check as the kernel step: with auto import on and a first byte of
        // 0x03, the data is stored under the pending PIN key, an empty PIN is reported to the
        // helper, and true is returned; otherwise it returns false. This step installs no proxy,
        // so the kernel step's online interceptor and importPin wrapper are what read this key.
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_IMPORT_PIN.getEventId(), new IEmvEventInterceptor() {
            @Override
            public boolean intercept(byte[] data) {
                if (getParentChain().getTransactionInfo().isNeedRfImportPinAuto()
                        && data != null && data.length > 0 && data[0] == 0x03) {
                    Log.d(TAG, "getEmvActionRule: auto import pin");
                    getParentChain().getExtraBundleData().putByteArray("CONTACTLESS_REQUEST_ONLINE_PIN", data);
                    getParentChain().getEmvProcessEventProxy().getEmvProcessEventHelper().importPin(true, new byte[]{});
                    return true;
                }
                return false;
            }
        });
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_IMPORT_ACCOUNT.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_AID_SELECT.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_CONFIRM_TIP.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_IMPORT_APP_CONFIG.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.RESULT_EXECUTE_SUCCESS.getEventId(), mExecuteSuccess);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_EXECUTE_SUCCESS.getEventId(), mExecuteSuccess);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_TERMINATE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_TERMINATE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_OTHER_INTERFACE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_CARD_CONFLICT.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_NON_RECOVERABLE_OPERATION.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_TWICE_SWING_CARD_SELECT_APP_ERROR.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_CONTACTLESS_CHECK_CARD_AGAIN.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_CONTACTLESS_TO_CONTACT.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_ODA_FFDA_SUCCESS.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_ODA_FFDA_FAILED.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_ODA_SDA_SUCCESS.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_ODA_SDA_FAILED.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_ODA_ODA_FAILED.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_RESET_FAILED.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_CARD_EXPIRE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_BLACK_CARD.getEventId(), null);
        return emvActionRule;
    }
}
