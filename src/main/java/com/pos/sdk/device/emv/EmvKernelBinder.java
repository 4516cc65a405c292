/*
 * Serves IEmvKernel with the EMV engine of this package over the platform's EmvManager. processEmv
 * builds one EmvActionChain per transaction: contact (IC) start, kernel, online answer and
 * completion steps, or contactless (RF) pre-processing, start, kernel, online answer and
 * completion. Each kernel request the chain passes on becomes a call of the client's
 * IEmvKernelListener (amount, PIN, AID, card number to confirm, going online, ...), and the
 * client answers through the import methods, which go to the chain's EmvProcessEventOperationProxy
 * (importMsgConfirmRes is its tip confirmation, importFinalAidConfigsSelect its final AID
 * selection, importOnlineResp its online answer). A transaction result reaches onTransResult with
 * the kernel event's id and its EmvKernelState name (see EmvEndEvent); after it the import
 * methods answer false until the next transaction. A chain that cannot start reaches onError.
 */
package com.pos.sdk.device.emv;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.lorrivia.dev.emv.EmvManager;
import com.pos.sdk.device.emv.action.EmvActionChain;
import com.pos.sdk.device.emv.action.EmvTransactionInfo;
import com.pos.sdk.device.emv.action.event.EmvEvent;
import com.pos.sdk.device.emv.action.event.EmvKernelState;
import com.pos.sdk.device.emv.action.operation.IEmvProcessEventOperation;
import com.pos.sdk.device.emv.action.process.EmvImportOnlineAction;
import com.pos.sdk.device.emv.action.process.contact.ContactEmvCompleteProcAction;
import com.pos.sdk.device.emv.action.process.contact.ContactEmvKernelProcAction;
import com.pos.sdk.device.emv.action.process.contact.ContactEmvStartProcAction;
import com.pos.sdk.device.emv.action.process.contactless.ContactlessEmvCompleteProcAction;
import com.pos.sdk.device.emv.action.process.contactless.ContactlessEmvKernelProcAction;
import com.pos.sdk.device.emv.action.process.contactless.ContactlessEmvPreProcAction;
import com.pos.sdk.device.emv.action.process.contactless.ContactlessEmvStartProcAction;
import com.pos.sdk.device.emv.constant.EmvFlowType;
import com.pos.sdk.device.emv.constant.EmvParamsTag;
import com.pos.sdk.emv.EmvTransParam;
import com.pos.sdk.emv.EmvTransType;
import com.pos.sdk.emv.IEmvKernel;
import com.pos.sdk.emv.IEmvKernelListener;
import com.pos.util.EmvTlvUtils;
import com.pos.util.HexUtils;

import io.reactivex.Observable;

import java.util.Map;

public class EmvKernelBinder extends IEmvKernel.Stub {
    private static final String TAG = "EmvKernelBinder";
    private static EmvKernelBinder sInstance;
    private final Context mContext;
    private volatile EmvActionChain mChain;
    private volatile IEmvProcessEventOperation mOperation;

    private EmvKernelBinder(Context context) {
        mContext = context;
    }

