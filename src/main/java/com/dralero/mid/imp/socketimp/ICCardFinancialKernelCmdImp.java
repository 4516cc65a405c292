/*
 * Forwards the steps of IC-card financial kernel processing to FinancialKernelNative. Each call
 * passes the fixed TIME_OUT and usually an ICCardKernelMsgReport. The step methods return nothing
 * and check no status, so the report is the only channel back to the caller. The read helpers
 * build a small request from ktle, and from mode where it is given, and return the native reply
 * without stripping a status byte. The exception is readKernelData, which applies its own status
 * rule.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.FinancialKernelNative;
import com.dralero.mid.inf.ICCardFinancialKernelCmdInf;

/**
 * 功    能：IC卡金融内核 接口实现
 *
 */

class ICCardFinancialKernelCmdImp extends AbstractDev implements ICCardFinancialKernelCmdInf {

    /**
     * Native bridge that every kernel call on this instance goes through.
     */
    private FinancialKernelNative financialkernelnative = new FinancialKernelNative();
    /**
     * Timeout value passed unchanged to every native kernel call in this class.
     */
    private static final int TIME_OUT = 3600000;

    /**
     * 构造函数
     *
     * @throws Exception
     */
    public ICCardFinancialKernelCmdImp() throws Exception {
    }

    @Override
    public void standardDebitAndCreditStartProcInf(byte[] abyte1,
                                                   ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        // The input bytes go to the kernel as given, and nothing is returned or checked here.
        financialkernelnative.debitCreditStartProc(abyte1, TIME_OUT, iccardkernelmsgreport);
    }

    @Override
    public void offlineAuthStartProcInf(byte[] abyte1,
                                        ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        financialkernelnative.offlineAuthStartProc(abyte1, TIME_OUT, iccardkernelmsgreport);

    }

    @Override
    public void standardDebitAndCreditKernelProcInf(byte[] abyte1,
                                                    ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        financialkernelnative.debitCreditKernelProc(abyte1, TIME_OUT, iccardkernelmsgreport);

    }

    @Override
    public void inputOnlineRespDataInf(byte[] abyte1,
                                       ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        // Forwards the online response bytes unchanged, with the same timeout and report object as
        // the other steps.
        financialkernelnative.inputOnlineRespData(abyte1, TIME_OUT, iccardkernelmsgreport);

    }

    @Override
    public void standardDebitAndCreditCompleteProcInf(byte[] abyte1,
                                                      ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        financialkernelnative.debitCreditCompleteProc(abyte1, TIME_OUT, iccardkernelmsgreport);

    }

    @Override
    public void rfPretreatmentProcess(byte[] abyte1,
                                      ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        financialkernelnative.preprocessRF(abyte1, TIME_OUT, iccardkernelmsgreport);

    }

    @Override
    public void rfStartProcInf(byte[] abyte1,
                               ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        financialkernelnative.RFStartProc(abyte1, TIME_OUT, iccardkernelmsgreport);

    }

    @Override
    public void rfKernelProcInf(byte[] abyte1,
                                ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        financialkernelnative.RFKernelProc(abyte1, TIME_OUT, iccardkernelmsgreport);

    }

    @Override
    public void rfCompleteProcInf(byte[] abyte1,
                                  ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        financialkernelnative.RFCompleteProc(abyte1, TIME_OUT, iccardkernelmsgreport);

    }

    @Override
    public void rfIssupdataProcInf(ICCardKernelMsgReport icCardKernelMsgReport) throws Exception {

        // Always throws a plain Exception.
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] readKernelData(byte[] abyte1) throws Exception {
        byte[] outbuf = financialkernelnative.readKernelData(abyte1, TIME_OUT);
        // Success here is status 0x80 rather than 0. The byte is masked to the range 0..255 so
        // that 0x80 compares as 128 instead of sign-extending to -128.
        int buf = outbuf[0] & 0xFF;
        // temp is sized before the status test. e.g. {0x80, 0x9F, 0x02} returns {0x9F, 0x02},
        // while any other status returns null instead of throwing.
        byte[] temp = new byte[outbuf.length - 1];
        if (buf == 0x80) {
            System.arraycopy(outbuf, 1, temp, 0, temp.length);
        } else {
            temp = null;
        }
        return temp;
    }

    @Override
    public byte[] readCardLog(byte ktle, ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        byte[] inparam = {ktle};
        // The native reply is returned exactly as received, without the status stripping used in
        // the application command class.
        byte[] outbuf = financialkernelnative.readCardTransactionLog(inparam, TIME_OUT, iccardkernelmsgreport);
        return outbuf;
    }

    @Override
    public byte[] readCardOfflineBalance(byte ktle,
                                         ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        byte[] inparam = {ktle};
        // The result of the native call is discarded and this method always returns null.
        financialkernelnative.readCardOffLineBalance(inparam, TIME_OUT, iccardkernelmsgreport);

        return null;
    }

    @Override
    public void resetKernel(byte ktle) throws Exception {

        byte[] inparam = {ktle};

        // The request is the single byte ktle; no report object is passed and the native result is
        // ignored.
        financialkernelnative.resetKernelOperation(inparam, TIME_OUT);
    }

    @Override
    public byte[] readCardLoadLog(byte mode, byte ktle,
                                  ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        // The request order is mode then ktle, and the reply is returned unchanged.
        byte[] inparam = {mode, ktle};
        byte[] outbuf = financialkernelnative.readCardLoadLog(inparam, TIME_OUT, iccardkernelmsgreport);

        return outbuf;
    }

    @Override
    public byte[] readCardOfflineDoubleBalance(byte ktle,
                                               ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        byte[] inparam = {ktle};
        // As in readCardOfflineBalance, the native result is discarded and null is always
        // returned.
        financialkernelnative.readCardOffLineDoubleBalance(inparam, TIME_OUT, iccardkernelmsgreport);

        return null;
    }

    @Override
    public void eWalletTransferOperation(byte ktle,
                                         ICCardKernelMsgReport iccardkernelmsgreport) throws Exception {

        byte[] inparam = {ktle};
        financialkernelnative.eWalletTransferOperation(inparam, TIME_OUT, iccardkernelmsgreport);

    }

    /**
     * No teardown is done, and the native bridge is left as it is.
     */
    @Override
    public void release() throws Exception {

    }
}
