/*
 * The face recognition camera for client apps: forwards to AidlFaceRecog; a failed binder call
 * gives null or nothing.
 */
package com.pos.sdk.face;

import android.os.RemoteException;

public class FaceDevice {
    private final AidlFaceRecog mAidlFaceRecog;

    public FaceDevice(AidlFaceRecog aidlFaceRecog) {
        this.mAidlFaceRecog = aidlFaceRecog;
    }

    public void autoFaceScan(FaceScanBean faceScanBean, AidlFaceRecogCallback callback) {
        try {
            mAidlFaceRecog.autoFaceScan(faceScanBean, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void releaseCamera() {
        try {
            mAidlFaceRecog.releaseCamera();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public String getCameraInfo() {
        try {
            return mAidlFaceRecog.getCameraInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
