/*
 * The EMV kernel for client apps: forwards to IEmvKernel; a failed binder call gives false, null
 * or nothing.
 */
package com.pos.sdk.emv;

import android.os.RemoteException;

public class EmvKernelDevice {
    private final IEmvKernel mEmvKernel;

    public EmvKernelDevice(IEmvKernel emvKernel) {
        this.mEmvKernel = emvKernel;
    }

    public boolean importAmount(String amount) {
        try {
            return mEmvKernel.importAmount(amount);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importAccountType(int accountType) {
        try {
            return mEmvKernel.importAccountType(accountType);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importMsgConfirmRes(boolean allow) {
        try {
            return mEmvKernel.importMsgConfirmRes(allow);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importAidSelectRes(int index) {
        try {
            return mEmvKernel.importAidSelectRes(index);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importECashTipConfirmRes(boolean allow) {
        try {
            return mEmvKernel.importECashTipConfirmRes(allow);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importConfirmCardInfoRes(boolean confirm) {
        try {
            return mEmvKernel.importConfirmCardInfoRes(confirm);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte[] readEmvKernelData(String[] tags) {
        try {
            return mEmvKernel.readEmvKernelData(tags);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean importPin(boolean enterSuccess, byte[] pinData) {
        try {
            return mEmvKernel.importPin(enterSuccess, pinData);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importUserAuthRes(boolean success) {
        try {
            return mEmvKernel.importUserAuthRes(success);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importIssuerVoiceReference(byte result) {
        try {
            return mEmvKernel.importIssuerVoiceReference(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importFinalAidConfigsSelect(boolean cancel, byte[] aidParam) {
        try {
            return mEmvKernel.importFinalAidConfigsSelect(cancel, aidParam);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importResultOfSignatureRequest(boolean result) {
        try {
            return mEmvKernel.importResultOfSignatureRequest(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importResultOfCvmFlagVerify(boolean result) {
        try {
            return mEmvKernel.importResultOfCvmFlagVerify(result);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean importOnlineResp(boolean onlineRes, String rspCode, String issuerData) {
        try {
            return mEmvKernel.importOnlineResp(onlineRes, rspCode, issuerData);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void processEmv(EmvTransType transType, EmvTransParam transParam, IEmvKernelListener listener) {
        try {
            mEmvKernel.processEmv(transType, transParam, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
