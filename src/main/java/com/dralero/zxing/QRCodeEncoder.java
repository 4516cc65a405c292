/*
 * Turns text into a barcode image. The public entry points pass text, format and size to
 * encodeAsBitmap, which picks a character-set hint, asks MultiFormatWriter for a BitMatrix and
 * paints each module black or white into an ARGB_8888 Bitmap. Encoding failures are logged and
 * come back as a null Bitmap rather than an exception.
 */
package com.dralero.zxing;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QRCodeEncoder {
    private static final  String TAG = QRCodeEncoder.class.getSimpleName();
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /**
     * Builds a square QR code whose two sides both equal size, and returns null when the writer
     * rejects the text or the size.
     */
    public static Bitmap getQRCodeBmp(String text, int size) {
        Bitmap bmp = null;
        try {
            bmp = encodeAsBitmap(text, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            Log.e(TAG, "Could not encode barcode", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Could not encode barcode", e);
        }

        return bmp;
    }

    public static Bitmap getCodeBmp(String text, int w, int h, BarcodeFormat format) {
        Bitmap bmp = null;
        try {
            bmp = encodeAsBitmap(text, format, w, h);
        } catch (WriterException e) {
            Log.e(TAG, "Could not encode barcode", e);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Could not encode barcode", e);
        }

        return bmp;
    }

    private static Bitmap encodeAsBitmap(String contents,BarcodeFormat format,int w,int h) throws WriterException {
        // A hint is added only for text with a character above 0xFF, such as a CJK character.
        // Plain Latin-1 text like "abc" goes with no hints, so the writer uses its default.
        String encoding = guessAppropriateEncoding(contents);
        Hashtable hints = null;
        if (encoding != null) {
            hints = new Hashtable(2);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result = writer.encode(contents, format, w, h, hints);
        // Pixel dimensions come from the matrix, not from w and h, so the bitmap matches what the
        // writer actually produced.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
          // The layout is row-major: module (x, y) lands at index y * width + x, which setPixels
          // reads back with stride width.
          int offset = y * width;
          for (int x = 0; x < width; x++) {
            pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
          }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
          if (contents.charAt(i) > 0xFF) {
            return "UTF-8";
          }
        }
        return null;
    }
}