    public static synchronized EmvKernelBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmvKernelBinder(context);
        }
        return sInstance;
    }

    @Override
    public void processEmv(EmvTransType transType, EmvTransParam transParam, final IEmvKernelListener listener) throws RemoteException {
        final EmvManager manager;
        try {
            manager = EmvManager.getManager(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(-1, "EMV kernel not available: " + e.getMessage());
            return;
        }
        final EmvTransactionInfo info = new EmvTransactionInfo();
        info.setTransType(transType.getType());
        info.setAmount(transParam.getAmount());
        info.setTwiceProcessEmv(transParam.isTwiceProcessEmv());
        final boolean contactless = transParam.getEmvFlow() == EmvTransParam.EmvFlow.RF;
        info.setFlowType(contactless ? EmvFlowType.RF : EmvFlowType.IC);
        Observable.<EmvEvent>create(emitter -> {
            EmvActionChain chain = new EmvActionChain(manager, emitter);
            chain.setTransactionInfo(info);
            if (contactless) {
                chain.addEmvAction(new ContactlessEmvPreProcAction(chain))
                        .addEmvAction(new ContactlessEmvStartProcAction(chain))
                        .addEmvAction(new ContactlessEmvKernelProcAction(chain))
                        .addEmvAction(new EmvImportOnlineAction(chain))
                        .addEmvAction(new ContactlessEmvCompleteProcAction(chain));
            } else {
                chain.addEmvAction(new ContactEmvStartProcAction(chain))
                        .addEmvAction(new ContactEmvKernelProcAction(chain))
                        .addEmvAction(new EmvImportOnlineAction(chain))
                        .addEmvAction(new ContactEmvCompleteProcAction(chain));
            }
            mChain = chain;
            mOperation = chain.getEmvProcessEventProxy();
            chain.process();
        }).subscribe(event -> dispatch(event, listener), error -> listener.onError(-1, error.getMessage()));
    }

    /** One event of the running transaction to the client's listener. */
    private void dispatch(EmvEvent event, IEmvKernelListener listener) throws RemoteException {
        EmvKernelState state = event.getEmvKernelState();
        Bundle extras = event.getExtraBundle();
        byte[] data = extras == null ? null : extras.getByteArray(EmvParamsTag.TAG_EMV_KERNEL_COMMON);
        Log.d(TAG, "event " + state);
        switch (state) {
            case REQUEST_IMPORT_AMOUNT:
                listener.onRequestAmount(byteAt(data, 0));
                break;
            case REQUEST_IMPORT_PIN:
                if (extras != null && extras.containsKey(EmvParamsTag.TAG_EMV_KERNEL_PIN_TYPE)) {
                    // the contactless PIN asked for at the online request: an online PIN
                    listener.onRequestPin(true,
                            String.valueOf(extras.getBoolean(EmvParamsTag.TAG_EMV_KERNEL_PIN_LAST_VERIFY_RESULT)), 0);
                } else {
                    listener.onRequestPin(byteAt(data, 0) == 0, String.valueOf(byteAt(data, 1)), byteAt(data, 2));
                }
                break;
            case REQUEST_IMPORT_ACCOUNT:
                listener.onRequestAccount();
                break;
            case REQUEST_CARD_OWNER_AUTH:
                listener.onRequestUserAuth(byteAt(data, 0), data);
                break;
            case REQUEST_AID_SELECT:
                String[] aids = aidList(data);
                listener.onRequestAidSelect(aids.length, aids);
                break;
            case REQUEST_CONFIRM_TIP:
                listener.onRequestTipsConfirm(data, null);
                break;
            case REQUEST_VOICE_TIP_CONFIRM:
                listener.onRequestVoiceTipConfirm();
                break;
            case REQUEST_CONFIRM_E_CASH:
                listener.onRequestEcashTipsConfirm();
                break;
            case REQUEST_QUICK_CONFIRM_PAN:
            case RESULT_EXECUTE_SUCCESS:
            case CONTACTLESS_RESULT_EXECUTE_SUCCESS:
                listener.onConfirmCardInfo(readTag("5A"));
                break;
            case REQUEST_SIGNATURE_REQUEST:
                listener.onSignatureRequest();
                break;
            case REQUEST_CVM_FLAG_VERIFY_REQUEST:
                listener.onCvmFlagVerify();
                break;
            case REQUEST_FINAL_AID_PARAMS_SELECT:
                listener.onConfirmFinalSelect(data);
                break;
            case REQUEST_REQUEST_COMMON_CONFIRM:
            case REQUEST_IMPORT_APP_CONFIG:
                listener.onCommonConfirm(data);
                break;
            case CONTACT_REQUEST_ONLINE:
            case CONTACTLESS_REQUEST_ONLINE:
                listener.onRequestOnline();
                break;
            default:
                // the transaction has ended: no answer is taken any more
                mOperation = null;
                listener.onTransResult((byte) state.getEventId(), state.name());
                break;
        }
    }

    private static int byteAt(byte[] data, int index) {
        return data != null && data.length > index ? data[index] & 0xff : 0;
    }

    /** The AID list of the kernel: a count, then each label as a length and its bytes. */
    private static String[] aidList(byte[] data) {
        int count = byteAt(data, 0);
        String[] aids = new String[count];
        int at = 1;
        for (int i = 0; i < count; i++) {
            int length = byteAt(data, at);
            aids[i] = data != null && at + 1 + length <= data.length ? new String(data, at + 1, length) : "";
            at += 1 + length;
        }
        return aids;
    }

    private String readTag(String tag) {
        byte[] tlv = readEmvKernelData(new String[]{tag});
        if (tlv == null) {
            return null;
        }
        Map<String, String> values = EmvTlvUtils.tlvToStringMap(tlv);
        return values == null ? null : values.get(tag);
    }

    private IEmvProcessEventOperation operation() {
        return mOperation;
    }

    @Override
    public byte[] readEmvKernelData(String[] tags) {
        EmvActionChain chain = mChain;
        if (chain == null || tags == null) {
            return null;
        }
        StringBuilder list = new StringBuilder();
        for (String tag : tags) {
            list.append(tag);
        }
        try {
            return chain.getManager().readKernelData(HexUtils.hexStringToByte(list.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean importAmount(String amount) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importAmount(amount);
    }

    @Override
    public boolean importAccountType(int accountType) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importAccountType((byte) accountType);
    }

    @Override
    public boolean importMsgConfirmRes(boolean allow) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importTipConfirmRes(allow);
    }

    @Override
    public boolean importAidSelectRes(int index) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importAidSelectRes(index);
    }

    @Override
    public boolean importECashTipConfirmRes(boolean allow) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importECashTipConfirmRes(allow);
    }

    @Override
    public boolean importConfirmCardInfoRes(boolean confirm) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importConfirmCardInfoRes(confirm);
    }

    @Override
    public boolean importPin(boolean enterSuccess, byte[] pinData) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importPin(enterSuccess, pinData);
    }

    @Override
    public boolean importUserAuthRes(boolean success) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importUserAuthRes(success);
    }

    @Override
    public boolean importIssuerVoiceReference(byte result) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importIssuerVoiceReference(result);
    }

    @Override
    public boolean importFinalAidConfigsSelect(boolean cancel, byte[] aidParam) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importFinalAidParamSelectRes(cancel, aidParam);
    }

    @Override
    public boolean importResultOfSignatureRequest(boolean result) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importResultOfSignatureRequest(result);
    }

    @Override
    public boolean importResultOfCvmFlagVerify(boolean result) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importResultOfCvmFlagVerify(result);
    }

    @Override
    public boolean importOnlineResp(boolean onlineRes, String rspCode, String issuerData) throws RemoteException {
        IEmvProcessEventOperation operation = operation();
        return operation != null && operation.importOnlineRes(onlineRes, rspCode, issuerData);
    }
}
