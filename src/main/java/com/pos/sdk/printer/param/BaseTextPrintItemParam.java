/*
 * Common base of the text print parameters: one text (TextPrintItemParam) or a row of texts
 * side by side (MultipleTextPrintItemParam). TextPrintItem takes either.
 */
package com.pos.sdk.printer.param;

import android.os.Parcelable;

public abstract class BaseTextPrintItemParam implements Parcelable {
}
