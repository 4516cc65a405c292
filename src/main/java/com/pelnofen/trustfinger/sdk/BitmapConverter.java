/*
 * Turns fingerprint image data into Android bitmaps and JPEG bytes. Raw 8-bit grayscale frames
 * become ARGB_8888 bitmaps by copying each gray byte into red, green and blue. WSQ streams are
 * decoded with WSQlib and painted pixel by pixel into an RGB_565 bitmap. Errors use the same
 * code-to-exception scheme as TrustFingerDevice, including a stack depth found at class load to
 * name the caller.
 */
package com.pelnofen.trustfinger.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cognaxon.WSQlib;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class BitmapConverter {
    static {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int n = 0;
        for (StackTraceElement stackTraceElement : stack) {
            n++;
            if (stackTraceElement.getClassName().equals(BitmapConverter.class.getName()))
                break;
        }
        // Assigns the field declared below; that field has no initializer, so this value is kept.
        callerDepth = n;
    }

    private static Bitmap toBitmapFromWsq(byte[] rawData1) throws TrustFingerException {
        if (rawData1 == null || rawData1.length <= 0) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE
                    .toCode()));
        }

        //get the information from the fingerprint image
        int[] dimensions = new int[3];
        // The decoder fills dimensions, with index 0 as width and index 1 as height.
        byte[] rawData = WSQlib.WSQ_decode_stream(rawData1, dimensions);
        int width = dimensions[0];
        int height = dimensions[1];
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        if (bmp != null) {
            int pixelIndex = 0;
            int x = 0;
            int y = 0;
            // Pixels are row-major and x wraps to 0 at width, so with width 3, index 3 lands at
            // (0, 1); equal R, G and B values keep each pixel gray.
            while (pixelIndex < rawData.length) {
                int R = rawData[pixelIndex] & 0xFF;
                int G = rawData[pixelIndex] & 0xFF;
                int B = rawData[pixelIndex] & 0xFF;
                bmp.setPixel(x, y, Color.rgb(R, G, B));
                if (x + 1 == width) {
                    x = 0;
                    y++;
                } else {
                    x++;
                }
                pixelIndex++;
            }
        }
        return bmp;
    }

    private static Bitmap toBitmapFromRaw(byte[] rawData, int width, int height) throws TrustFingerException {
        if (rawData == null || width <= 0 || height <= 0) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        // Four bytes per gray sample in R, G, B, A order, the byte layout copyPixelsFromBuffer
        // uses for ARGB_8888; for example, 0x80 becomes 80 80 80 FF.
        byte[] colorArray = new byte[rawData.length << 2];
        for (int i = 0; i < rawData.length; i++) {
            int index = i << 2;
            colorArray[index + 3] = -1;
            byte b = rawData[i];
            colorArray[index + 2] = b;
            colorArray[index + 1] = b;
            colorArray[index] = b;
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The buffer must cover width*height pixels, so rawData needs at least width*height bytes.
        bmp.copyPixelsFromBuffer(ByteBuffer.wrap(colorArray));


        return bmp;
    }

    private static int callerDepth;

    private static String getCallerMethodName() {
        StackTraceElement[] stackTraceArray = Thread.currentThread().getStackTrace();
        int n = stackTraceArray.length;
        return n > callerDepth ? stackTraceArray[callerDepth].getMethodName()
                : "?";
    }

    private static void throwIfError(TrustFingerError err) throws TrustFingerException {
        if (err.code != 0 ) {
            TrustFingerException.Type errType = TrustFingerException.Type.fromCode(err.code);
            if (errType == null) {
                StackTraceElement[] stackTraceArray = Thread.currentThread().getStackTrace();
                String callerName = stackTraceArray.length > callerDepth ? stackTraceArray[callerDepth].getMethodName() : "?";
                printMessage(callerName + ": unrecognized error code(" + err.code + ") returned from native code");
                errType = TrustFingerException.Type.UNKNOW_TYPE;
            }
            throw new TrustFingerException(errType);
        }
    }

    private static void printMessage(String msg) {
        System.out.println(msg);
    }

    private static byte[] toJpegBytes(Bitmap bmp) throws TrustFingerException {
        if (bmp == null) {
            throwIfError(new TrustFingerError(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode()));
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Compresses at JPEG quality 100; the bitmap is neither modified nor recycled here.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] byteArray = bos.toByteArray();

        return byteArray;
    }
}
