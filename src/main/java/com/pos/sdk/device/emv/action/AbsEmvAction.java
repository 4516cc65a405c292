/*
 * Base class for one step in an EMV action chain. doAction marks the step as the chain's current
 * action, runs the subclass's doDetailAction, and then flags the step as begun so that later calls
 * return without running it again. Each step keeps a link to its successor, which the chain sets
 * as steps are added, and reaches the kernel command manager through its parent chain.
 */
package com.pos.sdk.device.emv.action;

import android.util.Log;

import com.pos.sdk.device.emv.EmvKernelCallbackFactory;
import com.lorrivia.dev.emv.ICCardFinancialKernelCmdManager;

/**
 * @description EMV处理动作基类
 */
public abstract class AbsEmvAction {
    private static final String TAG = "AbsEmvAction";

    private EmvActionChain mParentChain;

    protected AbsEmvAction nextEmvAction;

    private boolean isBegin = false;

    /**
     * Taken from the factory when the action is constructed, not when it runs.
     */
    protected EmvKernelCallbackFactory mEmvCallback = EmvKernelCallbackFactory.getEmvCallbackInstance();

    public AbsEmvAction(EmvActionChain parent) {
        this.mParentChain = parent;
    }

    /**
     * 执行该流程动作
     */
    public void doAction() {
        Log.i(TAG, "doAction: " + this.getClass());
        // A second call on the same instance is logged and ignored, so each action object runs at
        // most once.
        if (isBegin) {
            Log.w(TAG, "doAction: " + this.getClass() + ", action has already done, ignore current call");
            return;
        }
        mParentChain.setCurrentEmvAction(this);
        doDetailAction();
        // The flag is set only after doDetailAction returns. If that method throws, the step can
        // be run again, and a call to doAction from inside it is not blocked.
        isBegin = true;
    }

    /**
     * 回调给链结束动作的状态，以便需要的时候能进行相应的业务处理
     *
     * @return 状态
     */
    abstract public String getActionState();

    /**
     * 动作具体内容，请在子类实现
     */
    protected abstract void doDetailAction();

    public void setNextEmvAction(AbsEmvAction nextEmvAction) {
        this.nextEmvAction = nextEmvAction;
    }

    public ICCardFinancialKernelCmdManager getManager() {
        return mParentChain.getManager();
    }

    public EmvActionChain getParentChain() {
        return mParentChain;
    }

    public AbsEmvAction getNextEmvAction() {
        return nextEmvAction;
    }
}
