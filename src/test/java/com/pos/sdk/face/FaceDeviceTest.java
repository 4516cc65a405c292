package com.pos.sdk.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.lorrivia.dev.barcode.IBarCode;
import com.lorrivia.dev.facerecog.FaceInfo;
import com.lorrivia.service.BarCodeService;
import com.lorrivia.service.FaceRecognizeService;
import com.pos.sdk.SdkConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Face scans through the client SDK: the face before the camera is captured, a turned one refused. */
@RunWith(RobolectricTestRunner.class)
public class FaceDeviceTest {
    private static final FaceRecognizeService faceCamera = new FaceRecognizeService();
    private static final BarCodeService scanner = new BarCodeService(faceCamera);
    private FaceDevice faceDevice;

    @Before
    public void setUp() {
        ShadowServiceManager.addBinderService("xzf_device_bardcode", IBarCode.class, IBarCode.Stub.asInterface(scanner));
        faceDevice = SdkConnection.connect().getFaceDevice();
    }

    private static FaceInfo face(float yaw) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        FaceInfo face = new FaceInfo();
        face.setYaw(yaw);
        face.setPitch(2);
        face.setRoll(1);
        face.setRgbScore(0.98f);
        face.setDepthScore(0.95f);
        face.setCenterX(32);
        face.setCenterY(32);
        face.setWidth(40);
        face.setHeight(40);
        face.setJpeg(jpeg.toByteArray());
        return face;
    }

    private List<Object> scan() {
        List<Object> got = new ArrayList<>();
        faceDevice.autoFaceScan(new FaceScanBean(), new AidlFaceRecogCallback.Stub() {
            public void onFaceStateChanged(String state) {
                got.add(state);
            }

            public void onFaceCaptured(Bitmap face) {
                got.add(face);
            }

            public void onQrCodeCaptured(byte[] code, int state) {
                got.add(code);
            }

            public void onFaceStateError(String state) {
                got.add("error: " + state);
            }
        });
        return got;
    }

    private static void waitFor(List<Object> got, int count) throws InterruptedException {
        for (int i = 0; i < 500 && got.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void faceCapturedAndTurnedFaceRefused() throws Exception {
        List<Object> got = scan();
        faceCamera.putFaces(face(3));
        waitFor(got, 2);
        assertEquals("face detected, please keep", got.get(0));
        assertTrue(got.get(1) instanceof Bitmap);

        got = scan();
        faceCamera.putFaces(face(40));
        waitFor(got, 2);
        assertEquals("error: angle not satisfied", got.get(1));
    }
}
