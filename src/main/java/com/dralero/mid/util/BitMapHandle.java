/*
 * Turns an Android Bitmap into lists of printer byte blocks. Each builder copies the source to
 * RGB_565 and pads it to multiples of 8 with imAdd. cutImage then scales it (zoomImage caps width
 * at 384, zoomImage1 forces a given size), binarizes it in convertImage and slices it into strips,
 * and each strip becomes one byte array in the returned list. createPrintBmp and createPrintBmp1
 * emit column-major blocks behind a 0x1D 0x2A header, while createLargePrintBmp emits row-major
 * blocks behind a three-byte size header. All builders share the static stream bout, which is
 * replaced for every strip, and the two colour markers that convertImage writes.
 */
package com.dralero.mid.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dralero.mid.bean.PrintCmd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BitMapHandle {
    /**
     * Widest image, in dots, that zoomImage leaves unscaled; wider images shrink to it, and
     * createLargePrintBmp centres its rows within the same literal 384.
     */
    private static int MAX_WIDTH = 384;
    /**
     * Pixel budget per strip: cutImage slices only when width times height exceeds it and derives
     * rows per strip from it, or from 1000 in centred modes and mode -1.
     */
    private static int UNIT = 2000;
    private static ByteArrayOutputStream bout;
    /**
     * Holds ARGB 0xffffffff, opaque white; convertImage gives it to bright pixels and imAdd to
     * padding, and such pixels leave their output bit at 0.
     */
    private static int RGB_BLACK=0xffffffff;
    /**
     * Holds ARGB 0xff000000, opaque black; convertImage gives it to dark pixels, and only pixels
     * equal to this value set a bit in the output bytes.
     */
    private static int RGB_WHITE=0xff000000;

    /**
     * Builds column-major blocks with a left margin. When x and y are not both 0, the image is
     * forced to that size before binarizing. CNT dots of blank space, rounded down to a multiple
     * of 8, precede the image: CNT 20 adds 2 units to the width byte and writes 2*8*H zero bytes,
     * that is 16 empty columns of H bytes each.
     */
    public static ArrayList<byte[]> createPrintBmp1(Bitmap srcBitmap, int CNT,int x,int y) {

        Bitmap mBitmap = srcBitmap.copy(Bitmap.Config.RGB_565, true);
        mBitmap = imAdd(mBitmap);  //长宽补齐
        Bitmap[] imgs = cutImage(mBitmap, -1,x,y);
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        for (int i = 0; i < imgs.length; i++) {
            bout = new ByteArrayOutputStream();
            int width = imgs[i].getWidth();
            int height = imgs[i].getHeight();
            // Width and height in units of 8 dots; the byte cast holds while width/8 stays at or
            // below 127.
            byte charCNT_W = (byte) (width / 8);
            byte charCNT_H = (byte) (height / 8);
            bout.write(0x1D);
            bout.write(0x2A);
            // The width field counts margin units plus image units, masked to one byte.
            bout.write((CNT/8+ charCNT_W)&0xFF);
            bout.write(charCNT_H&0xFF);
            try {
                // Zero bytes for the margin columns, each charCNT_H bytes tall, so the margin
                // precedes the image in the same column order.
                bout.write(new byte[charCNT_H * 8 * (CNT/8)]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Walks column by column and, inside each column, top to bottom, so each byte holds 8
            // vertically stacked dots with the top one in bit 7.
            for (int j = 0; j < width; j++) {
                int temp = 0;
                int pos = 128;
                for (int k = 0; k < height; k++) {
                    int color = imgs[i].getPixel(j, k);
                    int red = (color & 0x00ff0000) >> 16;
                    int green = (color & 0x0000ff00) >> 8;
                    int blue = color & 0x000000ff;
                    int[] rgb = {red, green, blue};
                    if (color==RGB_WHITE){
                        temp += pos;
                    }
                    // pos reaches 0 after every 8 rows, which is when the byte is written;
                    // cutImage pads each cut strip with imAdd, so its columns end on a byte
                    // boundary.
                    pos >>= 1;
                    if (pos == 0) {
                        bout.write(temp&0xFF);
                        temp = 0;
                        pos = 128;
                    }
                }
            }
            // toByteArray returns a fresh copy, so the list keeps its own array after bout is
            // closed and replaced.
            list.add(bout.toByteArray());

            try {
                bout.flush();
                bout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Builds row-major blocks with a three-byte header: bytes per row, then charCNT_H as a
     * big-endian 16-bit value. With isStyle true, leading zero bytes centre each row in 384 dots
     * and cutImage uses mode -1 (a 1000-pixel budget); otherwise rows are raw and mode -2 keeps
     * the 2000 budget.
     */
    public static ArrayList<byte[]> createLargePrintBmp(Bitmap srcBitmap, boolean isStyle) {

        Bitmap mBitmap = srcBitmap.copy(Bitmap.Config.RGB_565, true);
        mBitmap = imAdd(mBitmap);  //长宽补齐
        Bitmap[] imgs = cutImage(mBitmap, isStyle ? -1 :-2 , 0, 0);
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        for (int i = 0; i < imgs.length; i++) {
            bout = new ByteArrayOutputStream();
            int width = imgs[i].getWidth();
            int height = imgs[i].getHeight();
            byte charCNT_W = (byte) (width / 8);
            // Kept as an int, not a byte, because it is written as two bytes below and may exceed
            // 255.
            int charCNT_H = height / 8;

            // True when the byte width is odd; the styled layout then ends each row with one extra
            // zero byte to reach the rounded-up header width.
            boolean isAdd1 = false;

            if (charCNT_W % 2 == 0) {

            } else {
                isAdd1 = true;
            }

            // Worked example with isStyle and width 200: charCNT_W 25 is odd, so the first byte is
            // 24 + 13 = 37. Each row is then (384 - 200)/16 = 11 leading zeros, 25 image bytes and
            // 1 trailing zero, 37 bytes in all, matching the header. Width 384 gives 24 + 24 = 48
            // with no padding.
            if (isStyle) {
                if (isAdd1) {
                    bout.write((24 + (charCNT_W + 1) / 2) & 0xFF);
                } else {
                    bout.write((24 + charCNT_W / 2) & 0xFF);
                }
            }else{
                // Without styling, the first byte equals the image bytes per row, since no padding
                // is added.
                bout.write((charCNT_W) & 0xFF);
            }
            // High byte first, then low byte, so heights up to 65535 units fit.
            bout.write(charCNT_H>>>8);
            bout.write(charCNT_H&0xFF);

            // Each pixel row is packed left to right, with the leftmost dot in bit 7 of its first
            // byte.
            for (int j = 0; j < height; j++) {

                if (isStyle) {
                    try {
                        // (384 - width)/8 bytes of each row are free, and half of them go on the
                        // left.
                        bout.write(new byte[(384 - width)/16 ]);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                int temp = 0;
                int pos = 128;
                for (int k = 0; k < width; k++) {
                    int color = imgs[i].getPixel(k, j);
                    if ( color==RGB_WHITE){
                        temp += pos;
                    }
                    pos >>= 1;
                    if (pos == 0) {
                        bout.write(temp & 0xFF);
                        temp = 0;
                        pos = 128;
                    }
                }

                if (isStyle && isAdd1) {
                    try {
                        bout.write(new byte[1]);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            list.add(bout.toByteArray());

            try {
                bout.flush();
                bout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * @param srcBitmap 原始图片
     * @param mode      打印模式（参考PrintCmd中常量）
     * @return 数据集合，其中的byte数组已包含打印指令，不能再添加打印指令
     */
    public static ArrayList<byte[]> createPrintBmp(Bitmap srcBitmap, int mode) {

        // Follows the same pipeline as createPrintBmp1 without a forced size: cutImage gets 0,0,
        // so zoomImage caps width at 384. mode decides the layout: the two centred modes widen the
        // block to 24 + ceil(W/2) units and surround the image with blank columns so it sits
        // centred in 48 units.
        Bitmap mBitmap = srcBitmap.copy(Bitmap.Config.RGB_565, true);

        mBitmap = imAdd(mBitmap);  //长宽补齐

        Bitmap[] imgs = cutImage(mBitmap, mode,0,0);
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        for (int i = 0; i < imgs.length; i++) {
            bout = new ByteArrayOutputStream();
            int width = imgs[i].getWidth();
            int height = imgs[i].getHeight();
            byte charCNT_W = (byte) (width / 8);
            byte charCNT_H = (byte) (height / 8);
            // Set for an odd byte width; centred modes then add 4 blank columns after the image.
            boolean isAdd1 = false;
            if (charCNT_W % 2 == 0) {
            } else {
                isAdd1 = true;
            }
            bout.write(0x1D);
            bout.write(0x2A);
            // In centred modes, leading blank columns 4*(48 - W), plus 8W image columns, plus 4
            // trailing columns when W is odd, sum to 8*(24 + ceil(W/2)). For W 25 that is 92 + 200
            // + 4 = 296 columns, or 37 units, the byte written here.
            if(mode == PrintCmd.PRINT_BMP_MODE_DEFAULT_CENTER || mode == PrintCmd.PRINT_BMP_MODE_AUTO_CENTER){
                if (isAdd1) {
                    bout.write((24 + (charCNT_W + 1) / 2) & 0xFF);
                } else {
                    bout.write((24 + charCNT_W / 2) & 0xFF);
                }

            }else{
                bout.write(( charCNT_W) & 0xFF);
            }
            bout.write(charCNT_H&0xFF);


            if(mode == PrintCmd.PRINT_BMP_MODE_DEFAULT_CENTER || mode == PrintCmd.PRINT_BMP_MODE_AUTO_CENTER){
                try {
                    // charCNT_H bytes per column times 4*(48 - charCNT_W) columns, a left margin
                    // of (384 - width)/2 dots; W is at most 48 here because width never exceeds
                    // 384, so the count is never negative.
                    bout.write(new byte[charCNT_H *4 * (48 - charCNT_W)]);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            for (int j = 0; j < width; j++) {
                int temp = 0;
                int pos = 128;
                for (int k = 0; k < height; k++) {
                    int color = imgs[i].getPixel(j, k);
                    int red = (color & 0x00ff0000) >> 16;
                    int green = (color & 0x0000ff00) >> 8;
                    int blue = color & 0x000000ff;
                    int[] rgb = {red, green, blue};
                    if ( color==RGB_WHITE){
                        temp += pos;
                    }
                    pos >>= 1;
                    if (pos == 0) {
                        bout.write(temp & 0xFF);
                        temp = 0;
                        pos = 128;
                    }
                }
            }
            // Four more blank columns when W is odd, so the column count fills the rounded-up
            // header width.
            if(mode == PrintCmd.PRINT_BMP_MODE_DEFAULT_CENTER || mode == PrintCmd.PRINT_BMP_MODE_AUTO_CENTER){
                if (isAdd1) {
                    try {
                        bout.write(new byte[charCNT_H*4]);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            list.add(bout.toByteArray());

            try {
                bout.flush();
                bout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     *
     * @param srcBitmap 原始Bitmap
     * @param mode  打印模式
     * @param width 指定图片的宽 参考单位：点
     * @param height 指定图片的高 参考单位：点
     */
    private static Bitmap[] cutImage(Bitmap srcBitmap, int mode,int width,int height) {
        // Scales and binarizes first, so the strip sizes below refer to the scaled image; width
        // and height of 0 select zoomImage, and any other pair selects zoomImage1.
        Bitmap mBitmap= convertImage(srcBitmap,width,height);
        int charCNT_W = mBitmap.getWidth();
        int charCNT_H = mBitmap.getHeight();
        // size counts pixels, not bytes; the image is sliced only when it exceeds UNIT.
        int size = charCNT_W * charCNT_H;

        Bitmap[] imgs = null;
        int cutCNT;
        if (size > UNIT) {
            // Rows per strip are the pixel budget divided by the width, then times 8. For width
            // 384, 2000/384 = 5 gives 40 rows; in centred modes or mode -1, 1000/384 = 2 gives 16
            // rows. On the zoomImage path the quotient is therefore at least 2.
            int devide = UNIT / charCNT_W;
            if (mode == PrintCmd.PRINT_BMP_MODE_DEFAULT_CENTER || mode == PrintCmd.PRINT_BMP_MODE_AUTO_CENTER || mode == -1){
                devide = 1000 / charCNT_W;
            }
            devide = devide*8;

            // With height 100 and 40-row strips, remainder is 20, so cutCNT is 3 and the strips
            // are 40, 40 and 20 rows; a remainder of 0 makes the last strip a full one.
            int remainder = charCNT_H % devide;
            if(remainder==0){
                cutCNT = charCNT_H / devide;
            }else{
                cutCNT = charCNT_H / devide+1;
            }
            int[] cutlines = new int[cutCNT];
            for(int i = 0, len = cutlines.length; i < len; i++){
                if(i != len - 1){
                    cutlines[i] = devide;
                }else{
                    cutlines[i] = remainder == 0 ? devide : remainder;
                }
            }
            int startLine = 0;
            imgs = new Bitmap[cutlines.length];
            for(int index = 0, len = cutlines.length; index < len; index++){
                // Copies rows startLine to startLine + cutlines[index] at full width; imAdd then
                // pads the strip to multiples of 8 with RGB_BLACK, which never sets a bit.
                Bitmap mbmp = Bitmap.createBitmap(mBitmap, 0, startLine, charCNT_W, cutlines[index]);
                imgs[index] = imAdd(mbmp);
                startLine += cutlines[index];
            }
            return imgs;
        } else {
            // At or below UNIT pixels, the scaled image is padded with imAdd and returned as a
            // single strip.
            imgs = new Bitmap[]{imAdd(mBitmap)};
        }
        return imgs;
    }

    /**
     * Rewrites every pixel of the scaled bitmap to one of the two markers. Every builder starts
     * from srcBitmap.copy, so the caller's Bitmap is never changed.
     */
    private static Bitmap convertImage(Bitmap srcBitmap,int w,int h){   //原图二值化
        Bitmap out = null;
        int tmpWidth=0;
        int tmpHeight=0;
        if(w==0&&h==0) {
            out=zoomImage(srcBitmap);
        }else{
            out=zoomImage1(srcBitmap,w,h);
        }
        tmpWidth=out.getWidth();
        for (int iCol = 0; iCol < tmpWidth; iCol++) {
            tmpHeight=out.getHeight();
            for (int iRow = 0; iRow < tmpHeight; iRow++) {
                // Masks the low byte, which in ARGB is blue; red and green do not affect the
                // result, and 0x80 or more counts as bright.
                int grayColor = (out.getPixel(iCol, iRow)) & 0x00FF;
                if (grayColor >= 0x80) {
                    out.setPixel(iCol, iRow, RGB_BLACK);

                }else{
                    out.setPixel(iCol, iRow, RGB_WHITE);
                }
            }
        }
        return out;
    }

    /**
     * Rounds width and height up to the next multiple of 8, copying source pixels and filling the
     * new area with RGB_BLACK; a source already aligned on both sides is returned as is. Example:
     * 200x101 becomes 200x104 with three padded rows.
     */
    private static  Bitmap imAdd(Bitmap source) {//图片长宽补齐
        int charCNT_W = source.getWidth();
        int charCNT_H = source.getHeight();
        if (charCNT_W % 8 == 0 && charCNT_H % 8 == 0) return source;
        int pic_1 = charCNT_W;
        if (pic_1 % 8 != 0) {
            // 8 - w % 8 + w is the next multiple of 8 above w; for example, 203 gives 8 - 3 + 203
            // = 208.
            pic_1 = 8 - charCNT_W % 8 + charCNT_W;
        }
        int picH_1 = charCNT_H;
        if (charCNT_H % 8 != 0) {
            picH_1 = 8 - charCNT_H % 8 + charCNT_H;
        }
        Bitmap bitmap1 = Bitmap.createBitmap(pic_1, picH_1, Bitmap.Config.RGB_565);

        for (int iCol = 0; iCol < pic_1; iCol++) {
            for (int iRow = 0; iRow < picH_1; iRow++) {
                if (iCol < charCNT_W && iRow < charCNT_H) {
                    bitmap1.setPixel(iCol, iRow, source.getPixel(iCol, iRow));
                } else {
                    bitmap1.setPixel(iCol, iRow, RGB_BLACK); //白色补齐方式
                }
            }
        }
        return bitmap1;
    }

    /**
     * Keeps the aspect ratio while fitting width to MAX_WIDTH. Images narrower than 384 are
     * returned unchanged, exactly 384 are redrawn at scale 1, and wider ones are scaled by
     * 384/width on both axes; 768x200 uses factor 0.5 and gives about 384x100.
     */
    private static  Bitmap zoomImage(Bitmap bgimage) {
        int width = bgimage.getWidth();
        int height = bgimage.getHeight();
        if (width < MAX_WIDTH) return bgimage;
        float scaleWidth = 1;
        float scaleHeight = 1;
        if (width > MAX_WIDTH) {
            scaleWidth = ((float) MAX_WIDTH) / width;
            scaleHeight = ((float) MAX_WIDTH) / width;
        }
        // 缩放图片动作
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    /**
     * Stretches to w by h whatever the aspect ratio, scaling each axis separately; 100x50 to
     * 384x96 uses factors 3.84 and 1.92.
     */
    private static  Bitmap zoomImage1(Bitmap bgimage,int w,int h) {
        int width = bgimage.getWidth();
        int height = bgimage.getHeight();
        float scaleWidth = ((float) w) / width;
        float scaleHeight = ((float) h) / height;
        // 缩放图片动作
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height,
                matrix, true);
        return bitmap;

    }
}
