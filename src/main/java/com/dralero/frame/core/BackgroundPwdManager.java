/*
 * Registers observers with the remote IBackgroundPwdService for a set of key strings and delivers
 * onPassed(key) back to them. Each registration wraps the caller's BackgroundPwdObserver in a
 * StubObserver Binder object that reposts callbacks through the CallBackHandler from
 * remoteExecute. The manager keeps weak references to those stubs, so unregister can find the stub
 * for an observer and hand that same object to the service.
 */
package com.dralero.frame.core;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.dralero.frame.aidl.IBackgroundPwdObserver;
import com.dralero.frame.aidl.IBackgroundPwdService;
import com.dralero.frame.inf.IBackgroundPwdManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class BackgroundPwdManager extends BaseManager implements IBackgroundPwdManager {

    private IBackgroundPwdService mService;

    /**
     * Entries are weak, so this list never keeps a stub alive. An entry whose stub is already
     * cleared is skipped by unregister.
     */
    private List<WeakReference<StubObserver>> mObservers = new CopyOnWriteArrayList<WeakReference<StubObserver>>();

    public BackgroundPwdManager(Context mContext, IBinder token) {
        super(mContext, token);
    }

    @Override
    public void registerPwd(final BackgroundPwdObserver observer, final String... keys) {
            remoteExecute(new RemoteExecutable<Void>() {
                @Override
                public Void execute(CallBackHandler handler) throws RemoteException {
                    // Every call creates a new stub, so registering the same observer twice gives
                    // two stubs. Each unregister call removes only the first one it finds.
                    StubObserver stub = new StubObserver(observer,handler);
                    mService.registerPwd(keys,stub);
                    // The entry is added only after registerPwd returns. If the remote call
                    // throws, the list is left unchanged.
                    mObservers.add(new WeakReference<StubObserver>(stub));
                    return null;
                }
            });
    }

    @Override
    public void unregister(final BackgroundPwdObserver observer) {
        remoteExecute(new RemoteExecutable<Void>() {
            @Override
            public Void execute(CallBackHandler handler) throws RemoteException {
                for (WeakReference<StubObserver> rf : mObservers){
                    StubObserver ob = rf.get();
                    // Matching uses the observer's equals, so an observer with custom equals can
                    // match another registration.
                    if (ob != null && ob.getObserver().equals(observer)) {
                        // The loop breaks right after removing, so the iterator never advances
                        // past a modification. This avoids ConcurrentModificationException.
                        mObservers.remove(rf);
                        // The list entry is removed before the remote call, so if unregister
                        // throws, the local record is already gone.
                        mService.unregister(ob);
                        break;
                    }
                }
                return null;
            }
        });
    }

    @Override
    public void replaceBinder(IBinder binder) {
        mService = IBackgroundPwdService.Stub.asInterface(binder);
    }

    @Override
    public void unload() {

    }

    /**
     * Binder-side wrapper. The service keys registration and removal on this object, so the same
     * instance must be passed to both.
     */
    static class StubObserver extends IBackgroundPwdObserver.Stub{

        IBackgroundPwdManager.BackgroundPwdObserver mObserver;

        private BaseManager.CallBackHandler mHandler;

        public StubObserver (IBackgroundPwdManager.BackgroundPwdObserver observer,BaseManager.CallBackHandler handler){
            mObserver = observer;
            mHandler = handler;
        }

        public IBackgroundPwdManager.BackgroundPwdObserver getObserver(){
            return mObserver;
        }
        @Override
        public void onPassed(final String key) throws RemoteException {
            // onPassed arrives on a Binder thread. The handler captured at registration moves the
            // observer call onto its own thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mObserver.onPassed(key);
                }
            });
        }
    }
}
