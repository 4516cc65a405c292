package com.pos.sdk.emv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorrivia.dev.emv.EmvManager;
import com.lorrivia.dev.emv.IEmvServer;
import com.lorrivia.service.EmvService;
import com.lorrivia.service.RFCardService;
import com.lorrivia.service.SmartCard;
import com.pos.sdk.SdkConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

/**
 * EMV transactions through the client SDK's EMV kernel device: the app answers the kernel's
 * requests the way EmvTestActivity does; a contact card up to going online, a card tapped on the
 * contactless reader up to the host's approval.
 */
@RunWith(RobolectricTestRunner.class)
public class EmvKernelDeviceTest {
    private static final RFCardService reader = new RFCardService();
    private static final EmvService emv = new EmvService(reader);
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    private static final byte[] AID = HEX.parseHex("9F0607A0000003330101DF010100");
    private static final byte[] CARD = HEX.parseHex("4F07A00000033301015A0862220212345678905F2403271231");
    private EmvKernelDevice kernel;
    private String hostResponse;
    private String refused = "";

    @Before
    public void setUp() throws Exception {
        ShadowServiceManager.addBinderService("xzf_device_emv", IEmvServer.class, IEmvServer.Stub.asInterface(emv));
        EmvManager.getManager(RuntimeEnvironment.getApplication()).getICCardFinancialAppCmdManager().updateAIDParams((byte) 1, AID);
        kernel = SdkConnection.connect().getEmvKernelDevice();
    }

    /** Answers like the app: the amount, the card number confirmed, an online PIN; the other requests yes unless refused. */
    private IEmvKernelListener app(final List<String> events) {
        return new IEmvKernelListener.Stub() {
            private void seen(String event) {
                synchronized (events) {
                    events.add(event);
                }
            }

            public void onRequestAmount(int authMode) {
                seen("amount");
                kernel.importAmount("000000001250");
            }

            public void onRequestAccount() {
                seen("account");
            }

            public void onRequestTipsConfirm(byte[] terminalTips, byte[] msg) {
                seen("tips " + new String(terminalTips));
                kernel.importMsgConfirmRes(!refused.contains("tips"));
            }

            public void onRequestAidSelect(int listNum, String[] aidList) {
                seen("aid " + String.join(",", aidList) + " " + kernel.importAidSelectRes(listNum - 1));
            }

            public void onRequestEcashTipsConfirm() {
                seen("ecash");
                kernel.importECashTipConfirmRes(!refused.contains("ecash"));
            }

            public void onConfirmCardInfo(String info) {
                seen("card " + info);
                kernel.importConfirmCardInfoRes(true);
            }

            public void onRequestPin(boolean isOnlineFlag, String lastPinCnt, int offLineRemoteCnt) {
                seen(isOnlineFlag ? "pin" : "offline pin");
                kernel.importPin(!refused.contains("pin"), HEX.parseHex("041274EDCBA9876F"));
            }

            public void onRequestUserAuth(int num, byte[] availableCount) {
                seen("auth " + num + " " + new String(availableCount, 1, availableCount.length - 1));
                kernel.importUserAuthRes(!refused.contains("auth"));
            }

            public void onRequestVoiceTipConfirm() {
                seen("voice");
                kernel.importIssuerVoiceReference((byte) (refused.contains("voice") ? 0 : 1));
            }

            public void onConfirmFinalSelect(byte[] aid) {
                seen("final aid");
            }

            public void onSignatureRequest() {
                // the kernel takes the answers it did not ask for as well while the transaction runs
                boolean taken = kernel.importAccountType(1) && kernel.importUserAuthRes(true)
                        && kernel.importIssuerVoiceReference((byte) 1) && kernel.importMsgConfirmRes(true)
                        && kernel.importECashTipConfirmRes(true) && kernel.importResultOfCvmFlagVerify(true)
                        && kernel.importFinalAidConfigsSelect(false, HEX.parseHex("A0000003330102"));
                seen("signature " + taken + " " + kernel.importFinalAidConfigsSelect(false, null) + " "
                        + kernel.importResultOfSignatureRequest(true));
            }

            public void onCommonConfirm(byte[] confirmData) {
                seen("confirm");
            }

            public void onCvmFlagVerify() {
                seen("cvm");
            }

            public void onRequestOnline() {
                seen("online");
                if (hostResponse != null) {
                    kernel.importOnlineResp(true, hostResponse, null);
                }
            }

            public void onTransResult(byte result, String desc) {
                seen("result " + new EmvEndEvent(desc).getInnerCode());
            }

            public void onError(int code, String message) {
                seen("error " + message);
            }

            public void onContactlessEmvIssUpdate() {
                seen("iss update");
            }
        };
    }

