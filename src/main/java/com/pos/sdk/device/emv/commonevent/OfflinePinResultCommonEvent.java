/*
 * Ensures EMV parameter setting 18 has bits 0x08 and 0x02 set in its second byte at the start of
 * each EMV flow. Later it catches common events whose first byte is 0x01 and passes the byte after
 * it to a pin-pad callback. It then confirms the event back to the kernel. setCallback must run
 * before that event arrives, or the value is confirmed but not reported.
 */
package com.pos.sdk.device.emv.commonevent;

import android.os.RemoteException;
import android.util.Log;

import com.pos.sdk.device.emv.action.EmvTransactionInfo;
import com.pos.sdk.device.emv.action.operation.EmvParamsSettingObject;
import com.pos.sdk.device.emv.action.operation.IEmvProcessEventOperation;
import com.pos.sdk.emv.IEmvKernelListener;
import com.pos.sdk.pinpad.IPinPadPinCallback;
import com.pos.util.HexUtils;

import java.util.Iterator;
import java.util.List;

public class OfflinePinResultCommonEvent implements ICommonEvent {
    /**
     * First byte that marks a result event; the same value is also sent back as the id in the
     * confirmation.
     */
    byte RESULT_TAG = 0x01;

    /**
     * Stays null until setCallback runs; while null, result events are still claimed and
     * confirmed, but no one receives the value.
     */
    private IPinPadPinCallback mCallback;
    private static final String TAG = "OfflinePinEvent";

    @Override
    public void startEvent(EmvTransactionInfo info) {
        List<EmvParamsSettingObject> emvParamsSettingList = info.getEmvParamsSettingList();
        boolean settingExists = false;
        for (EmvParamsSettingObject emvParamsSettingObject : emvParamsSettingList){
            //已有索引18的设置时，在其第二字节加上 0x08 与 0x02 两位；没有则新增该设置
            if (emvParamsSettingObject.getIndex() == 18){
                // A null value ends the method at once, so no new setting is added and the list
                // stays unchanged.
                if (emvParamsSettingObject.getValue() == null){
                    return;
                }
                settingExists = true;
                // The value is rebuilt as two bytes: a one-byte value gives {value[0], 0x0A}, and an
                // empty value gives {0, 0x0A}.
                byte[] cvmCapability = new byte[2];
                cvmCapability[1] = (byte) (0x08 | 0x02);
                if (emvParamsSettingObject.getValue().length >= 1){
                    cvmCapability[0] = emvParamsSettingObject.getValue()[0];
                }
                if (emvParamsSettingObject.getValue().length >= 2){
                    cvmCapability[1] = (byte) (emvParamsSettingObject.getValue()[1] | (0x08 | 0x02));
                }
                // The entry is replaced rather than changed in place, and the break right after
                // keeps the for-each iterator from stepping over the changed list.
                emvParamsSettingList.remove(emvParamsSettingObject);
                emvParamsSettingList.add(new EmvParamsSettingObject((byte) 18, cvmCapability));
                break;
            }
        }
        if (!settingExists){
            // Example: with no index 18 entry in the list, the setting {0x00, 0x0A} is added.
            info.addEmvParamsSettingList(new EmvParamsSettingObject((byte) 18, new byte[]{0, (0x08 | 0x02)}));
        }
    }

    @Override
    public boolean interceptCommonEvent(byte[] data, IEmvProcessEventOperation operation,
                                        IEmvKernelListener listener){
        Log.i(TAG, "interceptCommonEvent: " + HexUtils.bcd2str(data));
        // Any other first byte returns false, so the event goes to the default handling.
        if (data[0] == RESULT_TAG){
            Log.i(TAG, "interceptCommonEvent: " + mCallback);
            if (mCallback != null){
                try {
                    // A one-byte event carries no result byte, so 0xff is passed instead.
                    if (data.length < 2){
                        mCallback.onReadPinSuccess(new byte[]{(byte) 0xff});
                    } else {
                        mCallback.onReadPinSuccess(new byte[]{data[1]});
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // The event is confirmed with empty data even when no callback is set or the callback
            // threw.
            operation.importCommonEventConfirm(RESULT_TAG, new byte[0]);
            return true;
        }
        return false;
    }

    public void setCallback(IPinPadPinCallback callback) {
        Log.i(TAG, "setCallback: " + callback);
        mCallback = callback;
    }
}
