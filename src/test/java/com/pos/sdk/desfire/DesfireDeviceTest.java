package com.pos.sdk.desfire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.nxp.desfire.DesfireCard;
import com.pos.sdk.SdkConnection;
import com.pos.sdk.device.desfire.TransparentNfcActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** APDUs to a DESFire card through the client SDK and the phone's NFC reader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DesfireDeviceTest.FrameworkIsoDep.class, DesfireDeviceTest.FrameworkTagTechnology.class})
public class DesfireDeviceTest {
    private static final byte[] UID = {0x04, 0x52, 0x6B, 0x1A, 0x3C, 0x5D, (byte) 0x80};
    private static final DesfireCard card = new DesfireCard(UID, 0x12, 0x24);
    private static final byte[] GET_VERSION = {(byte) 0x90, 0x60, 0x00, 0x00, 0x00};
    private static final byte[] ADDITIONAL_FRAME = {(byte) 0x90, (byte) 0xAF, 0x00, 0x00, 0x00};

    /**
     * Robolectric's own IsoDep answers from a queue it is handed; with these two the framework's
     * IsoDep code runs, over the tag service of the card.
     */
    @Implements(IsoDep.class)
    public static class FrameworkIsoDep {
    }

    @Implements(className = "android.nfc.tech.BasicTagTechnology")
    public static class FrameworkTagTechnology {
    }

    private static byte[] exchange(DesfireDevice desfire, byte[] command) throws InterruptedException {
        List<byte[]> answers = new CopyOnWriteArrayList<>();
        desfire.send(command, answers::add);
        SdkConnection.waitFor(answers);
        return answers.get(0);
    }

    @Test
    public void versionReadInThreeFramesAfterAnotherTagIsPassedOver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        DesfireDevice desfire = SdkConnection.connect().getDesfireDevice();
        List<byte[]> first = new CopyOnWriteArrayList<>();
        desfire.send(GET_VERSION, first::add);
        Robolectric.buildActivity(TransparentNfcActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ShadowNfcAdapter reader = shadowOf(NfcAdapter.getDefaultAdapter(app));

        reader.dispatchTagDiscovered(Tag.createMockTag(new byte[]{0x04, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66},
                new int[]{TagTechnology.NFC_A}, new Bundle[]{new Bundle()}, 1));
        assertTrue(first.isEmpty());

        reader.dispatchTagDiscovered(card.tap());
        SdkConnection.waitFor(first);
        assertArrayEquals(new byte[]{0x04, 0x01, 0x01, 0x01, 0x00, 0x18, 0x05, (byte) 0x91, (byte) 0xAF}, first.get(0));
        byte[] software = exchange(desfire, ADDITIONAL_FRAME);
        assertEquals((byte) 0xAF, software[software.length - 1]);
        byte[] production = exchange(desfire, ADDITIONAL_FRAME);
        assertArrayEquals(UID, Arrays.copyOf(production, 7));
        assertArrayEquals(new byte[]{0x12, 0x24, (byte) 0x91, 0x00}, Arrays.copyOfRange(production, 12, 16));
    }
}
