/*
 * Stand-in for the platform's signature pad service (bName xzf_device_signature_pad): a plain
 * signature pad on the external PIN pad's serial link, so it answers only while that link is open
 * at the pad's speed. sign(bitmap) is the customer signing on it. A session started with startSign
 * reports from the pad's thread after the call has returned: the 3-byte BCD feature code (the last
 * 6 digits of the message shown) followed by the signature as PNG, or the error number (2
 * cancelled by stopSign, 3 no signature within the timeout). Calls reach it through the Proxy.
 */
package com.lorrivia.service;

import com.lorrivia.dev.error.SignaturePadException;
import com.lorrivia.dev.signpad.IOnSignListener;
import com.lorrivia.dev.signpad.ISignaturePad;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SignaturePadService extends ISignaturePad.Stub {
    private static final Bitmap STOPPED = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    private final ExternalPinPadService link;
    private final LinkedBlockingQueue<Bitmap> signatures = new LinkedBlockingQueue<>();
    private volatile int timeoutSeconds = 30;

    public SignaturePadService(ExternalPinPadService link) {
        this.link = link;
    }

    /** The customer signs on the pad. */
    public void sign(Bitmap signature) {
        signatures.add(signature);
    }

    private static int code(short errorId) {
        return -((errorId << 8) | 134);
    }

    private static byte[] featureCode(String message) {
        String digits = ("000000" + message.replaceAll("[^0-9]", ""));
        digits = digits.substring(digits.length() - 6);
        byte[] bcd = new byte[3];
        for (int i = 0; i < 3; i++) {
            bcd[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bcd;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public int startSign(final String message, final IOnSignListener listener) {
        if (!link.linked()) {
            return code(SignaturePadException.EXP_SIGNATUREPAD_NOT_READY);
        }
        signatures.clear();
        new Thread(() -> {
            try {
                Bitmap signature = signatures.poll(timeoutSeconds, TimeUnit.SECONDS);
                if (signature == null) {
                    listener.onSignFailed(SignaturePadException.EXP_SIGNATURE_TIMEOUT);
                } else if (signature == STOPPED) {
                    listener.onSignFailed(SignaturePadException.EXP_SIGNATURE_CANCLED);
                } else {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    out.write(featureCode(message));
                    signature.compress(Bitmap.CompressFormat.PNG, 100, out);
                    listener.onSignSucceed(out.toByteArray());
                }
            } catch (InterruptedException | RemoteException | java.io.IOException e) {
                e.printStackTrace();
            }
        }).start();
        return 0;
    }

    @Override
    public int stopSign() {
        signatures.add(STOPPED);
        return 0;
    }

    @Override
    public int setTimeout(int timeout) {
        timeoutSeconds = timeout;
        return 0;
    }
}
