/*
 * A text span that forces the given Typeface for both drawing and measuring. The family string
 * only reaches the superclass. When the paint's previous typeface was bold or italic and the new
 * one is not, those styles are imitated with fake bold and a -0.25 skew.
 */
package com.lorrivia.dev.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypeFaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypeFaceSpan(final String family, Typeface type) {
        super(family);
        typeface = type;
    }
    public CustomTypeFaceSpan(Typeface type) {
    	super("sans-serif");
        typeface = type;
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        applyTypefaceStyle(drawState, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypefaceStyle(paint, typeface);
    }

    private static void applyTypefaceStyle(Paint paint, Typeface typeface) {
        final Typeface oldTypeface = paint.getTypeface();
        final int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
        // An old BOLD_ITALIC (3) over a NORMAL face leaves 3, so both styles are faked. A null old
        // typeface counts as 0 and fakes nothing.
        final int missingStyle = oldStyle & ~typeface.getStyle();
        if ((missingStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((missingStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
