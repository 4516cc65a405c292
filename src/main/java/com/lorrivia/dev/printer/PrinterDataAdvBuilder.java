/*
 * Lays out printable content (text runs and bitmaps) against a paper width in pixels, then renders
 * it into one white RGB_565 bitmap. addText builds a TextPaint from PrinterDataParams and splits
 * text that is too wide into pieces that fit maxWidth, either by space-separated words or by code
 * point. Each piece goes to layoutText, which queues a StaticLayout, or a prerendered Bitmap for
 * flipped or dotted-strike text, as a Container. build stacks the containers one per row, while
 * cmdBuild packs consecutive StaticLayouts side by side until a row overflows or a line feed is
 * flagged, sizing its canvas with measureHeight, which uses the same grouping. The static
 * lineLayouts, lineText, defaultAlign and lineAlign are shared by every instance and are read by
 * the constructor, cmdBuild and measureHeight.
 */
package com.lorrivia.dev.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.lorrivia.dev.printer.PrinterDataParams.Align;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

//打印模板绘图类
public class PrinterDataAdvBuilder {
    /**
     * Paper width in pixels; wrapping, centering and every output bitmap width are based on it.
     */
    private int maxWidth = 384;
    /**
     * Running width of the piece being collected in addText's wrap loops; set back to 0 whenever a
     * piece is emitted.
     */
    private int lineWidth = 0;
    /**
     * Horizontal pen position carried between layoutText calls, so consecutive runs on one row
     * know where the previous run ended.
     */
    private float offsetX = 0;
    private float defaultTextSize = 24;
    /**
     * Row of StaticLayouts waiting to be drawn side by side in cmdBuild; static, so one list
     * serves all builders.
     */
    private static ArrayList<StaticLayout> lineLayouts = new ArrayList<>();
    /**
     * Text of the current row, appended in step with lineLayouts and cleared when a row is
     * flushed.
     */
    private static StringBuilder lineText = new StringBuilder();
    /**
     * Last alignment given to setCurrentAlign; reused when a new batch must start a fresh row.
     */
    private static Align defaultAlign = Align.left;
    /**
     * Alignment used for a row that is flushed at the very first container in cmdBuild.
     */
    private static Align lineAlign = Align.left;
    private Typeface defaultTypeface;

    /**
     * When a row is still pending in the shared list, the row alignment reverts to the last
     * default alignment.
     */
    public PrinterDataAdvBuilder() {
        if (lineLayouts.size() > 0) {
            lineAlign = defaultAlign;
        }
    }

    /**
     * Pairs content, either a StaticLayout or a Bitmap, with its params; the render methods
     * dispatch on the content type.
     */
    private static final class Container {
        Object content;
        PrinterDataParams params;

        Container(Object content, PrinterDataParams params) {
            this.content = content;
            this.params = params;
        }
    }

    /**
     * Queue in insertion order; rendering draws from top to bottom in this order.
     */
    public List<Container> containers = new ArrayList<Container>();

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Only the queue is cleared; the static row state, offsetX and lineWidth keep their values.
     */
    public void reset() {
        containers.clear();
    }

    public void addText(CharSequence text) {
        // A null typeface falls back to defaultTypeface in the full overload.
        addText(text, defaultTextSize, null);
    }

    public void addText(CharSequence text, float size) {
        addText(text, size, defaultTypeface);
    }

    public void addText(CharSequence text, PrinterDataParams params) {
        addText(text, params, defaultTypeface);
    }

    public void addText(CharSequence text, float size, Typeface typeface) {
        // Only the size is set; every other setting keeps its PrinterDataParams default.
        PrinterDataParams params = new PrinterDataParams();
        params.setTextSize(size);
        addText(text, params, typeface);
    }

