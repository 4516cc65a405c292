/*
 * Client-side wrapper that forwards card-application commands to the remote service and passes its
 * numeric status codes to DeviceErrorHandler, which is declared to throw DeviceBaseException. Most
 * methods take one of two shapes. In the first, an int status goes straight to the handler. In the
 * second, a BinderRet with status 0 releases its data and any other status goes to the handler.
 * Methods that take a callback wrap the caller's listener in a new ICCardAppMsgReportProxy so the
 * service can post messages back. The service field is set only by bindService, so every call
 * needs EmvManager to have bound this instance first.
 */
package com.lorrivia.dev.emv;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;

public class ICCardFinancialAppCmdManager {

    /**
     * Remote interface set by bindService; a second bindService call replaces it.
     */
    private IICCardFinancialAppCmd service;

    /**
     * Package-private, so instances come only from within com.lorrivia.dev.emv; EmvManager keeps the
     * one shared instance.
     */
    ICCardFinancialAppCmdManager() {}


    void bindService(IBinder binder) {
        service = IICCardFinancialAppCmd.Stub.asInterface(binder);
    }

    public void comTest() throws DeviceBaseException {
        try {
            // The status goes to the handler whatever its value. A RemoteException is printed
            // and becomes DeviceUnkownException.
            int result = service.comTest();
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * Status 0 returns the service's data. A non-zero status goes to the handler, and null is
     * returned if the handler returns or after a printed RemoteException.
     */
    public byte[] paramsSettings(byte type, byte paramsoprt) throws DeviceBaseException {
        try {
            BinderRet ret = service.paramsSettings(type, paramsoprt);
            if (ret.getRet() == 0) {
                return ret.getData();
            } else {
                DeviceErrorHandler.throwException(ret.getRet());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same contract as the single-byte overload, but sends a byte array through the service's
     * paramsSettings2 call.
     */
    public byte[] paramsSettings(byte type, byte[] data) throws DeviceBaseException {
        try {
            BinderRet ret = service.paramsSettings2(type, data);
            if (ret.getRet() == 0) {
                return ret.getData();
            } else {
                DeviceErrorHandler.throwException(ret.getRet());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte paramsGetting(byte type) throws DeviceBaseException {
        try {
            // One int carries both outcomes. It is first passed to the handler and, if no
            // exception follows, returned narrowed to its low byte, so 0x1A3 would come back as
            // 0xA3.
            int cardstate = service.paramsGetting(type);
            DeviceErrorHandler.throwException(cardstate);
            return (byte) cardstate;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public byte[] readStorageInfo() throws DeviceBaseException {
        try {
            BinderRet ret = service.readStorageInfo();
            if (ret.getRet() == 0) {
                return ret.getData();
            } else {
                DeviceErrorHandler.throwException(ret.getRet());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clearTransData() throws DeviceBaseException {
        try {
            int result = service.clearTransData();
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void checkCard(byte slottype, byte timeout, ICCardAppMsgReport callback) throws DeviceBaseException {
        try {
            // A fresh proxy wraps the callback on each call. A null callback is allowed, and the
            // proxy then drops incoming messages.
            int result = service.checkCard(slottype, timeout, new ICCardAppMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void cancelCheck(byte slottype, ICCardAppMsgReport callback) throws DeviceBaseException {
        try {
            // The proxy here is a new binder object, distinct from the one created in checkCard
            // even when the same callback is passed.
            int result = service.cancelCheck(slottype, new ICCardAppMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void abortKernel(byte kernelprotocal, ICCardAppMsgReport callback) throws DeviceBaseException {
        try {
            int result = service.abortKernel(kernelprotocal, new ICCardAppMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void cancelCheckCard() throws DeviceBaseException {
        try {
            int result = service.cancelCheckCard();
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public byte[] collectBatchSent() throws DeviceBaseException {
        try {
            BinderRet ret = service.collectBatchSent();
            if (ret.getRet() == 0) {
                return ret.getData();
            } else {
                DeviceErrorHandler.throwException(ret.getRet());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void clearBatchSent() throws DeviceBaseException {
        try {
            int result = service.clearBatchSent();
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * From here down to print, no RemoteException is caught, so it propagates to the caller
     * through the throws Exception clause.
     */
    public byte[] onlinePackage(byte[] data) throws Exception {
        BinderRet ret = service.onlinePackage(data);
        if (ret.getRet() == 0) {
            return ret.getData();
        } else {
            DeviceErrorHandler.throwException(ret.getRet());
        }
        return null;
    }

    public void online(byte pboctype, byte commbottlenecktimoutvalue, byte[] data, ICCardAppMsgReport callback) throws Exception {
        int result = service.online(pboctype, commbottlenecktimoutvalue, data, new ICCardAppMsgReportProxy(callback));
        DeviceErrorHandler.throwException(result);
    }

    public void saveTxnLog(byte[] data) throws Exception {
        int result = service.saveTxnLog(data);
        DeviceErrorHandler.throwException(result);
    }

    public void updatePublicKey(byte[] data) throws Exception {
        int result = service.updatePublicKey(data);
        DeviceErrorHandler.throwException(result);
    }

    public byte[] buildPrinterData(byte[] data) throws Exception {
        // Status 0 returns the built data, and any other status goes to the handler. Null follows
        // only if the handler returns.
        BinderRet ret = service.buildPrinterData(data);
        if(ret.getRet() == 0) {
            return ret.getData();
        } else {
            DeviceErrorHandler.throwException(ret.getRet());
        }
        return null;
    }

    public void print(byte[] data, ICCardAppMsgReport callback) throws Exception {
        int result = service.print(data, new ICCardAppMsgReportProxy(callback));
        DeviceErrorHandler.throwException(result);
    }

    public void ymodemPramasDownload(ICCardAppMsgReport callback) throws DeviceBaseException {

        try {
            int result = service.ymodemPramasDownload(new ICCardAppMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void formartCoreSystem() throws DeviceBaseException {
        try {
            int result = service.formartCoreSystem();
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public int updateAIDParams(byte paramType, byte[] data) throws DeviceBaseException {
        // The result is -1 only when a RemoteException occurs before the service answers.
        // Otherwise it is the service status that the handler did not throw on.
        int ret = -1;
        try {
            ret = service.updateAIDParams(paramType, data);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public int updateCAPKParams(byte paramType, byte[] data) throws DeviceBaseException {
        // Uses the same -1 default and status return as updateAIDParams.
        int ret = -1;
        try {
            ret = service.updateCAPKParams(paramType, data);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public byte[] aidParamRead(byte[] data) throws DeviceBaseException {
        try {
            BinderRet ret = service.aidParamRead(data);
            if (ret.getRet() == 0) {
                return ret.getData();
            } else {
                DeviceErrorHandler.throwException(ret.getRet());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] caPublicKeyParamRead(byte[] data) throws DeviceBaseException {
        try {
            BinderRet ret = service.caPublicKeyParamRead(data);
            if (ret.getRet() == 0) {
                return ret.getData();
            } else {
                DeviceErrorHandler.throwException(ret.getRet());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] collectSettlementData() throws DeviceBaseException {
        try {
            BinderRet ret = service.collectSettlementData();
            if (ret.getRet() == 0) {
                return ret.getData();
            } else {
                DeviceErrorHandler.throwException(ret.getRet());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] getChecksum() throws DeviceBaseException {
        try {
            BinderRet ret = service.getChecksum();
            if (ret.getRet() == 0) {
                return ret.getData();
            } else {
                DeviceErrorHandler.throwException(ret.getRet());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setInternalTest(byte option, byte[] data, ICCardAppMsgReport callback) throws DeviceBaseException {
        try {
            int result = service.setInternalTest(option, data, new ICCardAppMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int updateDRLParams(byte paramType, byte[] data) throws DeviceBaseException {
        // Like updateAIDParams, returns the status, or -1 after a printed RemoteException.
        int ret = -1;
        try {
            ret = service.updateDRLParams(paramType, data);
            DeviceErrorHandler.throwException(ret);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Another status-0 read; null also follows a printed RemoteException.
     */
    public byte[] drlParamRead(byte[] data) throws DeviceBaseException {
        try {
            BinderRet ret = service.drlParamRead(data);
            if (ret.getRet() == 0) {
                return ret.getData();
            } else {
                DeviceErrorHandler.throwException(ret.getRet());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same per-call proxy and status handling as checkCard, through the service's
     * checkCardForAuth.
     */
    public void checkCardForAuth(byte slottype, byte timeout, ICCardAppMsgReport callback) throws DeviceBaseException {
        try {
            int result = service.checkCardForAuth(slottype, timeout, new ICCardAppMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public byte[] setPartKernelData(byte[] inputdata) throws DeviceBaseException {
        try {
            // Calls the service's setPartKennelDatas. Status 0 returns its data, and other
            // statuses go to the handler.
            BinderRet ret = service.setPartKennelDatas(inputdata);
            if(ret.getRet() == 0) {
                return ret.getData();
            } else {
                DeviceErrorHandler.throwException(ret.getRet());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public byte[] getExactErrorCode() throws DeviceBaseException {
        try {
            BinderRet ret = service.getExactErrorCode();
            // Unlike the other BinderRet reads, the status goes to the handler unconditionally.
            // The data is returned whenever the handler does not throw, not only for status 0.
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 消息接收
     */
    public interface ICCardAppMsgReport {
        /**
         * Receives each message type and payload that the service posts through a proxy. When the
         * call comes from another process, Android runs it on a binder thread rather than the main
         * thread.
         */
        void handleMessage(int msgType, byte[] data);
    }

    /**
     * Binder stub that lets the remote service call back into a local ICCardAppMsgReport; one is
     * built for each outgoing request.
     */
    public static class ICCardAppMsgReportProxy extends IICCardAppMsgReport.Stub {

        private ICCardAppMsgReport report;

        public ICCardAppMsgReportProxy(ICCardAppMsgReport report) {
            this.report = report;
        }

        @Override
        public void handleMessage(int msgType, byte[] data) {
            // A null listener is allowed; messages are then received and discarded.
            if(report != null) {
                this.report.handleMessage(msgType, data);
            }
        }
    }
}
