/*
 * Lays out one row of text as Android views and captures it as a bitmap that is the full print
 * width wide. A single TextPrintItemParam is wrapped as a one-column multiple-text row, so both
 * kinds of parameter take the same path. Each column becomes a weighted TextView whose text gets
 * size, colour, typeface, scaling, style and margin spans; the views sit in a horizontal
 * LinearLayout, and createViewBitmap measures and draws it. handleItem must run first because it
 * stores the default cn and en typefaces that the font lookup falls back on. The result is cached
 * until recycle.
 */
package com.pos.sdk.device.printer.item;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pos.sdk.CPaySDKService;
import com.pos.sdk.printer.param.BaseTextPrintItemParam;
import com.pos.sdk.printer.param.MultipleTextPrintItemParam;
import com.pos.sdk.printer.param.PrintItemAlign;
import com.pos.sdk.printer.param.TextPrintItemParam;
import com.lorrivia.dev.util.CustomTypeFaceSpan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class TextPrintItem implements IBasePrintItem {
    private static final String TAG = "TextPrintItem";
    /**
     * The parameter is kept as given and is only read when checkItem or handleItem runs.
     */
    private BaseTextPrintItemParam mParam;
    private Bitmap mFinalBitmap;

    public TextPrintItem(BaseTextPrintItemParam param) {
        mParam = param;
    }

    @Override
    public int checkItem() {
        // For a multi-column row, both arrays must be non-empty and every weight must be positive.
        // The lengths of the two arrays are not compared here.
        if (mParam instanceof MultipleTextPrintItemParam) {
            MultipleTextPrintItemParam multipleTextPrintItemParam = (MultipleTextPrintItemParam) mParam;
            if (multipleTextPrintItemParam.getScale() == null || multipleTextPrintItemParam.getScale().length == 0) {
                Log.e(TAG, "MultipleTextPrintItemParam scale array is null,pls check");
                return HANDLE_FAILED;
            }

            if (multipleTextPrintItemParam.getTextPrintItemParam() == null || multipleTextPrintItemParam.getTextPrintItemParam().length == 0) {
                Log.e(TAG, "MultipleTextPrintItemParam TextPrintItemParam array is null,pls check");
                return HANDLE_FAILED;
            }

            for (Float aFloat : multipleTextPrintItemParam.getScale()) {
                if (aFloat <= 0) {
                    Log.e(TAG, String.format("MultipleTextPrintItemParam  scale is %s is illegal", aFloat + ""));
                    return HANDLE_FAILED;
                }
            }
        } else if (mParam instanceof TextPrintItemParam) {
            TextPrintItemParam textPrintItemParam = (TextPrintItemParam) mParam;
            if (textPrintItemParam == null) {
                Log.e(TAG, "handleTextPrintItemParam TextPrintItemParam is null,pls check");
                return HANDLE_FAILED;
            }
        }
        return HANDLE_SUCCESS;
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
     * These are set from the typeface array on each rendering call and read by getTypeface and
     * handleDifferentSpanText, so those methods depend on handleItem having run.
     */
    private Typeface mDefaultCnTypeface;
    private Typeface mDefaultEnTypeface;

    @Override
    public int handleItem(Typeface[] typeFace) {
        synchronized (this) {
            if (mFinalBitmap != null) {
                return HANDLE_SUCCESS;
            }
            // The array must hold at least two entries, with index 0 for cn and index 1 for en. A
            // shorter or null array throws here, outside any try, and is not turned into a result
            // code.
            mDefaultCnTypeface = typeFace[0];//cn
            mDefaultEnTypeface = typeFace[1];//en
            int handleResult = HANDLE_FAILED;
            if (mParam instanceof MultipleTextPrintItemParam) {
                handleResult = handleMultipleTextPrintItemParam((MultipleTextPrintItemParam) mParam);
                Log.d(TAG, "handleItem handleMultipleTextPrintItemParam result\uff1a" + handleResult);
            } else if (mParam instanceof TextPrintItemParam) {
                handleResult = handleTextPrintItemParam((TextPrintItemParam) mParam);
                Log.d(TAG, "handleItem handleTextPrintItemParam result\uff1a" + handleResult);
            } else {
                Log.e(TAG, "unsupport text print item.");
            }

            return handleResult;
        }
    }

    /**
     * Wrapping the single parameter with weight 1 gives it the whole 384-pixel width as its only
     * column.
     */
    private int handleTextPrintItemParam(TextPrintItemParam textPrintItemParam) {
        float[] scale = {1};
        TextPrintItemParam[] textPrintItemParams = {textPrintItemParam};
        MultipleTextPrintItemParam multipleTextPrintItemParam = new MultipleTextPrintItemParam(scale, textPrintItemParams);
        return handleMultipleTextPrintItemParam(multipleTextPrintItemParam);
    }


    /**
     * Returns HANDLE_SUCCESS with mFinalBitmap set, HANDLE_FAILED if any column parameter is null,
     * or HANDLE_EXCEPTION for any thrown error. One such error is a parameter array shorter than
     * the weight array.
     */
    private int handleMultipleTextPrintItemParam(MultipleTextPrintItemParam multipleTextPrintItemParam) {
        int handleResult = HANDLE_SUCCESS;

        try {
            LinearLayout ll = new LinearLayout(CPaySDKService.getContext());
            // Because the direction follows the locale, an RTL default locale places the first
            // column on the right.
            ll.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
            ll.setLayoutParams(new LinearLayout.LayoutParams(TOTAL_PRINT_WIDTH,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ll.setOrientation(LinearLayout.HORIZONTAL);
            // The loop runs over the length of the weight array, so each weight pairs with the
            // text parameter at the same index.
            for (int i = 0; i < multipleTextPrintItemParam.getScale().length; i++) {
                TextPrintItemParam textPrintItemParam = multipleTextPrintItemParam.getTextPrintItemParam()[i];
                if (textPrintItemParam == null) {
                    Log.e(TAG, "handleMultipleTextPrintItemParam TextPrintItemParam is null");
                    return HANDLE_FAILED;
                }
                // Padding is set on the shared layout on every pass, so the bottom space ends up
                // as the last column's line space.
                ll.setPadding(0, 0, 0, textPrintItemParam.getLineSpace());
                TextView textView = new TextView(CPaySDKService.getContext());
                // With anti-aliasing off, glyph edges are drawn as pure black and white pixels
                // instead of grey blends.
                textView.getPaint().setAntiAlias(false);
                textView.getPaint().setStrokeWidth(2);
                // A width of 0 combined with a weight splits the 384 pixels by weight. For
                // example, weights 1 and 2 give columns of about 128 and 256 pixels.
                textView.setLayoutParams(
                        new LinearLayout.LayoutParams(0,
                                LinearLayout.LayoutParams.WRAP_CONTENT, multipleTextPrintItemParam.getScale()[i]));

                PrintItemAlign itemAlign = textPrintItemParam.getItemAlign();
                if (itemAlign == PrintItemAlign.CENTER) {
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (itemAlign == PrintItemAlign.RIGHT) {
                    textView.setGravity(Gravity.END);
                } else {
                    textView.setGravity(Gravity.START);
                }

                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(textPrintItemParam.getContent());
                // Every span below covers the whole content, from index 0 to its length.
                int length = textPrintItemParam.getContent().length();
                sb.setSpan(new AbsoluteSizeSpan(textPrintItemParam.getTextSize()), 0, length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new BackgroundColorSpan(Color.WHITE), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Typeface selection runs before the other styles are applied. The content font is
                // looked up as type 0 and the letter-and-number font as type 1, and each falls
                // back to the default passed to handleItem.
                sb = handleDifferentSpanText(sb, getTypeface(0, textPrintItemParam.getTypefacePath()), getTypeface(1, textPrintItemParam.getLetterAndNumberTypefacePath()));

                if (textPrintItemParam.isUnderLine()) {
                    sb.setSpan(new UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // RelativeSizeSpan scales both height and width by scaleHeight, so ScaleXSpan
                // divides that factor back out. Example: scaleHeight 2 and scaleWidth 1 give an X
                // factor of 0.5, so glyphs are twice as tall but keep their width.
                sb.setSpan(new RelativeSizeSpan(textPrintItemParam.getScaleHeight()), 0, length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new ScaleXSpan(textPrintItemParam.getScaleWidth() / textPrintItemParam.getScaleHeight()), 0,
                        length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (textPrintItemParam.isBold() && textPrintItemParam.isItalic()) {
                    sb.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (textPrintItemParam.isBold()) {
                    sb.setSpan(new StyleSpan(Typeface.BOLD), 0, length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (textPrintItemParam.isItalic()) {
                    sb.setSpan(new StyleSpan(Typeface.ITALIC), 0, length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    sb.setSpan(new StyleSpan(Typeface.NORMAL), 0, length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (textPrintItemParam.isStrikeThruText()) {
                    sb.setSpan(new StrikethroughSpan(), 0, length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The same margin applies to the first line and to following lines, so every
                // wrapped line of the column is indented.
                sb.setSpan(new LeadingMarginSpan.Standard(textPrintItemParam.getMarginLeft(),
                        textPrintItemParam.getMarginLeft()), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(sb);
                ll.addView(textView);
            }

            // The capture runs only after all columns are added, so a null column leaves no bitmap
            // at all.
            mFinalBitmap = createViewBitmap(ll);

        } catch (Exception e) {
            handleResult = HANDLE_EXCEPTION;
            Log.e(TAG, "handleMultipleTextPrintItemParam exception", e);
        }
        return handleResult;
    }

    /**
     * The bitmap takes the view's measured size and is filled white first, so any area the text
     * does not cover prints blank. It is drawn with bitmap filtering cleared.
     */
    private Bitmap createViewBitmap(View v) {
        layoutView(v);
        Bitmap bitmap = Bitmap
                .createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));
        v.layout(0, 0, v.getWidth(), v.getHeight());
        v.draw(canvas);
        return bitmap;
    }

    private void saveBitmap(String bitName, Bitmap bitmap, Context context) {
        Log.d("Save Bitmap", "Ready to save picture");
        //default save dir
        String storePath = "/mnt/sdcard/images/";
        Log.d("Save Bitmap", "Save Path=" + storePath);

        String file = bitName;
        File currentFile = new File(storePath, file);
        try {
            FileOutputStream fos = new FileOutputStream(currentFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            Log.d("Save Bitmap", "The picture is save to your phone!");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * The width is fixed at exactly 384. A height spec of 0 is the unspecified mode, which lets
     * the height follow the wrapped text. The final layout call applies the measured size, so
     * getWidth and getHeight are valid when the bitmap is created.
     */
    private void layoutView(View v) {
        v.layout(0, 0, TOTAL_PRINT_WIDTH, TOTAL_PRINT_WIDTH);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(TOTAL_PRINT_WIDTH,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(TOTAL_PRINT_WIDTH,
                View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, 0);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Starts from the handleItem default for the type: 0 means cn and any other value means en. It
     * replaces that default only when the path is non-empty and the file exists; if loading fails,
     * the error is printed and the default is kept. The class-level lock serializes this method
     * across all instances.
     */
    private Typeface getTypeface(int type, String fontPath) {
        synchronized (TextPrintItem.class) {
            Typeface typeface = null;
            if (type == 0) {//cn
                typeface = mDefaultCnTypeface;
            } else {//en
                typeface = mDefaultEnTypeface;
            }
            try {
                if (!TextUtils.isEmpty(fontPath)) {
                    File fontFile = new File(fontPath);
                    Log.d(TAG, "font file path:" + fontFile.getAbsolutePath() + " " + fontFile.exists());
                    if (fontFile.exists()) {
                        typeface = Typeface.createFromFile(fontPath);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return typeface;
        }
    }

    private SpannableStringBuilder getDifferentSpanText(String content, Typeface useTypeface, Typeface secondTypeface) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);

        return handleDifferentSpanText(spannableStringBuilder, useTypeface, secondTypeface);

    }

    /**
     * Chooses fonts in this order. An RTL context or Persian text uses secondTypeface for the
     * whole string. If exactly one typeface is null, the other covers everything. Otherwise each
     * character is assigned by whether it is an ASCII letter or digit. Example: in "Total: 10",
     * the characters T, o, t, a, l, 1 and 0 get secondTypeface, and the colon and space get
     * useTypeface.
     */
    private SpannableStringBuilder handleDifferentSpanText(SpannableStringBuilder spannableStringBuilder, Typeface useTypeface, Typeface secondTypeface) {

        if (isRTL(CPaySDKService.getContext()) || containsPersianCharacters(spannableStringBuilder.toString())) {
            spannableStringBuilder.setSpan(new CustomTypeFaceSpan(secondTypeface), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }

        if (useTypeface == null && secondTypeface != null) {
            spannableStringBuilder.setSpan(new CustomTypeFaceSpan(secondTypeface), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
        if (useTypeface != null && secondTypeface == null) {
            spannableStringBuilder.setSpan(new CustomTypeFaceSpan(useTypeface), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }

        List<Integer> mUseTypefaceIndexs = new ArrayList<>();
        List<Integer> mSecondTypefaceIndexs = new ArrayList<>();

        for (int i = 0; i < spannableStringBuilder.length(); i++) {//ASCII letters and digits use secondTypeface, other characters use useTypeface
            if (Pattern.compile("[a-zA-Z0-9]").matcher(spannableStringBuilder.charAt(i) + "").matches()) {
                mSecondTypefaceIndexs.add(i);
            } else {
                mUseTypefaceIndexs.add(i);
            }
        }


        // This point is reached when both typefaces are set or both are null; when both are null,
        // the stored defaults are used instead.
        if (useTypeface == null) {
            useTypeface = mDefaultCnTypeface;
        }

        if (secondTypeface == null) {
            secondTypeface = mDefaultEnTypeface;
        }


        // Each character gets its own one-character span, so mixed text alternates fonts at
        // character boundaries.
        for (int index : mUseTypefaceIndexs) {
            spannableStringBuilder.setSpan(new CustomTypeFaceSpan(useTypeface), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        for (int index : mSecondTypefaceIndexs) {
            spannableStringBuilder.setSpan(new CustomTypeFaceSpan(secondTypeface), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }

    /**
     * Returns true only when the app declares RTL support and the default locale is written right
     * to left. Below API 17 it always returns false.
     */
    public static boolean isRTL(Context ctx) {
        if (Build.VERSION.SDK_INT >= 17) {
            boolean applicationRTLFlag = (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
            boolean localeRTLFlag = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
            return applicationRTLFlag && localeRTLFlag;
        } else {
            return false;
        }
    }

    /**
     * Returns on the first character inside the range; an empty string gives false.
     */
    public boolean containsPersianCharacters(String input) {
        for (int i = 0; i < input.length(); i++) {
            if (isPersianCharacter(input.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The range runs from U+0600 to U+06FF, inclusive at both ends.
     */
    private boolean isPersianCharacter(char c) {
        return c >= '\u0600' && c <= '\u06FF';
    }
}
