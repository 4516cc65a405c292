package com.lorrivia.dev.barcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorrivia.dev.Singletons;
import com.lorrivia.dev.error.BarCodeException;
import com.lorrivia.dev.facerecog.FaceInfo;
import com.lorrivia.dev.facerecog.FaceParamter;
import com.lorrivia.dev.facerecog.FaceRecognizeManager;
import com.lorrivia.dev.facerecog.error.FaceReconginzeException;
import com.lorrivia.service.BarCodeService;
import com.lorrivia.service.FaceRecognizeService;
import com.pos.oversea.libcamera.decode.DecodeCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The scanner camera and the face camera behind it (FaceRecognizeManager reaches it through BarCodeManager). */
@RunWith(RobolectricTestRunner.class)
public class BarCodeManagerTest {
    private static final FaceRecognizeService faceCamera = new FaceRecognizeService();
    private static final BarCodeService scanner = new BarCodeService(faceCamera);
    private Application app;
    private BarCodeManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowServiceManager.addBinderService("xzf_device_bardcode", IBarCode.class, IBarCode.Stub.asInterface(scanner));
        Singletons.clear(BarCodeManager.class, "instance");
        Singletons.clear(FaceRecognizeManager.class, "instance");
        manager = BarCodeManager.getManager(app);
    }

    private static void waitFor(List<?> got, int count) throws InterruptedException {
        for (int i = 0; i < 500 && got.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A grey camera frame (one byte per pixel) showing a QR code. */
    private static byte[] qrFrame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        byte[] frame = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                frame[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void scansAnswerTheCodeShownToTheCamera() throws Exception {
        scanner.show("6901234567892", BarcodeFormat.EAN_13);
        assertArrayEquals("6901234567892".getBytes(), manager.scanBarCode());

        List<Object> got = new ArrayList<>();
        manager.scanQRCode(ScanParamBuilder.makeFastScanMode(ScanParamBuilder.FACING_BACK), new BarCodeManager.ScanCallback() {
            public void onCaptured(byte[] barcode, int type) {
                got.add(new String(barcode, StandardCharsets.UTF_8));
                got.add(type);
            }

            public void onFailed(int errcode) {
                got.add(errcode);
            }
        });
        scanner.show("https://pay.example/o/42", BarcodeFormat.QR_CODE);
        waitFor(got, 2);
        assertEquals(Arrays.asList("https://pay.example/o/42", BarcodeFormat.QR_CODE.ordinal() + 1), got);

        // nothing held before the camera
        try {
            manager.scanBarCode(100);
            fail();
        } catch (BarCodeException e) {
            assertEquals(BarCodeException.EXP_BARCODE_TIMEOUT, e.getErrorId());
        }
    }

    @Test
    public void captureAndPreviewGiveWhatTheCameraSees() throws Exception {
        List<Object> got = new ArrayList<>();
        manager.capturePicture(true, data -> got.add("capture " + new String(data)));
        manager.p30StartPreview(false, data -> got.add("preview " + new String(data)));
        scanner.view(true, "back".getBytes());
        scanner.view(false, "front 1".getBytes());
        waitFor(got, 2);
        manager.p30StopPreview();
        scanner.view(false, "front 2".getBytes());
        manager.capturePicture(false, data -> got.add("capture " + new String(data)));
        waitFor(got, 3);
        assertEquals(Arrays.asList("capture back", "preview front 1", "capture front 2"), got);
    }

    @Test
    public void framesAreDecodedByTheServiceButNotByTheUnlicensedEngine() throws Exception {
        byte[] frame = qrFrame("PAY-0042", 240);
        DecodeRet ret = new DecodeCode(app, false).scanBase(frame, 240, 240);
        assertEquals(BarcodeFormat.QR_CODE.ordinal() + 1, ret.getDecodeFormat());
        assertEquals("PAY-0042", new String(ret.getDecodeData(), StandardCharsets.UTF_8));

        byte[] blank = new byte[240 * 240];
        Arrays.fill(blank, (byte) 255);
        assertNull(new DecodeCode(app, false).scanBase(blank, 240, 240));

        // the enhanced engine is registered with the placeholder licence key: it reads nothing
        DecodeCode.isEnhance = true;
        try {
            DecodeCode enhanced = new DecodeCode(app, true);
            assertNull(enhanced.scanDoki(frame, 240, 240));
            assertEquals("PAY-0042", new String(enhanced.scanBase(frame, 240, 240).getDecodeData(), StandardCharsets.UTF_8));
        } finally {
            DecodeCode.isEnhance = false;
        }
    }

    private static FaceInfo face(float yaw, byte[] jpeg) {
        FaceInfo face = new FaceInfo();
        face.setYaw(yaw);
        face.setPitch(2);
        face.setRoll(1);
        face.setRgbScore(0.98f);
        face.setDepthScore(0.95f);
        face.setJpeg(jpeg);
        return face;
    }

    private static List<Object> detect(FaceRecognizeManager faces) throws Exception {
        List<Object> got = new ArrayList<>();
        faces.livenessDetected(new FaceParamter(), new FaceRecognizeManager.FaceRecognizeCallback() {
            public void onFaceStateError(int errCode) {
                got.add("error " + errCode);
            }

            public void onFaceStateChanged(int state) {
                got.add("state " + state);
            }

            public void onFaceCaptured(List<FaceInfo> infos) {
                got.add(infos);
            }

            public void onQrCodeCaptured(byte[] code, int type) {
                got.add(code);
            }
        });
        return got;
    }

    @Test
    public void livenessReportsOnTheFaceBeforeTheCamera() throws Exception {
        FaceRecognizeManager faces = FaceRecognizeManager.getManager(app);
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        List<Object> got = detect(faces);
        faceCamera.putFaces(face(3, jpeg));
        waitFor(got, 2);
        assertEquals("state " + FaceReconginzeException.STATE_FACE_DETECT_AND_KEEP, got.get(0));
        List<?> captured = (List<?>) got.get(1);
        assertArrayEquals(jpeg, ((FaceInfo) captured.get(0)).getJpeg());

        // a face turned away from the camera
        got = detect(faces);
        faceCamera.putFaces(face(40, jpeg));
        waitFor(got, 2);
        assertEquals("error " + FaceReconginzeException.ERROR_ANGLE, got.get(1));
    }

    @Test
    public void cameraInfoNamesTheAttachedFaceCameraAndReleaseReachesIt() throws Exception {
        UsbDevice camera = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x2DBB, 772, 0, 0, 0, "maker", "camera",
                "1.0", new UsbConfiguration[0], "SN1", false, false, false, false, false)
                .build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(camera, true);
        FaceRecognizeManager faces = FaceRecognizeManager.getManager(app);
        assertEquals("华捷A-200+miniP-55D1TUA", faces.getCameraInfo().getCameraInfo());

        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).removeUsbDevice(camera);
        UsbDevice other = new UsbDevice.Builder("/dev/bus/usb/001/003", 11205, 1310, 0, 0, 0, "maker", "camera",
                "1.0", new UsbConfiguration[0], "SN2", false, false, false, false, false)
                .build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(other, true);
        assertEquals("螳螂慧视", faces.getCameraInfo().getCameraInfo());

        int releases = faceCamera.releases();
        faces.releaseCamera();
        assertEquals(releases + 1, faceCamera.releases());
    }
}