    private static void waitFor(List<String> events, int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    /** A contact sale goes online; the host's answer gives its result: 00 approved, another code refused. */
    @Test
    public void contactTransactionGoesOnline() throws Exception {
        emv.insertCard(CARD);
        hostResponse = "00";
        List<String> events = new ArrayList<>();
        kernel.processEmv(EmvTransType.SALE_GOODS, new EmvTransParam.Builder().create(), app(events));
        waitFor(events, 5);
        assertEquals("[amount, card 6222021234567890, pin, online, result 129]", events.toString());
        assertEquals("5A086222021234567890", HEX.formatHex(kernel.readEmvKernelData(new String[]{"5A"})));
        // the transaction has ended: an answer is refused
        assertFalse(kernel.importAmount("000000001250"));

        hostResponse = "51";
        List<String> declined = new ArrayList<>();
        kernel.processEmv(EmvTransType.SALE_GOODS, new EmvTransParam.Builder().create(), app(declined));
        waitFor(declined, 5);
        assertEquals("[amount, card 6222021234567890, pin, online, result 130]", declined.toString());
    }

    /** A card holding two of the loaded applications: the app picks the last; its CVM list asks for a signature. */
    @Test
    public void cardWithTwoApplicationsAsksForTheChoiceAndTheSignature() throws Exception {
        EmvManager.getManager(RuntimeEnvironment.getApplication()).getICCardFinancialAppCmdManager()
                .updateAIDParams((byte) 1, HEX.parseHex("9F0607A0000003330102DF010100"));
        emv.insertCard(HEX.parseHex("5A0862220212345678905F24032712318E0A00000000000000001E03"
                + "61114F07A0000003330101500643524544495461104F07A000000333010250054445424954"));
        hostResponse = "00";
        List<String> events = new ArrayList<>();
        kernel.processEmv(EmvTransType.SALE_GOODS, new EmvTransParam.Builder().create(), app(events));
        waitFor(events, 6);
        assertEquals("[aid CREDIT,DEBIT true, amount, card 6222021234567890, signature true false true, online, result 129]",
                events.toString());
        // the chosen application, and the CVM results: signature (1E) if the terminal supports it (03), result unknown (00)
        assertEquals("4F07A00000033301029F34031E0300", HEX.formatHex(kernel.readEmvKernelData(new String[]{"4F", "9F34"})));
    }

    private static EmvTransParam contactless() {
        return new EmvTransParam.Builder().setEmvFlow(EmvTransParam.EmvFlow.RF).setAmount("000000001250").create();
    }

    /** The online PIN of a contactless card is asked after going online; a contact card next asks it as before. */
    @Test
    public void contactlessTransactionIsApprovedOnline() throws Exception {
        reader.tap(HEX.parseHex("1A2B3C4D"), new SmartCard(HEX.parseHex("0578807002")).app(HEX.parseHex("A0000003330101"), CARD));
        hostResponse = "00";
        List<String> events = new ArrayList<>();
        kernel.processEmv(EmvTransType.SALE_GOODS, contactless(), app(events));
        waitFor(events, 5);
        assertEquals("[amount, card 6222021234567890, pin, online, result 145]", events.toString());

        reader.remove();
        hostResponse = null;
        emv.insertCard(CARD);
        List<String> contact = new ArrayList<>();
        kernel.processEmv(EmvTransType.SALE_GOODS, new EmvTransParam.Builder().create(), app(contact));
        waitFor(contact, 4);
        assertEquals("[amount, card 6222021234567890, pin, online]", contact.toString());
    }

    /** A contactless sale whose online PIN entry is cancelled ends instead of going online. */
    @Test
    public void cancelledPinEndsTheContactlessTransaction() throws Exception {
        reader.tap(HEX.parseHex("1A2B3C4D"), new SmartCard(HEX.parseHex("0578807002")).app(HEX.parseHex("A0000003330101"), CARD));
        hostResponse = "00";
        refused = "pin";
        assertEquals("[amount, card 6222021234567890, pin, result 149]", transaction(contactless(), 4));
        reader.remove();
    }

    private String transaction(EmvTransParam param, int count) throws InterruptedException {
        List<String> events = new ArrayList<>();
        kernel.processEmv(EmvTransType.SALE_GOODS, param, app(events));
        waitFor(events, count);
        return events.toString();
    }

    /**
     * The kernel's other requests, answered yes or no: the confirmation the application asks for
     * (87 b8), the check of the card's ID its CVM list picks (20), the host's referral (8A 01, 02)
     * and a tapped card's e-cash balance covering the amount.
     */
    @Test
    public void answersToTheKernelsRequestsDecideTheTransaction() throws Exception {
        emv.insertCard(HEX.parseHex("4F07A00000033301015A0862220212345678905F24032712318701818E0A00000000000000002000"
                + "9F6201009F6112313130313031313939303031303131323334"));
        hostResponse = "01";
        assertEquals("[tips A0000003330101, amount, card 6222021234567890, auth 0 110101199001011234, online, voice, result 129]",
                transaction(new EmvTransParam.Builder().create(), 7));
        assertEquals("9F3403200002", HEX.formatHex(kernel.readEmvKernelData(new String[]{"9F34"})));
        refused = "auth voice";
        hostResponse = "02";
        assertEquals("[tips A0000003330101, amount, card 6222021234567890, auth 0 110101199001011234, online, voice, result 130]",
                transaction(new EmvTransParam.Builder().create(), 7));
        assertEquals("9F3403200001", HEX.formatHex(kernel.readEmvKernelData(new String[]{"9F34"})));
        refused = "tips";
        assertEquals("[tips A0000003330101, result 133]", transaction(new EmvTransParam.Builder().create(), 2));

        reader.tap(HEX.parseHex("1A2B3C4D"), new SmartCard(HEX.parseHex("0578807002"))
                .app(HEX.parseHex("A0000003330101"), HEX.parseHex(HEX.formatHex(CARD) + "9F7906000000010000")));
        refused = "";
        assertEquals("[amount, ecash, card 6222021234567890, result 145]", transaction(contactless(), 4));
        assertEquals("9F7A0101", HEX.formatHex(kernel.readEmvKernelData(new String[]{"9F7A"})));
        refused = "ecash";
        hostResponse = "00";
        assertEquals("[amount, ecash, card 6222021234567890, pin, online, result 145]", transaction(contactless(), 6));
        reader.remove();
    }

    @Test
    public void noCardTappedEndsTheContactlessTransaction() throws Exception {
        reader.remove();
        List<String> events = new ArrayList<>();
        kernel.processEmv(EmvTransType.SALE_GOODS, contactless(), app(events));
        waitFor(events, 2);
        assertEquals("[amount, result 149]", events.toString());
    }

    @Test
    public void cardWithoutKnownApplicationEndsTheTransaction() throws Exception {
        emv.insertCard(HEX.parseHex("4F07A00000000410105A085413330089010012"));
        List<String> events = new ArrayList<>();
        kernel.processEmv(EmvTransType.SALE_GOODS, new EmvTransParam.Builder().create(), app(events));
        waitFor(events, 1);
        assertEquals("[result 133]", events.toString());
    }
}
