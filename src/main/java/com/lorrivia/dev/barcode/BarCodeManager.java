/*
 * Wraps the barcode device service in one shared manager: the base class hands the service binder
 * to onServiceStart, and each public method forwards to the IBarCode proxy. Synchronous calls pass
 * the returned BinderRet status code to DeviceErrorHandler and then return its payload.
 * Asynchronous scans and captures wrap the caller's listener in a Binder stub adapter that the
 * service calls back. The face-recognition interface is fetched lazily from the same service and
 * cached until a new service binder arrives. Every method uses barCodeService directly, so each
 * one assumes onServiceStart has already run.
 */
package com.lorrivia.dev.barcode;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrivia.dev.base.AbstractDeviceManager;
import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.base.DeviceName;
import com.lorrivia.dev.error.BarCodeException;
import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.error.DeviceNotSupportException;
import com.lorrivia.dev.error.DeviceUnkownException;
import com.lorrivia.dev.facerecog.IFaceRecognize;
import com.lorrivia.dev.util.SystemPropertyUtils;

/**
 * 二维码设备管理工具类
 */
@DeviceName(bName = "xzf_device_bardcode", sName = "DeviceBarCodeService")
public class BarCodeManager extends AbstractDeviceManager {
    /**
     * Shared manager returned by getManager, created on the first call and kept in a static field
     * from then on.
     */
    private static BarCodeManager instance;
    private IBarCode barCodeService;
    /**
     * Cached face interface, filled by the first getFace call and cleared whenever a new service
     * binder arrives.
     */
    private IFaceRecognize faceService;

    private BarCodeManager(Context context) throws DeviceBaseException {
        super(context);
    }

    @Override
    protected void onServiceStart(IBinder remoteService) {
        barCodeService = IBarCode.Stub.asInterface(remoteService);
        // Clearing the cached face interface makes the next getFace ask the newly bound service
        // for it, instead of returning an interface from an earlier binding.
        faceService = null;
    }

    public static BarCodeManager getManager(Context context) throws DeviceBaseException {
        // Only the Context from the first call is used; later calls return the existing instance
        // whatever context they pass.
        if (instance == null) {
            instance = new BarCodeManager(context);
        }
        return instance;
    }

    /**
     * 同步阻塞扫描二维码/条码
     */
    public byte[] scanBarCode() throws DeviceBaseException {
        try {
            BinderRet ret = barCodeService.scanBarCode();
            // The status code goes to DeviceErrorHandler before the data is read, so any exception
            // raised there reaches the caller and no data is returned.
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            // A RemoteException becomes DeviceUnkownException, so callers can tell it from an
            // empty scan.
            throw new DeviceUnkownException();
        }
    }

