/*
 * Stand-in for the platform's EMV service (bName xzf_device_emv): hands out its application-command,
 * kernel and load-to-kernel binders. The application side keeps the AID, CA public key and DRL
 * tables (update*Params 1 add, 2 remove, 3 clear; entries keyed by tag 9F06, by 9F06 and 9F22, by
 * 9F5A; aidParamRead, caPublicKeyParamRead and drlParamRead {1} give the count, {2, i} entry i).
 * The kernel runs a contact transaction on the card put in with insertCard (BER-TLV card data):
 * the start step selects the card's application from the table (its 4F, or the 61 directory
 * entries it holds: with more than one in the table it asks which (event 4, a count and each
 * label's length and bytes; the answer 01 and the index); a single one whose priority indicator 87
 * asks for the cardholder's confirmation (b8, EMV Book 1 12.4) is put to the app (event 5, its
 * label; answer 01 confirms, else the transaction ends)) and asks for the amount (event 0); the
 * kernel step verifies the cardholder by the card's CVM list 8E (EMV Book 3 10.5; the terminal
 * performs online PIN, signature, no CVM and PBOC's cardholder ID presentation; 9F34 keeps the
 * result), asking for the PIN (event 1; also without a list), the signature (event 12, answer 01
 * signed) or the check of the card's ID (event 3, the ID type 9F62 and number 9F61; answer 01 01
 * passed), then for going online (0x83, with the PAN and amount). The answers come through the
 * load-to-kernel binder; each is taken, and appConfigData's TLVs join the transaction's data. No
 * card or no matching AID ends the transaction (0x85); resetKernel ends it and clears its data.
 * offlineAuthStartProcInf performs static data authentication of the transaction's card (EMV Book
 * 2; its record 70 is the signed static data) with the CA public key table: 0xA6, or 0xA7 when it
 * fails.
 * Given the contactless reader (an RFCardService), it also runs a contactless kernel:
 * pre-processing asks for the amount (event 0) and, when the card on the reader holds an e-cash
 * balance (9F79) covering it, whether to take e-cash (event 7; 01 keeps 9F7A 01 and the kernel
 * step approves offline, 0x91), then reports 0x90;
 * the start step waits CARD_WAIT_MS for a card tapped on the reader, activates it, selects the
 * first AID of the table the card answers and takes the card's data objects from READ BINARY
 * (0x90; no card or no AID ends with 0x95); the kernel step asks for the online PIN (event 1, data
 * PIN type 03, last result 00 and the amount's 12 digits) and then for going online (0x93, PAN and
 * amount). inputOnlineRespDataInf takes the host's answer (01 with tag 8A, or 00 for declined,
 * 0x80; none 0x85); standardDebitAndCreditCompleteProcInf approves (0x81) when 8A is "00", else
 * refuses (0x82), and rfCompleteProcInf likewise (0x91, 0x92); on a referral (8A 01 or 02) the
 * voice referral's answer (event 6; 01 approves) decides. From the card on the contactless
 * reader (its first application of the table selected) it reads the e-cash balance (GET DATA 9F79;
 * with the second currency's DF79 for the double balance) and the transaction and load logs (entry
 * 9F4D / DF4D in the FCI's BF0C, format 9F4F / DF4F by GET DATA, then READ RECORD; the load log's
 * first byte is the number of records, 0 all): the data is returned and reported (0x80; 0x85 when
 * the card gives none).
 * Events go to the report listener from the kernel's own
 * thread after the call returns; readKernelData answers the TLVs of the tags asked for. Calls reach
 * it through the Proxies and Parcels, as across processes; what it does not have answers
 * "not supported".
 */
package com.lorrivia.service;

