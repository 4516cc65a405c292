/*
 * Serves INTag over the platform's NtagManager. Every call reports through the client's
 * IResultCallback: onSuccess, or onFailed with the device error code and its name from
 * ErrorUtils. activate waits for the tag; activateTime lets the device wait up to timeout and
 * answers when it is done; activateSync does the same but returns only after the answer.
 */
package com.pos.sdk.device.ntag;

import android.content.Context;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.ntag.NtagManager;
import com.pos.sdk.ntag.INTag;
import com.pos.sdk.ntag.IResultCallback;

import java.util.concurrent.CountDownLatch;

public class NtagBinder extends INTag.Stub {
    private static NtagBinder sInstance;
    private final Context mContext;

    private NtagBinder(Context context) {
        mContext = context;
    }

    public static synchronized NtagBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NtagBinder(context);
        }
        return sInstance;
    }

    private interface Call {
        void run(NtagManager manager) throws DeviceBaseException;
    }

    private void call(Call call, IResultCallback cb) throws RemoteException {
        try {
            call.run(NtagManager.getManager(mContext));
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            cb.onFailed(e.getErrorId(), e.getMessage());
            return;
        }
        cb.onSuccess();
    }

    @Override
    public void open(IResultCallback cb) throws RemoteException {
        call(NtagManager::open, cb);
    }

    @Override
    public void close(IResultCallback cb) throws RemoteException {
        call(NtagManager::close, cb);
    }

    @Override
    public void paramset(byte[] info, IResultCallback cb) throws RemoteException {
        call(manager -> manager.setParameters(info), cb);
    }

    @Override
    public void activate(byte[] rand, IResultCallback cb) throws RemoteException {
        call(manager -> manager.active(rand), cb);
    }

    @Override
    public void activateTime(byte[] rand, long timeout, IResultCallback cb) throws RemoteException {
        activeAsync(rand, timeout, cb, null);
    }

    @Override
    public void activateSync(byte[] rand, long timeout, IResultCallback cb) throws RemoteException {
        CountDownLatch done = new CountDownLatch(1);
        activeAsync(rand, timeout, cb, done);
        try {
            done.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void activeAsync(byte[] rand, long timeout, final IResultCallback cb, final CountDownLatch done) throws RemoteException {
        NtagManager manager;
        try {
            manager = NtagManager.getManager(mContext);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            cb.onFailed(e.getErrorId(), e.getMessage());
            if (done != null) {
                done.countDown();
            }
            return;
        }
        manager.activeAsync(rand, (int) timeout, new NtagManager.NTagActiveListener() {
            @Override
            public void onSuccess() {
                try {
                    cb.onSuccess();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                finish();
            }

            @Override
            public void onCancel() {
                onFailed(ErrorUtils.ERROR_UNKOWN);
            }

            @Override
            public void onFailed(int errorCode) {
                try {
                    cb.onFailed(errorCode, ErrorUtils.errorCode(errorCode));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                finish();
            }

            private void finish() {
                if (done != null) {
                    done.countDown();
                }
            }
        });
    }
}
