/*
 * Maps each numeric event id that the EMV kernel reports to a named state, with a log message and
 * a flag saying whether the event ends the transaction flow. Ids below 0x80 are requests that
 * expect the app to supply data and continue. Ids of 0x80 and above are final results for contact
 * (0x8x) or contactless (0x9x, 0xAx) processing. Callers turn a raw id into a constant with
 * getEmvKernelState and read isEndEvent to decide whether to wait for more events.
 */
package com.pos.sdk.device.emv.action.event;

public enum EmvKernelState {
    /**
     * Event requires data
     */
    REQUEST_IMPORT_AMOUNT(0, "REQUEST AMOUNT", false),
    REQUEST_IMPORT_PIN(1, "REQUEST PIN", false),
    REQUEST_IMPORT_ACCOUNT(2, "REQUEST_IMPORT_ACCOUNT", false),
    REQUEST_CARD_OWNER_AUTH(3, "REQUEST_CARD_OWNER_AUTH", false),
    REQUEST_AID_SELECT(4, "REQUEST AID SELECT", false),
    REQUEST_CONFIRM_TIP(5, "REQUEST_CONFIRM_TIP", false),
    REQUEST_VOICE_TIP_CONFIRM(6, "REQUEST_VOICE_TIP_CONFIRM", false),
    REQUEST_CONFIRM_E_CASH(7, "REQUEST_CONFIRM_E_CASH", false),
    /**
     * The ids in this group skip 8, 11 and 15, so those values resolve to UNKNOWN_EVENT.
     */
    REQUEST_IMPORT_APP_CONFIG(9, "REQUEST_IMPORT_APP_CONFIG", false),
    REQUEST_QUICK_CONFIRM_PAN(10, "REQUEST_QUICK_CONFIRM_PAN", false),
    REQUEST_SIGNATURE_REQUEST(12, "REQUEST_SIGNATURE_REQUEST", false),
    REQUEST_CVM_FLAG_VERIFY_REQUEST(13, "REQUEST_CVM_FLAG_VERIFY_REQUEST", false),
    REQUEST_FINAL_AID_PARAMS_SELECT(14, "REQUEST_FINAL_AID_PARAMS_SELECT", false),
    REQUEST_REQUEST_COMMON_CONFIRM(16, "REQUEST_REQUEST_COMMON_CONFIRM", false),


    /**
     * Kernel returns final result event of contact card transaction process
     */
    RESULT_EXECUTE_SUCCESS(0x80, "CONTACT_RESULT_EXECUTE_SUCCESS", true),
    CONTACT_RESULT_TRANS_APPROVE(0x81, "CONTACT_RESULT_TRANS_APPROVE", true),
    CONTACT_RESULT_TRANS_REFUSED(0x82, "CONTACT_RESULT_TRANS_REUSED", true),
    CONTACT_REQUEST_ONLINE(0x83, "CONTACT_REQUEST_ONLINE", true),
    CONTACT_RESULT_TRANS_FALLBACK(0x84, "CONTACT_RESULT_TRANS_FALLBACK", true),
    CONTACT_RESULT_TRANS_TERMINATE(0x85, "CONTACT_RESULT_TRANS_TERMINATE", true),

