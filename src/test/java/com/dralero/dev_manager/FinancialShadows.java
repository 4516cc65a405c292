package com.dralero.dev_manager;

import com.pos.util.EmvTlvUtils;
import com.pos.util.HexUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-ins for the EMV clients of the v1 terminal (libdm_financial_*_client.so): the application
 * keeps the AID table; the kernel runs a contact transaction on the card in the IC slot
 * (NativeShadows.ShadowICCardNative.slot): the start step powers the card, selects the first AID
 * of the table it answers, reads its data objects (READ BINARY) and asks for the amount (event 0)
 * unless the start data holds 9F02, then reports 0x80; the kernel step asks for the PIN (event 1)
 * and then for going online (0x83 with the PAN and the amount); the host's answer (01 and its
 * TLVs, or 00) gives 0x80. No card or no AID of the table ends with 0x85. The answers come
 * through the kernel request client, which refuses an answer the kernel has not asked for. Events
 * arrive as {event, TLVs} through postEventFromNative from the kernel's own thread.
 */
public class FinancialShadows {
    static final List<Map<String, byte[]>> aids = new ArrayList<>();
    static final Map<String, byte[]> kernelData = new LinkedHashMap<>();
    static final LinkedBlockingQueue<byte[]> answers = new LinkedBlockingQueue<>();
    static volatile String asked;

    static byte[] tlv(Map<String, byte[]> data) {
        return HexUtils.hexStringToByte(EmvTlvUtils.mapToTlv(data));
    }

    /** Runs a kernel step on a thread of its own after the start call returned. */
    static void run(Runnable step) {
        new Thread(() -> {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            step.run();
        }).start();
    }

    static void event(Object ref, int event, Map<String, byte[]> data) {
        byte[] out = NativeShadows.cat(new byte[]{(byte) event}, data == null ? new byte[0] : tlv(data));
        PeripheralShadows.deliver(FinancialKernelNative.class, ref, 0, 0, 0, out);
    }

    /** Asks the app (event) for an answer of this kind; null when none comes within a minute. */
    static byte[] ask(Object ref, String kind, int event) {
        answers.clear();
        asked = kind;
        event(ref, event, null);
        try {
            byte[] got = answers.poll(60, TimeUnit.SECONDS);
            return got == null || got.length == 0 ? null : got;
        } catch (InterruptedException e) {
            return null;
        } finally {
            asked = null;
        }
    }

    static int answer(String kind, byte[] data) {
        if (!kind.equals(asked)) {
            return 1;
        }
        answers.add(data == null ? new byte[0] : data);
        return 0;
    }

    /** The data objects of the first AID of the table the card in the IC slot selects, or null. */
    static Map<String, byte[]> readCard() {
        NativeShadows.Slot slot = NativeShadows.ShadowICCardNative.slot;
        if (slot.reset()[0] != 0) {
            return null;
        }
        List<Map<String, byte[]>> table;
        synchronized (aids) {
            table = new ArrayList<>(aids);
        }
        for (Map<String, byte[]> entry : table) {
            byte[] aid = entry.get("9F06");
            byte[] fci = slot.apdu(NativeShadows.cat(new byte[]{0, (byte) 0xA4, 4, 0, (byte) aid.length}, aid));
            if (fci[0] == 0 && fci[fci.length - 2] == (byte) 0x90) {
                byte[] read = slot.apdu(new byte[]{0, (byte) 0xB0, 0, 0, 0});
                return EmvTlvUtils.tlvToByteArraysMap(Arrays.copyOfRange(read, 1, read.length - 2));
            }
        }
        return null;
    }

    /**
     * The application: the AID table (ktle 1 add, 2 remove, 3 clear; entries keyed by 9F06); a card
     * check that no card answers, and a cancel that answers status 0.
     */
    @Implements(FinancialAppNative.class)
    public static class ShadowFinancialAppNative {
        @Implementation
        protected static int checkCard(Object ref, byte[] param) {
            return 0;
        }

        @Implementation
        protected static int operationAsyncCancel(Object ref) {
            NativeShadows.post(FinancialAppNative.class, ref, 0, 0, 0, new byte[]{0});
            return 0;
        }

