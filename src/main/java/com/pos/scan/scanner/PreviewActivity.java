/*
 * Full-screen camera activity that runs one scan session. Static fields carry the params and
 * callback from the static scan() entry point to the instance the system creates. scan must
 * therefore run before onCreate, and a second scan overwrites the values that a running session
 * reads. stop reaches the live instance through a weak reference. Captures, failures, camera
 * errors and back-press cancels all report to the same IScanCallback.
 */
package com.pos.scan.scanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.pos.commonclassmodule.util.SoundManager;
import com.pos.oversea.libcamera.R;
import com.pos.oversea.libcamera.listener.ScanCallback;
import com.pos.oversea.libcamera.view.ScanView;
import com.pos.sdk.scan.IScanCallback;

import java.lang.ref.WeakReference;

public class PreviewActivity extends FragmentActivity {

    private ScanView mScanView;

    /**
     * Shared between scan() and the live instance. It is read inside the capture, failure, switch
     * and back-press handlers.
     */
    private static IScanCallback sScanCallback;

    private static Bundle sScanParams;

    /**
     * Weak so that a finished activity can still be collected. It is set in onCreate and cleared
     * by stop.
     */
    private static WeakReference<PreviewActivity> activityRef;

    public static void scan(Context context, Bundle params, IScanCallback callback) throws RemoteException {
        sScanParams = params;
        sScanCallback = callback;

        Intent intent = new Intent(context, PreviewActivity.class);
        // Required by Android when the context is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing if no instance was created or the instance has already been collected.
     */
    public static void stop() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
            activityRef.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_preview);
        activityRef = new WeakReference<>(this);
        mScanView = findViewById(R.id.scan);
        mScanView.start(sScanParams, new ScanCallback() {
            @Override
            public void onCaptured(byte[] data) throws Exception {
                // Success is reported before the beep and before closing, so the caller gets the
                // data first.
                sScanCallback.onSuccess(data);
                //beep
                if (sScanParams.getBoolean("BEEP", false)) {
                    SoundManager.getInstance(getApplicationContext()).playSound(2);
                }

                //for single mode, close current Activity once scan completes
                if (!sScanParams.getBoolean("CONTINUOUS", false)) {
                    finish();
                }
            }

            @Override
            public void onFailed(int errCode, String reason) throws Exception {
                // Any scan failure is forwarded as-is and always ends the session.
                sScanCallback.onFailed(errCode, reason);
                finish();
            }
        }, this);

        //switch camera
        findViewById(R.id.camera_switch_button).setOnClickListener(view -> {
            try {
                // If switching fails, the activity closes and the caller receives error code 2099.
                mScanView.switchCameraLensFacing();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                // 捕获异常，回调给集成方，错误码及原因
                if (sScanCallback != null) {
                    try {
                        sScanCallback.onFailed(2099, "Handle Exception");
                    } catch (RemoteException remoteException) {
                        remoteException.printStackTrace();
                    }
                }
            }
        });

        //switch flash
        findViewById(R.id.camera_torch_button).setOnClickListener(view -> {
            mScanView.switchTorch();
        });

        // Keeps the display awake while scanning. onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // mScanView can be null if onCreate stopped before findViewById ran.
        if (mScanView != null) {
            mScanView.stop();
        }

        super.onDestroy();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    //cancel by user
    @Override
    public void onBackPressed() {
        // super finishes the activity, then the caller is told of the cancel with code 2001.
        super.onBackPressed();
        if (sScanCallback != null) {
            try {
                sScanCallback.onFailed(2001, "user cancel");
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
    }
}