    /**
     * Kernel returns final result event of contact less card transaction process
     */
    CONTACTLESS_RESULT_EXECUTE_SUCCESS(0x90, "CONTACTLESS_RESULT_EXECUTE_SUCCESS", true),
    CONTACTLESS_RESULT_TRANS_APPROVE(0x91, "CONTACTLESS_RESULT_TRANS_APPROVE", true),
    CONTACTLESS_RESULT_TRANS_REFUSED(0x92, "CONTACTLESS_RESULT_TRANS_REFUSED", true),
    CONTACTLESS_REQUEST_ONLINE(0x93, "CONTACTLESS_REQUEST_ONLINE", true),
    CONTACTLESS_RESULT_TRANS_FALLBACK(0x94, "CONTACTLESS_RESULT_TRANS_FALLBACK", true),
    CONTACTLESS_RESULT_TRANS_TERMINATE(0x95, "CONTACTLESS_RESULT_TRANS_TERMINATE", true),
    CONTACTLESS_RESULT_TRANS_OTHER_INTERFACE(0x96, "CONTACTLESS_RESULT_TRANS_OTHER_INTERFACE", true),
    CONTACTLESS_RESULT_TRANS_CARD_CONFLICT(0x97, "CONTACTLESS_RESULT_TRANS_CARD_CONFLICT", true),
    CONTACTLESS_RESULT_TRANS_NON_RECOVERABLE_OPERATION(0x9C, "CONTACTLESS_RESULT_TRANS_NON_RECOVERABLE_OPERATION", true),
    CONTACTLESS_RESULT_EXECUTE_CARD_MAKER_SCRIPT(0x9D, "CONTACTLESS_RESULT_EXECUTE_CARD_MAKER_SCRIPT", true),
    CONTACTLESS_TWICE_SWING_CARD_SELECT_APP_ERROR(0x9E, "CONTACTLESS_TWICE_SWING_CARD_SELECT_APP_ERROR", true),
    /**
     * Although it is named as a request, this constant is flagged as an end event like the other
     * results.
     */
    REQUEST_CONTACTLESS_CHECK_CARD_AGAIN(0xA0, "REQUEST_CONTACTLESS_CHECK_CARD_AGAIN", true),
    CONTACTLESS_RESULT_CONTACTLESS_TO_CONTACT(0xA3, "CONTACTLESS_RESULT_CONTACTLESS_TO_CONTACT", true),
    CONTACTLESS_RESULT_ODA_FFDA_SUCCESS(0xA4, "CONTACTLESS_RESULT_ODA_FFDA_SUCCESS", true),
    CONTACTLESS_RESULT_ODA_FFDA_FAILED(0xA5, "CONTACTLESS_RESULT_ODA_FFDA_FAILED", true),
    CONTACTLESS_RESULT_ODA_SDA_SUCCESS(0xA6, "CONTACTLESS_RESULT_ODA_SDA_SUCCESS", true),
    CONTACTLESS_RESULT_ODA_SDA_FAILED(0xA7, "CONTACTLESS_RESULT_ODA_SDA_FAILED", true),
    CONTACTLESS_RESULT_ODA_ODA_FAILED(0xA8, "CONTACTLESS_RESULT_ODA_ODA_FAILED", true),
    CONTACTLESS_RESULT_RESET_FAILED(0xA9, "CONTACTLESS_RESULT_RESET_FAILED", true),
    CONTACTLESS_RESULT_CARD_EXPIRE(0xAA, "CONTACTLESS_RESULT_CARD_EXPIRE", true),
    CONTACTLESS_RESULT_BLACK_CARD(0xAB, "CONTACTLESS_RESULT_BLACK_CARD", true),

    /**
     * The three sentinel ids sit far above the real event ids, and START_EVENT is the only one of
     * them that is not an end event.
     */
    NOT_EXPECT_EVENT(0xFFFF, "NOT_EXPECT_EVENT", true),
    UNKNOWN_EVENT(0xFFFA, "UNKNOWN_EVENT", true),
    START_EVENT(0xFFFE, "START_EVENT", false),

    ;

    /**
     * eventId is the key that getEmvKernelState matches on; eventMessage is only descriptive text.
     */
    private int eventId;
    private String eventMessage;
    private boolean isEndEvent;

    EmvKernelState(int eventId, String eventMessage, boolean isEndEvent) {
        this.eventId = eventId;
        this.eventMessage = eventMessage;
        this.isEndEvent = isEndEvent;
    }


    /**
     * Scans values() in declaration order and returns the first constant whose id equals value,
     * falling back to UNKNOWN_EVENT. For example, 0x83 gives CONTACT_REQUEST_ONLINE, while 8 or
     * any negative value gives UNKNOWN_EVENT. Each call is a linear search over every constant.
     */
    public static EmvKernelState getEmvKernelState(int value) {
        EmvKernelState states[] = EmvKernelState.values();
        for (int i = 0; i < states.length; i++) {
            if (states[i].getEventId() == value) {
                return states[i];
            }
        }
        return UNKNOWN_EVENT;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventMessage() {
        return eventMessage;
    }

    public boolean isEndEvent() {
        return isEndEvent;
    }

    /**
     * Enum constants are single shared instances, so changing the flag here changes isEndEvent for
     * every holder of that constant for the rest of the process.
     */
    public void setEndEvent(boolean endEvent) {
        isEndEvent = endEvent;
    }


}
