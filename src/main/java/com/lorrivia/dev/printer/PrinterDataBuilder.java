package com.lorrivia.dev.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 打印机的数据构造器，由于打印机的传输一次只能传输有限的长度,在传入大文本数据时,传输会失败，因此需要把传输的数据进行分包
 * 把传输的指令以及数据构造于此类中，并记录每个包的长度，由PrinterManager按每批不超过1800个字节分批发送。
 */
public class PrinterDataBuilder {
    private int packStart = 0;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private List<Integer> packLengths = new ArrayList<>();

    /**
     * 获取打印数据中包的长度
     *
     * @return 包长度列表
     */
    public List<Integer> getPackLens() {
        return packLengths;
    }

    /**
     * 打印并换行
     *
     * @param text 要打印的内容
     */
    public void addLn(String text) {
        addLn(text, null);
    }

    /**
     * 打印并换行
     *
     * @param text   要打印的内容
     * @param params 打印的参数
     */
    public void addLn(String text, PrinterDataParams params) {
        if (params == null) {
            addLn(text, new PrinterDataParams());
        } else {
            appendPackWithNewline(text, params.isSmallSize(), params.isBold(),
                    params.isUnderLine(), params.getAlign(),
                    params.getLineHeight(), params.getLetterSpace(),
                    params.getMarginLeft(), params.isDoubleWidth(),
                    params.isDoubleHeight(), params.getGray());
        }
    }

    /**
     * 打印内容
     *
     * @param text 要打印的内容
     */
    public void add(String text) {
        add(text, null);
    }

    /**
     * 打印内容
     *
     * @param text   要打印的内容
     * @param params 打印的参数
     */
    public void add(String text, PrinterDataParams params) {
        if (params == null) {
            add(text, new PrinterDataParams());
        } else {
            appendPack(text, params.isSmallSize(), params.isBold(),
                    params.isUnderLine(), params.getAlign(),
                    params.getLineHeight(), params.getLetterSpace(),
                    params.getMarginLeft(), params.isDoubleWidth(),
                    params.isDoubleHeight(), params.getGray(), false);
        }
    }

    /**
     * 打印并换行
     *
     * @param text 要打印的内容
     * @param bold 是否加粗
     */
    public void addLn(String text, boolean bold) {
        addLn(text, bold, PrinterDataParams.Align.left);
    }

    /**
     * 打印
     *
     * @param text 要打印的内容
     * @param bold 是否加粗
     */
    public void add(String text, boolean bold) {
        add(text, bold, PrinterDataParams.Align.left);
    }

    /**
     * 打印
     *
     * @param text  要打印的内容
     * @param bold  是否加粗
     * @param align 布局
     */
    public void add(String text, boolean bold, PrinterDataParams.Align align) {
        PrinterDataParams params = new PrinterDataParams();
        params.setBold(bold);
        params.setAlign(align);
        add(text, params);
    }

    /**
     * 打印并换行
     *
     * @param text  要打印的内容
     * @param bold  是否加粗
     * @param align 布局
     */
    public void addLn(String text, boolean bold, PrinterDataParams.Align align) {
        PrinterDataParams params = new PrinterDataParams();
        params.setBold(bold);
        params.setAlign(align);
        addLn(text, params);
    }

    /**
     * 向缓冲区添加一包待打印的数据，超过850个字符的文本拆成多包
     *
     * @param text         待打印的数据
     * @param smallSize    是否为小字体
     * @param bold         是否加粗
     * @param underLine    是否添加下划线
     * @param align        文本对齐方式
     * @param lineHeight   行高
     * @param letterSpace  字间距
     * @param leftMargin   左边距
     * @param doubleWidth  宽倍
     * @param doubleHeight 高倍
     * @param gray         灰度模式
     * @param newline      是否在末尾换行
     */
    private void appendPack(String text, boolean smallSize, boolean bold, boolean underLine, PrinterDataParams.Align align, int lineHeight, int letterSpace, int leftMargin, boolean doubleWidth, boolean doubleHeight, int gray, boolean newline) {
        if (text.length() > 850) {
            appendPack(text.substring(0, 850), smallSize, bold, underLine, align, lineHeight, letterSpace, leftMargin, doubleWidth, doubleHeight, gray, false);
            appendPack(text.substring(850), smallSize, bold, underLine, align, lineHeight, letterSpace, leftMargin, doubleWidth, doubleHeight, gray, newline);
            return;
        }
        try {
            writeAlign(align);
            writeLetterSpace((byte) letterSpace);
            writeMarginLeft((byte) leftMargin);
            writeSmallSize(smallSize);
            writeGray(gray);
            writeLineSpace((byte) lineHeight);
            writeDoubleSize(doubleWidth,doubleHeight);
            writeBold(bold);
            writeUnderLine(underLine);
            writeBytes(text.getBytes("GBK"));
            if(newline){
                writeBytes("\n".getBytes("GBK"));
            }
        } catch (IOException ignore) {
        }
        int packLength = buffer.size() - packStart;
        packLengths.add(packLength);
        packStart = buffer.size();
    }

