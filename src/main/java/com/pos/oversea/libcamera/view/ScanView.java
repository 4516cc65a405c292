/*
 * Camera preview of PreviewActivity that decodes barcodes. start opens the camera of CAMERA_ID
 * (default 0) with the torch on when TORCH is set, and decodes each preview frame with DecodeCode
 * (the platform's decoder, then the enhanced one when ENHANCE is set and authorised); a decoded
 * code goes to ScanCallback.onCaptured. When TIMEOUT (milliseconds) is set and passes without a
 * code, onFailed reports TIMEOUT_ERROR. A camera that cannot be opened is reported as
 * CAMERA_ERROR. stop closes the camera.
 */
package com.pos.oversea.libcamera.view;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorrivia.dev.barcode.DecodeRet;
import com.pos.oversea.libcamera.decode.DecodeCode;
import com.pos.oversea.libcamera.listener.ScanCallback;
import com.pos.oversea.libcamera.util.ScanTimer;

public class ScanView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "ScanView";
    public static final int CAMERA_ERROR = 2002;
    public static final int TIMEOUT_ERROR = 2003;

    private Camera mCamera;
    private int mCameraId;
    private boolean mTorch;
    private ScanCallback mCallback;
    private DecodeCode mDecodeCode;
    private ScanTimer mTimer;
    private boolean mSurfaceReady;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void start(Bundle params, ScanCallback callback, Activity activity) {
        mCallback = callback;
        mCameraId = params.getInt("CAMERA_ID", 0);
        mTorch = params.getBoolean("TORCH", false);
        mDecodeCode = new DecodeCode(activity.getApplicationContext(), params.getBoolean("ENHANCE", false));
        Object timeout = params.get("TIMEOUT");
        if (timeout instanceof Number && ((Number) timeout).longValue() > 0) {
            mTimer = new ScanTimer(((Number) timeout).longValue()) {
                @Override
                public void onFinish() {
                    fail(TIMEOUT_ERROR, "scan timeout");
                }
            };
            mTimer.start();
        }
        openCamera();
    }

    private void openCamera() {
        try {
            mCamera = Camera.open(mCameraId);
            setTorch(mTorch);
            mCamera.setPreviewCallback(this);
            if (mSurfaceReady) {
                startPreview();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + mCameraId + " failed", e);
            fail(CAMERA_ERROR, "camera open failed");
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "start preview failed", e);
            fail(CAMERA_ERROR, "camera preview failed");
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void setTorch(boolean on) {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
    }

    public void switchCameraLensFacing() throws Exception {
        closeCamera();
        mCameraId = (mCameraId + 1) % Camera.getNumberOfCameras();
        mCamera = Camera.open(mCameraId);
        setTorch(mTorch);
        mCamera.setPreviewCallback(this);
        if (mSurfaceReady) {
            startPreview();
        }
    }

    public void switchTorch() {
        if (mCamera != null) {
            mTorch = !mTorch;
            setTorch(mTorch);
        }
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        closeCamera();
    }

    private void fail(int code, String reason) {
        try {
            mCallback.onFailed(code, reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        DecodeRet ret = mDecodeCode.scanBase(data, size.width, size.height);
        if (ret == null) {
            ret = mDecodeCode.scanDoki(data, size.width, size.height);
        }
        if (ret == null) {
            return;
        }
        if (mTimer != null) {
            mTimer.restart();
        }
        try {
            mCallback.onCaptured(ret.getDecodeData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
