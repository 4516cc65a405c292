package com.pos.sdk.rfcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivia.dev.externalpinpad.IExternalPinPad;
import com.lorrivia.dev.rfcard.IExternalRFCard;
import com.lorrivia.service.ExternalPinPadService;
import com.lorrivia.service.ExternalRFCardService;
import com.lorrivia.service.SmartCard;
import com.pos.sdk.SdkConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/** The contactless reader on the external PIN pad through the client SDK. */
@RunWith(RobolectricTestRunner.class)
public class ExRfCardDeviceTest {
    private static final ExternalRFCardService reader = new ExternalRFCardService();
    private static final ExternalPinPadService pinPad = new ExternalPinPadService(115200, "EXT0001");
    private ExRfCardDevice exRfCard;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_CONTACTLESS_CARD",
                "android.permission.CLOUDPOS_EXTERNAL_PINPAD");
        ShadowServiceManager.addBinderService("xzf_device_ex_rfcard", IExternalRFCard.class, IExternalRFCard.Stub.asInterface(reader));
        ShadowServiceManager.addBinderService("xzf_device_externalpinpad_service", IExternalPinPad.class, IExternalPinPad.Stub.asInterface(pinPad));
        exRfCard = SdkConnection.connect().getExRfCardDevice();
    }

    @Test
    public void cpuCardOnTheExternalReader() {
        assertTrue(exRfCard.open());
        byte[] ats = {0x78, 0x77, 0x77, 0x02};
        byte[] aid = {(byte) 0xA0, 0x00, 0x00, 0x03, 0x33};
        reader.tap(new SmartCard(ats).app(aid, "ext".getBytes()));
        assertTrue(exRfCard.exists());
        assertArrayEquals(ats, exRfCard.reset());
        exRfCard.send(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, 0x05, (byte) 0xA0, 0x00, 0x00, 0x03, 0x33});
        assertArrayEquals(new byte[]{'e', 'x', 't', (byte) 0x90, 0x00}, exRfCard.send(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00, 0x00}));
        exRfCard.halt();

        reader.remove();
        assertFalse(exRfCard.exists());
        assertNull(exRfCard.reset());
        exRfCard.close();
    }
}
