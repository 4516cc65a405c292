/*
 * Serves the AIDL face-recognition interface by passing remote requests to a FaceRecognizeManager
 * and relaying its results back through the remote callback. autoFaceScan turns a FaceScanBean
 * into a FaceParamter that carries an ExtraMessager payload and starts liveness detection. It then
 * forwards each state, face and QR event to the client, turning numeric states into text through
 * Constants. A single process-wide instance keeps the manager in a static field that releaseCamera
 * and getCameraInfo reuse.
 */
package com.pos.sdk.device.face;

import android.content.Context;
import android.graphics.Color;
import android.os.RemoteException;
import android.util.Log;

import com.pos.sdk.face.AidlFaceRecog;
import com.pos.sdk.face.AidlFaceRecogCallback;
import com.pos.sdk.face.FaceScanBean;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.facerecog.ExtraMessager;
import com.lorrivia.dev.facerecog.FaceCameraInfo;
import com.lorrivia.dev.facerecog.FaceCropUtil;
import com.lorrivia.dev.facerecog.FaceInfo;
import com.lorrivia.dev.facerecog.FaceParamter;
import com.lorrivia.dev.facerecog.FaceRecognizeManager;
import com.lorrivia.dev.facerecog.error.FaceReconginzeException;

import java.util.List;

public class FaceBinder extends AidlFaceRecog.Stub {
    private Context context;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile FaceBinder sInstance;
    private static FaceRecognizeManager mFaceRecognizer;

    /**
     * If getManager throws, the exception is only printed and the static manager field keeps
     * whatever value it had before.
     */
    private FaceBinder(final Context context) {
        this.context = context;
        try {
            mFaceRecognizer = FaceRecognizeManager.getManager(context);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
        }
    }

    private FaceRecognizeManager manager() {
        if (mFaceRecognizer == null) {
            try {
                mFaceRecognizer = FaceRecognizeManager.getManager(context);
            } catch (DeviceBaseException e) {
                e.printStackTrace();
            }
        }
        return mFaceRecognizer;
    }

    /**
     * Only the first call constructs the binder, so a Context passed on later calls is ignored.
     * The outer null check skips the lock once the instance exists.
     */
    public static FaceBinder getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (FaceBinder.class) {
                if (sInstance == null) {
                    sInstance = new FaceBinder(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void autoFaceScan(final FaceScanBean faceScanBean, final AidlFaceRecogCallback aidlFaceRecogCallback) throws RemoteException {
        final FaceParamter faceParamter = new FaceParamter();
        faceParamter.setFaceTrackEnable(faceScanBean.isTrackEnable());
        ExtraMessager message = new ExtraMessager();
        int viewType = faceScanBean.getViewType();
        // Only view types 1 and 6 are passed on; anything else falls back to 0.
        if (1 == viewType) {
            viewType = 1;
        } else if (6 == viewType) {
            viewType = 6;
        } else {
            viewType = 0;
        }
        message.setViewType(viewType)
                .setAmount(faceScanBean.getAmount())
                .setConfirmNeeded(faceScanBean.isNeeded())
                .setTitle(faceScanBean.getTitle())
                .enableVoicePrompt(faceScanBean.isVoicePrompt());
        // The extra flag is put into the message before toMessage is called, so it belongs to the
        // message handed to the parameters.
        message.put("FACE_AE", true);
        faceParamter.setMessages(message.toMessage());
        // Records when the scan request arrived, as the start tick for this detection run.
        faceParamter.setStartTick(System.currentTimeMillis());
        // In mask mode the lower-face regions (mouth, both cheeks, nose, chin contour) are each
        // set to 1. Otherwise these setters are not called and FaceParamter keeps its own values.
        if (faceScanBean.isMask()) {
            faceParamter.setMouth(1);
            faceParamter.setLeftCheek(1);
            faceParamter.setRightCheek(1);
            faceParamter.setNose(1);
            faceParamter.setChinContour(1);
        }
        try {
            // Each callback catches RemoteException itself and only prints it, so a failed call to
            // the client is not rethrown into the manager.
            manager().livenessDetected(faceParamter, new FaceRecognizeManager.FaceRecognizeCallback() {
                @Override
                public void onFaceStateChanged(int state) {
                    // The log line uses FaceReconginzeException's reason text, while the client
                    // receives the text from the Constants table.
                    Log.d("facelog", "状态变化:" + state + new FaceReconginzeException(state).getErrorReason());
                    try {
                        aidlFaceRecogCallback.onFaceStateChanged(Constants.getErrorReason(state));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFaceCaptured(List<FaceInfo> list) {
                    Log.d("facelog", "有:" + list.size() + "张人脸");
                    // Only the first face in the list is forwarded. FaceCropUtil draws its
                    // rectangle in red, with 10 as the last argument.
                    FaceInfo info = list.get(0);
                    try {
                        aidlFaceRecogCallback.onFaceCaptured(FaceCropUtil.drawFaceRect(info, Color.RED, 10));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onQrCodeCaptured(byte[] bytes, int state) {
                    Log.d("facelog", "扫码成功:" + "\n" + bytes.length + " bytes");
                    try {
                        // The QR payload and its state are passed through unchanged, with no
                        // Constants lookup.
                        aidlFaceRecogCallback.onQrCodeCaptured(bytes, state);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFaceStateError(int state) {
                    Log.d("facelog", "状态错误:" + state + new FaceReconginzeException(state).getErrorReason());
                    try {
                        aidlFaceRecogCallback.onFaceStateError(Constants.getErrorReason(state));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (DeviceBaseException e) {
            // If detection cannot start, the exception is printed and its message is sent to the
            // client as a state error.
            e.printStackTrace();
            aidlFaceRecogCallback.onFaceStateError(e.getMessage());
        }
    }

    @Override
    public void releaseCamera() {
        manager().releaseCamera();
    }

    @Override
    public String getCameraInfo() {
        FaceCameraInfo faceCameraInfo = manager().getCameraInfo();
        if (null != faceCameraInfo) {
            // Commas in the camera info's string form become line breaks, so each field shows on
            // its own line. If the manager returns null info, the fixed text "Unknown camera" is
            // returned instead.
            return faceCameraInfo.toString().replace(",", "\n");
        }
        return "Unknown camera";
    }

}
