/*
 * Hands user decisions and inputs back to the EMV kernel during a transaction, through
 * ICCardLoadToKernelRequstCmdInf. These include amount, PIN, account type, authentication result,
 * AID selection, issuer voice referral result, message result, configuration data and electronic
 * cash tip result. The constructor fetches EmvManager and then its load-to-kernel request manager,
 * which all methods use. Device failures are mostly turned into a detail-free PBOCException after
 * the stack trace is printed.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;

import com.lorrivia.dev.emv.EmvManager;
import com.lorrivia.dev.emv.ICCardLoadToKernelRequstCmdManager;
import com.lorrivia.dev.error.DeviceBaseException;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.ICCardLoadToKernelRequstCmdInf;

class ICCardLoadToKernelRequstCmdImp implements ICCardLoadToKernelRequstCmdInf{

    private EmvManager emvManager;
    /**
     * The field name spells Request while the type spells Requst; both refer to the same manager.
     */
    private ICCardLoadToKernelRequstCmdManager icCardLoadToKernelRequestCmdManager;

    public ICCardLoadToKernelRequstCmdImp(Context context) throws Exception {
        emvManager = EmvManager.getManager(context);
        icCardLoadToKernelRequestCmdManager = emvManager.getICCardLoadToKernelRequstCmdManager();
    }

    @Override
    public void amountByUser(byte[] amountByte)
            throws Exception {
        try {
            icCardLoadToKernelRequestCmdManager.amountByUser(amountByte);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            // Only DeviceBaseException is converted; other exceptions from the manager pass
            // through as thrown.
            throw new DraleroApiException.PBOCException();
        }
    }

    public void pinByUser(byte[] data) throws Exception{
        try {
            icCardLoadToKernelRequestCmdManager.pinByUser(data);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    public void accTypeSelectByUser(byte[] data) throws Exception{
        try {
            icCardLoadToKernelRequestCmdManager.accTypeSelectByUser(data);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    public void resultOfUserAuthentication(byte[] data) throws Exception{
        try {
            icCardLoadToKernelRequestCmdManager.resultOfUserAuthentication(data);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    public void resultOfAIDSelect(byte[] data) throws Exception{
        try {
            icCardLoadToKernelRequestCmdManager.resultOfAIDSelect(data);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void resultOfIssuerVoiceReference(byte... issVocRefeData)
            throws Exception {
        try {
            // The varargs form lets a caller pass single bytes or an array; calling with no
            // arguments forwards an empty array.
            icCardLoadToKernelRequestCmdManager.resultOfIssuerVoiceReference(issVocRefeData);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void resultOfMessageExcute(byte mesNum) throws Exception {
        try {
            // The single message number byte is sent to the kernel as given.
            icCardLoadToKernelRequestCmdManager.resultOfMessageExcute(mesNum);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void appConfigData(byte[] data) throws Exception {
        try {
            icCardLoadToKernelRequestCmdManager.appConfigData(data);
        } catch (DeviceBaseException e) {
            // This handler throws PBOCException without printing the stack trace, so a
            // configuration failure leaves no trace of its cause.
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void resultOfElectricCashTip(byte... electriResultData)
            throws Exception {
        try {
            // As with the voice referral result, any number of bytes, zero included, is forwarded
            // as one array.
            icCardLoadToKernelRequestCmdManager.resultOfElectricCashTip(electriResultData);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.PBOCException();
        }
    }

    @Override
    public void panInfoConfirm(byte confirmFlag) throws Exception {
        // No try block here, so a DeviceBaseException from the PAN confirmation reaches the caller
        // unconverted.
        icCardLoadToKernelRequestCmdManager.panInfoConfirm(confirmFlag);
    }

    @Override
    public void resultOfEWalletMac2Data(byte[] data) throws Exception {
    }

    @Override
    public void release() throws Exception {

    }

}
