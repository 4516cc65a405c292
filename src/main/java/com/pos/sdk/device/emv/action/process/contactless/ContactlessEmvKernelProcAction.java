/*
 * Runs the contactless kernel step and, when auto PIN import is on, moves the PIN prompt to after
 * the online request. It installs a wrapper as the chain's event proxy, then starts the kernel
 * call. A PIN request whose first byte is 0x03 is answered at once and its data is stored in the
 * chain's extra bundle. When an online request follows, its data is stored too and the PIN prompt
 * is sent then. The app's later importPin through the proxy then re-raises the stored online
 * request, or ends the transaction when PIN entry failed.
 */
package com.pos.sdk.device.emv.action.process.contactless;

import android.os.Bundle;
import android.util.Log;

import com.pos.sdk.device.emv.EmvKernelCallbackFactory;
import com.pos.sdk.device.emv.action.AbsEmvAction;
import com.pos.sdk.device.emv.action.EmvActionChain;
import com.pos.sdk.device.emv.action.event.EmvKernelState;
import com.pos.sdk.device.emv.action.operation.IEmvProcessEventOperation;
import com.pos.sdk.device.emv.action.rule.EmvActionRule;
import com.pos.sdk.device.emv.action.rule.IEmvEventInterceptor;

import java.util.Arrays;

/**
 * 执行内核流程
 */
public class ContactlessEmvKernelProcAction extends AbsEmvAction {

    private static final String TAG = "ContactlessEmvKernelPro";

    public ContactlessEmvKernelProcAction(EmvActionChain parentChain) {
        super(parentChain);
    }

    @Override
    protected void doDetailAction() {
        getParentChain().getExecutorService().execute(() -> {
            try {
                // The proxy is set before the kernel call, so the wrapper is in place before any
                // kernel event can lead the app to call importPin.
                getParentChain().getEmvProcessEventProxy().setEmvProcessEventProxy(mEmvProcessEvent);
                getManager().rfKernelProcInf(null,
                        EmvKernelCallbackFactory.getEmvCallbackInstance()
                                .getCardKernelMsgReport(getEmvActionRule()));
            } catch (Exception e) {
                e.printStackTrace();
                EmvKernelCallbackFactory.getEmvCallbackInstance().handleEmvEventCommon(EmvKernelState.CONTACTLESS_RESULT_TRANS_TERMINATE, null);
            }
        });
    }

    @Override
    public String getActionState() {
        return "CONTACTLESS_EMV_KERNEL_PROCESS";
    }

