/*
 * Works out which face camera is attached and returns its descriptive record, or null when none is
 * recognised. A static table of FaceCameraInfo records is filled once in the class initializer and
 * shared by every instance. findCameraInfo first checks the terminal version; for version 140 it
 * returns a fixed record without looking at USB. Otherwise it walks the attached USB devices and
 * passes each to matchCameraInfo, returning the first record that matches. The device enumeration
 * order and the table order together decide which record wins.
 */
package com.lorrivia.dev.facerecog;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.lorrivia.dev.util.TermVersionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class FaceCameraFinder
{
    /**
     * Shared by all instances and never modified after class initialization; its insertion order
     * is the priority matchCameraInfo uses.
     */
    private static List<FaceCameraInfo> cameraInfos = new ArrayList<FaceCameraInfo>();
    private UsbManager usbManager;
    /**
     * Holds the application context rather than the caller's, so the finder does not keep a
     * shorter-lived context alive.
     */
    private Context appContext;
    static
    {
        FaceCameraInfo cameraInfo7 = new FaceCameraInfo(11205,1294);
        cameraInfo7.setAlgoCropId("997");
        cameraInfo7.setAlgoAbility("A");
        cameraInfo7.setLivenessType("3D");
        cameraInfo7.setAlgoInfo("Baidu-multi-modality liveness 1.0");
        cameraInfo7.setCameraInfo("海燕ASTRA SL1511S_U2");
        cameraInfo7.setCameraType("3D结构光");
        cameraInfos.add(cameraInfo7);

        FaceCameraInfo cameraInfo0 = new FaceCameraInfo(3141,49235);
        cameraInfo0.setAlgoCropId("998");
        cameraInfo0.setAlgoAbility("B");
        cameraInfo0.setLivenessType("双目");
        cameraInfo0.setAlgoInfo("云从双目红外活体算法V2.2.8.20190625B");
        cameraInfo0.setCameraInfo("CW-MN2051B");
        cameraInfo0.setCameraType("双目");
        cameraInfos.add(cameraInfo0);

        FaceCameraInfo cameraInfo1 = new FaceCameraInfo(0x2DBB,772);
        cameraInfo1.setAlgoCropId("994");
        cameraInfo1.setAlgoAbility("B");
        cameraInfo1.setLivenessType("3D");
        cameraInfo1.setAlgoInfo("腾讯优图活体检测算法 V1.0");
        cameraInfo1.setCameraInfo("华捷A-200+miniP-55D1TUA");
        cameraInfo1.setCameraType("3D结构光");
        cameraInfos.add(cameraInfo1);

        // Shares vendor id 11205 with the first entry; matchCameraInfo also compares the product
        // id, so a device reporting product 1310 resolves to this record.
        FaceCameraInfo cameraInfo3 = new FaceCameraInfo(11205,1310);
        cameraInfo3.setAlgoCropId("997");
        cameraInfo3.setAlgoAbility("B");
        cameraInfo3.setLivenessType("3D");
        cameraInfo3.setAlgoInfo("Baidu-multi-modality liveness 1.0");
        cameraInfo3.setCameraInfo("螳螂慧视");
        cameraInfo3.setCameraType("3D结构光");
        cameraInfos.add(cameraInfo3);

        FaceCameraInfo cameraInfo20 = new FaceCameraInfo(8711,22);
        cameraInfo20.setAlgoCropId("994");
        cameraInfo20.setAlgoAbility("B");
        cameraInfo20.setLivenessType("3D");
        cameraInfo20.setAlgoInfo("腾讯优图活体检测算法 V1.0");
        cameraInfo20.setCameraInfo("RK");
        cameraInfo20.setCameraType("3D结构光");
        cameraInfos.add(cameraInfo20);

        FaceCameraInfo cameraInfo4 = new FaceCameraInfo(0x0C45,12298);
        cameraInfo4.setAlgoCropId("994");
        cameraInfo4.setAlgoAbility("B");
        cameraInfo4.setLivenessType("2D");
        cameraInfo4.setAlgoInfo("self V1.0");
        cameraInfo4.setCameraInfo("jinshengxin");
        cameraInfo4.setCameraType("双目");
        cameraInfos.add(cameraInfo4);
    }
    public FaceCameraFinder(Context appContext)
    {
        this.appContext = appContext.getApplicationContext();
    }
    public FaceCameraInfo findCameraInfo(){
        // Version 140 builds a new record on every call and skips the USB scan, so usbManager
        // stays unset on this path.
        if(TermVersionUtil.getVetsion()==140){
            FaceCameraInfo cameraInfo3 = new FaceCameraInfo(11205,1310);
            cameraInfo3.setAlgoCropId("999");
            cameraInfo3.setAlgoAbility("B");
            cameraInfo3.setLivenessType("3D");
            cameraInfo3.setAlgoInfo("上海叁谛活体检测算法应用软件 v1.0");
            cameraInfo3.setCameraInfo("上海叁谛天蝎系列支付 MIPI版(Scorpio P1 MIPI)");
            cameraInfo3.setCameraType("3D结构光");
            return cameraInfo3;
        }
        usbManager = (UsbManager) appContext.getSystemService(Context.USB_SERVICE);
        Collection<UsbDevice> deviceCollection = usbManager.getDeviceList().values();
        // getDeviceList returns a HashMap, so when several cameras are attached the code does not
        // fix which one is checked first.
        for (UsbDevice device : deviceCollection)
        {
            FaceCameraInfo cameraInfo = matchCameraInfo(device);
            if (null != cameraInfo)
            {
                return cameraInfo;
            }
        }
        return null;
    }
    private FaceCameraInfo matchCameraInfo(UsbDevice device)
    {
        int pid = device.getProductId();
        int vid = device.getVendorId();
        for (FaceCameraInfo cameraInfo : cameraInfos)
        {
            // The condition requires equal vendor and product ids; a device whose id pair is not
            // listed falls through to null.
            if (cameraInfo.getVid() == vid &&
                    (cameraInfo.getPid() == pid && cameraInfo.getVid() == vid))
                return cameraInfo;
        }
        return null;
    }
}
