/*
 * Client-side wrapper for the remote kernel command service. Each method forwards its arguments,
 * wraps the caller's listener in a new ICCardKernelMsgReportProxy where one is taken, and passes
 * the returned status to DeviceErrorHandler. The processing methods return nothing beyond the
 * status check, so any further results can reach the caller only through the callback. The read
 * methods also return BinderRet data when the status is 0. All calls require bindService to have
 * run first. A RemoteException is printed; standardDebitAndCreditStartProcInf and resetKernel
 * then throw DeviceUnkownException, and elsewhere the method returns normally, with null from the
 * read methods.
 */
package com.lorrivia.dev.emv;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceUnkownException;

public class ICCardFinancialKernelCmdManager {

    /**
     * Null until EmvManager's onServiceStart calls bindService.
     */
    private IICCardFinancialKernelCmd service;

    /**
     * Package-private constructor; EmvManager holds the shared instance.
     */
    ICCardFinancialKernelCmdManager() {}

    void bindService(IBinder binder) {
        service = IICCardFinancialKernelCmd.Stub.asInterface(binder);
    }

    public void standardDebitAndCreditStartProcInf(byte[] data, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            // Each call builds a new proxy, so the service sees a distinct binder for every
            // request, even for the same listener.
            int result = service.standardDebitAndCreditStartProcInf(data, new ICCardKernelMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * finshowValue is passed through as is, with the same proxy and status handling as the other
     * steps.
     */
    public void offlineAuthStartProcInf(byte[] finshowValue, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            int result = service.offlineAuthStartProcInf(finshowValue, new ICCardKernelMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void standardDebitAndCreditKernelProcInf(byte[] data, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            int result = service.standardDebitAndCreditKernelProcInf(data, new ICCardKernelMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void inputOnlineRespDataInf(byte[] onresp, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            int result = service.inputOnlineRespDataInf(onresp, new ICCardKernelMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void standardDebitAndCreditCompleteProcInf(byte[] data, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            int result = service.standardDebitAndCreditCompleteProcInf(data, new ICCardKernelMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes data and a new proxy like the steps above; only the status is checked here.
     */
    public void rfPretreatmentProcess(byte[] data, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            int result = service.rfPretreatmentProcess(data, new ICCardKernelMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void rfStartProcInf(byte[] data, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            int result = service.rfStartProcInf(data, new ICCardKernelMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void rfKernelProcInf(byte[] data, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            int result = service.rfKernelProcInf(data, new ICCardKernelMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void rfCompleteProcInf(byte[] data, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            int result = service.rfCompleteProcInf(data, new ICCardKernelMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public byte[] readKernelData(byte[] data) throws DeviceBaseException {
        try {
            // Status 0 returns the service's data. Any other status goes to the handler, and null
            // is returned if it does not throw or after a printed RemoteException.
            BinderRet ret = service.readKernelData(data);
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

    public byte[] readCardLog(byte type, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            // Combines both shapes: the callback proxy is passed, and the BinderRet data is also
            // returned directly when the status is 0.
            BinderRet ret = service.readCardLog(type, new ICCardKernelMsgReportProxy(callback));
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

    public byte[] readCardLoadLog(byte readlog, byte ecLogType, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            // Same callback-plus-data contract as readCardLog, with two selector bytes passed
            // unchanged.
            BinderRet ret = service.readCardLoadLog(readlog, ecLogType, new ICCardKernelMsgReportProxy(callback));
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

    public byte[] readCardOfflineBalance(byte outECAcc, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            // Same contract as readCardLog, for one selector byte.
            BinderRet ret = service.readCardOfflineBalance(outECAcc, new ICCardKernelMsgReportProxy(callback));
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

    public byte[] readCardOfflineDoubleBalance(byte outeCashAcc, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            // Same contract as readCardLog, for one selector byte.
            BinderRet ret = service.readCardOfflineDoubleBalance(outeCashAcc, new ICCardKernelMsgReportProxy(callback));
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

    public void resetKernel(byte kernelprotocol) throws DeviceBaseException {
        try {
            // Takes no callback, so its only outcome is the status check.
            int result = service.resetKernel(kernelprotocol);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void rfIssupdataProcInf(ICCardKernelMsgReport reportImpl) throws DeviceBaseException {
        try {
            int result = service.rfIssupdataProcInf(new ICCardKernelMsgReportProxy(reportImpl));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void mobileUPProcInf(ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            // Calls the service's mobileUPCardProcInf; the status is checked as in the other
            // steps.
            int result = service.mobileUPCardProcInf(new ICCardKernelMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void readSheBaoCard(byte slotType, byte m1type, ICCardKernelMsgReport callback) throws DeviceBaseException {
        try {
            // Two selector bytes go to the service unchanged; results reach the caller only
            // through the callback.
            int result = service.readSheBaoCard(slotType, m1type, new ICCardKernelMsgReportProxy(callback));
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息接收
     */
    public interface ICCardKernelMsgReport {
        /**
         * Called once for each message the kernel service posts. From another process, the call
         * arrives on a binder thread.
         */
        void handleMessage(int msgType, byte[] data);
    }

    /**
     * Binder stub that relays calls from the remote kernel service to a local
     * ICCardKernelMsgReport.
     */
    public static class ICCardKernelMsgReportProxy extends IICCardKernelMsgReport.Stub {

        private ICCardKernelMsgReport report;

        public ICCardKernelMsgReportProxy(ICCardKernelMsgReport report) {
            this.report = report;
        }

        @Override
        public void handleMessage(int msgType, byte[] data) {
            // A null listener is tolerated, so a step can be started without one and its messages
            // are dropped.
            if(this.report != null) {
                this.report.handleMessage(msgType, data);
            }
        }
    }
}
