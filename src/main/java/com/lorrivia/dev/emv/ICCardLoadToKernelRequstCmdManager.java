/*
 * Client-side wrapper that forwards caller-supplied values to the remote
 * IICCardLoadToKernelRequstCmd service, with one method per kind of value. Every method forwards
 * its bytes unchanged and passes the returned status to DeviceErrorHandler. None of them takes a
 * callback or returns data. A RemoteException is printed and the method returns without throwing.
 */
package com.lorrivia.dev.emv;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;

public class ICCardLoadToKernelRequstCmdManager {

    /**
     * Null until EmvManager's onServiceStart calls bindService; every method below dereferences
     * it.
     */
    private IICCardLoadToKernelRequstCmd service;

    /**
     * Package-private; EmvManager keeps the single shared instance in a static field.
     */
    ICCardLoadToKernelRequstCmdManager() {}

    void bindService(IBinder binder) {
        service = IICCardLoadToKernelRequstCmd.Stub.asInterface(binder);
    }

    public void amountByUser(byte[] data) throws DeviceBaseException {
        try {
            // The status goes to the handler whatever its value, and nothing is returned to the
            // caller.
            int result = service.amountByUser(data);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void pinByUser(byte[] pin) throws DeviceBaseException {
        try {
            // The pin bytes are forwarded as given, with no copying or checking in this class.
            int result = service.pinByUser(pin);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void accTypeSelectByUser(byte[] data) throws DeviceBaseException {
        try {
            int result = service.accTypeSelectByUser(data);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resultOfUserAuthentication(byte[] data) throws DeviceBaseException {
        try {
            int result = service.resultOfUserAuthentication(data);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resultOfAIDSelect(byte[] data) throws DeviceBaseException {
        try {
            int result = service.resultOfAIDSelect(data);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Varargs, so callers may pass separate bytes or an array. Both reach the service as one byte
     * array, and a call with no arguments sends an empty array.
     */
    public void resultOfIssuerVoiceReference(byte...boolOptSelect) throws DeviceBaseException {
        try {
            int result = service.resultOfIssuerVoiceReference(boolOptSelect);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resultOfMessageExcute(byte cfmOptSelect) throws DeviceBaseException {
        try {
            int result = service.resultOfMessageExcute(cfmOptSelect);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Varargs like resultOfIssuerVoiceReference: resultOfElectricCashTip((byte) 1) sends a
     * one-element array.
     */
    public void resultOfElectricCashTip(byte ...data) throws DeviceBaseException {
        try {
            int result = service.resultOfElectricCashTip(data);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void appConfigData(byte[] data) throws DeviceBaseException {
        try {
            int result = service.appConfigData(data);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single confirmation byte; the service's status is the only result.
     */
    public void panInfoConfirm(byte confirmflag) throws DeviceBaseException {
        try {
            int result = service.panInfoConfirm(confirmflag);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resultOfSignatureRequest(byte selflag) throws DeviceBaseException {
        try {
            // Calls the service's resultOfSigantureRequest and passes the flag byte unchanged.
            int result = service.resultOfSigantureRequest(selflag);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resultOfCvmFlagVerify(byte cvmresult) throws DeviceBaseException {
        try {
            int result = service.resultOfCvmFlagVerify(cvmresult);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resultOfFinalEventSelect(byte option, byte[] data) throws DeviceBaseException {
        try {
            // The option byte and data array go to the service unchanged; only the status comes
            // back.
            int result = service.resultOfFinalEventSelect(option, data);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resultOfObtainCallback(byte kernelprotocol, byte[] data) throws DeviceBaseException {
        try {
            // kernelprotocol is passed unchanged as a separate byte ahead of the data.
            int result = service.resultOfObtainCallback(kernelprotocol, data);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resultOfCommonConfirm(byte paramter, byte[] data) throws DeviceBaseException {
        try {
            // Same shape as resultOfFinalEventSelect: one selector byte plus a byte array.
            int result = service.resultOfCommonConfirm(paramter, data);
            DeviceErrorHandler.throwException(result);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
