/*
 * Gives the app one entry point for face liveness detection, backed by a remote IFaceRecognize
 * service that BarCodeManager supplies. getManager lazily creates one shared instance, whose
 * constructor checks that the service can be obtained before returning. livenessDetected forwards
 * a request with a callback adapter that re-posts every remote event onto the main thread, so app
 * code gets results on the UI looper rather than on a Binder thread. Camera lookup goes to
 * FaceCameraFinder, and camera release goes to BarCodeManager.
 */
package com.lorrivia.dev.facerecog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.lorrivia.dev.barcode.BarCodeManager;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceNotSupportException;
import com.lorrivia.dev.error.DeviceUnkownException;

import java.util.List;

public class FaceRecognizeManager {

    private static FaceRecognizeManager instance;

    private BarCodeManager barCodeManager;

    private FaceCameraFinder cameraHelper;

    /**
     * Bound to the main looper, so everything posted through it runs on the main thread in post
     * order.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Passes only the application context on. The getFaceService call here only checks that the
     * service can be obtained and discards its result; a RemoteException becomes
     * DeviceUnkownException.
     */
    private FaceRecognizeManager(Context ctx) throws DeviceBaseException {
        cameraHelper = new FaceCameraFinder(ctx.getApplicationContext());
        barCodeManager = BarCodeManager.getManager(ctx.getApplicationContext());
        try {
            getFaceService();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * Asks BarCodeManager on every call instead of caching, so each caller gets whatever service
     * it returns at that moment.
     */
    private IFaceRecognize getFaceService() throws RemoteException, DeviceNotSupportException {
        return barCodeManager.getFace();
    }

    /**
     * The first Context wins; later calls return the same instance and ignore their argument. If
     * construction throws, instance stays null and the next call tries again.
     */
    public static FaceRecognizeManager getManager(Context ctx) throws DeviceBaseException {
        if (instance == null) {
            instance = new FaceRecognizeManager(ctx);
        }
        return instance;
    }

    /**
     * Returns once the request has been handed to the service; results arrive later through cb on
     * the main thread.
     */
    public void livenessDetected(FaceParamter paramter, final FaceRecognizeCallback cb) throws DeviceBaseException {
        try {
            getFaceService().livenessDetect(paramter, new MainThreadCallbackAdapter(cb));
        } catch (RemoteException ex) {
            ex.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * Every exception is swallowed, so cancelling when the service cannot be obtained has no
     * visible effect.
     */
    public void cancel() {
        try {
            getFaceService().cancel();
        } catch (Exception ex) {
        }
    }

    public FaceCameraInfo getCameraInfo() {
        return cameraHelper.findCameraInfo();
    }

    public void releaseCamera() {
        barCodeManager.releaseCamera();
    }

    public interface FaceRecognizeCallback {

        void onFaceStateError(int errCode);

        void onFaceStateChanged(int state);

        void onFaceCaptured(List<FaceInfo> infos);

        void onQrCodeCaptured(byte[] code, int type);
    }

    /**
     * With a null cb the adapter still accepts every call but posts nothing, so all events are
     * dropped.
     */
    private class MainThreadCallbackAdapter extends IFaceRecognizeCallback.Stub {

        private FaceRecognizeCallback cb = null;

        MainThreadCallbackAdapter(FaceRecognizeCallback cb) {
            this.cb = cb;
        }

        @Override
        public void onFaceStateChanged(final int state) throws RemoteException {
            if (this.cb != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onFaceStateChanged(state);
                    }
                });
            }
        }

        @Override
        public void onFaceCaptured(final List<FaceInfo> faces) throws RemoteException {
            if (this.cb != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onFaceCaptured(faces);
                    }
                });
            }

        }

        @Override
        public void onFaceStateError(final int errorCode) throws RemoteException {
            if (this.cb != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onFaceStateError(errorCode);
                    }
                });
            }

        }

        @Override
        public void onQrCodeCaptured(final byte[] qrCode, final int type) throws RemoteException {
            if (this.cb != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onQrCodeCaptured(qrCode, type);
                    }
                });
            }

        }
    }

}
