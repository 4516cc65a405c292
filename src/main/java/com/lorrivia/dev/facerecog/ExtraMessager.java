/*
 * Holds options for a face or QR-code recognition view as a string-keyed map and turns them into
 * and back from a JSON text message. Callers chain setters, each storing one key and returning
 * this, then call toMessage. The receiving side calls parse to rebuild the map and reads options
 * through getters that fall back to defaults when a key is missing.
 */
package com.lorrivia.dev.facerecog;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraMessager {

    /**
     * View types are stored as plain ints under view_type; getViewType returns
     * VIEW_TYPE_DEFAULT_FACE when none is set.
     */
    public static final int VIEW_TYPE_DEFAULT_FACE = 0;
    public static final int VIEW_TYPE_DEFAULT_QRCODE = 1;
    public static final int VIEW_TYPE_CCB_FACE = 2;
    public static final int VIEW_TYPE_CCB_QRCODE = 3;
    public static final int VIEW_TYPE_CCB_QRCODE_OR_FACE = 4;
    public static final int VIEW_TYPE_CCB_QRCODE_OR_FACE2 = 5;
    public static final int VIEW_TYPE_CUSTOM_QRCODE_OR_FACE = 6;
    public static final int VIEW_TYPE_BCM_QRCODE = 7;
    public static final int VIEW_TYPE_BCM_FACE = 8;
    public static final int VIEW_TYPE_LKL_FACE = 9;

    private HashMap<String, Object> params = new HashMap<>();

    public ExtraMessager() {
        // Every instance, including one built by parse, starts with a timeout of 60000; a
        // key_timeout in the parsed message then overwrites it.
        setTimeout(60000);

    }

    public static final ExtraMessager parse(String message) {
        ExtraMessager messager = new ExtraMessager();
        // Null or empty input gives an instance holding only the default timeout instead of
        // failing.
        if (TextUtils.isEmpty(message)) {
            System.err.println("message empty");
            return messager;
        }

        try {
            JSONObject object = new JSONObject(message);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                // Values keep the types that JSONObject gave them, so getters that cast to int or
                // boolean need the message to hold matching JSON types.
                messager.put(next, object.get(next));

            }
        } catch (JSONException e) {
            // A malformed message is only logged; the constructor fails before any key is copied,
            // so the result keeps just the default timeout.
            e.printStackTrace();
        }
        return messager;
    }

    public ExtraMessager setTitle(String title){
        params.put("key_title", title);
        return this;
    }

    public String getTitle() {
        return (String) valueOr("key_title", "");
    }

    public ExtraMessager setAmount(String amount) {
        params.put("amount", amount);
        return this;
    }

    public String getAmount() {
        return (String) valueOr("amount", "");
    }

    public ExtraMessager enableVoicePrompt(boolean enabled) {
        params.put("voice_prompt", enabled);
        return this;
    }

    public boolean isVoicePromptEnable() {
        return (boolean) valueOr("voice_prompt", true);
    }

    public int getViewType() {
        return (int) valueOr("view_type", VIEW_TYPE_DEFAULT_FACE);
    }

    public ExtraMessager setTimeout(int timeout) {
        return put("key_timeout", timeout);
    }

    /**
     * Because the constructor always sets key_timeout, defValue applies only if null has been put
     * under that key.
     */
    public int getTimeout(int defValue) {
        return (int) valueOr("key_timeout", defValue);
    }

    public boolean shouldConfirm() {
        return (boolean) valueOr("view_should_confirm", false);
    }

    public ExtraMessager setConfirmNeeded(boolean needed) {
        return put("view_should_confirm", needed);
    }

    public ExtraMessager setVolume(int volume) {
        return put("key_volume", volume);
    }

    public int getVolume() {
        // Returns -1 when no volume has been set.
        return (int) valueOr("key_volume", -1);
    }


    /**
     * A key mapped to null counts as missing and also gets the default.
     */
    private Object valueOr(String key, Object def) {
        Object value = params.get(key);
        return value == null ? def : value;
    }

    /**
     * Accepts any key, including ones no named setter uses, and toMessage writes those keys out as
     * well.
     */
    public ExtraMessager put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public ExtraMessager setViewType(int viewType) {
        params.put("view_type", viewType);
        return this;
    }

    public String toMessage() {
        JSONObject object = new JSONObject();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            try {
                // An entry that JSONObject rejects, such as a NaN double, is logged and left out,
                // while the remaining entries are still written.
                object.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object.toString();
    }
}
