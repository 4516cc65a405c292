/*
 * Answers the EMV kernel's request events by sending the app's input back through a kernel request
 * command manager. It also steps the shared action chain for online results and card confirmation.
 * Most replies are a status byte followed by data, built by packResult with EMV_SUCCESS in front;
 * the tip, e-cash, signature and CVM answers send one byte instead. Every method turns exceptions
 * into a false return after printing the stack trace. importContacelessEmvIss restarts contactless
 * processing through the chain's manager with its own event rule.
 */
package com.pos.sdk.device.emv.action.operation;

import android.text.TextUtils;
import android.util.Log;

import com.pos.sdk.CPaySDKService;
import com.pos.sdk.device.emv.EmvKernelCallbackFactory;
import com.pos.sdk.device.emv.action.AbsEmvAction;
import com.pos.sdk.device.emv.action.EmvActionChain;
import com.pos.sdk.device.emv.action.event.EmvKernelState;
import com.pos.sdk.device.emv.action.process.EmvImportOnlineAction;
import com.pos.sdk.device.emv.action.process.contact.ContactEmvStartProcAction;
import com.pos.sdk.device.emv.action.process.contactless.ContactlessEmvStartProcAction;
import com.pos.sdk.device.emv.action.rule.EmvActionRule;
import com.pos.sdk.device.rfcard.RfCardBinder;
import com.pos.util.HexUtils;
import com.lorrivia.dev.emv.ICCardLoadToKernelRequstCmdManager;
import com.lorrivia.dev.error.DeviceBaseException;

public class EmvProcessEventOperationHelper implements IEmvProcessEventOperation {

    private static final String TAG = "EmvProcessEventHelper";


    /**
     * Receives every reply that goes straight to the kernel.
     */
    private ICCardLoadToKernelRequstCmdManager mKernelRequestCmdManager;
    /**
     * Shared with the rest of the flow: importOnlineRes and importConfirmCardInfoRes read its
     * current action, and importContacelessEmvIss uses its manager.
     */
    private EmvActionChain mEmvActionChain;

    private final byte EMV_SUCCESS = 0x01; //EMV customizes the interface to return success
    private final byte EMV_FAILED = 0x00; //EMV Customized interface return failed

    public EmvProcessEventOperationHelper(ICCardLoadToKernelRequstCmdManager kernelRequestCmdManager, EmvActionChain emvActionChain) {
        mKernelRequestCmdManager = kernelRequestCmdManager;
        mEmvActionChain = emvActionChain;
    }

