/*
 * Turns text into black-and-white barcode bitmaps with ZXing. Every public method encodes through
 * MultiFormatWriter with a UTF-8 character-set hint. BitMatrixToBitmap then copies the module
 * matrix into an int pixel array, and createBitmap builds an ARGB_8888 bitmap from that array.
 * getCurrentBarcode also rescales the result through zoomImage. The class holds no state, so calls
 * need no order.
 */
package com.pos.smartposservice.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class BarCodeUtil {
    public BarCodeUtil() {
    }

    /**
     * Encodes content as a QR code. A null width or one under 200 becomes 200, and a null height
     * or one under 50 becomes 50, so a 150x40 request is encoded at 200x50. Any encoding failure
     * is printed and rethrown as a new Exception without the original cause.
     */
    public static Bitmap getBarcode(String content, Integer width, Integer height) throws Exception {
        if(width == null || width.intValue() < 200) {
            width = Integer.valueOf(200);
        }

        if(height == null || height.intValue() < 50) {
            height = Integer.valueOf(50);
        }

        try {
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = (new MultiFormatWriter()).encode(content, BarcodeFormat.QR_CODE,
                    width.intValue(), height.intValue(), hints);
            return BitMatrixToBitmap(matrix);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new Exception();
        }
    }

    /**
     * Fills the array row by row at index y*w+x, so with w=3 the module at (1,2) lands at index 7.
     * The bitmap takes the matrix's own dimensions.
     */
    private static Bitmap BitMatrixToBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];

        for (int y = 0; y < h; ++y) {
            int offset = y * w;

            for (int x = 0; x < w; ++x) {
                // set bits become black pixels, clear bits white
                pixels[offset + x] = matrix.get(x, y) ? -16777216 : -1;
            }
        }

        return createBitmap(w, h, pixels);
    }

    /**
     * A stride of w packs the rows without padding, so pixels must hold at least w*h entries.
     */
    private static Bitmap createBitmap(int w, int h, int[] pixels) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    @Deprecated
    public static Bitmap getOneBarcode(String content, Integer width, Integer height) throws Exception {
        if(width == null || width.intValue() < 200) {
            width = Integer.valueOf(200);
        }

        if(height == null || height.intValue() < 50) {
            height = Integer.valueOf(50);
        }

        try {
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = (new MultiFormatWriter()).encode(content, BarcodeFormat.CODE_128,
                    width.intValue(), height.intValue(), hints);
            return BitMatrixToBitmap(matrix);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new Exception();
        }
    }

    /**
     * The caller chooses the format, and the same size rules apply. A format or content that
     * MultiFormatWriter cannot encode ends in the rethrown Exception.
     */
    public static Bitmap getBarcodeExtend(String content, Integer width, Integer height, BarcodeFormat format) throws Exception {
        if(width == null || width.intValue() < 200) {
            width = Integer.valueOf(200);
        }

        if(height == null || height.intValue() < 50) {
            height = Integer.valueOf(50);
        }

        try {
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = (new MultiFormatWriter()).encode(content, format,
                    width.intValue(), height.intValue(), hints);
            return BitMatrixToBitmap(matrix);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new Exception();
        }
    }

    /**
     * Maps currentType 1 to 8 onto UPC_A, UPC_E, EAN_13, EAN_8, CODE_39, ITF, CODABAR and CODE_93,
     * and any other value to CODE_128. Only height gets a minimum of 50 here. Encoding exceptions
     * propagate as thrown, without the wrapping used by the other methods.
     */
    public static Bitmap getCurrentBarcode(String contents, int width, int height, int currentType) throws Exception {
        if(height < 50) {
            height = 50;
        }

        BarcodeFormat format;
        switch(currentType) {
            case 1:
                format = BarcodeFormat.UPC_A;
                break;
            case 2:
                format = BarcodeFormat.UPC_E;
                break;
            case 3:
                format = BarcodeFormat.EAN_13;
                break;
            case 4:
                format = BarcodeFormat.EAN_8;
                break;
            case 5:
                format = BarcodeFormat.CODE_39;
                break;
            case 6:
                format = BarcodeFormat.ITF;
                break;
            case 7:
                format = BarcodeFormat.CODABAR;
                break;
            case 8:
                format = BarcodeFormat.CODE_93;
                break;
            default:
                format = BarcodeFormat.CODE_128;
        }

        Hashtable hst = new Hashtable();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // encode at minimal width, then scale to the requested size
        BitMatrix matrix = (new MultiFormatWriter()).encode(contents, format, 2, height, hst);
        Bitmap mBitmap = BitMatrixToBitmap(matrix);
        // Stretches the narrow encoded image to the requested width, while its height already
        // matches.
        mBitmap = zoomImage(mBitmap, (double) width, (double) height);
        return mBitmap;
    }

    /**
     * Scales each axis by its own factor. For example, a 100x50 source sized to 400x50 gives
     * factors 4.0 and 1.0. Filtering is enabled, so stretched bar edges are interpolated rather
     * than copied pixel for pixel.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        float width = (float) bgimage.getWidth();
        float height = (float) bgimage.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }
}
