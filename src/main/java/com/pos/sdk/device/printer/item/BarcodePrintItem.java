/*
 * Turns barcode parameters into a ready-to-print bitmap no wider than the full print width. The
 * constructor copies the parameters, maps the numeric type to a zxing format and clamps the size.
 * checkItem rejects empty content. handleItem then renders and aligns the bitmap once, and
 * getItemBitmap returns it until recycle frees it.
 */
package com.pos.sdk.device.printer.item;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.pos.sdk.device.util.PrinterUtils;
import com.pos.sdk.printer.param.BarCodePrintItemParam;
import com.pos.sdk.printer.param.PrintItemAlign;

public class BarcodePrintItem implements IBasePrintItem {
    private static final String TAG = "BarcodePrintItem";
    /**
     * Heights below this threshold are not raised to 5; handleLimit replaces them with 10.
     */
    private final int MIN_LIMIT_HEIGHT = 5;
    private String barcodeContent;
    private int width;
    private int height;
    private BarcodeFormat barcodeType;

    private Bitmap mFinalBitmap;

    private PrintItemAlign mItemAlign;

    public BarcodePrintItem(BarCodePrintItemParam param) {
        barcodeContent = param.getBarcodeContent();
        width = param.getWidth();
        height = param.getHeight();
        barcodeType = getBarcodeType(param.getBarcodeType());
        mItemAlign = param.getItemAlign();
        handleLimit();
    }

    /**
     * Example: a width of 0 or 500 becomes 384 and a height of 3 becomes 10, while a width of 200
     * and a height of 60 are kept as given.
     */
    private void handleLimit() {
        if (height < MIN_LIMIT_HEIGHT) {
            height = 10;
        }

        if (width > IBasePrintItem.TOTAL_PRINT_WIDTH || width <= 0) {
            width = TOTAL_PRINT_WIDTH;
        }
    }

    @Override
    public int checkItem() {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(barcodeContent)) {
            Log.e(TAG, "handleItem barcode content is null");
            return HANDLE_FAILED;
        }
        long consumeTime = System.currentTimeMillis() - start;
        Log.e(TAG, "barcode checkItem spend time:" + consumeTime);
        return HANDLE_SUCCESS;
    }

    @Override
    public int handleItem(Typeface[] typeFace) {
        // Locking on the item and checking the cached bitmap first means repeated or concurrent
        // calls render only once. Any exception while building or aligning returns HANDLE_FAILED
        // and leaves the cache empty.
        synchronized (this) {
            if (mFinalBitmap != null) {
                return HANDLE_SUCCESS;
            }
            try {
                Bitmap barCodeBitmap = PrinterUtils.createCurrentBarcode(barcodeContent, width, height, barcodeType);
                // The offset is based on the rendered width, which can differ from the requested
                // width.
                int offset = PrinterUtils.getOffset(mItemAlign, barCodeBitmap.getWidth());
                mFinalBitmap = PrinterUtils.align(barCodeBitmap, offset);
                return HANDLE_SUCCESS;
            } catch (Exception e) {
                Log.e(TAG, "create barcode error", e);
                return HANDLE_FAILED;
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

    /**
     * Codes 1 to 8 select the listed formats; any other value, including 0 or a negative, falls
     * back to CODE_128.
     */
    private BarcodeFormat getBarcodeType(int barcodeType) {
        switch (barcodeType) {
            case 1:
                return com.google.zxing.BarcodeFormat.UPC_A;
            case 2:
                return com.google.zxing.BarcodeFormat.UPC_E;
            case 3:
                return com.google.zxing.BarcodeFormat.EAN_13;
            case 4:
                return com.google.zxing.BarcodeFormat.EAN_8;
            case 5:
                return com.google.zxing.BarcodeFormat.CODE_39;
            case 6:
                return com.google.zxing.BarcodeFormat.ITF;
            case 7:
                return com.google.zxing.BarcodeFormat.CODABAR;
            case 8:
                return com.google.zxing.BarcodeFormat.CODE_93;
            default:
                return com.google.zxing.BarcodeFormat.CODE_128;
        }
    }
}