    private EmvActionRule getEmvActionRule() {
        EmvActionRule emvActionRule = new EmvActionRule();

        // The auto path needs both the transaction flag and a first byte of 0x03; null, empty or
        // other data returns false. On that path the data is stored as the pending PIN key and the
        // helper, not the wrapper proxy, is told the PIN is done with an empty block, because the
        // wrapper would see the key just stored and divert the call.
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_IMPORT_PIN.getEventId(), (data) -> {
            if (getParentChain().getTransactionInfo().isNeedRfImportPinAuto()
                    && data != null && data.length > 0 && data[0] == 0x03) {
                Log.d(TAG, "getEmvActionRule: auto import pin");
                getParentChain().getExtraBundleData().putByteArray("CONTACTLESS_REQUEST_ONLINE_PIN", data);
                getParentChain().getEmvProcessEventProxy().getEmvProcessEventHelper().importPin(true, new byte[]{});
                return true;
            }
            return false;
        });
        emvActionRule.addEmvRule(EmvKernelState.REQUEST_CONFIRM_TIP.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_APPROVE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_REFUSED.getEventId(), null);
        // Both online requests share one interceptor, so the deferred PIN prompt applies whichever
        // interface the kernel reports.
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_REQUEST_ONLINE.getEventId(), mRequestOnlineInterceptor);
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_TERMINATE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_APPROVE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_REFUSED.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_REQUEST_ONLINE.getEventId(), mRequestOnlineInterceptor);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_TERMINATE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_FALLBACK.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_OTHER_INTERFACE.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_ODA_FFDA_SUCCESS.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_ODA_FFDA_FAILED.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_ODA_SDA_SUCCESS.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_ODA_SDA_FAILED.getEventId(), null);
        emvActionRule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_ODA_ODA_FAILED.getEventId(), null);
        return emvActionRule;
    }

    /**
     * Fires on an online request: if a pending PIN key is stored, the online data is saved under
     * its own key and the PIN prompt is sent now, returning true; with no stored key it returns
     * false.
     */
    private IEmvEventInterceptor mRequestOnlineInterceptor = new IEmvEventInterceptor() {
        @Override
        public boolean intercept(byte[] data) {
            byte[] pinBlock = getParentChain().getExtraBundleData().getByteArray("CONTACTLESS_REQUEST_ONLINE_PIN");
            if (pinBlock != null) {
                Log.d(TAG, "getEmvActionRule: request pin");
                getParentChain().getExtraBundleData().putByteArray("CONTACTLESS_REQUEST_ONLINE_DATA", data);
                handleRequestOnlinePin(pinBlock);
                return true;
            }
            return false;
        }
    };

    /**
     * Wrapper installed as the chain's event proxy; every call is passed straight to the helper
     * except importPin.
     */
    private IEmvProcessEventOperation mEmvProcessEvent = new IEmvProcessEventOperation() {
        // The helper is read once, when this action is constructed; field initialisers run after
        // the super constructor, so the parent chain is already set.
        IEmvProcessEventOperation mProcessEvent = getParentChain().getEmvProcessEventProxy().getEmvProcessEventHelper();

        @Override
        public boolean importAmount(String amount) {
            return mProcessEvent.importAmount(amount);
        }

        @Override
        public boolean importAccountType(byte accountType) {
            return mProcessEvent.importAccountType(accountType);
        }

        @Override
        public boolean importPin(boolean isOk, byte[] pinBlock) {
            Log.d("pos_dev", "ContactlessEmvKernelProcAction importPin " + isOk);
            // With a stored PIN key, the stored online data is sent as a
            // CONTACTLESS_REQUEST_ONLINE event, or a terminate event if isOk is false, and true is
            // returned; isOk and pinBlock are not passed to the helper on this path. Without the key the call goes to the helper
            // unchanged. The online data is null if no online request was stored.
            byte[] rfData = getParentChain().getExtraBundleData().getByteArray("CONTACTLESS_REQUEST_ONLINE_DATA");
            byte[] rfPin = getParentChain().getExtraBundleData().getByteArray("CONTACTLESS_REQUEST_ONLINE_PIN");
            if (rfPin != null) {
                Log.d(TAG, "getEmvActionRule: request online");
                if (!isOk) {
                    EmvKernelCallbackFactory.getEmvCallbackInstance().handleEmvEventCommon(EmvKernelState.CONTACTLESS_RESULT_TRANS_TERMINATE, null);
                    return true;
                }
                EmvKernelCallbackFactory.getEmvCallbackInstance().handleEmvEventCommon(EmvKernelState.CONTACTLESS_REQUEST_ONLINE, rfData);
                return true;
            }
            return mProcessEvent.importPin(isOk, pinBlock);
        }

        @Override
        public boolean importAidSelectRes(int result) {
            return mProcessEvent.importAidSelectRes(result);
        }

        @Override
        public boolean importUserAuthRes(boolean isOk) {
            return mProcessEvent.importUserAuthRes(isOk);
        }

        @Override
        public boolean importTipConfirmRes(boolean isOk) {
            return mProcessEvent.importTipConfirmRes(isOk);
        }

        @Override
        public boolean importIssuerVoiceReference(byte data) {
            return mProcessEvent.importIssuerVoiceReference(data);
        }

        @Override
        public boolean importECashTipConfirmRes(boolean isOk) {
            return mProcessEvent.importECashTipConfirmRes(isOk);
        }

        @Override
        public boolean importAppInfo(byte[] data) {
            return mProcessEvent.importAppInfo(data);
        }

        @Override
        public boolean importFinalAidParamSelectRes(boolean isOk, byte[] aidParam) {
            return mProcessEvent.importFinalAidParamSelectRes(isOk, aidParam);
        }


        @Override
        public boolean importOnlineRes(boolean isSuccess, String respCod, String issuerData) {
            return mProcessEvent.importOnlineRes(isSuccess, respCod, issuerData);
        }

        @Override
        public boolean importConfirmCardInfoRes(boolean isYes) {
            return mProcessEvent.importConfirmCardInfoRes(isYes);
        }

        @Override
        public boolean importResultOfSignatureRequest(boolean isAlreadyDone) {
            return mProcessEvent.importResultOfSignatureRequest(isAlreadyDone);
        }

        @Override
        public boolean importResultOfCvmFlagVerify(boolean isOutside) {
            return mProcessEvent.importResultOfCvmFlagVerify(isOutside);
        }

        @Override
        public boolean importCommonEventConfirm(byte eventId, byte[] data) {
            return mProcessEvent.importCommonEventConfirm(eventId, data);
        }

        @Override
        public boolean importContacelessEmvIss() {
            return mProcessEvent.importContacelessEmvIss();
        }
    };

    /**
     * Builds the PIN prompt bundle from the stored PIN request data: the whole array goes under
     * the common tag, byte 0 is the PIN type, and byte 1 equal to zero gives a true last-verify
     * result. A 14-byte array sets all fields, a 2-byte array only type and verify result, and
     * null only the common entry.
     */
    private void handleRequestOnlinePin(byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("TAG_EMV_KERNEL_COMMON", data);
        if (data != null) {
            if (data.length > 0) {
                bundle.putByte("TAG_EMV_KERNEL_PIN_TYPE", data[0]);
            }
            if (data.length > 1) {
                bundle.putBoolean("TAG_EMV_KERNEL_PIN_LAST_VERIFY_RESULT", data[1] == 0);
            }
            if (data.length >= 14) {
                // copyOfRange takes the 12 bytes at indexes 2 to 13; the String is decoded with
                // the platform default charset.
                bundle.putString("TAG_EMV_KERNEL_PIN_AMOUNT", new String(Arrays.copyOfRange(data, 2, 14)));
            }
        }

        // The end-event flag is set on the shared enum constant, not on this action, so it is
        // cleared again once the event is sent; later PIN requests are no end events.
        EmvKernelState.REQUEST_IMPORT_PIN.setEndEvent(true);
        EmvKernelCallbackFactory.getEmvCallbackInstance().sendEmvEvent(EmvKernelState.REQUEST_IMPORT_PIN, bundle);
        EmvKernelState.REQUEST_IMPORT_PIN.setEndEvent(false);
    }
}