    /**
     * 同步阻塞扫描二维码/条码
     * @param timeout 超时时间
     */
    public byte[] scanBarCode(int timeout) throws DeviceBaseException {
        try {
            // Same flow as the no-argument version, but the timeout is passed to the service's
            // scanBarCode3.
            BinderRet ret = barCodeService.scanBarCode3(timeout);
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void cancelScan() {
        try {
            // Asks the service to stop the current scan; a RemoteException is only logged.
            barCodeService.cancelScan();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binder stub that receives scan results from the service and passes them unchanged to the
     * caller's ScanCallback. When the service runs in another process, these methods run on a
     * Binder thread, so the callback cannot assume it is on the main thread.
     */
    private class ScanCallbackAdapter extends IScanCallback.Stub {
        private ScanCallback callback;
        public ScanCallbackAdapter(ScanCallback callback) {
            this.callback = callback;
        }
        @Override
        public void onCaptured(byte[] barcode, int type) {
            callback.onCaptured(barcode, type);
        }

        @Override
        public void onFailed(int errno) {
            callback.onFailed(errno);
        }
    };
    public interface ScanCallback {
        /**
         * 扫描结果回调
         * @param barcode 返回的条码or二维码数据
         * @param type 结果类型
         */
        void onCaptured(byte[] barcode, int type);
        void onFailed(int errcode);
    }


    @Deprecated
    public void scanQRCode(boolean autoStop, boolean hasAmim, int interval, ScanCallback callback) {
        try {
            // A new adapter is created for each request, so the manager keeps no reference to the
            // callback after the call.
            barCodeService.scanQRCode(autoStop, hasAmim, interval, new ScanCallbackAdapter(callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * 扫描二维码
     * @param paramter 扫描参数
     * @param callback 扫描回调
     */
    public void scanQRCode(ScanParamter paramter, ScanCallback callback) {
        try {
            barCodeService.scanQRCode2(paramter, new ScanCallbackAdapter(callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public DecodeRet decodeBarcode(int scanner_mode, int decode_param, byte[] preview) throws DeviceBaseException {
        try {
            BinderRet ret = barCodeService.decodeBarcode(scanner_mode, decode_param, preview);
            DeviceErrorHandler.throwException(ret.getRet());
            // The service's result object is cast to DecodeRet; an object of any other type would
            // throw ClassCastException here.
            return (DecodeRet) ret.getObj();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    public void decodeSetBarcode(int type, int key ,int value) throws DeviceBaseException {
        try {
            BinderRet ret = barCodeService.decodeSetBar(type, key, value);
            DeviceErrorHandler.throwException(ret.getRet());
        } catch (RemoteException e) {
            e.printStackTrace();
            // As in the scan methods, a RemoteException here becomes DeviceUnkownException, so
            // the caller always gets either success or an exception.
            throw new DeviceUnkownException();
        }
    }

    public void decodeActive() throws DeviceBaseException {
        try {
            BinderRet ret = barCodeService.decodeActive();
            // A null result is reported as BarCodeException(130) before getRet is called, because
            // getRet on null would throw.
            if (ret == null) {
                throw new BarCodeException((short) 130);
            }
            DeviceErrorHandler.throwException(ret.getRet());
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * @param scanOnce true是单次扫，false-是连扫
     * @param timeout 超时时间
     */
    public void scanBarCode(boolean scanOnce, int timeout, ScanCallback callback) {
        try {
            barCodeService.scanBarCode2(scanOnce, timeout, new ScanCallbackAdapter(callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取扫码激活码
     * @return 激活码数据
     */
    public byte[] getScanActiveCode() throws DeviceBaseException {
        try {
            BinderRet ret = barCodeService.getScanActiveCode();
            if (ret == null) {
                // Same null handling as decodeActive; on success the caller receives the service's
                // data bytes.
                throw new BarCodeException((short) 130);
            }
            DeviceErrorHandler.throwException(ret.getRet());
            return ret.getData();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new DeviceUnkownException();
        }
    }

    /**
     * 设置快速扫码模式
     * @param cameraId 0为后置扫码，其他为前置扫码
     * @param isFast 设为true为快速扫码模式
     */
    public void setFastScanMode(int cameraId, boolean isFast) {
        // Written straight to a system property without going through the service. cameraId 0
        // selects the "back" part of the key and any other value selects "front". isFast true
        // stores "1" and false stores "0".
        SystemPropertyUtils.set("persist"
                + (cameraId == 0 ? "back" : "front")
                + "camera.fast.scan", isFast ? "1" : "0");
    }

    public void setUmsTip(String ums) {
        try {
            barCodeService.setUmsTip(ums);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取人脸接口的服务接口
     */
    public IFaceRecognize getFace() throws DeviceNotSupportException, RemoteException {
        // The service returns a binder for face recognition, or null when it has none, and null
        // becomes DeviceNotSupportException. A RemoteException is passed on to the caller rather
        // than caught.
        if (faceService == null) {
            IBinder binder = barCodeService.getFaceRecognizeService();
            if (binder == null) {
                throw new DeviceNotSupportException("人脸不支持");
            }
            faceService = IFaceRecognize.Stub.asInterface(binder);
        }
        return faceService;
    }

    /**
     * 释放相机
     */
    public void releaseCamera() {
        try {
            barCodeService.releaseCamera();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void scanBarCodeK5(ScanAttribute attribute, ScanCallback callback) {
        try {
            // Takes a ScanAttribute rather than a ScanParamter and goes to the service's
            // scanQRCodeK5.
            barCodeService.scanQRCodeK5(attribute, new ScanCallbackAdapter(callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void releaseCameraK5() {
        try {
            barCodeService.releaseK5Camera();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 扫描二维码
     * @param autoStop 解码成功后是否停止扫描
     * @param timeout 单次扫描超时时间
     * @param callback 扫描回调
     */
    public void scanQRCode(boolean autoStop, int timeout, ScanCallback callback) {
        try {
            barCodeService.scanQRCode3(autoStop, timeout, new ScanCallbackAdapter(callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setParameters(byte[] data) {
        try {
            barCodeService.setParameters(data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public interface CaptureCallback{
        void onCapture(byte[] data);
    }
    /**
     * 抓拍图片
     * @param callback  抓拍回调
     */
    public void capturePicture(boolean backFacing, CaptureCallback callback) {
        try {
            barCodeService.capturePicture(backFacing, new CaptureCallbackAdapter(callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void p30StartPreview(boolean backFacing, final CaptureCallback callback) {
        try {
            // Uses the same CaptureCallbackAdapter as capturePicture, so results reach
            // callback.onCapture.
            barCodeService.startPreview(backFacing, new CaptureCallbackAdapter(callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * P30专用，关闭预览
     */
    public void p30StopPreview() {
        try {
            barCodeService.stopPreview();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of ScanCallbackAdapter for image data: each onCaptured call from the service is
     * passed to CaptureCallback.onCapture.
     */
    private class CaptureCallbackAdapter extends ICaptureCallback.Stub {
        private CaptureCallback callback;
        public CaptureCallbackAdapter(CaptureCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCaptured(byte[] data) throws RemoteException {
            callback.onCapture(data);
        }
    };

    public void setScanLib(int type) {
        try {
            // The type value goes to the service unchecked.
            barCodeService.setScanLib(type);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
