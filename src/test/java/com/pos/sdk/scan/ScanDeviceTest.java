package com.pos.sdk.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorrivia.dev.barcode.IBarCode;
import com.lorrivia.service.BarCodeService;
import com.pos.oversea.libcamera.R;
import com.pos.oversea.libcamera.view.ScanView;
import com.pos.scan.scanner.PreviewActivity;
import com.pos.sdk.SdkConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Scanning through the client SDK: one grey frame decoded by the platform's decoder, and a camera
 * scan in PreviewActivity whose preview frame shows a QR code. The enhanced decoder stays off:
 * it needs method authorisation.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanDeviceTest {
    private static final BarCodeService scanner = new BarCodeService(null);
    private ScanDevice scanDevice;

    @Before
    public void setUp() {
        ShadowServiceManager.addBinderService("xzf_device_bardcode", IBarCode.class, IBarCode.Stub.asInterface(scanner));
        scanDevice = SdkConnection.connect().getScanDevice();
    }

    /** A grey (Y plane) frame of this size with the QR code of text in it. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, Math.min(width, height), Math.min(width, height));
        byte[] frame = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = x < qr.getWidth() && y < qr.getHeight() && qr.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        return frame;
    }

    @Test
    public void frameDecodedByThePlatformDecoder() throws Exception {
        Bundle args = new Bundle();
        args.putByteArray(IScanner.DATA, frame("PAY-42", 240, 240));
        args.putInt(IScanner.WIDTH, 240);
        args.putInt(IScanner.HEIGHT, 240);
        args.putBoolean(IScanner.ENHANCE, true);
        assertEquals("PAY-42", new String(scanDevice.decode(args)));

        args.putByteArray(IScanner.DATA, new byte[240 * 240]);
        assertNull(scanDevice.decode(args));
    }

    private ActivityController<PreviewActivity> startScan(List<Object> got) {
        Bundle args = new Bundle();
        args.putInt(IScanner.CAMERA_ID, 0);
        args.putBoolean(IScanner.BEEP, true);
        scanDevice.scan(args, new IScanCallback.Stub() {
            public void onSuccess(byte[] data) {
                got.add(new String(data));
            }

            public void onFailed(int code, String message) {
                got.add(code);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PreviewActivity.class, started).setup();
    }

    @Test
    public void cameraScanReportsTheCodeInFrontOfTheCamera() throws Exception {
        List<Object> got = new ArrayList<>();
        ActivityController<PreviewActivity> preview = startScan(got);
        ScanView scanView = preview.get().findViewById(R.id.scan);
        Field cameraField = ScanView.class.getDeclaredField("mCamera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(scanView);
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame("TICKET 7731", size.width, size.height));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("TICKET 7731", got.get(0));
        assertEquals(true, preview.get().isFinishing());
    }

    @Test
    public void backPressCancelsTheScan() {
        List<Object> got = new ArrayList<>();
        startScan(got).get().onBackPressed();
        assertEquals(2001, got.get(0));
    }
}
