/*
 * Runs an EMV transaction as an ordered list of actions that share one set of data: transaction
 * info, an extra Bundle, the EmvManager and the EmvEvent emitter. Callers add actions in order
 * with addEmvAction, which links each one to the previous tail. They then call process, which
 * resets the kernel callback factory, gives it this chain's emitter and starts the first action.
 * Later actions are reached only through the next links set when they were added. The worker
 * thread pool and the event proxy are each created on first request.
 */
package com.pos.sdk.device.emv.action;

import android.os.Bundle;

import com.pos.sdk.device.emv.EmvKernelCallbackFactory;
import com.pos.sdk.device.emv.action.event.EmvEvent;
import com.pos.sdk.device.emv.action.operation.EmvProcessEventOperationProxy;
import com.lorrivia.dev.emv.EmvManager;
import com.lorrivia.dev.emv.ICCardFinancialKernelCmdManager;

import io.reactivex.ObservableEmitter;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @description EMV事务处理链
 */
public class EmvActionChain implements IEmvActionChangeListener {

    /**
     * 应用交互后的选择AID标签
     */
    public static final String RESERVED_TAG_LIST_RESULT = "RESERVED_TAG_LIST_RESULT";

    /**
     * 非接联机处理数据标签
     */
    public static final String CONTACTLESS_REQUEST_ONLINE_DATA = "CONTACTLESS_REQUEST_ONLINE_DATA";

    /**
     * 非接输密
     */
    public static final String CONTACTLESS_REQUEST_ONLINE_PIN = "CONTACTLESS_REQUEST_ONLINE_PIN";

    /**
     * 方法 Bundle 的拓展数据
     */
    private Bundle mExtraBundleData;

    /**
     * 这个事务的当前执行的动作
     */
    private AbsEmvAction mCurrentEmvAction;

    /**
     * 这个链对应的事务信息
     */
    private EmvTransactionInfo mTransactionInfo;

    /**
     * 交易入参上送流程
     */
    private EmvProcessEventOperationProxy mEmvProcessEventProxy;

    /**
     * 事件发射器
     */
    private ObservableEmitter<EmvEvent> mObservableEmitter;

    private EmvManager mManager;

    private ExecutorService mExecutorService;

    /**
     * 这个链对应的事务动作列表
     */
    private LinkedList<AbsEmvAction> mActionLinkedList = new LinkedList<>();

    public EmvActionChain(EmvManager mManager, ObservableEmitter<EmvEvent> observableEmitter) {
        this.mTransactionInfo = new EmvTransactionInfo();
        this.mExtraBundleData = new Bundle();
        this.mManager = mManager;
        this.mObservableEmitter = observableEmitter;
    }

    /**
     * 添加事务动作，会根据添加的先后顺序排列并设置下一个动作
     *
     * @param emvAction 事务动作
     * @return EmvActionChain
     */
    public EmvActionChain addEmvAction(AbsEmvAction emvAction) {
        //当节点数不为0，就获取末尾的节点进行后一节点的绑定
        if (mActionLinkedList.size() != 0) {
            // Adding A, B and C in that order links A to B and B to C. C keeps a null next until
            // another action is added.
            mActionLinkedList.getLast().setNextEmvAction(emvAction);
        }
        mActionLinkedList.add(emvAction);
        return this;
    }

    /**
     * Needs at least one action, because getFirst throws NoSuchElementException on an empty list.
     */
    public void process() {
        //每次开始新的一笔流程都释放以往的回调
        EmvKernelCallbackFactory.release();
        // The factory is released first, so the instance fetched here is the one that receives
        // this chain's emitter.
        EmvKernelCallbackFactory.getEmvCallbackInstance().setEmvEventObservableEmitter(mObservableEmitter);

        //开始链表的开头
        (mActionLinkedList.getFirst()).doAction();
    }

    @Override
    public void onEmvActionChange(AbsEmvAction emvAction) {
        // Has the same effect as setCurrentEmvAction, which is the method AbsEmvAction.doAction
        // calls.
        mCurrentEmvAction = emvAction;
    }

    public void setTransactionInfo(EmvTransactionInfo mTransactionInfo) {
        // A null argument is ignored and the instance from the constructor is kept, so
        // getTransactionInfo never returns null.
        if (mTransactionInfo == null) {
            return;
        }
        this.mTransactionInfo = mTransactionInfo;
    }

    public void setCurrentEmvAction(AbsEmvAction mCurrentEmvAction) {
        this.mCurrentEmvAction = mCurrentEmvAction;
    }

    public AbsEmvAction getCurrentEmvAction() {
        return mCurrentEmvAction;
    }

    public ICCardFinancialKernelCmdManager getManager() {
        // Looked up on the EmvManager at each call, not cached.
        return mManager.getICCardFinancialKernelCmdManager();
    }

    public EmvTransactionInfo getTransactionInfo() {
        return mTransactionInfo;
    }

    public LinkedList<AbsEmvAction> getActionLinkedList() {
        return mActionLinkedList;
    }

    public ExecutorService getExecutorService() {
        if (mExecutorService == null) {
            // No core threads and no upper limit. SynchronousQueue holds no tasks, so each
            // submission goes to an idle thread or starts a new one. Threads left idle for 60
            // seconds exit.
            mExecutorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new ThreadFactory() {

                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    // Every pool thread is non-daemon and has the same name, "EMV thread".
                    thread.setDaemon(false);
                    thread.setName("EMV thread");
                    return thread;
                }
            });
        }
        return mExecutorService;
    }

    /**
     * 获取IC流程中交易入参上送的代理类
     * @return EmvProcessEventOperationProxy
     */
    public EmvProcessEventOperationProxy getEmvProcessEventProxy() {
        if (mEmvProcessEventProxy == null) {
            // Built once per chain from the manager's load-to-kernel request command manager, with
            // a reference back to this chain.
            mEmvProcessEventProxy = new EmvProcessEventOperationProxy(mManager.getICCardLoadToKernelRequstCmdManager(),this);
        }

        return mEmvProcessEventProxy;
    }

    public Bundle getExtraBundleData() {
        // The same Bundle is returned for the life of the chain, so entries one caller puts in are
        // seen by later callers.
        return mExtraBundleData;
    }
}
