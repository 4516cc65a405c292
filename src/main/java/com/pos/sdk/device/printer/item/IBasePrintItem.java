/*
 * Contract for every print item: checkItem validates, handleItem renders a bitmap read through
 * getItemBitmap, and recycle frees it.
 */
package com.pos.sdk.device.printer.item;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public interface IBasePrintItem {
    int TOTAL_PRINT_WIDTH = 384;
    int HANDLE_SUCCESS = 0;
    int HANDLE_FAILED = 1;
    int HANDLE_EXCEPTION = 2;


    int checkItem();

    int handleItem(Typeface[] typeFace);

    Bitmap getItemBitmap();

    void recycle();
}
