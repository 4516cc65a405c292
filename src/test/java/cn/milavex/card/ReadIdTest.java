package cn.milavex.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.cyravik.milavex.HttpConstants;
import cn.cyravik.server.RegistrationServer;
import cn.cyravik.server.RelayServer;

import com.dralero.smartpos.aidl.sys.AidlDeviceManager;
import com.dralero.smartpos.service.DeviceService;
import com.dralero.smartpos.service.RFCardService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReadIdTest {
    private static final String IMEI = "861234567890123";
    private static RegistrationServer registration;
    private static RelayServer relay;
    private final RFCardService card = new RFCardService();
    private final List<Integer> messages = new CopyOnWriteArrayList<>();
    private Application app;
    private Handler handler;

    @BeforeClass
    public static void servers() throws Exception {
        registration = new RegistrationServer();
        relay = new RelayServer(registration);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        registration.stop();
        relay.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), "bluetooth_on", "0");
        Settings.Secure.putString(app.getContentResolver(), "install_non_market_apps", "0");
        HttpConstants.HOST_NAME = registration.url();
        HttpConstants.IP = "127.0.0.1";
        HttpConstants.PORT = relay.port();
        handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
    }

    private void setImei(String imei) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
    }

    private void waitFor(int what) throws InterruptedException {
        for (int i = 0; i < 1000 && !messages.contains(what); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("message " + what + " in " + messages, messages.contains(what));
    }

    @Test
    public void registersTerminalAndClearsIt() throws Exception {
        setImei(IMEI);
        ReadId readId = new ReadId(app, handler, true);
        waitFor(12);
        assertTrue(readId.isRegister(app));
        assertNotNull(registration.clientNo(IMEI));

        readId.clearAlldata(app);
        assertFalse(readId.isRegister(app));
    }

    @Test
    public void terminalWithoutImeiIsRefused() throws Exception {
        setImei(null);
        ReadId readId = new ReadId(app, handler, true);
        waitFor(13);
        assertFalse(readId.isRegister(app));
    }

    @Test
    public void failedRegistrationIsReported() throws Exception {
        setImei(IMEI);
        // an HTTP error (404, a text body), then a server that is not there
        HttpConstants.HOST_NAME = registration.url().replace("/active", "/none");
        new ReadId(app, handler, true);
        waitFor(-2);
        messages.clear();
        HttpConstants.HOST_NAME = "http://127.0.0.1:1/eid-ccs/active";
        new ReadId(app, handler, true);
        waitFor(-2);
    }

    private AidlDeviceManager deviceService() {
        return AidlDeviceManager.Stub.asInterface(new DeviceService(card));
    }

    @Test
    public void readsCardThroughRelayUntilTheBlankCommands() throws Exception {
        setImei(IMEI);
        ReadId readId = new ReadId(app, handler, true);
        waitFor(12);
        card.insert(new byte[]{0x50, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0x81, 0x71});
        readId.onDeviceConnected(deviceService());
        int framesBefore = relay.received().size();
        readId.ReadBCard(ReadId.rfCard);
        waitFor(-1);

        // The relay took the terminal's hello: 50 A0, its client number and IMEI.
        byte[] hello = relay.received().get(framesBefore);
        assertEquals((byte) 0xa0, hello[6]);
        assertEquals(IMEI, new String(hello, 7 + 16, 15, StandardCharsets.US_ASCII));
        // After the relay's 90 00 the card got GET CHALLENGE, then the two blank commands of step 9000.
        List<byte[]> cmds = card.commands();
        assertArrayEquals(new byte[]{0x00, (byte) 0x84, 0x00, 0x00, 0x08}, cmds.get(0));
        assertEquals(3, cmds.size());
        assertEquals(0, cmds.get(1).length);
        assertEquals(0, cmds.get(2).length);
    }

    @Test
    public void encryptedReadGoesOnToTheCard() throws Exception {
        ReadId readId = new ReadId(app, handler, false);
        card.insert(new byte[]{0x50, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0x81, 0x71});
        readId.onDeviceConnected(deviceService());
        ReadId.rfCard.open();
        // what step 9000 took from the card
        ReflectionHelpers.setField(readId, "cardResponse", new byte[]{1, 2, 3, 4, 5, 6, 7, (byte) 0x90, 0, 0});
        readId.processEnc60111213();
        // the two blank commands reached the card; its short answer ends the read
        assertEquals(2, card.commands().size());
        waitFor(-1);
        assertFalse(messages.contains(-2));
    }

    @Test
    public void readWithoutCardReportsNoCard() throws Exception {
        ReadId readId = new ReadId(app, handler, false);
        readId.onDeviceConnected(deviceService());
        readId.ReadBCard(ReadId.rfCard);
        waitFor(-6);
        assertTrue(card.commands().isEmpty());
    }

    private static byte[] cardData(byte status) {
        byte[] data = new byte[1422];
        data[9] = status;
        String text = "ZHANG SAN      " + "1" + "01" + "19800101" + String.format("%-35s", "1 MAIN STREET")
                + "110101198001011234" + String.format("%-15s", "CITY POLICE") + "20200101" + "20400101"
                + String.format("%-18s", "");
        System.arraycopy(text.getBytes(StandardCharsets.UTF_16LE), 0, data, 14, 256);
        for (int i = 0; i < 1024; i++) {
            data[270 + i] = (byte) (i * 7 + 1);
        }
        return data;
    }

    @Test
    public void parsesCardTextButDecoderRefusesWithoutLicence() throws Exception {
        ReadId readId = new ReadId(app, handler, false);
        readId.jizp(cardData((byte) 0x91));
        assertEquals(-5, (int) ReflectionHelpers.getStaticField(ReadId.class, "idResult"));

        readId.jizp(cardData((byte) 0x90));
        String[] info = ReflectionHelpers.getStaticField(ReadId.class, "id_info");
        assertEquals("ZHANG SAN      ", info[0]);
        assertEquals("110101198001011234", info[5]);
        assertEquals("photo not unpacked", 6, (int) ReflectionHelpers.getStaticField(ReadId.class, "idResult"));
    }
}
