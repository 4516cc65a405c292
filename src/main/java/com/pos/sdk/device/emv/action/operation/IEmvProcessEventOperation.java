/*
 * Declares the callbacks that feed user or host answers back into a running EMV transaction, one
 * method per kernel request, each returning whether the answer was accepted.
 */
package com.pos.sdk.device.emv.action.operation;

public interface IEmvProcessEventOperation {
    boolean importAmount(String amount);
    boolean importAccountType(byte accountType);
    boolean importPin(boolean enterSuccess, byte[] pinData);
    boolean importAidSelectRes(int selectIdx);
    boolean importUserAuthRes(boolean authSuccess);
    boolean importTipConfirmRes(boolean allow);
    boolean importIssuerVoiceReference(byte voiceReference);
    boolean importECashTipConfirmRes(boolean allow);
    boolean importAppInfo(byte[] appData);
    boolean importFinalAidParamSelectRes(boolean allow, byte[] selectData);
    /**
     * The proxy passes the middle argument through unchanged, and EmvImportOnlineAction encodes it
     * as the authorisation response code.
     */
    boolean importOnlineRes(boolean allow, String autherCode, String scriptData);
    boolean importConfirmCardInfoRes(boolean allow);
    boolean importResultOfSignatureRequest(boolean allow);
    boolean importResultOfCvmFlagVerify(boolean allow);
    boolean importCommonEventConfirm(byte tag, byte[] flag);
    /**
     * Takes no input, unlike every other import here.
     */
    boolean importContacelessEmvIss();
}
