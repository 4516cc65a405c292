/*
 * Turns the kernel's messages into EmvEvents for the running transaction. getCardKernelMsgReport
 * gives each kernel call a report bound to the calling action's EmvActionRule: a message whose id
 * the rule lists goes first to that rule's interceptor, and when there is none or it does not
 * take the message, an EmvEvent with the message data (Bundle key TAG_EMV_KERNEL_COMMON) goes to
 * the transaction's emitter. An id the rule does not list is passed on as well, unless the rule
 * forbids that; then NOT_EXPECT_EVENT is passed on instead. An end event finishes the report: the
 * kernel step it belongs to is over, and later messages to it are dropped. One instance per
 * transaction: EmvActionChain.process releases the old one and sets the emitter.
 */
package com.pos.sdk.device.emv;

import android.os.Bundle;
import android.util.Log;

import com.lorrivia.dev.emv.ICCardFinancialKernelCmdManager;
import com.pos.sdk.device.emv.action.event.EmvEvent;
import com.pos.sdk.device.emv.action.event.EmvKernelState;
import com.pos.sdk.device.emv.action.rule.EmvActionRule;
import com.pos.sdk.device.emv.constant.EmvParamsTag;

import io.reactivex.ObservableEmitter;

public class EmvKernelCallbackFactory {
    private static final String TAG = "EmvKernelCallback";
    private static EmvKernelCallbackFactory sInstance;
    private ObservableEmitter<EmvEvent> mEmitter;

    public static synchronized EmvKernelCallbackFactory getEmvCallbackInstance() {
        if (sInstance == null) {
            sInstance = new EmvKernelCallbackFactory();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    public void setEmvEventObservableEmitter(ObservableEmitter<EmvEvent> emitter) {
        mEmitter = emitter;
    }

    public ICCardFinancialKernelCmdManager.ICCardKernelMsgReport getCardKernelMsgReport(final EmvActionRule rule) {
        return new ICCardFinancialKernelCmdManager.ICCardKernelMsgReport() {
            private boolean mFinished;

            @Override
            public synchronized void handleMessage(int id, byte[] data) {
                Log.d(TAG, "kernel message " + Integer.toHexString(id));
                if (mFinished) {
                    Log.w(TAG, "kernel step already ended, message dropped");
                    return;
                }
                mFinished = EmvKernelState.getEmvKernelState(id).isEndEvent();
                EmvActionRule.Rule match = null;
                if (rule.getEmvRuleList() != null) {
                    for (EmvActionRule.Rule r : rule.getEmvRuleList()) {
                        if (r.getEventId() == id) {
                            match = r;
                            break;
                        }
                    }
                }
                if (match == null && !rule.isAllowExceedExpectEventId()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(EmvParamsTag.TAG_EMV_KERNEL_UNKNOWN_EVENT_ID, id);
                    sendEmvEvent(EmvKernelState.NOT_EXPECT_EVENT, bundle);
                    return;
                }
                if (match != null && match.getEventInterceptor() != null && match.getEventInterceptor().intercept(data)) {
                    return;
                }
                EmvKernelState state = EmvKernelState.getEmvKernelState(id);
                if (state == EmvKernelState.UNKNOWN_EVENT) {
                    Bundle bundle = new Bundle();
                    bundle.putByteArray(EmvParamsTag.TAG_EMV_KERNEL_COMMON, data);
                    bundle.putInt(EmvParamsTag.TAG_EMV_KERNEL_UNKNOWN_EVENT_ID, id);
                    sendEmvEvent(state, bundle);
                    return;
                }
                handleEmvEventCommon(state, data);
            }
        };
    }

    public void handleEmvEventCommon(EmvKernelState state, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray(EmvParamsTag.TAG_EMV_KERNEL_COMMON, data);
        sendEmvEvent(state, bundle);
    }

    public void sendEmvEvent(EmvKernelState state, Bundle bundle) {
        ObservableEmitter<EmvEvent> emitter = mEmitter;
        if (emitter == null || emitter.isDisposed()) {
            Log.w(TAG, "no transaction for " + state);
            return;
        }
        emitter.onNext(new EmvEvent(state, bundle));
    }
}
