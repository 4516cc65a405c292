/*
 * Exposes the DCEP kernel service to applications through a single shared manager. onServiceStart
 * turns the service binder into an IDCEPKernelServer, and every public method forwards its
 * argument to the remote method of the same name and receives a BinderRet. It passes the status
 * code to DeviceErrorHandler.throwException, then returns either the payload cast to the expected
 * type, the raw data bytes, or the BinderRet itself. A RemoteException is printed and turned into
 * a null result, so callers must check for null as well as handle DeviceBaseException. Because
 * kernelServer is set only in onServiceStart, the service must have started before any call.
 */
package com.lorrivia.dev.dcep;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.base.Permission;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;

@DeviceName(bName = "xzf_device_dcep", sName = "DeviceDCEPKernelService")
@Permission("android.permission.CLOUDPOS_DCEP")
public class DCEPManager extends AbstractDeviceManager {

    /**
     * Remote interface shared by every wrapper method; it stays null until onServiceStart assigns
     * it.
     */
    private IDCEPKernelServer kernelServer;
    private static DCEPManager instance;

    @Override
    protected void onServiceStart(IBinder binder) {
        kernelServer = IDCEPKernelServer.Stub.asInterface(binder);
    }

    private DCEPManager(Context context) throws DeviceBaseException {
        super(context);
    }

    /**
     * Creates the manager on the first call and returns that same object afterwards, so context
     * arguments on later calls are not used.
     */
    public static DCEPManager getManager(Context context) throws DeviceBaseException {
        if (instance == null) {
            instance = new DCEPManager(context);
        }
        return instance;
    }

    /**
     * The status check runs before the cast, so a DeviceBaseException from the handler leaves
     * without touching the payload. The cast assumes the service placed a GetDeviceRes in the
     * result.
     */
    public GetDeviceRes GetDeviceInfo() throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.GetDeviceInfo();
            DeviceErrorHandler.throwException(bRet.getRet());

            return (GetDeviceRes) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the S1 request and returns the InforRet payload. StoreDataS2 and StoreDataCMD follow
     * the same path with other inputs and the same result type.
     */
    public InforRet StoreDataS1(StoreDataS1Req s1Req) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.StoreDataS1(s1Req);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (InforRet) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public InforRet StoreDataS2(StoreDataS2Req s2Req) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.StoreDataS2(s2Req);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (InforRet) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Command-list form of the store step; the CMDList crosses Binder as its string list.
     */
    public InforRet StoreDataCMD(CMDList cCmd) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.StoreDataCMD(cCmd);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (InforRet) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * WalletActiveInit and WalletActive each map one request type to its own result type. The
     * service must put exactly that type in getObj, or the cast throws ClassCastException, which
     * is not caught here.
     */
    public WalletActiveInitRes WalletActiveInit(WalletActiveInitReq AIReq) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.WalletActiveInit(AIReq);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (WalletActiveInitRes) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public WalletActiveRes WalletActive(WalletActiveReq aReq) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.WalletActive(aReq);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (WalletActiveRes) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same order as the other wrappers: remote call, status check, then a cast to
     * WalletOpenInitRes.
     */
    public WalletOpenInitRes WalletOpenInit(WalletOpenInitReq oIReq) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.WalletOpenInit(oIReq);

            DeviceErrorHandler.throwException(bRet.getRet());

            return (WalletOpenInitRes) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public WalletOpenRes WalletOpen(WalletOpenReq oReq) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.WalletOpen(oReq);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (WalletOpenRes) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes a CMDList instead of a WalletOpenReq but yields the same WalletOpenRes type as
     * WalletOpen.
     */
    public WalletOpenRes WalletOpenCMD(CMDList cCmd) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.WalletOpenCMD(cCmd);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (WalletOpenRes) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes wId straight through and returns the SignStruct payload.
     */
    public SignStruct SignP10(String wId) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.SignP10(wId);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (SignStruct) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns InforRet, the single-string result type also used by the store steps and
     * confirmResult.
     */
    public InforRet PayComplete(PayCompleteReq pReq) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.PayComplete(pReq);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (InforRet) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * SyncInit, SyncOperation and SyncFinish each take a request object. SyncOperationCMD and
     * SyncFinishCMD accept a CMDList instead and return the same result types as their request
     * forms.
     */
    public SyncInitRes SyncInit(SyncInitReq sReq) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.SyncInit(sReq);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (SyncInitRes) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public SyncOperationRes SyncOperation(SyncOperationReq sReq) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.SyncOperation(sReq);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (SyncOperationRes) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public SyncOperationRes SyncOperationCMD(CMDList cCmd) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.SyncOperationCMD(cCmd);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (SyncOperationRes) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public SyncFinishRes SyncFinish(SyncFinishReq fReq) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.SyncFinish(fReq);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (SyncFinishRes) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public SyncFinishRes SyncFinishCMD(CMDList cCmd) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.SyncFinishCMD(cCmd);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (SyncFinishRes) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes a wId string like SignP10 and returns an InforRet.
     */
    public InforRet confirmResult(String wId) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.confirmResult(wId);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (InforRet) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * oType is forwarded unchanged, and the payload is cast to OutInfo.
     */
    public OutInfo getWalletInfo(String oType) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.getWalletInfo(oType);
            DeviceErrorHandler.throwException(bRet.getRet());

            return (OutInfo) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike the object-returning wrappers, returns BinderRet.getData, the raw reply bytes, rather
     * than getObj.
     */
    public byte[] sendApdu(ApduCmd apduCmd) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.sendApdu(apduCmd);
            DeviceErrorHandler.throwException(bRet.getRet());

            return bRet.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the whole BinderRet after the status check, so callers read its code and payload
     * themselves. writeKey, setSM2Mode and setCerts do the same.
     */
    public BinderRet setParam(ParamInfo pInfo) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.setParam(pInfo);
            DeviceErrorHandler.throwException(bRet.getRet());

            return bRet;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads parameters back as a ParamInfo payload.
     */
    public ParamInfo getParam() throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.getParam();
            DeviceErrorHandler.throwException(bRet.getRet());

            return (ParamInfo) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public BinderRet writeKey(KeyInfo kInfo) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.writeKey(kInfo);
            DeviceErrorHandler.throwException(bRet.getRet());

            return bRet;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * mode goes to the service as a plain int, with no range check on this side.
     */
    public BinderRet setSM2Mode(int mode) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.setSM2Mode(mode);
            DeviceErrorHandler.throwException(bRet.getRet());

            return bRet;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the CertsInfo string list to the service and returns the raw BinderRet.
     */
    public BinderRet setCerts(CertsInfo cInfo) throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.setCerts(cInfo);
            DeviceErrorHandler.throwException(bRet.getRet());

            return bRet;
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the SEInfo payload once the status check has passed.
     */
    public SEInfo getSEInfo() throws DeviceBaseException {
        try {
            BinderRet bRet = kernelServer.getSEInfo();
            DeviceErrorHandler.throwException(bRet.getRet());

            return (SEInfo) bRet.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
