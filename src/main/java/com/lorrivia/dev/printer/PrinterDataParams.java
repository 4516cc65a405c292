/*
 * Holds the formatting options for one piece of printer output as a mutable bean, each field
 * starting at its default. PrinterDataBuilder builds a new instance when it is given none, then
 * reads the small-size, bold, underline, alignment, line height, letter spacing, left margin,
 * double width, double height and gray values from it before it writes each pack. The double-width
 * and double-height setters also set xScale and yScale, so the order of calls matters: a later
 * setXScale or setYScale changes the scale without touching the flag. clone gives a shallow copy.
 */
package com.lorrivia.dev.printer;

import android.graphics.Bitmap;

public class PrinterDataParams implements Cloneable {

    //是否小字体
    private boolean smallSize = false;

    private boolean upsetDown = false;

    //是否粗体
    private boolean bold = false;

    //是否有下划线
    private boolean underLine = false;
    //删除线
    private boolean strikeThruText = false;
    //虚线
    public boolean dottedlineStrikeThruText = false;
    //宽倍
    private boolean doubleWidth = false;

    //高倍
    private boolean doubleHeight = false;

    //灰度模式
    private int gray = 1;

    //对齐方式
    private Align align = Align.left;

    //行高
    private int lineHeight = 28;

    //字间距
    private int letterSpace = 0;

    //左边距
    private int marginLeft = 0;
    //行间距
    private int lineSpace = 2;
    //宽倍数
    private float xScale = 1.0f;
    //高倍数
    private float yScale = 1.0f;
    //是否截断
    private boolean truncate = false;
    //零宽换行
    private boolean zoreWidthBreak = false;
    //是否换行
    private boolean lineFeed;
    //条码高度
    private int barcodeHeight = 162;
    //条码模块宽度
    private int barcodeModuleWidth = 3;
    //条码类型
    private int barcodeType = 73;
    //是否条码
    private boolean barcode = false;
    //bitmap X
    private int bitmapX;
    //bitmap Y
    private int bitmapY;
    //HRI类型
    private int hriType;
    //是否下载
    private boolean downloading = false;
    //要打印的内容
    private String text;
    //下载bitmap
    private Bitmap downloadBitmap;

    private boolean english= false;

    //文字大小
    private float textSize = 24;
    //字体斜体
    private boolean italic=false;

