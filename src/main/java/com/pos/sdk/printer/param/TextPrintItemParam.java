/*
 * One text to print as it crosses the binder: content, text size, line space, left margin,
 * typefaces for Chinese and for letters and digits, scale, underline, bold, italic, strike-through
 * and alignment.
 */
package com.pos.sdk.printer.param;

import android.os.Parcel;
import android.os.Parcelable;

public class TextPrintItemParam extends BaseTextPrintItemParam {
    private String content;
    private int textSize = 24;
    private int lineSpace;
    private int marginLeft;
    private String typefacePath;
    private String letterAndNumberTypefacePath;
    private float scaleWidth = 1;
    private float scaleHeight = 1;
    private boolean underLine;
    private boolean bold;
    private boolean italic;
    private boolean strikeThruText;
    private PrintItemAlign itemAlign = PrintItemAlign.LEFT;

    public TextPrintItemParam() {
    }

    protected TextPrintItemParam(Parcel in) {
        content = in.readString();
        textSize = in.readInt();
        lineSpace = in.readInt();
        marginLeft = in.readInt();
        typefacePath = in.readString();
        letterAndNumberTypefacePath = in.readString();
        scaleWidth = in.readFloat();
        scaleHeight = in.readFloat();
        underLine = in.readByte() != 0;
        bold = in.readByte() != 0;
        italic = in.readByte() != 0;
        strikeThruText = in.readByte() != 0;
        String itemAlignName = in.readString();
        itemAlign = itemAlignName == null ? null : PrintItemAlign.valueOf(itemAlignName);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public String getTypefacePath() {
        return typefacePath;
    }

    public void setTypefacePath(String typefacePath) {
        this.typefacePath = typefacePath;
    }

    public String getLetterAndNumberTypefacePath() {
        return letterAndNumberTypefacePath;
    }

    public void setLetterAndNumberTypefacePath(String letterAndNumberTypefacePath) {
        this.letterAndNumberTypefacePath = letterAndNumberTypefacePath;
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    public void setScaleWidth(float scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public float getScaleHeight() {
        return scaleHeight;
    }

    public void setScaleHeight(float scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isStrikeThruText() {
        return strikeThruText;
    }

    public void setStrikeThruText(boolean strikeThruText) {
        this.strikeThruText = strikeThruText;
    }

    public PrintItemAlign getItemAlign() {
        return itemAlign;
    }

    public void setItemAlign(PrintItemAlign itemAlign) {
        this.itemAlign = itemAlign;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(textSize);
        dest.writeInt(lineSpace);
        dest.writeInt(marginLeft);
        dest.writeString(typefacePath);
        dest.writeString(letterAndNumberTypefacePath);
        dest.writeFloat(scaleWidth);
        dest.writeFloat(scaleHeight);
        dest.writeByte((byte) (underLine ? 1 : 0));
        dest.writeByte((byte) (bold ? 1 : 0));
        dest.writeByte((byte) (italic ? 1 : 0));
        dest.writeByte((byte) (strikeThruText ? 1 : 0));
        dest.writeString(itemAlign == null ? null : itemAlign.name());
    }

    public static final Creator<TextPrintItemParam> CREATOR = new Creator<TextPrintItemParam>() {
        @Override
        public TextPrintItemParam createFromParcel(Parcel in) {
            return new TextPrintItemParam(in);
        }

        @Override
        public TextPrintItemParam[] newArray(int size) {
            return new TextPrintItemParam[size];
        }
    };
}
