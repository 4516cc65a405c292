/*
 * Fits a caller-supplied encoded image to the print width and alignment. The constructor decodes
 * the bytes and settles a target size: it uses the image's own dimensions where 0 is given and
 * shrinks the image proportionally if it is wider than the print width. checkItem rejects a
 * missing image or a zero size. handleItem then scales, aligns and caches the result.
 */
package com.pos.sdk.device.printer.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;

import com.pos.sdk.device.util.PrinterUtils;
import com.pos.sdk.printer.param.BitmapPrintItemParam;
import com.pos.sdk.printer.param.PrintItemAlign;

public class BitmapPrintItem implements IBasePrintItem {
    private static final String TAG = "BitmapPrintItem";
    private Bitmap mBitmap;
    private double mWidth;
    private double mHeight;
    private PrintItemAlign mItemAlign;

    private Bitmap mFinalBitmap;

    public BitmapPrintItem(BitmapPrintItemParam param) {
        if (param.getBitmap() != null && param.getBitmap().length != 0) {
            mBitmap = BitmapFactory.decodeByteArray(param.getBitmap(), 0, param.getBitmap().length);
        }
        mItemAlign = param.getItemAlign();
        mWidth = param.getWidth();
        mHeight = param.getHeight();

        // A requested width or height of 0 means the decoded image's own dimension is kept.
        if (mWidth == 0 && mBitmap != null) {
            mWidth = mBitmap.getWidth();
        }

        if (mHeight == 0 && mBitmap != null) {
            mHeight = mBitmap.getHeight();
        }

        // Only oversize images are scaled, and the height is divided by the same ratio to keep the
        // aspect. For example, 768 x 200 gives a proportion of 2.0 and becomes 384 x 100. Narrower
        // images are never enlarged here.
        if (mWidth > TOTAL_PRINT_WIDTH) {
            double proportion = mWidth / TOTAL_PRINT_WIDTH;
            Log.i(TAG, "BitmapPrintItem: proportion:" + proportion);
            mHeight = mHeight / proportion;
            mWidth = TOTAL_PRINT_WIDTH;
        }
    }

    @Override
    public int checkItem() {
        if (mBitmap == null) {
            Log.e(TAG, "handle Item bitmap is null");
            return HANDLE_FAILED;
        }
        if (mWidth == 0 || mHeight == 0) {
            Log.e(TAG, "handle Item :mWidth == 0 || mHeight == 0");
            return HANDLE_FAILED;
        }

        return HANDLE_SUCCESS;
    }

    @Override
    public int handleItem(Typeface[] typeFace) {
        synchronized (this) {
            if (mFinalBitmap != null) {
                return HANDLE_SUCCESS;
            }
            try {
                // The zoom is skipped when either dimension is 0, although checkItem already fails
                // in that case.
                if (mWidth != 0 && mHeight != 0) {
                    mBitmap = PrinterUtils.zoomImage(mBitmap, mWidth, mHeight);
                }

                int offset = PrinterUtils.getOffset(mItemAlign, mBitmap.getWidth());
                // mBitmap is replaced by the aligned image, so afterwards mBitmap and mFinalBitmap
                // refer to the same bitmap.
                mBitmap = PrinterUtils.align(mBitmap, offset);
                mFinalBitmap = mBitmap;

                return HANDLE_SUCCESS;
            } catch (Exception e) {
                Log.e(TAG, "handleItem bitmap", e);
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
            if (mBitmap != null) {
                mBitmap.recycle();
            }

            if (mFinalBitmap != null) {
                mFinalBitmap.recycle();
                mFinalBitmap = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "recycle error", e);
        }
    }
}
