/*
 * Routes every EMV process-event import either to an optional override set at runtime or to a
 * helper built in the constructor from the kernel command manager and the action chain. The
 * override field is read on every call, so routing can switch mid-transaction and passing null to
 * setEmvProcessEventProxy restores the helper. importConfirmCardInfoRes is the one call that
 * always goes to the helper. The helper is also exposed directly, so callers can still reach it
 * while an override is installed.
 */
package com.pos.sdk.device.emv.action.operation;

import android.util.Log;

import com.pos.sdk.device.emv.action.EmvActionChain;
import com.lorrivia.dev.emv.ICCardLoadToKernelRequstCmdManager;

public class EmvProcessEventOperationProxy implements IEmvProcessEventOperation {
    private static final String TAG = "EmvProcessEventProxy";
    /**
     * Null by default; while non-null it receives all imports except importConfirmCardInfoRes, and
     * the helper is bypassed for them.
     */
    private IEmvProcessEventOperation mEmvProcessEventProxy;
    /**
     * Created once in the constructor and never replaced, so it is always available as the
     * fallback target and through getEmvProcessEventHelper.
     */
    private final EmvProcessEventOperationHelper mEmvProcessEventHelper;

    /**
     * The manager and chain are only handed to the helper; the proxy itself keeps no reference to
     * them.
     */
    public EmvProcessEventOperationProxy(ICCardLoadToKernelRequstCmdManager manager, EmvActionChain emvActionChain){
        mEmvProcessEventHelper = new EmvProcessEventOperationHelper(manager, emvActionChain);
    }

    @Override
    public boolean importAmount(String amount) {
        // Same pattern in every method below: the override is checked at call time, and the
        // boolean result comes straight from whichever target handled the call.
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importAmount(amount) : mEmvProcessEventHelper.importAmount(amount);
    }

    @Override
    public boolean importAccountType(byte accountType) {
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importAccountType(accountType) : mEmvProcessEventHelper.importAccountType(accountType);
    }

    @Override
    public boolean importPin(boolean success, byte[] pinData) {
        // Only the success flag is logged, never pinData.
        Log.d("posdev", "EmvProcessEventOperationProxy importPin "+success);
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importPin(success, pinData) : mEmvProcessEventHelper.importPin(success, pinData);
    }

    @Override
    public boolean importAidSelectRes(int selectIndex) {
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importAidSelectRes(selectIndex) : mEmvProcessEventHelper.importAidSelectRes(selectIndex);
    }

    @Override
    public boolean importUserAuthRes(boolean authSuccess) {
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importUserAuthRes(authSuccess) : mEmvProcessEventHelper.importUserAuthRes(authSuccess);
    }

    @Override
    public boolean importTipConfirmRes(boolean allow) {
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importTipConfirmRes(allow) : mEmvProcessEventHelper.importTipConfirmRes(allow);
    }

    @Override
    public boolean importIssuerVoiceReference(byte voiceReference) {
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importIssuerVoiceReference(voiceReference) : mEmvProcessEventHelper.importIssuerVoiceReference(voiceReference);
    }

    @Override
    public boolean importECashTipConfirmRes(boolean allow) {
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importECashTipConfirmRes(allow) : mEmvProcessEventHelper.importECashTipConfirmRes(allow);
    }

    @Override
    public boolean importAppInfo(byte[] appData) {
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importAppInfo(appData) : mEmvProcessEventHelper.importAppInfo(appData);
    }

    @Override
    public boolean importFinalAidParamSelectRes(boolean allow, byte[] finalAidParams) {
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importFinalAidParamSelectRes(allow, finalAidParams) : mEmvProcessEventHelper.importFinalAidParamSelectRes(allow, finalAidParams);
    }

    @Override
    public boolean importOnlineRes(boolean allow, String amount, String scriptData) {
        Log.i(TAG, "importOnlineRes: ");
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importOnlineRes(allow, amount, scriptData) : mEmvProcessEventHelper.importOnlineRes(allow, amount, scriptData);
    }

    @Override
    public boolean importConfirmCardInfoRes(boolean allow) {
        // Ignores the override entirely, so this import reaches the helper even when an override
        // is installed.
        return mEmvProcessEventHelper.importConfirmCardInfoRes(allow);
    }

    @Override
    public boolean importResultOfSignatureRequest(boolean allow) {
        Log.i(TAG, "importResultOfCvmFlagVerify: ");
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importResultOfSignatureRequest(allow) : mEmvProcessEventHelper.importResultOfSignatureRequest(allow);
    }

    @Override
    public boolean importResultOfCvmFlagVerify(boolean allow) {
        Log.i(TAG, "importResultOfCvmFlagVerify: ");
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importResultOfCvmFlagVerify(allow) : mEmvProcessEventHelper.importResultOfCvmFlagVerify(allow);
    }

    @Override
    public boolean importCommonEventConfirm(byte tag, byte[] flag) {
        Log.i(TAG, "importCommonEventConfirm: ");
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importCommonEventConfirm(tag, flag) : mEmvProcessEventHelper.importCommonEventConfirm(tag, flag);
    }

    @Override
    public boolean importContacelessEmvIss() {
        Log.i(TAG, "importContacelessEmvIss: ");
        return mEmvProcessEventProxy != null ? mEmvProcessEventProxy.importContacelessEmvIss() : mEmvProcessEventHelper.importContacelessEmvIss();
    }

    /**
     * Passing null clears the override and sends later calls back to the helper; no call already
     * in progress is affected.
     */
    public void setEmvProcessEventProxy(IEmvProcessEventOperation iEmvProcessEventOperation){
        mEmvProcessEventProxy = iEmvProcessEventOperation;
    }

    /**
     * Returns the same helper instance whether or not an override is set.
     */
    public EmvProcessEventOperationHelper getEmvProcessEventHelper(){
        return mEmvProcessEventHelper;
    }
}
