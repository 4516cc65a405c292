package com.lorrivia.dev.emv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lorrivia.dev.error.DeviceArgsException;
import com.lorrivia.dev.error.DeviceBusyException;
import com.lorrivia.service.EmvService;
import com.lorrivia.service.RFCardService;
import com.lorrivia.service.SmartCard;
import com.pos.sdk.device.emv.action.operation.EmvParametersOption;
import com.pos.sdk.device.emv.action.operation.EmvParametersOptionHelper;
import com.pos.sdk.emv.DRLParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmvManagerTest {
    private static final RFCardService reader = new RFCardService();
    private static final EmvService emv = new EmvService(reader);
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    private static final byte[] AID = HEX.parseHex("9F0607A0000003330101DF010100");
    private static final byte[] CARD = HEX.parseHex("4F07A00000033301015A0862220212345678905F2403271231");
    private static final byte[] AMOUNT = HEX.parseHex("01000000001000");
    private EmvManager manager;

    @Before
    public void setUp() throws Exception {
        ShadowServiceManager.addBinderService("xzf_device_emv", IEmvServer.class, IEmvServer.Stub.asInterface(emv));
        manager = EmvManager.getManager(RuntimeEnvironment.getApplication());
        manager.getICCardFinancialAppCmdManager().updateAIDParams((byte) 1, AID);
    }

    /** Runs a kernel step; the listener answers the amount and PIN requests like the app does. */
    private List<Object> step(boolean start) throws Exception {
        List<Object> events = new ArrayList<>();
        ICCardLoadToKernelRequstCmdManager answers = manager.getICCardLoadToKernelRequstCmdManager();
        ICCardFinancialKernelCmdManager.ICCardKernelMsgReport report = (type, data) -> {
            try {
                if (type == EmvService.REQUEST_AMOUNT) {
                    answers.amountByUser(AMOUNT);
                } else if (type == EmvService.REQUEST_PIN) {
                    answers.pinByUser(HEX.parseHex("041274EDCBA9876F"));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            synchronized (events) {
                events.add(type);
                if (data != null) {
                    events.add(HEX.formatHex(data));
                }
                events.notifyAll();
            }
        };
        synchronized (events) {
            if (start) {
                manager.getICCardFinancialKernelCmdManager().standardDebitAndCreditStartProcInf(null, report);
            } else {
                manager.getICCardFinancialKernelCmdManager().standardDebitAndCreditKernelProcInf(null, report);
            }
            for (int i = 0; i < 50 && events.stream().noneMatch(e -> e instanceof Integer && (int) e >= EmvService.EXECUTE_SUCCESS); i++) {
                events.wait(100);
            }
        }
        return events;
    }

    @Test
    public void contactTransactionUpToOnline() throws Exception {
        ICCardFinancialAppCmdManager app = manager.getICCardFinancialAppCmdManager();
        assertArrayEquals(new byte[]{1}, app.aidParamRead(new byte[]{1}));
        assertArrayEquals(AID, app.aidParamRead(new byte[]{2, 0}));

        emv.insertCard(CARD);
        assertEquals(Arrays.asList(EmvService.REQUEST_AMOUNT, EmvService.EXECUTE_SUCCESS), step(true));
        assertEquals(Arrays.asList(EmvService.REQUEST_PIN, EmvService.REQUEST_ONLINE, "5A0862220212345678909F0206000000001000"),
                step(false));
        assertEquals("9F0206000000001000",
                HEX.formatHex(manager.getICCardFinancialKernelCmdManager().readKernelData(HEX.parseHex("9F02"))));
    }

    /** The CA public key and DRL tables through the parameters helper: kept like the AID table. */
    @Test
    public void capkAndDrlTablesThroughTheParametersHelper() {
        EmvParametersOptionHelper helper = new EmvParametersOptionHelper(manager.getICCardFinancialAppCmdManager());
        String capk1 = "9F0605A0000003339F220101DF0503201231DF0203C0FFEEDF040103";
        String capk2 = capk1.replace("9F220101", "9F220102");
        assertTrue(helper.updateCapk(EmvParametersOption.Add, capk1));
        assertTrue(helper.updateCapk(EmvParametersOption.Add, capk2));
        assertTrue(helper.updateCapk(EmvParametersOption.Remove, "9F0605A0000003339F220101"));
        assertEquals(Arrays.asList(capk2), helper.readCaPkParamList());

        byte[] drl = HEX.parseHex("9F5A0131DF8124060000000050009F1B0400002710");
        assertTrue(helper.updateDRLParams(EmvParametersOption.Add, new DRLParam(drl)));
        assertArrayEquals(drl, helper.readDRLParam(new byte[]{2, 0}).getCmd());
        assertTrue(helper.updateDRLParams(EmvParametersOption.Clear, null));
        assertArrayEquals(new byte[]{0}, helper.readDRLParam(new byte[]{1}).getCmd());
    }

    private static ICCardFinancialKernelCmdManager.ICCardKernelMsgReport recorder(List<Object> events) {
        return (type, data) -> {
            synchronized (events) {
                events.add(type + " " + (data == null ? null : HEX.formatHex(data)));
                events.notifyAll();
            }
        };
    }

    private static byte[] sign(KeyPair key, byte[] block) {
        RSAPrivateKey signer = (RSAPrivateKey) key.getPrivate();
        return unsigned(new BigInteger(1, block).modPow(signer.getPrivateExponent(), signer.getModulus()), block.length);
    }

    private static byte[] unsigned(BigInteger value, int length) {
        byte[] x = value.toByteArray();
        return Arrays.copyOfRange(x, x.length - length, x.length);
    }

    /** Static data authentication of the transaction's card under the CA key of the table: 0xA6; its record changed, 0xA7. */
    @Test
    public void offlineStaticDataAuthentication() throws Exception {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(1024);
        KeyPair ca = rsa.generateKeyPair();
        rsa.initialize(512);
        KeyPair issuer = rsa.generateKeyPair();
        String caModulus = HEX.formatHex(unsigned(((RSAPublicKey) ca.getPublic()).getModulus(), 128));
        String issuerModulus = HEX.formatHex(unsigned(((RSAPublicKey) issuer.getPublic()).getModulus(), 64));
        manager.getICCardFinancialAppCmdManager().updateCAPKParams((byte) 1,
                HEX.parseHex("9F0605A0000003339F220101DF028180" + caModulus + "DF0403010001"));
        // the issuer key certificate (format 02, issuer 622202, expiry 12/49, SHA-1, RSA, 64-byte key, exponent 3 bytes) and the signed static data
        String certificate = "02622202FF1249000001010140" + "03" + issuerModulus + "BB".repeat(28);
        byte[] issuerCertificate = sign(ca, HEX.parseHex("6A" + certificate
                + HEX.formatHex(MessageDigest.getInstance("SHA-1").digest(HEX.parseHex(certificate + "010001"))) + "BC"));
        String record = "5A0862220212345678905F2403271231";
        String signedData = "03011234" + "BB".repeat(38);
        byte[] ssad = sign(issuer, HEX.parseHex("6A" + signedData
                + HEX.formatHex(MessageDigest.getInstance("SHA-1").digest(HEX.parseHex(signedData + record + "5C00"))) + "BC"));
        String card = "4F07A00000033301017010" + record + "82025C009F4A01828F01019F3203010001"
                + "908180" + HEX.formatHex(issuerCertificate) + "9340" + HEX.formatHex(ssad);
        ICCardFinancialKernelCmdManager kernel = manager.getICCardFinancialKernelCmdManager();
        List<Object> events = new ArrayList<>();

        emv.insertCard(HEX.parseHex(card));
        step(true);
        kernel.offlineAuthStartProcInf(null, recorder(events));
        reported(events, 1);
        assertEquals("9F45021234", HEX.formatHex(kernel.readKernelData(HEX.parseHex("9F45"))));

        emv.insertCard(HEX.parseHex(card.replace(record, record.replace("7890", "7891"))));
        step(true);
        kernel.offlineAuthStartProcInf(null, recorder(events));
        reported(events, 2);
        assertEquals(Arrays.asList(EmvService.ODA_SDA_SUCCESS + " null", EmvService.ODA_SDA_FAILED + " null"), events);
    }

    private static void reported(List<Object> events, int count) throws InterruptedException {
        synchronized (events) {
            for (int i = 0; i < 50 && events.size() < count; i++) {
                events.wait(100);
            }
        }
    }

    /** The e-cash balances and the logs of the card on the contactless reader, each also reported (0x80); without a card, 0x85. */
    @Test
    public void cardBalancesAndLogs() throws Exception {
        byte[] aid = HEX.parseHex("A0000003330101");
        String log = "9F4F0A9A039F21039F02069C01";
        String record1 = "26121610150000000000125000";
        String record2 = "26121611020000000000080000";
        String loadLog = "DF4F089A039F21039F7906";
        String load1 = "261215093000000000010000";
        reader.tap(HEX.parseHex("1A2B3C4D"), new SmartCard(HEX.parseHex("0578807002"))
                .app(aid, HEX.parseHex("5A0862220212345678909F7906000000010000DF7906000000002000"
                        + "9F4D020B0A" + "DF4D020C0A" + log + loadLog))
                .record(aid, 11, HEX.parseHex(record1)).record(aid, 11, HEX.parseHex(record2))
                .record(aid, 12, HEX.parseHex(load1)));
        ICCardFinancialKernelCmdManager kernel = manager.getICCardFinancialKernelCmdManager();
        List<Object> events = new ArrayList<>();
        ICCardFinancialKernelCmdManager.ICCardKernelMsgReport report = recorder(events);
        assertEquals("9F7906000000010000", HEX.formatHex(kernel.readCardOfflineBalance((byte) 0, report)));
        reported(events, 1);
        assertEquals("9F7906000000010000DF7906000000002000", HEX.formatHex(kernel.readCardOfflineDoubleBalance((byte) 0, report)));
        reported(events, 2);
        assertEquals(log + record1 + record2, HEX.formatHex(kernel.readCardLog((byte) 0, report)));
        reported(events, 3);
        assertEquals(loadLog + load1, HEX.formatHex(kernel.readCardLoadLog((byte) 0, (byte) 0, report)));
        reported(events, 4);
        reader.remove();
        assertEquals(null, kernel.readCardOfflineBalance((byte) 0, report));
        reported(events, 5);
        assertEquals(Arrays.asList("128 9F7906000000010000", "128 9F7906000000010000DF7906000000002000",
                "128 " + log + record1 + record2, "128 " + loadLog + load1, "133 null"), events);
    }

    /** The app's configuration joins the transaction's data, its other answers are taken, and a reset ends the transaction. */
    @Test
    public void kernelAnswersAndReset() throws Exception {
        ICCardLoadToKernelRequstCmdManager answers = manager.getICCardLoadToKernelRequstCmdManager();
        ICCardFinancialKernelCmdManager kernel = manager.getICCardFinancialKernelCmdManager();
        emv.insertCard(CARD);
        assertEquals(Arrays.asList(EmvService.REQUEST_AMOUNT, EmvService.EXECUTE_SUCCESS), step(true));
        answers.appConfigData(HEX.parseHex("019F1A020156"));
        answers.panInfoConfirm((byte) 1);
        answers.resultOfObtainCallback((byte) 0, new byte[]{1});
        answers.resultOfCommonConfirm((byte) 1, new byte[]{1});
        assertEquals("9F1A0201565A086222021234567890", HEX.formatHex(kernel.readKernelData(HEX.parseHex("9F1A5A"))));

        kernel.resetKernel((byte) 0);
        assertEquals("", HEX.formatHex(kernel.readKernelData(HEX.parseHex("9F1A5A"))));
        assertEquals(Arrays.asList(EmvService.TERMINATE), step(false));
    }

    @Test
    public void noCardEndsTheTransaction() throws Exception {
        emv.insertCard(null);
        assertEquals(Arrays.asList(EmvService.TERMINATE), step(true));
    }

    /** Waits until the list holds this many items. */
    private static <T> List<T> await(List<T> heard, int count) throws InterruptedException {
        synchronized (heard) {
            for (int i = 0; i < 50 && heard.size() < count; i++) {
                heard.wait(100);
            }
            return new ArrayList<>(heard);
        }
    }

    /** The application core keeps settings, logs and kernel data, formats them away, tells the last error. */
    @Test
    public void appCoreSettingsLogsAndStorage() throws Exception {
        ICCardFinancialAppCmdManager app = manager.getICCardFinancialAppCmdManager();
        app.comTest();
        app.paramsSettings((byte) 3, (byte) 0x25);
        app.paramsSettings((byte) 4, new byte[]{0x11, 0x22});
        assertEquals(0x25, app.paramsGetting((byte) 3));
        assertEquals(0x11, app.paramsGetting((byte) 4));
        app.saveTxnLog(HEX.parseHex("9F2608A1B2C3D4E5F60718"));
        app.saveTxnLog(HEX.parseHex("9F2608112233445566778899"));
        app.updatePublicKey(HEX.parseHex("C0FFEE010001"));
        assertEquals(2, app.readStorageInfo()[3]);
        app.clearTransData();
        assertEquals(0, app.readStorageInfo()[3]);

        app.setPartKernelData(HEX.parseHex("9F1A020156"));
        assertEquals("9F1A020156", HEX.formatHex(manager.getICCardFinancialKernelCmdManager().readKernelData(HEX.parseHex("9F1A"))));

        app.formartCoreSystem();
        assertArrayEquals(new byte[4], app.readStorageInfo());
        assertThrows(DeviceArgsException.class, () -> app.paramsGetting((byte) 3));
        assertEquals("FFFFFFFA", HEX.formatHex(app.getExactErrorCode()));
    }

    /** Card checks find the card in the slots asked for; cancel and abort end the search and the transaction. */
    @Test
    public void cardChecksCancelAndAbort() throws Exception {
        ICCardFinancialAppCmdManager app = manager.getICCardFinancialAppCmdManager();
        List<Integer> heard = new ArrayList<>();
        ICCardFinancialAppCmdManager.ICCardAppMsgReport listener = (type, data) -> {
            synchronized (heard) {
                heard.add(type);
                heard.notifyAll();
            }
        };
        emv.insertCard(CARD);
        app.checkCard((byte) EmvService.SLOT_IC, (byte) 100, listener);
        assertEquals(Arrays.asList(EmvService.IC_CARD_DETECTED), await(heard, 1));
        emv.insertCard(null);
        reader.tap(HEX.parseHex("1A2B3C4D"), new SmartCard(HEX.parseHex("0578807002")));
        app.checkCardForAuth((byte) (EmvService.SLOT_IC | EmvService.SLOT_RF), (byte) 100, listener);
        assertEquals(EmvService.RF_CARD_DETECTED, (int) await(heard, 2).get(1));
        reader.remove();

        app.checkCard((byte) EmvService.SLOT_RF, (byte) 0, listener);
        assertThrows(DeviceBusyException.class, () -> app.checkCard((byte) EmvService.SLOT_IC, (byte) 0, listener));
        app.cancelCheck((byte) EmvService.SLOT_RF, listener);
        assertEquals(Arrays.asList(EmvService.CHECK_CANCELLED, EmvService.CHECK_CANCELLED), await(heard, 4).subList(2, 4));

        List<Integer> kernel = new ArrayList<>();
        emv.insertCard(CARD);
        manager.getICCardFinancialKernelCmdManager().standardDebitAndCreditStartProcInf(null, (type, data) -> {
            synchronized (kernel) {
                kernel.add(type);
                kernel.notifyAll();
            }
        });
        assertEquals(Arrays.asList(EmvService.REQUEST_AMOUNT), await(kernel, 1));
        app.abortKernel((byte) EmvService.SLOT_IC, listener);
        assertEquals(Arrays.asList(EmvService.REQUEST_AMOUNT, EmvService.TERMINATE), await(kernel, 2));
        assertEquals(EmvService.CHECK_CANCELLED, (int) await(heard, 5).get(4));

        app.setInternalTest((byte) 1, new byte[]{5}, listener);
        assertEquals(0, (int) await(heard, 6).get(5));
    }
}
