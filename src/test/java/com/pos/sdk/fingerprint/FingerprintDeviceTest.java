package com.pos.sdk.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Parcelable;

import com.lorrivia.dev.tools.ICmdLine;
import com.lorrivia.service.CmdLineService;
import com.pelnofen.device.UsbFingerprintReader;
import com.pelnofen.trustfinger.sdk.ShadowReaderConnection;
import com.pelnofen.trustfinger.sdk.ShadowTrustFingerNatives;
import com.pos.sdk.SdkConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A finger enrolled and verified on the USB reader, through the client SDK's fingerprint device. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pelnofen.trustfinger",
        shadows = {ShadowReaderConnection.class, ShadowTrustFingerNatives.class})
public class FingerprintDeviceTest {
    private static final UsbFingerprintReader reader =
            new UsbFingerprintReader(0x1024, "TF-OPT", "SN20240001", 54, 256, 360, 500);
    private static final int TRUSTFINGER_FEATURE = 80;
    private static final int RIGHT_INDEX_FINGER = 7;

    /** The results the service reports, as "TYPE_..." with their bundles. */
    private static class Results extends IFingerPrintResultListener.Stub {
        final List<Bundle> bundles = new CopyOnWriteArrayList<>();
        final List<String> types = new CopyOnWriteArrayList<>();

        @Override
        public void onResult(String type, Bundle bundle) {
            types.add(type);
            bundles.add(bundle);
        }

        Bundle await(String type) throws InterruptedException {
            SdkConnection.waitFor(bundles);
            assertEquals(type, types.get(0));
            return bundles.get(0);
        }
    }

    private static String property(String... command) throws Exception {
        Process process = new ProcessBuilder(command).start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line = out.readLine();
            process.waitFor();
            return line;
        }
    }

    private static void plugIn(Application app) {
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

    private static byte[] capture(FingerprintDevice fingerprint) throws InterruptedException {
        Results captured = new Results();
        fingerprint.capture(new Bundle(), captured);
        Bundle bundle = captured.await("TYPE_CAPTURE");
        assertTrue(bundle.getBoolean("TAG_FINGER_PRINT_RESULT"));
        return bundle.getByteArray("TAG_FINGER_PRINT_CAPTURE_RESULT");
    }

    private static byte[] feature(FingerprintDevice fingerprint, long finger) throws InterruptedException {
        reader.touch(finger);
        byte[] feature = fingerprint.extractFeature(TRUSTFINGER_FEATURE, capture(fingerprint), RIGHT_INDEX_FINGER);
        reader.lift();
        return feature;
    }

    @Test
    public void fingerEnrolledAndVerifiedAfterACaptureWithoutFinger() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowReaderConnection.reader = reader;
        ShadowServiceManager.addBinderService("xzf_device_cmdline", ICmdLine.class, ICmdLine.Stub.asInterface(new CmdLineService()));
        property("setprop", "ct.vbus5v.enable", "1");
        property("setprop", "persist.ct.fiscal_power_on", "0");
        plugIn(app);
        FingerprintDevice fingerprint = SdkConnection.connect().getFingerprintDevice();

        Results init = new Results();
        fingerprint.register(init);
        assertTrue(init.await("TYPE_INIT").getBoolean("TAG_FINGER_PRINT_RESULT"));
        assertEquals("1", property("getprop", "persist.ct.fiscal_power_on"));
        Results opened = new Results();
        fingerprint.open(opened);
        assertEquals("SN20240001", opened.await("TYPE_OPEN").getString("INFO_SN"));

        Results noFinger = new Results();
        fingerprint.capture(new Bundle(), noFinger);
        Bundle failed = noFinger.await("TYPE_CAPTURE");
        assertFalse(failed.getBoolean("TAG_FINGER_PRINT_RESULT"));
        assertEquals(259, failed.getInt("TAG_FINGER_PRINT_FAILURE_CODE"));

        byte[] template = fingerprint.generalizeTemplate(feature(fingerprint, 7), feature(fingerprint, 7), feature(fingerprint, 7));
        assertNotNull(template);
        ResultVerify same = fingerprint.verify(4, template, feature(fingerprint, 7));
        assertTrue(same.isCompareSuccess() && same.isMatched());
        assertFalse(fingerprint.verify(4, template, feature(fingerprint, 8)).isMatched());

        fingerprint.close();
        fingerprint.unregister();
        assertEquals("0", property("getprop", "persist.ct.fiscal_power_on"));
    }
}