    public String getText() {
        // PrinterDataBuilder takes the text as a separate argument and does not read this field,
        // so setting it alone prints nothing.
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSmallSize() {
        return smallSize;
    }

    public void setSmallSize(boolean smallSize) {
        this.smallSize = smallSize;
    }

    public boolean isUpsetDown(){
        return upsetDown;
    }
    public void setUpsetDown(boolean upsetDown){
        this.upsetDown=upsetDown;
    }

    //虚线
    public boolean isDottedlineStrikeThruText() {
        return dottedlineStrikeThruText;
    }

    public void setDottedlineStrikeThruText(boolean dottedlineStrikeThruText) {
        this.dottedlineStrikeThruText = dottedlineStrikeThruText;
    }

    public boolean isZoreWidthBreak() {
        return zoreWidthBreak;
    }

    public void setZoreWidthBreak(boolean zoreWidthBreak) {
        this.zoreWidthBreak = zoreWidthBreak;
    }
    //删除线
    public boolean isStrikeThruText(){
        return strikeThruText;
    }

    public void setStrikeThruText(boolean strikeThruText){
        this.strikeThruText=strikeThruText;
    }

    //文字大小
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public Align getAlign() {
        return align;
    }

    public void setAlign(Align align) {
        // A null alignment makes the enum switch in PrinterDataBuilder.writeAlign and in
        // PrinterManager.printBMPFast throw NullPointerException, so keep this non-null.
        this.align = align;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        // PrinterDataBuilder casts this to a byte and sends it after 0x1b 0x33, so only the low 8
        // bits are used: the default 28 goes out as 28, while 300 goes out as 44.
        this.lineHeight = lineHeight;
    }

    public int getLetterSpace() {
        return letterSpace;
    }

    public void setLetterSpace(int letterSpace) {
        // Like lineHeight, this is cast to one byte and written after 0x1b 0x20, so only values
        // from 0 to 255 reach the printer unchanged.
        this.letterSpace = letterSpace;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public boolean isDoubleWidth() {
        return doubleWidth;
    }

    public void setDoubleWidth(boolean doubleWidth) {
        this.doubleWidth = doubleWidth;
        // The scale follows the flag, with true giving 2.0 and false giving 1.0. Any value set
        // earlier through setXScale is lost.
        xScale = doubleWidth ? 2.0f : 1.0f;
    }

    public boolean isDoubleHeight() {
        return doubleHeight;
    }

    public void setDoubleHeight(boolean doubleHeight) {
        this.doubleHeight = doubleHeight;
        // Same rule as setDoubleWidth, applied to yScale: this overwrites any earlier setYScale
        // value.
        yScale = doubleHeight ? 2.0f : 1.0f;
    }

    public int getGray() {
        return gray;
    }

    public void setGray(int gray) {
        // writeGray in PrinterDataBuilder sends 0x1f 0x29 and the value only when it is between 1
        // and 4. With 0 or 5 no gray command is written at all, and the default 1 writes 0x1f 0x29
        // 0x01 for every pack.
        this.gray = gray;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    //行间距

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    //字体X方向缩放

    public float getXScale() {
        // This returns 2.0 after setDoubleWidth(true) unless setXScale was called later. It is
        // kept separately from doubleWidth, so the two can disagree.
        return xScale;
    }

    public void setXScale(float xScale) {
        this.xScale = xScale;
    }

    //字体Y方向缩放

    public float getYScale() {
        return yScale;
    }

    public void setYScale(float yScale) {
        this.yScale = yScale;
    }


    //是否截断


    public boolean isTruncate() {
        return truncate;
    }

    public void setTruncate(boolean truncate) {
        this.truncate = truncate;
    }

    public boolean isLineFeed() {
        // The field has no initializer, so it is false until setLineFeed is called.
        return lineFeed;
    }

    public void setLineFeed(boolean lineFeed) {
        this.lineFeed = lineFeed;
    }

    public int getBarcodeHeight() {
        return barcodeHeight;
    }

    public void setBarcodeHeight(int barcodeHeight) {
        this.barcodeHeight = barcodeHeight;
    }

    public int getBarcodeModuleWidth() {
        return barcodeModuleWidth;
    }

    public void setBarcodeModuleWidth(int barcodeModuleWidth) {
        this.barcodeModuleWidth = barcodeModuleWidth;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(int barcodeType) {
        this.barcodeType = barcodeType;
    }

    public boolean isBarcode() {
        return barcode;
    }

    public void setBarcode(boolean isBarcode) {
        this.barcode = isBarcode;
    }

    public int getBitmapX() {
        return bitmapX;
    }

    public void setBitmapX(int bitmapX) {
        this.bitmapX = bitmapX;
    }

    public int getBitmapY() {
        return bitmapY;
    }

    public void setBitmapY(int bitmapY) {
        this.bitmapY = bitmapY;
    }

    public int getHriType() {
        return hriType;
    }

    public void setHriType(int hriType) {
        this.hriType = hriType;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean isDownloading) {
        this.downloading = isDownloading;
    }

    public Bitmap getDownloadBitmap() {
        return downloadBitmap;
    }

    public void setDownloadBitmap(Bitmap downloadBitmap) {
        this.downloadBitmap = downloadBitmap;
    }

    public boolean isEnglish(){
        return english;
    }

    public void setEnglish(boolean english){
        this.english=english;
    }

    @Override
    public Object clone(){
        PrinterDataParams m = null;
        try {
            // Object.clone copies every field value, so the copy and the original share the same
            // downloadBitmap object, while primitive fields and the Align value become
            // independent. Because the class implements Cloneable, super.clone does not throw
            // here.
            m = (PrinterDataParams) super.clone();
        } catch (CloneNotSupportedException e) {
        e.printStackTrace();
         }
        return m;
    }



    @Override
    public String toString() {
        return "PrinterDataParams{" + "text='" + text + '\'' + ", smallSize=" + smallSize + ", bold=" + bold + ", underLine=" + underLine + ", doubleWidth=" + doubleWidth + ", doubleHeight=" + doubleHeight + ", gray=" + gray + ", align=" + align + ", lineHeight=" + lineHeight + ", letterSpace=" + letterSpace + ", marginLeft=" + marginLeft + ", lineSpace=" + lineSpace + ", xScale=" + xScale + ", yScale=" + yScale + ", truncate=" + truncate + ", zoreWidthBreak=" + zoreWidthBreak + ", lineFeed=" + lineFeed + ", barcodeHeight=" + barcodeHeight + ", barcodeModuleWidth=" + barcodeModuleWidth + ", barcodeType=" + barcodeType + ", isBarcode=" + barcode + ", bitmapX=" + bitmapX + ", bitmapY=" + bitmapY + "" + hriType + ", isDownloading=" + downloading + ", downloadBitmap=" + downloadBitmap + ", isEnglish=" + english + ", textSize=" + textSize + ", isItalic=" + italic+", isUpsetDown="+upsetDown+", isStrikeThruText="+strikeThruText+", dottedlineStrikeThruText="+dottedlineStrikeThruText+'}';
    }

    /**
     * 对齐方式
     */
    public enum Align {

        /**
         * In PrinterManager's bitmap printing, center maps to mode 1, right to mode 2 and left to
         * mode 0. PrinterDataBuilder.writeAlign writes its own command for each of these three
         * constants.
         */
        left,right,center
    }
}
