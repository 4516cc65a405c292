/*
 * Hands the host's online authorisation result to the kernel as one step of an action chain.
 * setOnlineData must be called before the action runs, because doDetailAction sends whatever
 * importData holds at that moment. The kernel call runs on the chain's executor, and its callback
 * uses a rule that starts the next chained action when the kernel reports execute success. A
 * termination result is registered without an interceptor, so it does not advance the chain.
 */
package com.pos.sdk.device.emv.action.process;

import android.text.TextUtils;

import com.pos.sdk.device.emv.EmvKernelCallbackFactory;
import com.pos.sdk.device.emv.action.AbsEmvAction;
import com.pos.sdk.device.emv.action.EmvActionChain;
import com.pos.sdk.device.emv.action.event.EmvKernelState;
import com.pos.sdk.device.emv.action.rule.EmvActionRule;
import com.pos.sdk.device.emv.action.rule.IEmvEventInterceptor;
import com.lorrivia.dev.util.HexUtil;

import java.io.ByteArrayOutputStream;

public class EmvImportOnlineAction extends AbsEmvAction {
    /**
     * Null until setOnlineData is called; if encoding throws, it holds a decline response.
     */
    private byte[] importData;
    public EmvImportOnlineAction(EmvActionChain emvActionChain) {
        super(emvActionChain);
    }

    @Override
    protected void doDetailAction() {
        // Any exception from the kernel call is printed and swallowed on the executor thread, so
        // the caller never sees a failure.
        getParentChain().getExecutorService().execute(()->{
            try {
                getManager().inputOnlineRespDataInf(importData, EmvKernelCallbackFactory.getEmvCallbackInstance().getCardKernelMsgReport(getEmvActionRule()));
            } catch (Exception ex){
                ex.printStackTrace();
            }
        });
    }

    @Override
    public String getActionState() {
        return "EMV_IMPORT_ONLINE";
    }

    private EmvActionRule getEmvActionRule(){
        EmvActionRule  emvActionRule = new EmvActionRule();
        emvActionRule.addEmvRule(EmvKernelState.RESULT_EXECUTE_SUCCESS.getEventId(), new IEmvEventInterceptor() {
            @Override
            public boolean intercept(byte[] data) {
                // When there is no next action the chain simply stops here, but the event is still
                // reported as handled by returning true.
                if (nextEmvAction !=  null) {
                    nextEmvAction.doAction();
                }
                return true;
            }
        });
        emvActionRule.addEmvRule(EmvKernelState.CONTACT_RESULT_TRANS_TERMINATE.getEventId(), null);
        return emvActionRule;
    }


    public void setOnlineData(boolean allow, String autherCode, String scriptData){
        try{
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Leading status byte: 1 for approve, 0 for decline; a declined response is this
            // single byte only.
            bos.write(allow ? 1 : 0);
            if (allow){
                // Builds EMV tag 8A with a fixed length of 02, so the encoding assumes a
                // two-character code; a null autherCode throws, and the catch below sets
                // importData to a decline response.
                bos.write(HexUtil.hexStringToByte("8A02" + HexUtil.bcd2str(autherCode.getBytes())));
                if (!TextUtils.isEmpty(scriptData)){
                    // Script data is expected as a hex string and appended as-is after the 8A
                    // element; empty or null skips it.
                    bos.write(HexUtil.hexStringToByte(scriptData));
                }
            }
            importData = bos.toByteArray();
            bos.close();
        } catch (Exception ex){
            ex.printStackTrace();
            importData = new byte[]{0};
        }

    }
}
