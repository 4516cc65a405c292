/*
 * Exposes the EMV kernel's transaction steps through ICCardFinancialKernelCmdInf. These cover
 * standard debit/credit start, kernel and complete steps, the RF pretreatment, start, kernel and
 * complete steps, online response input, card log and balance reads, and kernel reset. The
 * constructor obtains EmvManager and asks it for the kernel command manager, which all methods
 * share. Each step that takes an ICCardKernelMsgReport gets a new MsgReprot adapter, so kernel
 * events reach the caller's listener. No exceptions are converted here, so device exceptions reach
 * the caller unchanged. The e-wallet transfer and the rfIssupdataProcInf step are rejected
 * outright.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.emv.EmvManager;
import com.lorrivia.dev.emv.ICCardFinancialKernelCmdManager;
import com.dralero.mid.inf.ICCardFinancialKernelCmdInf;

class ICCardFinancialKernelCmdImp implements ICCardFinancialKernelCmdInf{
    private EmvManager emvManager;
    /**
     * This field is the only path to the kernel; every method delegates to it.
     */
    private ICCardFinancialKernelCmdManager icCardFinancialKenrnelCmdManager;

    public ICCardFinancialKernelCmdImp(Context context) throws Exception {
        emvManager = EmvManager.getManager(context);
        icCardFinancialKenrnelCmdManager = emvManager.getICCardFinancialKernelCmdManager();
    }

    public void standardDebitAndCreditStartProcInf(byte[] param, ICCardKernelMsgReport msgReport) throws Exception{
        // Each call wraps the listener in its own adapter, so two overlapping steps with different
        // listeners keep their events apart.
        icCardFinancialKenrnelCmdManager.standardDebitAndCreditStartProcInf(param, new MsgReprot(msgReport));
    }

    public void standardDebitAndCreditKernelProcInf(byte[] param, final ICCardKernelMsgReport msgReport) throws Exception{
        icCardFinancialKenrnelCmdManager.standardDebitAndCreditKernelProcInf(param, new MsgReprot(msgReport));
    }

    public void inputOnlineRespDataInf(byte[] onlineResultData, ICCardKernelMsgReport msgReport) throws Exception{
        // The online result bytes are handed to the kernel as is, and the continuation is reported
        // through the listener.
        icCardFinancialKenrnelCmdManager.inputOnlineRespDataInf(onlineResultData, new MsgReprot(msgReport));
    }

    public void standardDebitAndCreditCompleteProcInf(byte[] param, ICCardKernelMsgReport msgReport) throws Exception{
        icCardFinancialKenrnelCmdManager.standardDebitAndCreditCompleteProcInf(param, new MsgReprot(msgReport));
    }

    public void rfPretreatmentProcess(byte[] param, ICCardKernelMsgReport msgReport) throws Exception{
        icCardFinancialKenrnelCmdManager.rfPretreatmentProcess(param, new MsgReprot(msgReport));
    }

    public void rfStartProcInf(byte[] param, final ICCardKernelMsgReport msgReport) throws Exception{
        icCardFinancialKenrnelCmdManager.rfStartProcInf(param, new MsgReprot(msgReport));
    }

    public void rfKernelProcInf(byte[] param, ICCardKernelMsgReport msgReport) throws Exception{
        icCardFinancialKenrnelCmdManager.rfKernelProcInf(param, new MsgReprot(msgReport));
    }

    public void rfCompleteProcInf(byte[] param, final ICCardKernelMsgReport msgReport) throws Exception{
        icCardFinancialKenrnelCmdManager.rfCompleteProcInf(param, new MsgReprot(msgReport));
    }

    public byte[] readKernelData(byte[] param) throws Exception{
        // This is a plain synchronous read with no listener; the kernel's byte answer is returned
        // directly.
        return icCardFinancialKenrnelCmdManager.readKernelData(param);
    }

    public byte[] readCardLog(byte cardEntryMode, ICCardKernelMsgReport msgReport) throws Exception{
        // Both channels are used: the log bytes come back as the return value while progress
        // events go to the listener.
        return icCardFinancialKenrnelCmdManager.readCardLog(cardEntryMode, new MsgReprot(msgReport));
    }

    public byte[] readCardOfflineBalance(byte cardEntryMode, ICCardKernelMsgReport msgReport) throws Exception{
        return icCardFinancialKenrnelCmdManager.readCardOfflineBalance(cardEntryMode, new MsgReprot(msgReport));
    }

    public byte[] readCardOfflineDoubleBalance(byte cardEntryMode, ICCardKernelMsgReport msgReport) throws Exception{
        return icCardFinancialKenrnelCmdManager.readCardOfflineDoubleBalance(cardEntryMode, new MsgReprot(msgReport));
    }

    public void resetKernel(byte cardEntryMode) throws Exception{
        // Only the entry mode is passed, and no callback is involved.
        icCardFinancialKenrnelCmdManager.resetKernel(cardEntryMode);
    }

    @Override
    public byte[] readCardLoadLog(byte cardEntryMode, byte format,
                                  ICCardKernelMsgReport msgReport) throws Exception {
        return icCardFinancialKenrnelCmdManager.readCardLoadLog(cardEntryMode, format, new MsgReprot(msgReport));
    }

    @Override
    public void offlineAuthStartProcInf(byte[] param,
                                        ICCardKernelMsgReport msgReport) throws Exception {
        icCardFinancialKenrnelCmdManager.offlineAuthStartProcInf(param, new MsgReprot(msgReport));
    }

    @Override
    public void eWalletTransferOperation(byte operationType,
                                         ICCardKernelMsgReport msgReport) throws Exception {
        // This operation always fails with a plain Exception rather than a PBOC-specific one, so
        // callers cannot tell it apart from other generic failures by type.
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public void rfIssupdataProcInf(ICCardKernelMsgReport msgReport)
            throws Exception {
        // This step is likewise always rejected before reaching the kernel.
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public void release() throws Exception {

    }

    /**
     * Adapts the caller's ICCardKernelMsgReport to the kernel manager's callback type.
     */
    private class MsgReprot implements ICCardFinancialKernelCmdManager.ICCardKernelMsgReport{

        private ICCardKernelMsgReport mMsgReport;

        public MsgReprot(ICCardKernelMsgReport msgReport){
            this.mMsgReport = msgReport;
        }

        @Override
        public void handleMessage(int eviType, byte[] eviStream) {
            // The message is forwarded unchanged; a null listener would fail here with a
            // NullPointerException, not at construction.
            mMsgReport.handleMessage(eviType, eviStream);
        }

    }
}