    public void addText(CharSequence text, PrinterDataParams params, Typeface typeface) {
        TextPaint textPaint = new TextPaint();
        // Size is textSize times yScale, and scaleX is xScale/yScale, so height follows yScale and
        // width follows xScale; for example size 24, xScale 2, yScale 1 gives 24 px glyphs
        // stretched to twice their width.
        textPaint.setTextSize(params.getTextSize() * params.getYScale());
        textPaint.setTextScaleX(params.getXScale() / params.getYScale());
        textPaint.setFakeBoldText(params.isBold());
        textPaint.setUnderlineText(params.isUnderLine());
        // A solid strike-through is skipped when the dotted one is requested, because layoutText
        // draws the dashed line itself.
        if (!params.isDottedlineStrikeThruText()) {
            textPaint.setStrikeThruText(params.isStrikeThruText());
        }
        if (params.isItalic()) {
            // A negative skew slants the glyphs to the right to imitate italics.
            textPaint.setTextSkewX(-0.5f);
        }

        typeface = typeface == null ? defaultTypeface : typeface;
        textPaint.setTypeface(typeface);

        // Wrapping runs when the whole text is wider than the paper, or when truncate is set;
        // otherwise the text becomes a single piece.
        if (textPaint.measureText(text, 0, text.length()) > maxWidth || params.isTruncate()) {//超过纸张宽度字符自动换行
            StringBuffer str = new StringBuffer();
            if (params.isEnglish()) {
                // Splitting before and after every space yields words and single
                // spaces as separate tokens, so spaces are measured and kept; "ab cd" splits into
                // "ab", " ", "cd".
                String strNew = text.toString();
                String[] textt = strNew.split("(?<= )|(?= )");
                for (CharSequence word : textt) {
                    float wordWidth = textPaint.measureText(word, 0, word.length());
                    // If the next token would overflow, the collected piece is emitted first and
                    // the token starts the next piece; with truncate set, only that first full
                    // piece is kept and the rest of the text is dropped.
                    if (lineWidth + wordWidth > maxWidth) {
                        layoutText(str.toString(), params, textPaint);
                        str = new StringBuffer();
                        lineWidth = 0;
                        if (params.isTruncate()) {
                            break;
                        }
                    }
                    lineWidth += wordWidth;
                    str.append(word);
                }
            } else {
                //处理中文
                int count = text.toString().codePointCount(0, text.length());
                Log.i("PPPP", "当前行总字数：" + count);
                for (int i = 0; i < count; i++) {
                    // Converts the code point number i into its char index in the string.
                    int index = text.toString().offsetByCodePoints(0, i);
                    int codePoint = text.toString().codePointAt(index);
                    char[] tt = null;
                    // Code points in the basic plane fit in one char; supplementary ones become a
                    // two-char surrogate pair.
                    if (!Character.isSupplementaryCodePoint(codePoint)) {
                        tt = new char[]{(char) codePoint};
                    } else {
                        tt = Character.toChars(codePoint);
                    }
                    float wordWidth = textPaint.measureText(tt, 0, tt.length);
                    if (lineWidth + wordWidth > maxWidth) {
                        layoutText(str.toString(), params, textPaint);
                        str = new StringBuffer();
                        lineWidth = 0;
                        if (params.isTruncate()) {
                            break;
                        }
                    }
                    lineWidth += wordWidth;
                    str.append(tt);
                }
            }
            // The remaining tail is emitted as its own piece and flagged truncate and lineFeed so
            // that it starts a new row. The flags are set on a copy, so the caller's params object
            // keeps its own.
            if (str.length() > 0) {
                PrinterDataParams tailParams = (PrinterDataParams) params.clone();
                tailParams.setTruncate(true);
                tailParams.setLineFeed(true);
                layoutText(str.toString(), tailParams, textPaint);
                // Resets the running width so the next addText call starts measuring from zero.
                lineWidth=0;
            }
        } else {
            layoutText(text, params, textPaint);
        }

    }

