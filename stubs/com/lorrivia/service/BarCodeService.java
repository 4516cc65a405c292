/*
 * Stand-in for the platform's barcode service (bName xzf_device_bardcode): a plain scanner camera.
 * show(text, format) holds a code in front of its camera; scans answer for the next code shown
 * (blocking scans wait for it, callback scans answer on the camera's thread), and cancelScan ends
 * a waiting scan. decodeBarcode decodes the grey (Y plane) frame it is given with ZXing; format
 * numbers are BarcodeFormat.ordinal() + 1, 0 meaning no code in the frame. Its face camera is the
 * FaceRecognizeService given to it (none: no face binder). view(backFacing, picture) puts a picture
 * before the back or front camera: capturePicture answers with the picture that camera sees (or
 * the next one put before it), and a preview gets that picture and each new one until
 * stopPreview, both from the camera's thread. Calls reach it through the Proxy and Parcels, as
 * across processes.
 */
package com.lorrivia.service;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lorrivia.dev.barcode.DecodeRet;
import com.lorrivia.dev.barcode.IBarCode;
import com.lorrivia.dev.barcode.ICaptureCallback;
import com.lorrivia.dev.barcode.IScanCallback;
import com.lorrivia.dev.barcode.ScanAttribute;
import com.lorrivia.dev.barcode.ScanParamter;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.BarCodeException;
import com.lorrivia.dev.error.DeviceErrorHandler;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BarCodeService extends IBarCode.Stub {
    private static final Object[] CANCELED = {};
    private final LinkedBlockingQueue<Object[]> shown = new LinkedBlockingQueue<>();
    private final Map<Integer, Integer> decoderSettings = new HashMap<>();
    private final FaceRecognizeService face;
    private final byte[][] pictures = new byte[2][];
    private final List<List<ICaptureCallback>> captures = List.of(new ArrayList<>(), new ArrayList<>());
    private final ExecutorService camera = Executors.newSingleThreadExecutor();
    private ICaptureCallback preview;
    private int previewCamera;

    public BarCodeService(FaceRecognizeService face) {
        this.face = face;
    }

    /** A code with this text and format is held in front of the scanner camera. */
    public void show(String text, BarcodeFormat format) {
        shown.add(new Object[]{text.getBytes(StandardCharsets.UTF_8), format.ordinal() + 1});
    }

    /** The back (or front) camera sees this picture. */
    public synchronized void view(boolean backFacing, byte[] picture) {
        int c = backFacing ? 1 : 0;
        pictures[c] = picture.clone();
        List<ICaptureCallback> to = new ArrayList<>(captures.get(c));
        captures.get(c).clear();
        if (preview != null && previewCamera == c) {
            to.add(preview);
        }
        for (ICaptureCallback callback : to) {
            deliver(callback, pictures[c]);
        }
    }

    private void deliver(ICaptureCallback callback, byte[] picture) {
        camera.execute(() -> {
            try {
                callback.onCaptured(picture);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    private static int code(short errorId) {
        return -((errorId << 8) | 15);
    }

    private Object[] next(long timeoutMs) {
        try {
            Object[] code = timeoutMs > 0 ? shown.poll(timeoutMs, TimeUnit.MILLISECONDS) : shown.take();
            return code;
        } catch (InterruptedException e) {
            return CANCELED;
        }
    }

    private BinderRet scanSync(long timeoutMs) {
        Object[] code = next(timeoutMs);
        if (code == null) {
            return new BinderRet(code(BarCodeException.EXP_BARCODE_TIMEOUT));
        }
        if (code == CANCELED) {
            return new BinderRet(code(BarCodeException.EXP_BARCODE_CANCELED));
        }
        return new BinderRet(0, (byte[]) code[0]);
    }

    private void scanAsync(final long timeoutMs, final boolean repeat, final IScanCallback callback) {
        new Thread(() -> {
            try {
                do {
                    Object[] code = next(timeoutMs);
                    if (code == null) {
                        callback.onFailed(code(BarCodeException.EXP_BARCODE_TIMEOUT));
                        return;
                    }
                    if (code == CANCELED) {
                        callback.onFailed(code(BarCodeException.EXP_BARCODE_CANCELED));
                        return;
                    }
                    callback.onCaptured((byte[]) code[0], (Integer) code[1]);
                } while (repeat);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public BinderRet scanBarCode() {
        return scanSync(0);
    }

    @Override
    public BinderRet scanBarCode3(int timeout) {
        return scanSync(timeout);
    }

    @Override
    public void cancelScan() {
        shown.add(CANCELED);
    }

    @Override
    public void scanQRCode(boolean autoStop, boolean hasAnim, int interval, IScanCallback callback) {
        scanAsync(0, !autoStop, callback);
    }

    @Override
    public void scanQRCode2(ScanParamter paramter, IScanCallback callback) {
        scanAsync(0, false, callback);
    }

    @Override
    public BinderRet decodeBarcode(int width, int height, byte[] frame) {
        if (frame == null || width <= 0 || height <= 0 || frame.length < width * height) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
        DecodeRet ret = new DecodeRet();
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false))));
            ret.setDecodeFormat(result.getBarcodeFormat().ordinal() + 1);
            ret.setDecodeData(result.getText().getBytes(StandardCharsets.UTF_8));
        } catch (ReaderException e) {
            ret.setDecodeFormat(0);
        }
        return new BinderRet(0, null, ret);
    }

    @Override
    public BinderRet decodeSetBar(int type, int key, int value) {
        decoderSettings.put(key, value);
        return new BinderRet(0);
    }

    @Override
    public BinderRet decodeActive() {
        return new BinderRet(0);
    }

    @Override
    public void scanBarCode2(boolean scanOnce, int timeout, IScanCallback callback) {
        scanAsync(timeout, !scanOnce, callback);
    }

    @Override
    public BinderRet getScanActiveCode() {
        return new BinderRet(DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT);
    }

    @Override
    public void setUmsTip(String ums) {
    }

    @Override
    public IBinder getFaceRecognizeService() {
        return face;
    }

    @Override
    public void releaseCamera() {
        if (face != null) {
            face.release();
        }
    }

    @Override
    public void scanQRCodeK5(ScanAttribute attribute, IScanCallback callback) {
        scanAsync(0, false, callback);
    }

    @Override
    public void releaseK5Camera() {
    }

    @Override
    public void scanQRCode3(boolean autoStop, int timeout, IScanCallback callback) {
        scanAsync(timeout, !autoStop, callback);
    }

    @Override
    public void setParameters(byte[] data) {
    }

    @Override
    public synchronized void capturePicture(boolean backFacing, ICaptureCallback callback) {
        int c = backFacing ? 1 : 0;
        if (pictures[c] != null) {
            deliver(callback, pictures[c]);
        } else {
            captures.get(c).add(callback);
        }
    }

    @Override
    public synchronized void startPreview(boolean backFacing, ICaptureCallback callback) {
        preview = callback;
        previewCamera = backFacing ? 1 : 0;
        if (pictures[previewCamera] != null) {
            deliver(callback, pictures[previewCamera]);
        }
    }

    @Override
    public synchronized void stopPreview() {
        preview = null;
    }

    @Override
    public void setScanLib(int type) {
    }
}