        @Implementation
        protected static int updateAIDParam(byte[] cmd) {
            Map<String, byte[]> entry = EmvTlvUtils.tlvToByteArraysMap(Arrays.copyOfRange(cmd, 1, cmd.length));
            synchronized (aids) {
                if (cmd[0] == 3) {
                    aids.clear();
                    return 0;
                }
                if ((cmd[0] != 1 && cmd[0] != 2) || entry.get("9F06") == null) {
                    return 1;
                }
                aids.removeIf(e -> Arrays.equals(e.get("9F06"), entry.get("9F06")));
                if (cmd[0] == 1) {
                    aids.add(entry);
                }
                return 0;
            }
        }

        /** {1}: the number of AIDs; {2, i}: entry i as TLVs. */
        @Implementation
        protected static byte[] aidParamRead(byte[] cmd) {
            synchronized (aids) {
                if (cmd.length == 1 && cmd[0] == 1) {
                    return new byte[]{0, (byte) aids.size()};
                }
                if (cmd.length != 2 || cmd[0] != 2 || (cmd[1] & 0xff) >= aids.size()) {
                    return new byte[]{1};
                }
                return NativeShadows.cat(new byte[]{0}, tlv(aids.get(cmd[1] & 0xff)));
            }
        }
    }

    @Implements(FinancialKernelNative.class)
    public static class ShadowFinancialKernelNative {
        @Implementation
        protected static int debitCreditStartProc(Object ref, byte[] control) {
            run(() -> {
                Map<String, byte[]> card = readCard();
                if (card == null) {
                    event(ref, 0x85, null);
                    return;
                }
                synchronized (kernelData) {
                    kernelData.clear();
                    kernelData.putAll(card);
                    kernelData.putAll(EmvTlvUtils.tlvToByteArraysMap(control));
                }
                if (!kernelData.containsKey("9F02")) {
                    byte[] amount = ask(ref, "amount", 0);
                    if (amount == null || amount.length != 7 || amount[0] != 1) {
                        event(ref, 0x85, null);
                        return;
                    }
                    synchronized (kernelData) {
                        kernelData.put("9F02", Arrays.copyOfRange(amount, 1, 7));
                    }
                }
                event(ref, 0x80, null);
            });
            return 0;
        }

        @Implementation
        protected static int debitCreditKernelProc(Object ref, byte[] control) {
            run(() -> {
                byte[] pin = kernelData.containsKey("9F02") ? ask(ref, "pin", 1) : null;
                if (pin == null) {
                    event(ref, 0x85, null);
                    return;
                }
                Map<String, byte[]> online = new LinkedHashMap<>();
                synchronized (kernelData) {
                    kernelData.put("99", pin);
                    online.put("5A", kernelData.get("5A"));
                    online.put("9F02", kernelData.get("9F02"));
                }
                event(ref, 0x83, online);
            });
            return 0;
        }

        /** control: 01 and the host's TLVs (8A, ...), or 00 when the host was not reached. */
        @Implementation
        protected static int inputOnlineRespData(Object ref, byte[] control) {
            run(() -> {
                if (control == null || control.length == 0) {
                    event(ref, 0x85, null);
                    return;
                }
                synchronized (kernelData) {
                    kernelData.remove("8A");
                    if (control[0] == 1) {
                        byte[] host = Arrays.copyOfRange(control, 1, control.length);
                        kernelData.putAll(EmvTlvUtils.tlvToByteArraysMap(host));
                    }
                }
                event(ref, 0x80, null);
            });
            return 0;
        }

        /** control: tags one after another; answers 0x80 and the TLVs of the tags it holds. */
        @Implementation
        protected static int readKernelData(Object ref, byte[] control) {
            Map<String, byte[]> found = new LinkedHashMap<>();
            for (int i = 0; i < control.length; ) {
                int end = i + 1;
                if ((control[i] & 0x1f) == 0x1f) {
                    while (end < control.length && (control[end++] & 0x80) != 0) {
                    }
                }
                String tag = HexUtils.bcd2str(Arrays.copyOfRange(control, i, end));
                synchronized (kernelData) {
                    if (kernelData.containsKey(tag)) {
                        found.put(tag, kernelData.get(tag));
                    }
                }
                i = end;
            }
            run(() -> event(ref, 0x80, found));
            return 0;
        }
    }

    /** The app's answers: the amount (status 01 and n12) and the PIN block. */
    @Implements(ImportKernelRequestNative.class)
    public static class ShadowImportKernelRequestNative {
        @Implementation
        protected static int enterUserMoneySum(byte[] moneySum) {
            return answer("amount", moneySum);
        }

        @Implementation
        protected static int enterUserPINData(byte[] data) {
            return answer("pin", data);
        }
    }
}