    /**
     * Advances the pen, chooses the layout width, builds a StaticLayout, then either rasterises it
     * or queues it.
     */
    private void layoutText(CharSequence text, PrinterDataParams params, TextPaint textPaint) {
        textPaint.setAntiAlias(false);
        // A line feed, or a pen already at the paper edge, restarts the row at x = 0.
        if (params.isLineFeed()||offsetX>=maxWidth) {
            offsetX=0;
        }
        float wordWidth = textPaint.measureText(text, 0, text.length());
        float leftWidth = params.getMarginLeft();
        float lastOffsetX = offsetX;
        Align layoutAlign = params.getAlign();
        // If the left margin lies beyond the pen, the run is placed at the margin, right-aligned
        // within its layout (the params keep their alignment), and leftWidth becomes the gap from
        // the pen. For example, with the pen at 0, a margin of 100 and text 50 wide, offsetX
        // becomes 150 and the layout is 150 wide with the text at 100..150.
        if (leftWidth > lastOffsetX) {
            offsetX = leftWidth + wordWidth;
            layoutAlign = Align.right;
            leftWidth -= lastOffsetX;
        } else {
            offsetX = lastOffsetX + wordWidth;
        }
        Log.i("PPPP", "文字：" + text);
        Log.i("PPPP", "文字Width = " + wordWidth);
        Log.i("PPPP", "上一条长度：" + offsetX);
        // The layout width is the text width plus that gap, rounded up to whole pixels.
        float totalWidth = wordWidth + leftWidth;
        Log.i("PPPP", "文字+边距Width = " + totalWidth);
        // Line spacing is a multiplier of 1.0 plus the params line space, with no extra font
        // padding.
        StaticLayout staticLayout = new StaticLayout(text, 0, text.length(), textPaint,
                (int) Math.ceil(totalWidth), toLayoutAlignment(layoutAlign), 1.0f, params.getLineSpace(), false);
        // Upside-down and dotted-strike text is first drawn onto a white bitmap as wide as the
        // paper, because a StaticLayout alone cannot express either effect.
        if (params.isUpsetDown() || params.isDottedlineStrikeThruText()) {
            Bitmap bmp = Bitmap.createBitmap(maxWidth, staticLayout.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.WHITE);
            staticLayout.draw(canvas);
            if (params.isDottedlineStrikeThruText()) {
                //绘制虚线
                Path path = new Path();
                int lineWith = staticLayout.getLineCount();
                for (int j = 0; j < staticLayout.getLineCount(); j++) {
                    // The dash y is the middle of each line, between its top and bottom. Each
                    // segment runs from that line's left edge to its right edge.
                    float lineY = (staticLayout.getLineTop(j) + staticLayout.getLineBottom(j)) / 2f;
                    path.moveTo(staticLayout.getLineLeft(j), lineY);
                    path.lineTo(staticLayout.getLineRight(j), lineY);
                }
                // Dashes are 15 px drawn and 5 px skipped, stroked 2 px wide in black.
                PathEffect pathEffect = new DashPathEffect(new float[]{15, 5}, 0);
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2);
                paint.setColor(Color.BLACK);
                paint.setPathEffect(pathEffect);
                canvas.drawPath(path, paint);
            }
            Matrix matrix = new Matrix();
            if (params.isUpsetDown()) {
                // Scaling y by -1 mirrors the bitmap vertically; without the flag the matrix is
                // the identity and the call just copies the bitmap.
                matrix.postScale(1, -1);
            }
            bmp = Bitmap.createBitmap(bmp, 0, 0, maxWidth, staticLayout.getHeight(), matrix, true);
            // The bitmap container keeps the params object itself, not a clone.
            containers.add(new Container(bmp, params));
        } else {
            // The first text of a new batch while a row is still pending in the shared list is
            // forced onto a new row with the default alignment, so cmdBuild flushes the leftover
            // row first.
            if (containers.size() == 0&& lineLayouts.size()>0) {
                params.setLineFeed(true);
                params.setAlign(defaultAlign);
            }
            // The text is recorded for lineText, and the params are cloned so that later changes
            // by the caller or by the next piece do not alter this container.
            params.setText(text.toString());
            containers.add(new Container(staticLayout, (PrinterDataParams) params.clone()));
        }
    }

    /**
     * 绘制图片，默认居左
     */
    public void addBitmap(Bitmap bmp) {
        addBitmap(bmp, Align.left);
    }

    public void addBitmap(Bitmap bmp, Align align) {
        bmp = alignBitmap(bmp, align);
        // Bitmaps get fresh default params, so their line space and margin are the defaults.
        containers.add(new Container(bmp, new PrinterDataParams()));
    }

    /**
     * The bitmap is shrunk to fit first; left alignment returns it as is, while center and right
     * draw it onto a new white canvas as wide as the paper. For example, a 200 px image centered
     * on 384 is drawn at x = 92.
     */
    private Bitmap alignBitmap(Bitmap bmp, Align align) {
        int bmp_width = bmp.getWidth();
        int bmp_heigh = bmp.getHeight();
        bmp = scaleBitmap(bmp);
        bmp_width = bmp.getWidth();
        bmp_heigh = bmp.getHeight();
        if (align == Align.left) return bmp;
        Bitmap bmpNew = Bitmap.createBitmap(maxWidth, bmp_heigh, Bitmap.Config.RGB_565);
        Canvas canvasTmp = new Canvas(bmpNew);
        canvasTmp.drawColor(Color.WHITE);
        if (align == Align.center) {
            canvasTmp.drawBitmap(bmp, (maxWidth - bmp_width) / 2f, 0, null);
        } else {
            canvasTmp.drawBitmap(bmp, maxWidth - bmp_width, 0, null);
        }
        return bmpNew;
    }

    /**
     * Only shrinks: scale = maxWidth / width is applied to both axes to keep the aspect ratio, so
     * 768x200 becomes 384x100.
     */
    private Bitmap scaleBitmap(Bitmap bmp) {
        int bmp_width = bmp.getWidth();
        int bmp_heigh = bmp.getHeight();
        Log.i("PPPP", "bmp_width = " + bmp_width);
        if (bmp_width > maxWidth) {
            float scale = (float) maxWidth / (float) bmp_width;
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp_width, bmp_heigh, m, true);
        }
        return bmp;
    }

    private Layout.Alignment toLayoutAlignment(Align align) {
        // Left maps to ALIGN_NORMAL, center to ALIGN_CENTER and right to ALIGN_OPPOSITE;
        // ALIGN_NORMAL is also the fallback.
        Layout.Alignment layoutAlign = Alignment.ALIGN_NORMAL;
        switch (align) {
            case left:
                layoutAlign = Alignment.ALIGN_NORMAL;
                break;
            case center:
                layoutAlign = Alignment.ALIGN_CENTER;
                break;
            case right:
                layoutAlign = Alignment.ALIGN_OPPOSITE;
                break;
        }
        return layoutAlign;
    }

    /**
     * Applies the alignment to the most recently queued container and records it as defaultAlign.
     * It does nothing when the queue is empty or the last item is a bitmap, including bitmaps
     * rasterised by layoutText.
     */
    public void setCurrentAlign(Align align) {
        if(containers.size()>0) {
            Container container = containers.get(containers.size() - 1);
            if (container != null && container.params != null) {
                if (container.content instanceof Bitmap) {
                    return;
                }
                container.params.setAlign(align);
                defaultAlign = align;
            }
        }
    }

    /**
     * 根据预排版的内容，绘制最终Bitmap
     */
    public Bitmap build() {
        // One container per row: the canvas height comes from totalHeight, and text is shifted
        // by an alignment offset; its left margin is already inside its layout.
        Log.i("PPPP","build");
        if (containers.size() == 0) {
            return null;
        }

        Bitmap bmp = null;
        {
            int h = totalHeight();
            bmp = Bitmap.createBitmap(maxWidth, h, Bitmap.Config.RGB_565);
        }

        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        int advance = 0;
        for (Container container : containers) {
            Object content = container.content;
            if (content instanceof StaticLayout) {
                StaticLayout staticLayout = (StaticLayout) content;
                int offsetX = 0;
                int layoutWidth = staticLayout.getWidth();
                if (container.params != null) {
                    if (container.params.getAlign() == Align.center) {
                        // Centering uses the layout width: a 150 px layout on 384 px paper is
                        // shifted by 117.
                        offsetX = (maxWidth - layoutWidth) / 2;
                    } else if (container.params.getAlign() == Align.right) {
                        offsetX = maxWidth - layoutWidth;
                    }
                }
                c.translate(offsetX, 0);
                staticLayout.draw(c);
                c.translate(-(offsetX+lineWidth), 0);
                // The step down is the item height plus its line space, applied after the
                // horizontal shifts are undone.
                advance = staticLayout.getHeight();
            } else if (content instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) content;
                c.drawBitmap(bitmap, 0, 0, null);
                advance = bitmap.getHeight();
            }

            if (container.params != null) {
                advance += container.params.getLineSpace();
            }

            c.translate(0, advance);
        }

        return bmp;
    }

    /**
     * Sums item heights and line spaces in the same order as build; each bitmap adds 4 extra
     * pixels.
     */
    private int totalHeight() {
        int totalHeight = 0;
        for (Container container : containers) {
            Object content = container.content;
            if (content instanceof StaticLayout) {
                totalHeight += ((StaticLayout) content).getHeight();
            } else if (content instanceof Bitmap) {
                totalHeight += ((Bitmap) content).getHeight() + 4;
            }
            if (container.params != null) {
                totalHeight += container.params.getLineSpace();
            }
        }

        System.out.println("advance print bmp generated. Height = " + totalHeight);
        return totalHeight;
    }

    public Bitmap cmdBuild() {
        Log.i("PPPP", "cmdBuild");
        // The canvas size is measured before drawing, using the same row grouping; an empty queue
        // or a zero height returns null.
        int totalHeight = measureHeight();
        if (containers.size() == 0 || totalHeight == 0) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.RGB_565);
        int lineWidth = 0;
        int offsetStarX = 0;
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        // A row still pending in the shared list counts toward the first row's width.
        if (lineLayouts.size() > 0) {
            for (StaticLayout staticLayout : lineLayouts) {
                lineWidth += staticLayout.getWidth();
            }
        }
        for (int i = 0; i < containers.size(); i++) {
            Container container = containers.get(i);
            Object content = container.content;
            if (content instanceof StaticLayout) {
                StaticLayout staticLayout = (StaticLayout) content;
                lineWidth += staticLayout.getWidth();
                // A row is flushed when adding this layout would exceed the paper width or when
                // its params ask for a line feed; the pending row is drawn and this layout starts
                // the next row.
                if (lineWidth > maxWidth || container.params.isLineFeed()) {//画line
                    Log.i("PPPP", "当前行宽和：" + lineWidth);
                    int maxHeigth = maxLineHeight(lineLayouts);
                    int lineActualWidth = 0;
                    for (int k = 0; k < lineLayouts.size(); k++) {
                        lineActualWidth += lineLayouts.get(k).getWidth();
                    }
                    offsetStarX = 0;
                    // The flushed row is aligned by lineAlign at the first container, otherwise by
                    // the previous container, which is the last item of that row.
                    if (i == 0) {
                        if (lineAlign == Align.center) {
                            offsetStarX = (maxWidth - lineActualWidth) / 2;
                        } else if (lineAlign == Align.right) {
                            offsetStarX = maxWidth - lineActualWidth;
                        }
                    } else {
                        Container container1 = containers.get(i - 1);
                        if (container1 != null && container1.params != null) {
                            if (container1.params.getAlign() == Align.center) {
                                offsetStarX = (maxWidth - lineActualWidth) / 2;
                            } else if (container1.params.getAlign() == Align.right) {
                                offsetStarX = maxWidth - lineActualWidth;
                            }
                        }
                    }
                    c.translate(offsetStarX, 0);
                    int lineDrawWidth = 0;
                    for (int j = 0; j < lineLayouts.size(); j++) {
                        lineDrawWidth += lineLayouts.get(j).getWidth();
                        // Each layout is bottom-aligned to the tallest one: it is shifted down by
                        // (max - height), drawn, then moved right by its width and back up. With
                        // heights 30 and 20, the second is drawn 10 px lower.
                        c.translate(0, maxHeigth - lineLayouts.get(j).getHeight());
                        lineLayouts.get(j).draw(c);
                        c.translate(lineLayouts.get(j).getWidth(), lineLayouts.get(j).getHeight() - maxHeigth);
                    }
                    // Returns to the row start and steps below the row.
                    c.translate(-(lineDrawWidth + offsetStarX), maxHeigth);
                    lineLayouts.clear();
                    lineText.delete(0, lineText.length());
                    // The current layout becomes the first member of the new row.
                    lineLayouts.add(staticLayout);
                    lineWidth = staticLayout.getWidth();
                    lineText.append(container.params.getText());
                    if (container.params != null) {
                        c.translate(0, container.params.getLineSpace());
                    }
                } else {
                    lineLayouts.add(staticLayout);
                    lineText.append(container.params.getText());
                }
            } else if (content instanceof Bitmap) {
                // A bitmap takes a full row of its own, so any pending text row is drawn before
                // it.
                if (lineLayouts.size() > 0) {//画line
                    int maxHeigth = maxLineHeight(lineLayouts);
                    offsetStarX = 0;
                    if (i > 0) {
                        int lineActualWidth = 0;
                        for (int k = 0; k < lineLayouts.size(); k++) {
                            lineActualWidth += lineLayouts.get(k).getWidth();
                        }
                        Container container1 = containers.get(i - 1);
                        if (container1 != null && container1.params != null) {
                            if (container1.params.getAlign() == Align.center) {
                                offsetStarX = (maxWidth - lineActualWidth) / 2;
                            } else if (container1.params.getAlign() == Align.right) {
                                offsetStarX = maxWidth - lineActualWidth;
                            }
                        }
                    }
                    c.translate(offsetStarX, 0);
                    int lineDrawWidth = 0;
                    for (int j = 0; j < lineLayouts.size(); j++) {
                        lineDrawWidth += lineLayouts.get(j).getWidth();
                        c.translate(0, maxHeigth - lineLayouts.get(j).getHeight());
                        lineLayouts.get(j).draw(c);
                        c.translate(lineLayouts.get(j).getWidth(), lineLayouts.get(j).getHeight() - maxHeigth);
                    }
                    // The bitmap's line space is added below the text row before moving down past
                    // it.
                    c.translate(0,container.params.getLineSpace());
                    c.translate(-(lineDrawWidth + offsetStarX), maxHeigth);
                    lineLayouts.clear();
                }
                Bitmap bitmap = (Bitmap) content;
                // The bitmap is drawn at the current origin, then the canvas moves down by its
                // height.
                c.drawBitmap(bitmap, 0, 0, null);
                c.translate(0, bitmap.getHeight());
            }

        }
        // Any row still pending at the end is drawn side by side from the current origin, and
        // the shared list is emptied.
        if (lineLayouts.size() > 0) {
            int maxHeigth = maxLineHeight(lineLayouts);
            for (int j = 0; j < lineLayouts.size(); j++) {
                c.translate(0, maxHeigth - lineLayouts.get(j).getHeight());
                lineLayouts.get(j).draw(c);
                c.translate(lineLayouts.get(j).getWidth(), lineLayouts.get(j).getHeight() - maxHeigth);
            }
            lineLayouts.clear();
        }
        return bmp;
    }

    /**
     * 仅仅获取最终打印的高度
     */
    private int measureHeight() {
        int totalHeight = 0;
        int lineWidth = 0;
        int maxHeigth = 0;
        if (lineLayouts.size() > 0) {
            totalHeight += maxLineHeight(lineLayouts);
            for (StaticLayout staticLayout : lineLayouts) {
                lineWidth += staticLayout.getWidth();
            }
        }
        ArrayList<StaticLayout> lineLayoutsTmp = new ArrayList<>();
        for (int i = 0; i < containers.size(); i++) {
            Container container = containers.get(i);
            Object content = container.content;
            if (content instanceof StaticLayout) {
                StaticLayout staticLayout = (StaticLayout) content;
                lineWidth += staticLayout.getWidth();
                // A flush adds the tallest height in the finished row, which is 0 if the local
                // list is still empty, plus the line space of the layout that starts the new row.
                if (lineWidth > maxWidth || container.params.isLineFeed()) {//画line
                    maxHeigth = maxLineHeight(lineLayoutsTmp);
                    totalHeight += maxHeigth;
                    lineLayoutsTmp.clear();
                    lineLayoutsTmp.add(staticLayout);
                    lineWidth = staticLayout.getWidth();
                    if (container.params != null) {
                        totalHeight += container.params.getLineSpace();
                    }
                } else {
                    lineLayoutsTmp.add(staticLayout);
                }
            } else if (content instanceof Bitmap) {
                if (lineLayoutsTmp.size() > 0) {
                    maxHeigth = maxLineHeight(lineLayoutsTmp);
                    totalHeight += maxHeigth;
                    lineLayoutsTmp.clear();
                }
                Bitmap bitmap = (Bitmap) content;
                totalHeight += bitmap.getHeight();
                if (container.params != null) {
                    totalHeight += container.params.getLineSpace();
                }
            }
        }

        // The last row is counted by its tallest layout's height, matching what cmdBuild draws at
        // the end.
        if (lineLayoutsTmp.size() > 0) {
            maxHeigth = maxLineHeight(lineLayoutsTmp);
            lineLayoutsTmp.clear();
            totalHeight += maxHeigth;
        }
        Log.i("PPPP", "打印总高度" + totalHeight);
        return totalHeight;
    }

    /**
     * Returns the tallest layout height, or 0 for an empty list.
     */
    private int maxLineHeight(ArrayList<StaticLayout> staticLayouts) {
        int maxHeigth = 0;
        for (int i = 0; i < staticLayouts.size(); i++) {
            if (staticLayouts.get(i).getHeight() > maxHeigth) {
                maxHeigth = staticLayouts.get(i).getHeight();
            }
        }
        return maxHeigth;
    }

    public void setDefaultTypeface(Typeface typeface) {
        this.defaultTypeface = typeface;
    }

    public void setDefaultTextSize(float textSize) {
        this.defaultTextSize = textSize;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 and returns true once compress returns without
     * throwing, whatever its boolean result; the stream is closed in finally.
     */
    public static boolean saveBitmap(File file, Bitmap bmp) {

        boolean result = false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }
}