    /**
     * Import transaction amount
     *
     * @param amountData 12-character hex string
     * @return true for success, false for failure
     */
    @Override
    public boolean importAmount(String amountData) {
        if (TextUtils.isEmpty(amountData) || amountData.length() != 12) {//the amountData's length must equals 12
            return false;
        }
        // packResult prepends EMV_SUCCESS, so the decoded amount is sent one byte longer, with
        // 0x01 in front.
        byte[] amount = packResult(EMV_SUCCESS, HexUtils.hexStringToByte(amountData));

        try {
            mKernelRequestCmdManager.amountByUser(amount);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * User selects the account type
     *
     * @param accountType account type
     * @return true for success, false for failure
     */
    @Override
    public boolean importAccountType(byte accountType) {
        // The single account type byte becomes {0x01, accountType} after packing.
        byte[] typeBytes = new byte[]{accountType};
        typeBytes = packResult(EMV_SUCCESS, typeBytes);
        try {
            mKernelRequestCmdManager.accTypeSelectByUser(typeBytes);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Import user password
     *
     * @param onlinePin true for online password, otherwise it is offline password
     * @param pinData   offline password, null to bypass
     * @return true for success, false for failure
     */
    @Override
    public boolean importPin(boolean onlinePin, byte[] pinData) {

        //make pin result
        if (onlinePin) {
            Log.i(TAG, "importPin: online pin");
            // For a bypass the payload is empty, so only the one status byte reaches the kernel.
            if (pinData == null) {//bypass
                Log.i(TAG, "importPin: bypass issue");
                pinData = new byte[0];
                Log.i(TAG, "importPin: pinResult = " + pinData);
            } else {
                Log.i(TAG, "importPin: normal pin issue");
                pinData = HexUtils.hexStringToByte("26888888FFFFFFFF");
            }
        } else {//offline pin
            Log.i(TAG, "importPin: offline pin");
            if (pinData == null) {//bypass
                Log.i(TAG, "importPin: bypass issue");
                pinData = new byte[0];
            } else {
                Log.i(TAG, "importPin: normal pin issue");
            }
        }
        // Offline PIN bytes are sent as given, after the status byte.
        byte[] pinResult = packResult(EMV_SUCCESS, pinData);
        Log.i(TAG, "importPin: packResult = " + pinResult);
        try {
            mKernelRequestCmdManager.pinByUser(pinResult);
            Log.i(TAG, "importPin: issue success");
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean importAidSelectRes(int index) {
        // Built by hand instead of with packResult. The int index is cast to a byte, so only its
        // low eight bits are sent; for example, 258 arrives as 2.
        byte[] aidSelectIndex = new byte[]{EMV_SUCCESS, (byte) index};
        try {
            mKernelRequestCmdManager.resultOfAIDSelect(aidSelectIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean importUserAuthRes(boolean success) {
        // The status byte comes first, then 0x01 when success is true or 0x00 when it is false.
        byte[] userAuthRes = new byte[]{EMV_SUCCESS, success ? (byte) 0x01 : (byte) 0x00};
        try {
            mKernelRequestCmdManager.resultOfUserAuthentication(userAuthRes);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * User selection result of tip prompt
     */
    @Override
    public boolean importTipConfirmRes(boolean success) {
        // Unlike most replies there is no status prefix: the one byte 0x01 or 0x00 is the answer
        // itself.
        byte[] tipConfirm = new byte[]{success ? EMV_SUCCESS : EMV_FAILED};
        try {
            mKernelRequestCmdManager.resultOfMessageExcute(tipConfirm[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Voice prompt query result
     */
    @Override
    public boolean importIssuerVoiceReference(byte result) {
        try {
            // The caller's result byte is packed behind EMV_SUCCESS, giving a two-byte reply.
            byte[] issVoice = new byte[]{result};
            byte[] issResult = packResult(EMV_SUCCESS, issVoice);
            mKernelRequestCmdManager.resultOfIssuerVoiceReference(issResult);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Electronic cash tip prompt
     */
    @Override
    public boolean importECashTipConfirmRes(boolean success) {
        byte[] cashConfirm = new byte[]{success ? EMV_SUCCESS : EMV_FAILED};
        try {
            mKernelRequestCmdManager.resultOfElectricCashTip(cashConfirm[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Import program config tlv data of request events
     */
    @Override
    public boolean importAppInfo(byte[] Tlv) {
        byte[] tlvData;
        // Null or empty TLV is answered with a single 0x00 byte, the same value as EMV_FAILED,
        // with no data.
        if (Tlv == null || Tlv.length == 0) {
            tlvData = new byte[1];
        } else {
            tlvData = packResult(EMV_SUCCESS, Tlv);
        }
        try {
            mKernelRequestCmdManager.appConfigData(tlvData);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean importFinalAidParamSelectRes(boolean cancel, byte[] aidParam) {
        Log.i(TAG, "importFinalAidParamSelectRes: " + cancel + " " + HexUtils.bcd2str(aidParam));
        // A null aidParam returns false without contacting the kernel; the cancel flag alone is
        // not enough.
        if (aidParam == null) {
            return false;
        }

        try {
            // The parameter bytes are not sent raw: they are turned into a string by
            // HexUtils.bcd2str, then encoded with String.getBytes using the platform default
            // charset.
            mKernelRequestCmdManager.resultOfFinalEventSelect(cancel ? (byte) 0x01 : (byte) 0x00, HexUtils.bcd2str(aidParam).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * @param onlineRes    Success for true
     * @param rspCode      Response code
     * @param strIssuerPkt Issuer data
     */
    @Override
    public boolean importOnlineRes(boolean onlineRes, String rspCode, String strIssuerPkt) {
        boolean importSuc = true;
        Log.i(TAG, "importOnlineRes: ");
        try {
            // The online result is not sent to the kernel here. It is handed to the action after
            // the current one, which must be an EmvImportOnlineAction to run.
            AbsEmvAction absEmvAction = mEmvActionChain.getCurrentEmvAction();
            AbsEmvAction userEmvAction = absEmvAction.getNextEmvAction();
            if (userEmvAction instanceof EmvImportOnlineAction) {
                EmvImportOnlineAction importOnlineAction = (EmvImportOnlineAction) userEmvAction;
                importOnlineAction.setOnlineData(onlineRes, rspCode, strIssuerPkt);
                importOnlineAction.doAction();
            } else {
                // This path still returns true, so a true result does not prove that the online
                // data was delivered.
                Log.w(TAG, "importOnlineRes: failed to call interface");
            }
        } catch (Exception e) {
            e.printStackTrace();
            importSuc = false;
        }
        return importSuc;
    }

    /**
     * Confirm card information
     */
    @Override
    public boolean importConfirmCardInfoRes(boolean confirm) {

        AbsEmvAction absEmvAction = mEmvActionChain.getCurrentEmvAction();
        // Card confirmation only acts while a contact or contactless start action is current; in
        // any other state the call does nothing and returns true.
        if (absEmvAction instanceof ContactEmvStartProcAction
                || absEmvAction instanceof ContactlessEmvStartProcAction) {
            absEmvAction = mEmvActionChain.getCurrentEmvAction().getNextEmvAction();
            // With no following action there is nothing to run, so false is returned.
            if (absEmvAction == null)
                return false;
        } else {
            return true;
        }

        // A false confirm returns true without running the next action, leaving the chain where it
        // is.
        if (confirm) {
            absEmvAction.doAction();
        }
        return true;
    }

    /**
     * Import signature request result.
     *
     * @param signatureRequiredResult false or true.
     * @return true for success, false for failure
     */
    @Override
    public boolean importResultOfSignatureRequest(boolean signatureRequiredResult) {
        Log.i(TAG, "importResultOfSignatureRequest: " + signatureRequiredResult);
        try {
            // The boolean is sent as the single byte EMV_SUCCESS or EMV_FAILED with no prefix, as
            // importResultOfCvmFlagVerify also does.
            mKernelRequestCmdManager.resultOfSignatureRequest(signatureRequiredResult ? EMV_SUCCESS : EMV_FAILED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Import CVM flag verification result from user.
     *
     * @param cvmFlagVerifyResult True if passed verification
     * @return true for success, false for failure
     */
    @Override
    public boolean importResultOfCvmFlagVerify(boolean cvmFlagVerifyResult) {
        Log.i(TAG, "importResultOfCvmFlagVerify: " + cvmFlagVerifyResult);
        try {
            mKernelRequestCmdManager.resultOfCvmFlagVerify(cvmFlagVerifyResult ? EMV_SUCCESS : EMV_FAILED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Import general user confirm result
     */
    @Override
    public boolean importCommonEventConfirm(byte confirmType, byte[] result) {
        Log.i(TAG, "importCommonEventConfirm: ");
        try {
            // confirmType and result go to the kernel as given, with no status byte added and no
            // null check.
            mKernelRequestCmdManager.resultOfCommonConfirm(confirmType, result);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Reset the contactless card and start the contactless issuer update process.
     */
    @Override
    public boolean importContacelessEmvIss() {
        Log.i(TAG, "importContacelessEmvIss: ");
        try {
            // The RF card is reset before the issuer update process is started on the chain's
            // manager.
            RfCardBinder.getInstance(CPaySDKService.getContext()).reset();
            // The callback is built with getEmvActionRule, so only refused or approved contactless
            // results are expected from this process.
            mEmvActionChain.getManager().rfIssupdataProcInf(EmvKernelCallbackFactory.getEmvCallbackInstance()
                    .getCardKernelMsgReport(getEmvActionRule()));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Copies params behind successResult into a new array one byte longer. For example,
     * {0xAA,0xBB} with EMV_SUCCESS gives {0x01,0xAA,0xBB}. params must not be null.
     */
    private byte[] packResult(byte successResult, byte[] params) {
        byte[] result = new byte[params.length + 1];
        result[0] = successResult;
        System.arraycopy(params, 0, result, 1, params.length);
        return result;
    }

    private EmvActionRule getEmvActionRule() {
        //events expected from the contactless issuer update process
        EmvActionRule rule = new EmvActionRule();
        // Builds a new rule on each call, with exceeding expected event ids turned off and the two
        // result ids below added with a null action.
        rule.setAllowExceedExpectEventId(false);
        rule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_REFUSED.getEventId(), null);
        rule.addEmvRule(EmvKernelState.CONTACTLESS_RESULT_TRANS_APPROVE.getEventId(), null);
        return rule;
    }
}
