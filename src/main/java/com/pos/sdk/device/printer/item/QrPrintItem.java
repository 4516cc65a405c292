/*
 * Renders a QR code from text at a requested width and alignment. The constructor maps the numeric
 * error-correction level to zxing's enum. checkItem requires non-empty content and a nonzero
 * width. handleItem builds, aligns and caches the bitmap once, and getItemBitmap returns it until
 * recycle.
 */
package com.pos.sdk.device.printer.item;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.pos.sdk.device.util.PrinterUtils;
import com.pos.sdk.printer.param.PrintItemAlign;
import com.pos.sdk.printer.param.QrPrintItemParam;

public class QrPrintItem implements IBasePrintItem {
    private static final String TAG = "QrPrintItem";
    private Bitmap mFinalBitmap;
    private String mQrCode;
    /**
     * These initial values never survive, because the constructor always assigns both fields from
     * the parameters.
     */
    private ErrorCorrectionLevel mErrorCorrectingLevel = ErrorCorrectionLevel.Q;
    private int mQrWidth;
    private PrintItemAlign mItemAlign = PrintItemAlign.LEFT;

    public QrPrintItem(QrPrintItemParam param) {
        mQrCode = param.getQRCode();
        mItemAlign = param.getItemAlign();
        mQrWidth = param.getQrWidth();
        mErrorCorrectingLevel = getErrorLevel(param.getErrorCorrectingLevel());
    }

    /**
     * 0 maps to L, 1 to M and 3 to H; 2 and every other value give Q.
     */
    private ErrorCorrectionLevel getErrorLevel(int level) {
        switch (level) {
            case 0:
                return ErrorCorrectionLevel.L;
            case 1:
                return ErrorCorrectionLevel.M;
            case 3:
                return ErrorCorrectionLevel.H;
            default:
                return ErrorCorrectionLevel.Q;
        }
    }

    @Override
    public int checkItem() {
        if (TextUtils.isEmpty(mQrCode)) {
            Log.e(TAG, "handleItem qrCode content is null");
            return HANDLE_FAILED;
        }

        // A width of exactly 0 is the only size this check rejects.
        if (mQrWidth == 0) {
            Log.e(TAG, "handle Item :mQrWidth == 0");
            return HANDLE_FAILED;
        }

        return HANDLE_SUCCESS;
    }

    @Override
    public int handleItem(Typeface[] typeFace) {
        // The lock plus the cache check make handleItem render only once. Unlike the barcode item,
        // a failure here returns HANDLE_EXCEPTION rather than HANDLE_FAILED.
        synchronized (this) {
            if (mFinalBitmap != null) {
                return HANDLE_SUCCESS;
            }
            try {
                Bitmap bitmap = PrinterUtils.createQRCode(mQrCode, mQrWidth, mErrorCorrectingLevel);
                // The offset uses the width of the generated bitmap, not the requested width.
                int offset = PrinterUtils.getOffset(mItemAlign, bitmap.getWidth());
                mFinalBitmap = PrinterUtils.align(bitmap, offset);
                return HANDLE_SUCCESS;
            } catch (Exception e) {
                Log.e(TAG, "handleItem error", e);
                return HANDLE_EXCEPTION;
            }
        }
    }

    @Override
    public Bitmap getItemBitmap() {
        return mFinalBitmap;
    }

    @Override
    public void recycle() {
        try {
            if (mFinalBitmap != null) {
                mFinalBitmap.recycle();
                mFinalBitmap = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "recycle error", e);
        }
    }
}
