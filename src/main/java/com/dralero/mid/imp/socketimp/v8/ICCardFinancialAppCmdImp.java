/*
 * Adapts the EMV manager's financial application command manager to ICCardFinancialAppCmdInf, so
 * callers never touch the device classes directly. The constructor fetches EmvManager first and
 * then asks it for the command manager, which every method then uses. Most methods catch
 * DeviceBaseException, print it and throw a PBOCException that carries no device detail. Others
 * let device exceptions through untouched, so callers must handle both kinds. Methods that take an
 * ICCardAppMsgReport wrap it in a new MsgReport on each call, so device-side events are relayed
 * back to the caller's listener.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.emv.EmvManager;
import com.lorrivia.dev.emv.ICCardFinancialAppCmdManager;
import com.lorrivia.dev.error.DeviceBaseException;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.ICCardFinancialAppCmdInf;

class ICCardFinancialAppCmdImp implements ICCardFinancialAppCmdInf{
    private EmvManager emvManager;
    /**
     * Despite its name this field holds the device command manager, not an instance of this class;
     * every method below uses it.
     */
    private ICCardFinancialAppCmdManager icCardFinancialAppCmdImp;

    public ICCardFinancialAppCmdImp(Context context) throws Exception {
        emvManager = EmvManager.getManager(context);
        icCardFinancialAppCmdImp = emvManager.getICCardFinancialAppCmdManager();
    }

    @Override
    public void comTest() throws Exception {
        try {
            icCardFinancialAppCmdImp.comTest();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            // The device error id is dropped here, so a caller sees only that a PBOC error
            // happened; the printed stack trace is the only record of the cause.
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public byte[] paramsSettings(byte operation, byte paramType) throws Exception {
        try {
            return icCardFinancialAppCmdImp.paramsSettings(operation, paramType);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public byte paramsGetting(byte paramType) throws Exception {
        try {
            return icCardFinancialAppCmdImp.paramsGetting(paramType);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public byte[] readStorageInfo() throws Exception {
        try {
            return icCardFinancialAppCmdImp.readStorageInfo();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void clearTransData() throws Exception {
        try {
            icCardFinancialAppCmdImp.clearTransData();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void checkCard(byte checkField, byte machineLang,
                          ICCardAppMsgReport msgReport) throws Exception {
        // No try block here, so a DeviceBaseException from checkCard reaches the caller
        // unconverted. The same holds for the other callback-driven calls except online.
        icCardFinancialAppCmdImp.checkCard(checkField, machineLang, new MsgReport(msgReport));
    }

    @Override
    public void cancelCheckCard() throws Exception {
        try {
            icCardFinancialAppCmdImp.cancelCheckCard();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public byte[] collectBatchSent() throws Exception {
        try {
            return icCardFinancialAppCmdImp.collectBatchSent();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void clearBatchSent() throws Exception {
        try {
            icCardFinancialAppCmdImp.clearBatchSent();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public byte[] onlinePackage(byte[] data) throws Exception {
        // The packaged bytes come back as the manager returns them, and device exceptions are not
        // converted.
        return icCardFinancialAppCmdImp.onlinePackage(data);
    }

    @Override
    public void online(byte lenUnitOfTransResponLength,
                       byte unitOfDisplayaAndprinting, byte[] data, ICCardAppMsgReport msgReport)
            throws Exception {
        try {
            // Unlike checkCard and print, online converts DeviceBaseException into PBOCException,
            // even though it also takes a listener.
            icCardFinancialAppCmdImp.online(lenUnitOfTransResponLength, unitOfDisplayaAndprinting, data, new MsgReport(msgReport));
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void saveTxnLog(byte[] data) throws Exception {
        try {
            icCardFinancialAppCmdImp.saveTxnLog(data);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void updatePublicKey(byte[] data) throws Exception {
        try {
            icCardFinancialAppCmdImp.updatePublicKey(data);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public byte[] buildPrinterData(byte[] data) throws Exception {
        try {
            return icCardFinancialAppCmdImp.buildPrinterData(data);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void print(byte[] data, ICCardAppMsgReport msgReport)
            throws Exception {
        icCardFinancialAppCmdImp.print(data, new MsgReport(msgReport));
    }

    @Override
    public void ymodemPramasDownload(ICCardAppMsgReport msgReport)
            throws Exception {
        // A fresh adapter is created per call, so each call's events go to the listener passed
        // with that call.
        icCardFinancialAppCmdImp.ymodemPramasDownload(new MsgReport(msgReport));
    }

    @Override
    public void formartCoreSystem() throws Exception {
        try {
            icCardFinancialAppCmdImp.formartCoreSystem();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public int updateAIDParams(byte indexOfAID, byte[] aidData) throws Exception {
        try {
            int resultCode = icCardFinancialAppCmdImp.updateAIDParams(indexOfAID, aidData);
            // A negative result code counts as failure and becomes a PBOCException, while zero or
            // any positive code is returned. For example 0 is returned and -1 is thrown.
            if(resultCode < 0){
                throw new DraleroApiException.PBOCException();
            }
            return resultCode;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public int updateCAPKParams(byte indexOfCAPK, byte[] CAPKData)
            throws Exception {
        try {
            int resultCode = icCardFinancialAppCmdImp.updateCAPKParams(indexOfCAPK, CAPKData);
            // Same rule as for AID parameters: only a negative code raises PBOCException.
            if(resultCode < 0){
                throw new DraleroApiException.PBOCException();
            }
            return resultCode;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void cancelCheck(byte forceCancelCheck, ICCardAppMsgReport msgReport)
            throws Exception {
        icCardFinancialAppCmdImp.cancelCheck(forceCancelCheck, new MsgReport(msgReport));
    }

    @Override
    public void abortKernel(byte operationType, ICCardAppMsgReport msgReport)
            throws Exception {
        // The abort outcome arrives through the listener, and device exceptions propagate
        // unchanged.
        icCardFinancialAppCmdImp.abortKernel(operationType, new MsgReport(msgReport));
    }

    @Override
    public byte[] aidParamRead(byte[] readCmd) throws Exception {
        try {
            return icCardFinancialAppCmdImp.aidParamRead(readCmd);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public byte[] caPublicKeyParamRead(byte[] CAPKCmd) throws Exception {
        try {
            return icCardFinancialAppCmdImp.caPublicKeyParamRead(CAPKCmd);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public byte[] collectSettlementData() throws Exception {
        // Settlement data and the checksum are read without conversion, so a DeviceBaseException
        // reaches the caller as thrown.
        return icCardFinancialAppCmdImp.collectSettlementData();
    }

    @Override
    public byte[] getChecksum() throws Exception {
        return icCardFinancialAppCmdImp.getChecksum();
    }

    @Override
    public void setInternalTest(byte operationFlag, byte[] param, ICCardAppMsgReport msgReport) throws Exception {
        icCardFinancialAppCmdImp.setInternalTest(operationFlag, param, new MsgReport(msgReport));
    }

    @Override
    public int updateDRLParams(byte drlIdx, byte[] data) throws Exception {
        // Unlike updateAIDParams and updateCAPKParams, this returns the code without a sign check,
        // so a negative value reaches the caller as a plain number.
        return icCardFinancialAppCmdImp.updateDRLParams(drlIdx, data);
    }

    @Override
    public byte[] drlParamRead(byte[] queryCmd) throws Exception {
        return icCardFinancialAppCmdImp.drlParamRead(queryCmd);
    }

    @Override
    public void checkCardForAuth(byte checkField, byte checkMode,
                                 ICCardAppMsgReport msgReport) throws Exception {
        icCardFinancialAppCmdImp.checkCardForAuth(checkField, checkMode, new MsgReport(msgReport));
    }

    @Override
    public byte[] getExactErrorCode() throws Exception {
        // The error code bytes come straight from the manager, unconverted.
        return icCardFinancialAppCmdImp.getExactErrorCode();
    }

    @Override
    public void setPartKernelData(byte[] icDataForOnLine) throws Exception {
        try {
            icCardFinancialAppCmdImp.setPartKernelData(icDataForOnLine);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void release() throws Exception {

    }

    /**
     * Bridges the device manager's ICCardAppMsgReport callback type to the ICCardAppMsgReport type
     * that callers of this class supply.
     */
    private class MsgReport implements ICCardFinancialAppCmdManager.ICCardAppMsgReport{
        private ICCardAppMsgReport mMsgReport;

        public MsgReport(ICCardAppMsgReport msgReport){
            // A null listener is accepted here; the failure then shows only when the first message
            // arrives, as a NullPointerException inside handleMessage.
            this.mMsgReport = msgReport;
        }

        @Override
        public void handleMessage(int eviType, byte[] eviStream) {
            // Event type and stream are passed on untouched and on the thread that delivers them,
            // so the listener must cope with that thread.
            mMsgReport.handleMessage(eviType, eviStream);
        }
    }
}
