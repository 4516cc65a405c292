/*
 * Stand-in for the platform's face recognition service that the barcode service hands out: a
 * plain face camera with liveness check. putFaces(...) puts faces (FaceInfo with their pose and
 * liveness scores) before the camera; a liveness detection reports on what it sees against the
 * request's limits: the face state, then the captured face, or an error (several faces, a turned
 * face, a face that fails liveness, cancel, or nothing within 5 s). Reports come from the camera's
 * thread after the call has returned. Calls reach it through the Proxy and Parcels.
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.facerecog.FaceInfo;
import com.lorrivia.dev.facerecog.FaceParamter;
import com.lorrivia.dev.facerecog.IFaceRecognize;
import com.lorrivia.dev.facerecog.IFaceRecognizeCallback;
import com.lorrivia.dev.facerecog.error.FaceReconginzeException;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class FaceRecognizeService extends IFaceRecognize.Stub {
    private static final FaceInfo[] CANCELED = {};
    private final LinkedBlockingQueue<FaceInfo[]> seen = new LinkedBlockingQueue<>();
    private volatile int releases;

    /** These faces are before the camera at the next look. */
    public void putFaces(FaceInfo... faces) {
        seen.add(faces.clone());
    }

    /** How often the camera was released. */
    public int releases() {
        return releases;
    }

    void release() {
        releases++;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    private static FaceInfo copy(FaceInfo face) {
        // Parcelled as the face leaves the platform's process.
        Parcel parcel = Parcel.obtain();
        face.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FaceInfo copy = FaceInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static boolean turned(FaceInfo face, FaceParamter param) {
        return Math.abs(face.getYaw()) > param.getYaw() || Math.abs(face.getPitch()) > param.getPitch()
                || Math.abs(face.getRoll()) > param.getRoll();
    }

    private static boolean alive(FaceInfo face, FaceParamter param) {
        return face.getRgbScore() >= param.getRgbThreshold() && face.getDepthScore() >= param.getDepthThreshold();
    }

    @Override
    public void livenessDetect(final FaceParamter param, final IFaceRecognizeCallback callback) {
        new Thread(() -> {
            try {
                FaceInfo[] faces = seen.poll(5, TimeUnit.SECONDS);
                if (faces == null) {
                    callback.onFaceStateError(FaceReconginzeException.ERROR_TIMEOUT);
                } else if (faces == CANCELED) {
                    callback.onFaceStateError(FaceReconginzeException.ERROR_CANCEL);
                } else if (faces.length == 0) {
                    callback.onFaceStateChanged(FaceReconginzeException.STATE_NO_FACE_DETECT);
                    callback.onFaceStateError(FaceReconginzeException.ERROR_TIMEOUT);
                } else if (faces.length > 1) {
                    callback.onFaceStateError(FaceReconginzeException.ERROR_MULTI_FACE);
                } else if (turned(faces[0], param)) {
                    callback.onFaceStateChanged(FaceReconginzeException.STATE_ANGLE_ERROR);
                    callback.onFaceStateError(FaceReconginzeException.ERROR_ANGLE);
                } else {
                    callback.onFaceStateChanged(FaceReconginzeException.STATE_FACE_DETECT_AND_KEEP);
                    if (alive(faces[0], param)) {
                        List<FaceInfo> captured = new ArrayList<>();
                        captured.add(copy(faces[0]));
                        callback.onFaceCaptured(captured);
                    } else {
                        callback.onFaceStateError(FaceReconginzeException.ERROR_DEPTH_QUALITY);
                    }
                }
            } catch (InterruptedException | RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public BinderRet qualityDetect(Bitmap img) {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public void cancel() {
        seen.add(CANCELED);
    }
}
