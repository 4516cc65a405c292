package com.pos.sdk.iccard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorrivia.dev.iccard.IICCard;
import com.lorrivia.dev.psamcard.IPSAMCard;
import com.lorrivia.service.ICCardService;
import com.lorrivia.service.PSAMCardService;
import com.lorrivia.service.SmartCard;
import com.pos.sdk.DeviceManager;
import com.pos.sdk.SdkConnection;
import com.pos.sdk.psam.PsamDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Arrays;

/** Contact cards through the client SDK: the IC card reader and PSAM slot 1. */
@RunWith(RobolectricTestRunner.class)
public class ContactCardDevicesTest {
    private static final ICCardService icSlot = new ICCardService(3);
    private static final PSAMCardService psamSlot = new PSAMCardService(4);
    private static final byte[] ATR = {0x3B, 0x6E, 0x00, 0x00, (byte) 0x80, 0x31, (byte) 0x80, 0x66};
    private static final byte[] AID = {(byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01};
    private DeviceManager deviceManager;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CLOUDPOS_SMARTCARD");
        ShadowServiceManager.addBinderService("xzf_device_iccard", IICCard.class, IICCard.Stub.asInterface(icSlot));
        ShadowServiceManager.addBinderService("xzf_device_psamcard1", IPSAMCard.class, IPSAMCard.Stub.asInterface(psamSlot));
        deviceManager = SdkConnection.connect();
    }

    private static byte[] select(byte[] aid) {
        byte[] cmd = Arrays.copyOf(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, (byte) aid.length}, 5 + aid.length);
        System.arraycopy(aid, 0, cmd, 5, aid.length);
        return cmd;
    }

    private static String sw(byte[] response) {
        return String.format("%02X%02X", response[response.length - 2], response[response.length - 1]);
    }

    @Test
    public void icCardResetSelectAndPowerOff() {
        icSlot.insert(new SmartCard(ATR).app(AID, "account".getBytes()));
        IcCardDevice ic = deviceManager.getIcDevice();
        assertTrue(ic.exists());
        assertArrayEquals(ATR, ic.reset());
        assertEquals("9000", sw(ic.send(select(AID))));
        assertTrue(ic.halt());
        assertNull(ic.send(select(AID)));
    }

    @Test
    public void emptyIcSlotHasNoCard() {
        icSlot.remove();
        IcCardDevice ic = deviceManager.getIcDevice();
        assertFalse(ic.exists());
        assertNull(ic.reset());
    }

    @Test
    public void psamCardOpenResetAndSelect() {
        psamSlot.insert(new SmartCard(ATR).app(AID, "sam".getBytes()));
        PsamDevice psam = deviceManager.getPsamDevice(1);
        assertTrue(psam.open());
        assertArrayEquals(ATR, psam.reset());
        assertEquals("9000", sw(psam.send(select(AID))));
        assertEquals("6A82", sw(psam.send(select(new byte[]{(byte) 0xA0, 0x00, 0x00, 0x00, 0x01}))));
        psam.close();
    }
}
