/*
 * Puts the device into NFC reader mode for NFC-A and NFC-B cards and sends the command bytes from
 * the launching intent's "command" extra to the first ISO-DEP tag found. Tag discovery stores the
 * IsoDep handle in a shared field and passes the exchange to a worker thread. Later CommandEvent
 * posts reuse that same handle through another worker. Replies go out as ResponseEvent posts on
 * the default EventBus.
 */
package com.pos.sdk.device.desfire;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransparentNfcActivity extends Activity {
    /**
     * The activity of the current session. It stays subscribed after it finishes, because later
     * commands go to its card; a new session's activity unregisters it.
     */
    private static TransparentNfcActivity sCurrent;
    IsoDep isoDep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sCurrent != null) {
            EventBus.getDefault().unregister(sCurrent);
        }
        sCurrent = this;
        EventBus.getDefault().register(this);
        final byte[] data = getIntent().getByteArrayExtra("command");
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Without an adapter, reader mode is never enabled, so isoDep stays null and every later
        // CommandEvent is ignored.
        if (nfcAdapter == null) {
            return;
        }
        nfcAdapter.enableReaderMode(
                this,
                (tag) -> {
                    onTagDiscovered(data, tag);
                },
                NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
                null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            return;
        }
        // Reader mode is turned off whenever the activity leaves the foreground.
        nfcAdapter.disableReaderMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final byte[] data = getIntent().getByteArrayExtra("command");
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            return;
        }
        nfcAdapter.enableReaderMode(
                this,
                (tag) -> {
                    onTagDiscovered(data, tag);
                },
                NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
                null);
    }

    private void onTagDiscovered(byte[] data, Tag tag) {
        Log.d("NFC", "读取到 NFC 标签: " + tag.toString());

        // 获取 IsoDep（ISO-DEP 接口）
        isoDep = IsoDep.get(tag);
        // IsoDep.get returns null for tags without ISO-DEP, so such tags are only logged and get
        // no exchange.
        if (isoDep != null) {
            //子线程
            new Thread(new TransceiveDataTask(this, data)).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReceiveCommand(CommandEvent event) {
        // Commands that arrive before any ISO-DEP tag is found are dropped.
        if(isoDep != null){
            //子线程
            new Thread(new TransceiveEventTask(this, event)).start();
        }
    }
}