    /**
     * 向缓冲区添加一包待打印的数据，添加后换行使其独立打印
     *
     * @param text         待打印的数据
     * @param smallSize    是否为小字体
     * @param bold         是否加粗
     * @param underLine    是否添加下划线
     * @param align        文本对齐方式
     * @param lineHeight   行高
     * @param letterSpace  字间距
     * @param leftMargin   左边距
     * @param doubleWidth  宽倍
     * @param doubleHeight 高倍
     * @param gray         灰度模式
     */
    private void appendPackWithNewline(String text, boolean smallSize, boolean bold, boolean underLine, PrinterDataParams.Align align, int lineHeight, int letterSpace, int leftMargin, boolean doubleWidth, boolean doubleHeight, int gray) {
        appendPack(text, smallSize, bold, underLine, align, lineHeight, letterSpace, leftMargin, doubleWidth, doubleHeight, gray, true);
    }

    /**
     * 设置小字体打印
     *
     * @param smallSize 是否小字体
     */
    private void writeSmallSize(boolean smallSize) throws IOException {
        if (smallSize) {
            buffer.write(new byte[]{});
        } else {
            buffer.write(new byte[]{});
        }
    }

    /**
     * 设置文本加粗
     *
     * @param bold 是否加粗
     */
    private void writeBold(boolean bold) throws IOException {
        if (bold) {
            buffer.write(new byte[]{});
        }
    }

    /**
     * 设置文本对齐
     *
     * @param align 文本对齐
     */
    private void writeAlign(PrinterDataParams.Align align) throws IOException {
        switch (align) {
            case left:
                buffer.write(new byte[]{});
                break;
            case right:
                buffer.write(new byte[]{});
                break;
            case center:
                buffer.write(new byte[]{});
                break;
            default:
                break;
        }
    }

    /**
     * 设置文本加下划线
     *
     * @param underLine 是否加下划线
     */
    private void writeUnderLine(boolean underLine) throws IOException {
        if (underLine) {
            buffer.write(new byte[]{});
        }
    }

    /**
     * 设置行距
     *
     * @param lineSpace 行距
     */
    private void writeLineSpace(byte lineSpace) throws IOException {
        buffer.write(new byte[]{0x1b, 0x33, lineSpace});
    }

    /**
     * 设置字间距
     *
     * @param space 字间距
     */
    private void writeLetterSpace(byte space) throws IOException {
        buffer.write(new byte[]{0x1b, 0x20, space});
    }

    /**
     * 设置左间距
     *
     * @param margin 左间距
     */
    private void writeMarginLeft(byte margin) throws IOException {
        buffer.write(new byte[]{0x1d, 0x4c, (byte) (margin % 256), (byte) (margin / 256)});
    }

    /**
     * 设置字符的大小
     * 宽倍，高倍
     *
     * @param width 宽倍
     * @param height 高倍
     */
    private void writeDoubleSize(boolean width,boolean height) throws IOException {
        if (width&&height){
            buffer.write(new byte[]{});
        }else if(!width&&!height){
            buffer.write(new byte[]{});
        }else if (width&&!height){
            buffer.write(new byte[]{});
        }else if (!width&&height){
            buffer.write(new byte[]{});
        }
    }

    /**
     * 设置打印灰度
     *
     * @param gray 灰度模式
     */
    private void writeGray(int gray) throws IOException {
        if (gray < 1 || gray > 4)
            return;
        buffer.write(new byte[]{0x1f, 0x29, (byte) gray});
    }

    /**
     * 把数据写入到数据缓冲区
     *
     * @param data 附加数据
     */
    private void writeBytes(byte[] data) throws IOException {
        if (data == null) {
            return;
        }
        buffer.write(data);
    }

    /**
     * 返回构造好的全部打印数据
     */
    public byte[] build() {
        return buffer.toByteArray();
    }
}
