package com.pelnofen.trustfinger.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.pelnofen.device.UsbFingerprintReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pelnofen.trustfinger",
        shadows = {ShadowReaderConnection.class, ShadowTrustFingerNatives.class})
public class TrustFingerTest {
    private static final UsbFingerprintReader reader =
            new UsbFingerprintReader(0x1024, "TF-OPT", "SN20240001", 54, 256, 360, 500);
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowReaderConnection.reader = reader;
        reader.lift();
    }

    private void plugIn() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        UsbInterface iface = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        iface.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 50);
        config.setInterfaces(new Parcelable[]{iface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", UsbFingerprintReader.VENDOR_ID,
                reader.getProductId(), 0, 0, 0, "Pelnofen", "Pelnofen Fingerprint Reader", "1.0",
                new UsbConfiguration[]{config}, "SN20240001", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    public String getSerial(String packageName) {
                        return "SN20240001";
                    }
                });
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
    }

    /** Initialises the SDK and opens reader 0 as FingerPrintBinder.open does. */
    private TrustFingerDevice open() {
        TrustFinger trustFinger = TrustFinger.getInstance(app);
        trustFinger.initialize();
        List<Object> got = new ArrayList<>();
        trustFinger.openDevice(0, new DeviceOpenListener() {
            public void openSuccess(TrustFingerDevice device) {
                got.add(device);
            }

            public void openFail(String message) {
                got.add(message);
            }
        });
        trustFinger.release();
        assertEquals(1, got.size());
        return (TrustFingerDevice) got.get(0);
    }

    /** One capture as FingerPrintBinder.capture does with LFD level 0. */
    private static byte[] capture(TrustFingerDevice device) {
        device.setLfdLevel(0);
        assertEquals(0, device.getLfdLevel());
        return device.captureRawData();
    }

    @Test
    public void opensReaderAndReadsItsDescription() {
        plugIn();
        TrustFingerDevice device = open();
        DeviceDescription d = device.getDeviceDescription();
        assertEquals("TF-OPT", d.getProductModel());
        assertEquals("SN20240001", d.getSerialNumber());
        assertEquals("5.4", d.getFwVersion());
        assertEquals(256, device.getImageInfo().getWidth());
        assertEquals(360, device.getImageInfo().getHeight());
        assertEquals(500, device.getImageInfo().getResolution());
        device.close();
        assertFalse(device.isOpened());
    }

    @Test
    public void lightsTheRedLed() {
        plugIn();
        TrustFingerDevice device = open();
        assertEquals(0, device.setLedStatus(LedIndex.RED, LedStatus.OPEN));
        assertEquals(LedStatus.OPEN, device.getLedStatus(LedIndex.RED));
        device.close();
    }

    @Test
    public void noUsbHostIsRefused() {
        try {
            TrustFinger.getInstance(app).initialize();
            fail();
        } catch (TrustFingerException e) {
            assertEquals(TrustFingerException.Type.DEVICE_NO_USB_HOST_FEATURE, e.getType());
        }
    }

    @Test
    public void capturesFingerAndNothingWithoutOne() {
        plugIn();
        TrustFingerDevice device = open();
        assertNull(capture(device));

        reader.touch(7);
        byte[] raw = capture(device);
        assertEquals(256 * 360, raw.length);
        assertTrue(device.rawDataQuality(raw) >= 50);
        device.close();
    }

    private static byte[] feature(TrustFingerDevice device, long finger) {
        reader.touch(finger);
        byte[] f = device.extractFeature(capture(device), FingerPosition.RightIndexFinger);
        reader.lift();
        return f;
    }

    /** Enrolment as FingerPrintBinder.generalizeTemplate does: three features, compared in pairs. */
    private static byte[] enroll(TrustFingerDevice device, byte[] a, byte[] b, byte[] c) {
        if (!device.verify(SecurityLevel.Level4, a, b).isMatched || !device.verify(SecurityLevel.Level4, b, c).isMatched) {
            return null;
        }
        return device.generalizeTemplate(a, b, c);
    }

    @Test
    public void enrollsFingerFromThreeCapturesOfIt() {
        plugIn();
        TrustFingerDevice device = open();
        byte[] a = feature(device, 7), b = feature(device, 7);
        assertNotNull(enroll(device, a, b, feature(device, 7)));
        assertNull(enroll(device, a, b, feature(device, 8)));
        device.close();
    }

    @Test
    public void verifiesSameFingerAndRejectsOther() {
        plugIn();
        TrustFingerDevice device = open();
        byte[] template = enroll(device, feature(device, 7), feature(device, 7), feature(device, 7));

        VerifyResult same = device.verify(SecurityLevel.Level4, template, feature(device, 7));
        assertEquals(0, same.error);
        assertTrue(same.isMatched);
        VerifyResult other = device.verify(SecurityLevel.Level4, template, feature(device, 8));
        assertFalse(other.isMatched);
        assertTrue(other.similarity < same.similarity);
        device.close();
    }
}