import com.lorrivia.dev.base.BinderRet;
import com.lorrivia.dev.error.DeviceErrorHandler;
import com.lorrivia.dev.emv.IEmvServer;
import com.lorrivia.dev.emv.IICCardAppMsgReport;
import com.lorrivia.dev.emv.IICCardFinancialAppCmd;
import com.lorrivia.dev.emv.IICCardFinancialKernelCmd;
import com.lorrivia.dev.emv.IICCardKernelMsgReport;
import com.lorrivia.dev.emv.IICCardLoadToKernelRequstCmd;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class EmvService extends IEmvServer.Stub {
    static final int NOT_SUPPORTED = DeviceErrorHandler.ERROR_DEVICE_NOT_SUPPORT;
    public static final int REQUEST_AMOUNT = 0, REQUEST_PIN = 1, REQUEST_ID_CHECK = 3, REQUEST_AID_SELECT = 4, REQUEST_CONFIRM = 5, REQUEST_REFERRAL = 6, REQUEST_E_CASH = 7, REQUEST_SIGNATURE = 12, EXECUTE_SUCCESS = 0x80, APPROVE = 0x81, REFUSED = 0x82, REQUEST_ONLINE = 0x83, TERMINATE = 0x85;
    public static final int ODA_SDA_SUCCESS = 0xA6, ODA_SDA_FAILED = 0xA7;
    public static final int RF_EXECUTE_SUCCESS = 0x90, RF_APPROVE = 0x91, RF_REFUSED = 0x92, RF_REQUEST_ONLINE = 0x93, RF_TERMINATE = 0x95;
    public static final long CARD_WAIT_MS = 2000;
    private static final HexFormat HEX = HexFormat.of().withUpperCase();
    private final AppCmd appCmd = new AppCmd();
    private final KernelCmd kernelCmd = new KernelCmd();
    private final LoadToKernel loadToKernel = new LoadToKernel();
    private final List<Map<String, byte[]>> aids = new ArrayList<>();
    private final List<Map<String, byte[]>> capks = new ArrayList<>();
    private final List<Map<String, byte[]>> drls = new ArrayList<>();
    private final Map<String, byte[]> kernelData = new LinkedHashMap<>();
    private final LinkedBlockingQueue<byte[][]> answers = new LinkedBlockingQueue<>();
    private volatile Map<String, byte[]> card;
    private volatile List<Map<String, byte[]>> cardApps = new ArrayList<>();
    private final RFCardService reader;

    public EmvService() {
        this(null);
    }

    /** An EMV service whose contactless kernel reads the cards tapped on this reader. */
    public EmvService(RFCardService reader) {
        this.reader = reader;
    }

    /** A card with these BER-TLV data objects goes into the reader; null takes it out. */
    public void insertCard(byte[] cardTlv) {
        List<Map<String, byte[]>> apps = new ArrayList<>();
        Map<String, byte[]> inserted = cardTlv == null ? null : parse(cardTlv, "61", apps);
        if (inserted != null) {
            // the data objects of its record (70), as READ RECORD gives them
            inserted.putAll(parse(inserted.get("70")));
        }
        cardApps = apps;
        card = inserted;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public IBinder getICCardFinancialAppCmd() {
        return appCmd;
    }

    @Override
    public IBinder getICCardFinancialKernelCmd() {
        return kernelCmd;
    }

    @Override
    public IBinder getICCardLoadToKernelRequstCmd() {
        return loadToKernel;
    }

    static Map<String, byte[]> parse(byte[] tlv) {
        return parse(tlv, null, null);
    }

    /** The TLV's data objects; each template tagged repeated (as a directory's 61 entries) also goes to templates. */
    static Map<String, byte[]> parse(byte[] tlv, String repeated, List<Map<String, byte[]>> templates) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        int i = 0;
        while (tlv != null && i < tlv.length) {
            int start = i;
            if ((tlv[i++] & 0x1f) == 0x1f) {
                while ((tlv[i++] & 0x80) != 0) {
                }
            }
            String tag = HEX.formatHex(tlv, start, i);
            int len = tlv[i++] & 0xff;
            if (len > 0x80) {
                int n = len & 0x7f;
                len = 0;
                while (n-- > 0) {
                    len = (len << 8) | (tlv[i++] & 0xff);
                }
            }
            out.put(tag, Arrays.copyOfRange(tlv, i, i + len));
            if (tag.equals(repeated)) {
                templates.add(parse(out.get(tag)));
            }
            i += len;
        }
        return out;
    }

    static void write(ByteArrayOutputStream out, String tag, byte[] value) {
        out.writeBytes(HEX.parseHex(tag));
        if (value.length > 0x7f) {
            out.write(0x81);
        }
        out.write(value.length);
        out.writeBytes(value);
    }

    private static void report(IICCardKernelMsgReport report, int type, byte[] data) {
        try {
            report.handleMessage(type, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** The answer of the given kind the app loads into the kernel, or null after a minute. */
    private byte[] answer(String kind) {
        long deadline = System.currentTimeMillis() + 60_000;
        try {
            byte[][] got;
            while ((got = answers.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
                if ("reset".equals(new String(got[0]))) {
                    return null;
                }
                if (kind.equals(new String(got[0]))) {
                    return got[1];
                }
                if ("abort".equals(new String(got[0]))) {
                    return null;
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return null;
    }

    private synchronized Map<String, byte[]> findAid(byte[] aid) {
        for (Map<String, byte[]> entry : aids) {
            if (aid != null && Arrays.equals(aid, entry.get("9F06"))) {
                return entry;
            }
        }
        return null;
    }

    /** The card's applications (its directory's 61 entries, else its own 4F) that the AID table holds. */
    private List<Map<String, byte[]>> candidates(Map<String, byte[]> inserted) {
        List<Map<String, byte[]>> found = new ArrayList<>();
        List<Map<String, byte[]>> apps = cardApps;
        for (Map<String, byte[]> app : apps.isEmpty() ? List.of(Map.of("4F", inserted.getOrDefault("4F", new byte[0]))) : apps) {
            if (findAid(app.get("4F")) != null) {
                found.add(app);
            }
        }
        return found;
    }

    private void start(byte[] data, IICCardKernelMsgReport report) {
        Map<String, byte[]> inserted = card;
        List<Map<String, byte[]>> apps = inserted == null ? List.of() : candidates(inserted);
        if (apps.isEmpty()) {
            report(report, TERMINATE, null);
            return;
        }
        synchronized (kernelData) {
            kernelData.clear();
            kernelData.putAll(inserted);
            kernelData.remove("61");
            kernelData.putAll(parse(data));
        }
        answers.clear();
        Map<String, byte[]> app = apps.get(0);
        if (apps.size() > 1) {
            // the candidate list: a count, then each application label (its AID where it has none) as a length and its bytes
            ByteArrayOutputStream list = new ByteArrayOutputStream();
            list.write(apps.size());
            for (Map<String, byte[]> candidate : apps) {
                byte[] label = label(candidate);
                list.write(label.length);
                list.writeBytes(label);
            }
            report(report, REQUEST_AID_SELECT, list.toByteArray());
            byte[] choice = answer("aid");
            if (choice == null || choice.length != 2 || choice[0] != 1 || (choice[1] & 0xff) >= apps.size()) {
                report(report, TERMINATE, null);
                return;
            }
            app = apps.get(choice[1] & 0xff);
        } else if ((app.getOrDefault("87", inserted.getOrDefault("87", new byte[1]))[0] & 0x80) != 0) {
            // its Application Priority Indicator asks for the cardholder's confirmation (EMV Book 1 12.4): 01 confirmed
            report(report, REQUEST_CONFIRM, label(app));
            byte[] confirmed = answer("tip");
            if (confirmed == null || confirmed[0] != 1) {
                report(report, TERMINATE, null);
                return;
            }
        }
        synchronized (kernelData) {
            kernelData.putAll(app);
        }
        if (!kernelData.containsKey("9F02")) {
            report(report, REQUEST_AMOUNT, null);
            byte[] amount = answer("amount");
            if (amount == null) {
                report(report, TERMINATE, null);
                return;
            }
            synchronized (kernelData) {
                kernelData.put("9F02", amount);
            }
        }
        report(report, EXECUTE_SUCCESS, null);
    }

    /** The application's label, or its AID in hex where it has none. */
    private static byte[] label(Map<String, byte[]> app) {
        return app.containsKey("50") ? app.get("50") : HEX.formatHex(app.get("4F")).getBytes();
    }

    private void rfPretreatment(IICCardKernelMsgReport report) {
        synchronized (kernelData) {
            kernelData.clear();
        }
        answers.clear();
        report(report, REQUEST_AMOUNT, null);
        byte[] amount = answer("amount");
        if (amount == null) {
            report(report, RF_TERMINATE, null);
            return;
        }
        synchronized (kernelData) {
            kernelData.put("9F02", amount);
        }
        // a card on the reader whose e-cash balance covers the amount: the answer 01 takes e-cash, kept as the
        // e-cash terminal support indicator 9F7A (PBOC) 01, else 00
        byte[] balance = parse(readData("9F79")).get("9F79");
        if (balance != null && Long.parseLong(HEX.formatHex(balance)) >= Long.parseLong(HEX.formatHex(amount))) {
            report(report, REQUEST_E_CASH, null);
            byte[] eCash = answer("ecash");
            if (eCash == null) {
                report(report, RF_TERMINATE, null);
                return;
            }
            synchronized (kernelData) {
                kernelData.put("9F7A", new byte[]{(byte) (eCash.length == 1 && eCash[0] == 1 ? 1 : 0)});
            }
        }
        report(report, RF_EXECUTE_SUCCESS, null);
    }

    /** The card data of the first AID of the table the tapped card selects, or null. */
    private byte[] readTappedCard() throws InterruptedException {
        long deadline = System.currentTimeMillis() + CARD_WAIT_MS;
        while (reader.presentCheck() != 1) {
            if (System.currentTimeMillis() > deadline) {
                return null;
            }
            Thread.sleep(50);
        }
        if (selectTapped() == null) {
            return null;
        }
        byte[] read = reader.sendApdu(new byte[]{0x00, (byte) 0xB0, 0x00, 0x00, 0x00}).getData();
        return read == null || read.length < 2 ? null : Arrays.copyOf(read, read.length - 2);
    }

    /** Powers the card on the reader and selects the first AID of the table it answers: its FCI, or null. */
    private byte[] selectTapped() {
        if (reader.presentCheck() != 1 || reader.reset().getRet() != 0) {
            return null;
        }
        List<Map<String, byte[]>> table;
        synchronized (this) {
            table = new ArrayList<>(aids);
        }
        for (Map<String, byte[]> entry : table) {
            byte[] aid = entry.get("9F06");
            ByteArrayOutputStream select = new ByteArrayOutputStream();
            select.writeBytes(new byte[]{0x00, (byte) 0xA4, 0x04, 0x00, (byte) aid.length});
            select.writeBytes(aid);
            byte[] fci = command(select.toByteArray());
            if (fci != null) {
                return fci;
            }
        }
        return null;
    }

    /** The card's answer to this command without its status word, or null when the status is not 9000. */
    private byte[] command(byte[] apdu) {
        byte[] got = reader.sendApdu(apdu).getData();
        if (got == null || got.length < 2 || got[got.length - 2] != (byte) 0x90 || got[got.length - 1] != 0) {
            return null;
        }
        return Arrays.copyOf(got, got.length - 2);
    }

    private byte[] getData(String tag) {
        byte[] t = HEX.parseHex(tag);
        return command(new byte[]{(byte) 0x80, (byte) 0xCA, t.length == 1 ? 0 : t[0], t[t.length - 1], 0x00});
    }

    /** Returns what the card gave, and reports it (0x80), or 0x85 when it gave nothing, from the kernel's thread. */
    private BinderRet cardRead(IICCardKernelMsgReport report, byte[] data) {
        new Thread(() -> report(report, data == null ? TERMINATE : EXECUTE_SUCCESS, data)).start();
        return new BinderRet(0, data);
    }

    /** GET DATA of these data objects (the e-cash balances) from the tapped card: their TLVs, or null when one is missing. */
    private byte[] readData(String... tags) {
        if (selectTapped() == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String tag : tags) {
            byte[] got = getData(tag);
            if (got == null) {
                return null;
            }
            out.writeBytes(got);
        }
        return out.toByteArray();
    }

    /**
     * A log of the tapped card: its entry (SFI and number of records) from the FCI's issuer
     * discretionary data BF0C, its format by GET DATA, its records by READ RECORD. The format's
     * TLV and then the records (up to count; 0 for all), or null when the card keeps no such log.
     */
    private byte[] readLog(String entryTag, String formatTag, int count) {
        byte[] fci = selectTapped();
        byte[] entry = fci == null ? null : parse(parse(parse(parse(fci).get("6F")).get("A5")).get("BF0C")).get(entryTag);
        byte[] format = entry == null || entry.length != 2 ? null : getData(formatTag);
        if (format == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(format);
        int records = count == 0 ? entry[1] & 0xff : Math.min(count, entry[1] & 0xff);
        for (int n = 1; n <= records; n++) {
            byte[] record = command(new byte[]{0x00, (byte) 0xB2, (byte) n, (byte) ((entry[0] << 3) | 0x04), 0x00});
            if (record == null) {
                break;
            }
            out.writeBytes(record);
        }
        return out.toByteArray();
    }

    private void rfStart(IICCardKernelMsgReport report) {
        byte[] data;
        try {
            data = readTappedCard();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            data = null;
        }
        if (data == null) {
            report(report, RF_TERMINATE, null);
            return;
        }
        synchronized (kernelData) {
            kernelData.putAll(parse(data));
        }
        report(report, RF_EXECUTE_SUCCESS, null);
    }

    private void rfKernel(IICCardKernelMsgReport report) {
        byte[] amount = kernelData.get("9F02");
        if (amount == null || !kernelData.containsKey("5A")) {
            report(report, RF_TERMINATE, null);
            return;
        }
        if (Arrays.equals(new byte[]{1}, kernelData.get("9F7A"))) {
            // e-cash: approved offline
            report(report, RF_APPROVE, null);
            return;
        }
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        request.write(0x03);
        request.write(0x00);
        request.writeBytes(HEX.formatHex(amount).getBytes());
        report(report, REQUEST_PIN, request.toByteArray());
        byte[] pin = answer("pin");
        if (pin == null) {
            report(report, RF_TERMINATE, null);
            return;
        }
        ByteArrayOutputStream online = new ByteArrayOutputStream();
        synchronized (kernelData) {
            kernelData.put("99", pin);
            write(online, "5A", kernelData.get("5A"));
            write(online, "9F02", kernelData.get("9F02"));
        }
        report(report, RF_REQUEST_ONLINE, online.toByteArray());
    }

    private void onlineResponse(byte[] data, IICCardKernelMsgReport report) {
        if (data == null || data.length == 0) {
            report(report, TERMINATE, null);
            return;
        }
        synchronized (kernelData) {
            kernelData.remove("8A");
            if (data[0] == 1) {
                kernelData.putAll(parse(Arrays.copyOfRange(data, 1, data.length)));
            }
        }
        report(report, EXECUTE_SUCCESS, null);
    }

    /** Approves when the host's 8A is "00", else refuses; on a referral (01, 02) the voice referral's answer 01 approves. */
    private void complete(IICCardKernelMsgReport report, int approve, int refuse) {
        byte[] code = kernelData.get("8A");
        if (Arrays.equals("01".getBytes(), code) || Arrays.equals("02".getBytes(), code)) {
            report(report, REQUEST_REFERRAL, null);
            byte[] referral = answer("voice");
            code = referral != null && referral.length == 2 && referral[1] == 1 ? "00".getBytes() : code;
        }
        report(report, Arrays.equals("00".getBytes(), code) ? approve : refuse, null);
    }

    /** Updates a parameter table whose entries are told apart by these tags: 1 add, 2 remove, 3 clear. */
    private synchronized int update(List<Map<String, byte[]>> table, byte paramType, byte[] data, String... keys) {
        if (paramType == 3) {
            table.clear();
            return 0;
        }
        Map<String, byte[]> entry = parse(data);
        if ((paramType != 1 && paramType != 2) || !entry.keySet().containsAll(Arrays.asList(keys))) {
            return DeviceErrorHandler.ERROR_ARGS;
        }
        table.removeIf(old -> Arrays.stream(keys).allMatch(key -> Arrays.equals(old.get(key), entry.get(key))));
        if (paramType == 1) {
            table.add(entry);
        }
        return 0;
    }

    /** {1}: the table's count; {2, i}: its entry i as TLV. */
    private synchronized BinderRet read(List<Map<String, byte[]>> table, byte[] data) {
        if (data != null && data.length == 1 && data[0] == 1) {
            return new BinderRet(0, new byte[]{(byte) table.size()});
        }
        if (data == null || data.length != 2 || data[0] != 2 || (data[1] & 0xff) >= table.size()) {
            return new BinderRet(DeviceErrorHandler.ERROR_ARGS);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, byte[]> e : table.get(data[1] & 0xff).entrySet()) {
            write(out, e.getKey(), e.getValue());
        }
        return new BinderRet(0, out.toByteArray());
    }

    /** The CVMs this terminal performs: enciphered PIN verified online, signature, no CVM required, cardholder ID presentation (PBOC). */
    private static final List<Integer> PERFORMED = List.of(0x02, 0x1E, 0x1F, 0x20);

    /**
     * The CV rule of the CVM list (amounts X and Y, then rules of a CVM code and a condition code,
     * EMV Book 3 10.5) that CVM processing ends on for a purchase of this amount: the first rule
     * whose condition holds and whose CVM the terminal performs, or one it does not perform that
     * allows no next rule; null when no rule applies.
     */
    private static int[] cvmRule(byte[] list, byte[] amount) {
        long x = list.length < 8 ? 0 : ((list[0] & 0xffL) << 24) | ((list[1] & 0xff) << 16) | ((list[2] & 0xff) << 8) | (list[3] & 0xff);
        long y = list.length < 8 ? 0 : ((list[4] & 0xffL) << 24) | ((list[5] & 0xff) << 16) | ((list[6] & 0xff) << 8) | (list[7] & 0xff);
        long value = Long.parseLong(HEX.formatHex(amount));
        for (int i = 8; i + 1 < list.length; i += 2) {
            int code = list[i] & 0xff;
            int condition = list[i + 1] & 0xff;
            boolean applies = condition == 0x00 || condition == 0x02
                    || (condition == 0x03 && PERFORMED.contains(code & 0x3f))
                    || (condition == 0x06 && value < x) || (condition == 0x07 && value > x)
                    || (condition == 0x08 && value < y) || (condition == 0x09 && value > y);
            if (applies && (PERFORMED.contains(code & 0x3f) || (code & 0x40) == 0)) {
                return new int[]{code, condition};
            }
        }
        return null;
    }

    private void kernel(IICCardKernelMsgReport report) {
        if (card == null || !kernelData.containsKey("9F02")) {
            report(report, TERMINATE, null);
            return;
        }
        // cardholder verification by the card's CVM list; without one, an online PIN
        byte[] cvmList = kernelData.get("8E");
        int[] rule = cvmList == null ? null : cvmRule(cvmList, kernelData.get("9F02"));
        int method = cvmList == null ? 0x02 : rule == null ? 0x3f : rule[0] & 0x3f;
        byte[] pin = null;
        int result = 1;
        if (method == 0x02) {
            report(report, REQUEST_PIN, null);
            pin = answer("pin");
            if (pin == null) {
                report(report, TERMINATE, null);
                return;
            }
            result = 0;
        } else if (method == 0x1E) {
            report(report, REQUEST_SIGNATURE, null);
            byte[] signed = answer("signature");
            if (signed == null) {
                report(report, TERMINATE, null);
                return;
            }
            result = signed[0] == 1 ? 0 : 1;
        } else if (method == 0x1F) {
            result = 2;
        } else if (method == 0x20) {
            // cardholder ID presentation (JR/T 0025): the card's ID type and number to the attendant; answer 01 01 passed
            ByteArrayOutputStream id = new ByteArrayOutputStream();
            id.writeBytes(kernelData.getOrDefault("9F62", new byte[1]));
            id.writeBytes(kernelData.getOrDefault("9F61", new byte[0]));
            report(report, REQUEST_ID_CHECK, id.toByteArray());
            byte[] checked = answer("auth");
            if (checked == null) {
                report(report, TERMINATE, null);
                return;
            }
            result = checked.length == 2 && checked[1] == 1 ? 2 : 1;
        }
        ByteArrayOutputStream online = new ByteArrayOutputStream();
        synchronized (kernelData) {
            if (pin != null) {
                kernelData.put("99", pin);
            }
            if (cvmList != null) {
                // CVM results: the rule's CVM and condition (3F 00 when none applied), then 00 unknown, 01 failed, 02 successful
                kernelData.put("9F34", rule == null ? new byte[]{0x3f, 0, 1} : new byte[]{(byte) rule[0], (byte) rule[1], (byte) result});
            }
            write(online, "5A", kernelData.get("5A"));
            write(online, "9F02", kernelData.get("9F02"));
        }
        report(report, REQUEST_ONLINE, online.toByteArray());
    }

    /*
     * The application core. A card search (checkCard, checkCardForAuth) watches the slots of its
     * slot type bits (SLOT_MAG: no stripe reader here; SLOT_IC: the card put in with insertCard;
     * SLOT_RF: the card tapped on the reader) for timeout x 10 ms (0: a minute), then tells its
     * listener IC_CARD_DETECTED, RF_CARD_DETECTED or CHECK_CARD_TIME_OUT (FinancialAppNative's
     * events); one search at a time. cancelCheck ends a search on any of its slots,
     * cancelCheckCard any search, abortKernel also the transaction under way (a step waiting for
     * the app's answer ends with its terminate event); the search's listener and the caller's hear
     * CHECK_CANCELLED. Settings are kept per type (paramsGetting: the first byte), and likewise
     * transaction logs (saveTxnLog, clearTransData), the TMS public key and the internal test mode
     * (reported back as message 0 with the mode); setPartKennelDatas puts its TLVs into the kernel
     * data; readStorageInfo gives the numbers of AIDs, CA public keys, DRLs and logs kept;
     * formartCoreSystem clears all of these; getExactErrorCode gives the last error status of the
     * application core (4 bytes, high first; 0 for none).
     */
    public static final int SLOT_MAG = 1, SLOT_IC = 2, SLOT_RF = 4;
    public static final int IC_CARD_DETECTED = 2, RF_CARD_DETECTED = 3, CHECK_CARD_TIME_OUT = 4, CHECK_CANCELLED = 6;
    private final Map<Byte, byte[]> params = new HashMap<>();
    private final List<byte[]> txnLogs = new ArrayList<>();
    private byte[] publicKey;
    private byte[] internalTest;
    private final Object searchLock = new Object();
    private Search search;
    private volatile int lastError;

    private int status(int code) {
        if (code < 0) {
            lastError = code;
        }
        return code;
    }

    private BinderRet status(BinderRet ret) {
        status(ret.getRet());
        return ret;
    }

    /** Tells the app's listener from a thread of its own, after the call returns. */
    private static void report(IICCardAppMsgReport report, int type, byte[] data) {
        new Thread(() -> {
            try {
                report.handleMessage(type, data);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private class Search implements Runnable {
        final int slots;
        final long deadline;
        final IICCardAppMsgReport report;

        Search(int slots, long deadline, IICCardAppMsgReport report) {
            this.slots = slots;
            this.deadline = deadline;
            this.report = report;
        }

        @Override
        public void run() {
            while (true) {
                int event;
                synchronized (searchLock) {
                    if (search != this) {
                        return;
                    }
                    event = (slots & SLOT_IC) != 0 && card != null ? IC_CARD_DETECTED
                            : (slots & SLOT_RF) != 0 && reader != null && reader.presentCheck() == 1 ? RF_CARD_DETECTED
                            : System.currentTimeMillis() > deadline ? CHECK_CARD_TIME_OUT : -1;
                    if (event >= 0) {
                        search = null;
                    }
                }
                if (event >= 0) {
                    report(report, event, new byte[0]);
                    return;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private int startSearch(byte slottype, byte timeout, IICCardAppMsgReport report) {
        int slots = slottype & 0xff;
        if (slots == 0 || (slots & ~(SLOT_MAG | SLOT_IC | SLOT_RF)) != 0) {
            return status(DeviceErrorHandler.ERROR_ARGS);
        }
        long wait = timeout == 0 ? 60_000 : (timeout & 0xff) * 10L;
        Search started = new Search(slots, System.currentTimeMillis() + wait, report);
        synchronized (searchLock) {
            if (search != null) {
                return status(DeviceErrorHandler.ERROR_DEVICE_BUSY);
            }
            search = started;
        }
        new Thread(started).start();
        return 0;
    }

    /** Ends the search if it watches one of these slots; its listener hears CHECK_CANCELLED. */
    private void cancelSearch(int slots) {
        Search ended;
        synchronized (searchLock) {
            ended = search;
            if (ended == null || (ended.slots & slots) == 0) {
                return;
            }
            search = null;
        }
        report(ended.report, CHECK_CANCELLED, new byte[0]);
    }

    /** The block an RSA signature of the modulus's length recovers under this public key, or null. */
    private static byte[] recover(byte[] signed, byte[] modulus, byte[] exponent) {
        if (signed == null || modulus == null || exponent == null || signed.length != modulus.length) {
            return null;
        }
        byte[] x = new BigInteger(1, signed).modPow(new BigInteger(1, exponent), new BigInteger(1, modulus)).toByteArray();
        byte[] out = new byte[modulus.length];
        int n = Math.min(x.length, out.length);
        System.arraycopy(x, x.length - n, out, out.length - n, n);
        return out;
    }

    private static byte[] sha1(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Static data authentication of the transaction's card (EMV Book 2 section 5): the CA public key
     * of the table for its RID and index 8F recovers the issuer public key certificate 90 (with
     * remainder 92 and exponent 9F32), whose hash, issuer identifier and expiry are checked; the
     * issuer key recovers the signed static application data 93, whose hash covers the record (70)
     * and the data objects 9F4A lists. True keeps its data authentication code in 9F45.
     */
    private boolean staticDataAuthentication() {
        Map<String, byte[]> d;
        synchronized (kernelData) {
            d = new LinkedHashMap<>(kernelData);
        }
        byte[] aid = d.get("4F");
        Map<String, byte[]> capk = null;
        synchronized (this) {
            for (Map<String, byte[]> entry : capks) {
                if (aid != null && aid.length >= 5 && Arrays.equals(Arrays.copyOf(aid, 5), entry.get("9F06"))
                        && Arrays.equals(d.get("8F"), entry.get("9F22"))) {
                    capk = entry;
                }
            }
        }
        byte[] exponent = d.get("9F32");
        byte[] cert = capk == null || exponent == null ? null : recover(d.get("90"), capk.get("DF02"), capk.get("DF04"));
        if (cert == null || cert.length < 36 || cert[0] != 0x6A || cert[1] != 0x02 || cert[cert.length - 1] != (byte) 0xBC) {
            return false;
        }
        int nca = cert.length;
        byte[] remainder = d.getOrDefault("92", new byte[0]);
        if (!Arrays.equals(Arrays.copyOfRange(cert, nca - 21, nca - 1), sha1(Arrays.copyOfRange(cert, 1, nca - 21), remainder, exponent))) {
            return false;
        }
        // the issuer identifier: the PAN's leftmost 3 to 8 digits, padded with F; the expiry MMYY
        String issuer = HEX.formatHex(cert, 2, 6).replace("F", "");
        if (issuer.length() < 3 || !HEX.formatHex(d.getOrDefault("5A", new byte[0])).startsWith(issuer)
                || YearMonth.of(2000 + Integer.parseInt(HEX.formatHex(cert, 7, 8)), Integer.parseInt(HEX.formatHex(cert, 6, 7))).isBefore(YearMonth.now())) {
            return false;
        }
        int ni = cert[13] & 0xff;
        byte[] digits = Arrays.copyOfRange(cert, 15, nca - 21);
        ByteArrayOutputStream issuerModulus = new ByteArrayOutputStream();
        issuerModulus.writeBytes(ni <= digits.length ? Arrays.copyOf(digits, ni) : digits);
        if (ni > digits.length) {
            issuerModulus.writeBytes(remainder);
        }
        byte[] ssad = issuerModulus.size() != ni ? null : recover(d.get("93"), issuerModulus.toByteArray(), exponent);
        if (ssad == null || ni < 26 || ssad[0] != 0x6A || ssad[1] != 0x03 || ssad[ni - 1] != (byte) 0xBC) {
            return false;
        }
        ByteArrayOutputStream signedData = new ByteArrayOutputStream();
        signedData.writeBytes(Arrays.copyOfRange(ssad, 1, ni - 21));
        signedData.writeBytes(d.getOrDefault("70", new byte[0]));
        for (String tag : parseTags(d.get("9F4A"))) {
            signedData.writeBytes(d.getOrDefault(tag, new byte[0]));
        }
        if (!Arrays.equals(Arrays.copyOfRange(ssad, ni - 21, ni - 1), sha1(signedData.toByteArray()))) {
            return false;
        }
        synchronized (kernelData) {
            kernelData.put("9F45", Arrays.copyOfRange(ssad, 3, 5));
        }
        return true;
    }

    private class AppCmd extends IICCardFinancialAppCmd.Stub {
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        public int updateAIDParams(byte paramType, byte[] data) {
            return status(update(aids, paramType, data, "9F06"));
        }

        @Override
        public BinderRet aidParamRead(byte[] data) {
            return status(read(aids, data));
        }

        @Override
        public int comTest() {
            return 0;
        }

        @Override
        public BinderRet paramsSettings(byte type, byte value) {
            synchronized (params) {
                params.put(type, new byte[]{value});
            }
            return new BinderRet(0);
        }

        @Override
        public BinderRet paramsSettings2(byte type, byte[] data) {
            if (data == null || data.length == 0) {
                return new BinderRet(status(DeviceErrorHandler.ERROR_ARGS));
            }
            synchronized (params) {
                params.put(type, data.clone());
            }
            return new BinderRet(0);
        }

        @Override
        public int paramsGetting(byte type) {
            byte[] value;
            synchronized (params) {
                value = params.get(type);
            }
            return value == null ? status(DeviceErrorHandler.ERROR_ARGS) : value[0] & 0xff;
        }

        @Override
        public BinderRet readStorageInfo() {
            synchronized (EmvService.this) {
                synchronized (txnLogs) {
                    return new BinderRet(0, new byte[]{(byte) aids.size(), (byte) capks.size(), (byte) drls.size(),
                            (byte) txnLogs.size()});
                }
            }
        }

        @Override
        public int clearTransData() {
            synchronized (txnLogs) {
                txnLogs.clear();
            }
            return 0;
        }

        @Override
        public int checkCard(byte slottype, byte timeout, IICCardAppMsgReport report) {
            return startSearch(slottype, timeout, report);
        }

        @Override
        public int cancelCheck(byte slottype, IICCardAppMsgReport report) {
            cancelSearch(slottype & 0xff);
            report(report, CHECK_CANCELLED, new byte[0]);
            return 0;
        }

        @Override
        public int abortKernel(byte slottype, IICCardAppMsgReport report) {
            cancelSearch(slottype & 0xff);
            answers.add(new byte[][]{"abort".getBytes(), null});
            report(report, CHECK_CANCELLED, new byte[0]);
            return 0;
        }

        @Override
        public int cancelCheckCard() {
            cancelSearch(0xff);
            return 0;
        }

        @Override
        public BinderRet collectBatchSent() {
            return new BinderRet(status(NOT_SUPPORTED));
        }

        @Override
        public int clearBatchSent() {
            return status(NOT_SUPPORTED);
        }

        @Override
        public BinderRet onlinePackage(byte[] data0) {
            return new BinderRet(status(NOT_SUPPORTED));
        }

        @Override
        public int online(byte b0, byte b1, byte[] data2, IICCardAppMsgReport report3) {
            return status(NOT_SUPPORTED);
        }

        @Override
        public int saveTxnLog(byte[] data) {
            if (data == null || data.length == 0) {
                return status(DeviceErrorHandler.ERROR_ARGS);
            }
            synchronized (txnLogs) {
                txnLogs.add(data.clone());
            }
            return 0;
        }

        @Override
        public int updatePublicKey(byte[] data) {
            if (data == null || data.length == 0) {
                return status(DeviceErrorHandler.ERROR_ARGS);
            }
            publicKey = data.clone();
            return 0;
        }

        @Override
        public BinderRet buildPrinterData(byte[] data0) {
            return new BinderRet(status(NOT_SUPPORTED));
        }

        @Override
        public int print(byte[] data0, IICCardAppMsgReport report1) {
            return status(NOT_SUPPORTED);
        }

        @Override
        public int ymodemPramasDownload(IICCardAppMsgReport report0) {
            return status(NOT_SUPPORTED);
        }

        @Override
        public int formartCoreSystem() {
            synchronized (EmvService.this) {
                aids.clear();
                capks.clear();
                drls.clear();
            }
            synchronized (params) {
                params.clear();
            }
            synchronized (txnLogs) {
                txnLogs.clear();
            }
            publicKey = null;
            internalTest = null;
            return 0;
        }

        @Override
        public int updateCAPKParams(byte paramType, byte[] data) {
            return status(update(capks, paramType, data, "9F06", "9F22"));
        }

        @Override
        public BinderRet caPublicKeyParamRead(byte[] data) {
            return status(read(capks, data));
        }

        @Override
        public BinderRet collectSettlementData() {
            return new BinderRet(status(NOT_SUPPORTED));
        }

        @Override
        public BinderRet getChecksum() {
            return new BinderRet(status(NOT_SUPPORTED));
        }

        @Override
        public int setInternalTest(byte mode, byte[] data, IICCardAppMsgReport report) {
            ByteArrayOutputStream kept = new ByteArrayOutputStream();
            kept.write(mode);
            if (data != null) {
                kept.writeBytes(data);
            }
            internalTest = kept.toByteArray();
            report(report, 0, new byte[]{mode});
            return 0;
        }

        @Override
        public int updateDRLParams(byte paramType, byte[] data) {
            return status(update(drls, paramType, data, "9F5A"));
        }

        @Override
        public BinderRet drlParamRead(byte[] data) {
            return status(read(drls, data));
        }

        @Override
        public int checkCardForAuth(byte slottype, byte timeout, IICCardAppMsgReport report) {
            return startSearch(slottype, timeout, report);
        }

        @Override
        public BinderRet setPartKennelDatas(byte[] data) {
            Map<String, byte[]> tlvs;
            try {
                tlvs = data == null || data.length == 0 ? null : parse(data);
            } catch (RuntimeException e) {
                tlvs = null;
            }
            if (tlvs == null) {
                return new BinderRet(status(DeviceErrorHandler.ERROR_ARGS));
            }
            synchronized (kernelData) {
                kernelData.putAll(tlvs);
            }
            return new BinderRet(0);
        }

        @Override
        public BinderRet getExactErrorCode() {
            int code = lastError;
            return new BinderRet(0, new byte[]{(byte) (code >> 24), (byte) (code >> 16), (byte) (code >> 8), (byte) code});
        }
    }

    private class KernelCmd extends IICCardFinancialKernelCmd.Stub {
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        public int standardDebitAndCreditStartProcInf(byte[] data, IICCardKernelMsgReport report) {
            new Thread(() -> start(data, report)).start();
            return 0;
        }

        @Override
        public int standardDebitAndCreditKernelProcInf(byte[] data, IICCardKernelMsgReport report) {
            new Thread(() -> kernel(report)).start();
            return 0;
        }

        @Override
        public BinderRet readKernelData(byte[] tags) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            synchronized (kernelData) {
                for (String tag : parseTags(tags)) {
                    byte[] value = kernelData.get(tag);
                    if (value != null) {
                        write(out, tag, value);
                    }
                }
            }
            return new BinderRet(0, out.toByteArray());
        }

        @Override
        public int offlineAuthStartProcInf(byte[] finshowValue, IICCardKernelMsgReport report) {
            // offline data authentication of the running transaction's card, without its result
            new Thread(() -> {
                if (card == null || !kernelData.containsKey("4F")) {
                    report(report, TERMINATE, null);
                } else {
                    report(report, staticDataAuthentication() ? ODA_SDA_SUCCESS : ODA_SDA_FAILED, null);
                }
            }).start();
            return 0;
        }

        @Override
        public int inputOnlineRespDataInf(byte[] data, IICCardKernelMsgReport report) {
            new Thread(() -> onlineResponse(data, report)).start();
            return 0;
        }

        @Override
        public int standardDebitAndCreditCompleteProcInf(byte[] data, IICCardKernelMsgReport report) {
            new Thread(() -> complete(report, APPROVE, REFUSED)).start();
            return 0;
        }

        @Override
        public int rfPretreatmentProcess(byte[] data, IICCardKernelMsgReport report) {
            if (reader == null) {
                return NOT_SUPPORTED;
            }
            new Thread(() -> rfPretreatment(report)).start();
            return 0;
        }

        @Override
        public int rfStartProcInf(byte[] data, IICCardKernelMsgReport report) {
            if (reader == null) {
                return NOT_SUPPORTED;
            }
            new Thread(() -> rfStart(report)).start();
            return 0;
        }

        @Override
        public int rfKernelProcInf(byte[] data, IICCardKernelMsgReport report) {
            if (reader == null) {
                return NOT_SUPPORTED;
            }
            new Thread(() -> rfKernel(report)).start();
            return 0;
        }

        @Override
        public int rfCompleteProcInf(byte[] data, IICCardKernelMsgReport report) {
            if (reader == null) {
                return NOT_SUPPORTED;
            }
            new Thread(() -> complete(report, RF_APPROVE, RF_REFUSED)).start();
            return 0;
        }

        @Override
        public BinderRet readCardLog(byte type, IICCardKernelMsgReport report) {
            if (reader == null) {
                return new BinderRet(NOT_SUPPORTED);
            }
            return cardRead(report, readLog("9F4D", "9F4F", 0));
        }

        @Override
        public BinderRet readCardLoadLog(byte number, byte ecLogType, IICCardKernelMsgReport report) {
            if (reader == null) {
                return new BinderRet(NOT_SUPPORTED);
            }
            return cardRead(report, readLog("DF4D", "DF4F", number & 0xff));
        }

        @Override
        public BinderRet readCardOfflineBalance(byte outECAcc, IICCardKernelMsgReport report) {
            if (reader == null) {
                return new BinderRet(NOT_SUPPORTED);
            }
            return cardRead(report, readData("9F79"));
        }

        @Override
        public BinderRet readCardOfflineDoubleBalance(byte outeCashAcc, IICCardKernelMsgReport report) {
            if (reader == null) {
                return new BinderRet(NOT_SUPPORTED);
            }
            // the e-cash balance and the second currency's (PBOC dual-currency e-cash)
            return cardRead(report, readData("9F79", "DF79"));
        }

        @Override
        public int resetKernel(byte kernelprotocol) {
            // ends the transaction: its data and answers go, and a step waiting for an answer ends
            synchronized (kernelData) {
                kernelData.clear();
            }
            answers.clear();
            answers.add(new byte[][]{"reset".getBytes(), null});
            return 0;
        }

        @Override
        public int rfIssupdataProcInf(IICCardKernelMsgReport report0) {
            return NOT_SUPPORTED;
        }

        @Override
        public int mobileUPCardProcInf(IICCardKernelMsgReport report0) {
            return NOT_SUPPORTED;
        }

        @Override
        public int readSheBaoCard(byte b0, byte b1, IICCardKernelMsgReport report2) {
            return NOT_SUPPORTED;
        }
    }

    /** Tag list: tags one after another, as in a DOL without lengths. */
    static List<String> parseTags(byte[] tags) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (tags != null && i < tags.length) {
            int start = i;
            if ((tags[i++] & 0x1f) == 0x1f) {
                while (i < tags.length && (tags[i++] & 0x80) != 0) {
                }
            }
            out.add(HEX.formatHex(tags, start, i));
        }
        return out;
    }

    private class LoadToKernel extends IICCardLoadToKernelRequstCmd.Stub {
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }

        @Override
        public int amountByUser(byte[] data) {
            // status 01 and the amount (n12); another status leaves it out
            answers.add(new byte[][]{"amount".getBytes(), data != null && data.length == 7 && data[0] == 1 ? Arrays.copyOfRange(data, 1, 7) : null});
            return 0;
        }

        @Override
        public int pinByUser(byte[] pin) {
            answers.add(new byte[][]{"pin".getBytes(), pin});
            return 0;
        }

        @Override
        public int accTypeSelectByUser(byte[] data) {
            answers.add(new byte[][]{"account".getBytes(), data});
            return 0;
        }

        @Override
        public int resultOfUserAuthentication(byte[] data) {
            answers.add(new byte[][]{"auth".getBytes(), data});
            return 0;
        }

        @Override
        public int resultOfAIDSelect(byte[] data) {
            // status 01 and the index of the chosen application in the list the kernel gave
            answers.add(new byte[][]{"aid".getBytes(), data});
            return 0;
        }

        @Override
        public int resultOfIssuerVoiceReference(byte[] data) {
            answers.add(new byte[][]{"voice".getBytes(), data});
            return 0;
        }

        @Override
        public int resultOfMessageExcute(byte confirm) {
            answers.add(new byte[][]{"tip".getBytes(), new byte[]{confirm}});
            return 0;
        }

        @Override
        public int resultOfElectricCashTip(byte[] data) {
            answers.add(new byte[][]{"ecash".getBytes(), data});
            return 0;
        }

        @Override
        public int appConfigData(byte[] data) {
            // status 01 and the application's configuration TLVs, kept with the transaction's data
            if (data != null && data.length > 1 && data[0] == 1) {
                synchronized (kernelData) {
                    kernelData.putAll(parse(Arrays.copyOfRange(data, 1, data.length)));
                }
            }
            answers.add(new byte[][]{"config".getBytes(), data});
            return 0;
        }

        @Override
        public int panInfoConfirm(byte confirm) {
            answers.add(new byte[][]{"pan".getBytes(), new byte[]{confirm}});
            return 0;
        }

        @Override
        public int resultOfSigantureRequest(byte signed) {
            // 01 signed, 00 not
            answers.add(new byte[][]{"signature".getBytes(), new byte[]{signed}});
            return 0;
        }

        @Override
        public int resultOfCvmFlagVerify(byte result) {
            answers.add(new byte[][]{"cvm".getBytes(), new byte[]{result}});
            return 0;
        }

        @Override
        public int resultOfFinalEventSelect(byte cancel, byte[] data) {
            answers.add(new byte[][]{"final".getBytes(), data});
            return 0;
        }

        @Override
        public int resultOfObtainCallback(byte kernelprotocol, byte[] data) {
            answers.add(new byte[][]{"obtain".getBytes(), data});
            return 0;
        }

        @Override
        public int resultOfCommonConfirm(byte parameter, byte[] data) {
            answers.add(new byte[][]{"confirm".getBytes(), data});
            return 0;
        }
    }
}
