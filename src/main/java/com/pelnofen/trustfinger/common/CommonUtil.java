/*
 * Stateless static helpers for byte data and images. They format bytes as hex, decode two-byte
 * little-endian values and XOR checksums, and turn raw 8-bit grey or 24-bit pixel data into
 * ARGB_8888 bitmaps. Others join byte arrays and read or write whole streams and files. The
 * InputStream overloads of the bitmap converters drain the stream with readByteArrayFormStream and
 * then call the byte[] forms; since no state is shared, methods can be called in any order.
 */
package com.pelnofen.trustfinger.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class CommonUtil {
    /**
     * byte[] to Hex String
     *
     * @param src byte[] data
     * @return hex string
     */
    public static String bytes2HexString(byte[] src) {
        // Masking with 0xff makes negative bytes print as two digits, and single digits get a
        // leading 0: {0x0A, (byte) 0xFF} gives "0AFF". An empty array gives an empty string.
        String stemp, str = "";
        for (int n = 0; n < src.length; n++) {
            stemp = Integer.toHexString(src[n] & 0xff);
            str += (stemp.length() == 1) ? "0" + stemp : stemp;
            str = str.toUpperCase();
        }
        return str;
    }

    //Transfer Little Endian Byte to Int
    public static int calcLittleEndian(byte[] intarray) {
        int tmp = 0;
        // Anything other than exactly two bytes, including null, yields 0, which cannot be told
        // apart from a real zero value.
        if (intarray == null || intarray.length != 2) {
            return tmp;
        }
        tmp = intarray[0] & 0x000000ff;
        // The high byte is not masked, so it is sign-extended and the result is a signed 16-bit
        // value: {0x34, 0x12} gives 4660, and {(byte) 0xFF, (byte) 0xFF} gives -1.
        tmp = tmp + (((int) intarray[1]) << 8);
        return tmp;
    }

    /**
     * Calculate LRC
     *
     * @param out       out put
     * @param offset    offset
     * @param byteCount byte count
     * @return lrc
     */
    public static byte calculateLRC(byte[] out, int offset, int byteCount) {
        int i;
        byte resultLRC = 0;
        // XORs byteCount bytes starting at offset. byteCount 0 gives 0, and {0x01, 0x02, 0x03}
        // gives 0x00 because 1 ^ 2 ^ 3 = 0. The range must lie inside out, or
        // ArrayIndexOutOfBoundsException is thrown.
        for (i = 0; i < byteCount; i++) {
            resultLRC ^= out[offset + i];
        }
        return resultLRC;
    }

    /**
     * 24 bit to bitmap
     *
     * @param input        input stream
     * @param imageWidth   imageWidth
     * @param imageHeight  imageHeight
     * @return bitmap
     */
    public static Bitmap convert24bit(InputStream input, int imageWidth, int imageHeight) {
        return convert24bit(readByteArrayFormStream(input), imageWidth, imageHeight);
    }

    public static Bitmap convert24bit(byte[] input, int imageWidth, int imageHeight){
        // Each 3-byte group becomes a 4-byte pixel whose fourth byte, alpha for ARGB_8888, is
        // 0xff, so the pixel is opaque. The buffer is input.length * 4 bytes, more than the
        // input.length / 3 * 4 bytes filled, and the rest stays zero.
        byte target[] = new byte[input.length << 2];
        for (int i = 0; i < input.length / 3; i++) {
            target[i << 2]     = input[3 * i];
            target[(i << 2)+1] = input[3 * i + 1];
            target[(i << 2)+2] = input[3 * i + 2];
            target[(i << 2)+3] = (byte)0xff;
        }
        Bitmap stitchBmp = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        // copyPixelsFromBuffer needs width * height * 4 bytes, so input must hold at least width *
        // height * 3 bytes; 640 x 480 needs 921600.
        stitchBmp.copyPixelsFromBuffer(ByteBuffer.wrap(target));

        return stitchBmp;
    }

    /**
     * 8 bit to bitmap
     *
     * @param input        input stream
     * @param imageWidth   imageWidth
     * @param imageHeight  imageHeight
     * @return bitmap
     */
    public static Bitmap convert8bit(InputStream input, int imageWidth, int imageHeight) {
        return convert8bit(readByteArrayFormStream(input), imageWidth, imageHeight);
    }

    public static Bitmap convert8bit(byte[] input, int imageWidth, int imageHeight){
        // The grey value is repeated into the first three bytes of each pixel and the fourth byte
        // is 0xff, giving the same grey fully opaque.
        byte target[] = new byte[input.length << 2];// 8位灰度
        for (int i = 0; i < input.length; i++) {
            target[i << 2] = target[(i << 2) + 1] = target[(i << 2) + 2] = input[i];
            target[(i << 2) + 3] = (byte) 0xff;
        }
        Bitmap stitchBmp = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        // The buffer is exactly input.length * 4 bytes, so input needs at least width * height
        // bytes; a 256 x 288 image needs 73728.
        stitchBmp.copyPixelsFromBuffer(ByteBuffer.wrap(target));

        return stitchBmp;
    }

    /**
     * get data from a file
     *
     * @param filepath file path
     * @return byte array
     */
    public static byte[] getDataFromFile(String filepath) {
        // Returns null when the file does not exist or any exception is caught; an existing empty
        // file gives a zero-length array.
        byte[] pri = null;
        try {
            File file = new File(filepath);
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                // The array is sized by available() and filled by a single read call.
                int lenght = fis.available();
                pri = new byte[lenght];
                fis.read(pri);
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pri;
    }

    /**
     * byte[] merge
     *
     * @param b1 b1
     * @param b2 b2
     * @return byte[]
     */
    public static byte[] getMergeBytes(byte[] b1, byte[] b2) {
        // Null arguments throw NullPointerException. The result is b1 followed by b2, e.g. {1, 2}
        // and {3} give {1, 2, 3}.
        int lb1 = b1.length;
        int lb2 = b2.length;
        byte[] mergeBytes = new byte[lb1 + lb2];
        for (int i = 0, x = 0; i < lb1; i++) {
            mergeBytes[x++] = b1[i];
        }
        for (int j = 0; j < lb2; j++) {
            mergeBytes[lb1 + j] = b2[j];
        }
        return mergeBytes;
    }

    /**
     * mergeArray
     *
     * @param byteSrc byte[]
     */
    public static byte[] mergeArray(byte[]... byteSrc) {
        // Works in two passes: the first sums the lengths so the result is allocated once, and the
        // second copies each array in argument order. A null element throws NullPointerException,
        // and no arguments give an empty array.
        int len = 0;
        for (int i = 0; i < byteSrc.length; i++) {
            len += byteSrc[i].length;
        }
        byte[] result = new byte[len];
        int index = 0;
        for (int i = 0; i < byteSrc.length; i++) {
            int length = byteSrc[i].length;
            if (length == 0)
                continue;
            System.arraycopy(byteSrc[i], 0, result, index, length);
            index += length;
        }
        return result;
    }

    /**
     * read InputStream  to  ByteArray
     *
     * @param inStream InputStream
     */
    public static byte[] readByteArrayFormStream(InputStream inStream) {
        try {
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads in blocks of up to 1024 bytes until read returns -1. The stream is left open
            // for the caller to close.
            while ((len = inStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            return outSteam.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException; the bytes read before the failure are dropped and an
        // empty array is returned.
        return new byte[0];
    }

    /**
     * save a bitmap to a file as JPEG
     *
     * @param path   path
     * @param bitmap Bitmap
     * @throws IOException IOException
     */
    public static void saveBmp(String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        // A failed createNewFile is only printed, and the FileOutputStream below still tries to
        // open the path.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * save data to a file
     *
     * @param path path
     * @param data byte[]
     * @throws IOException IOException
     */
    public static void saveData(String path, byte[] data) throws IOException {
        File file = new File(path);
        // As in saveBmp, failures here propagate as IOException. An existing file is truncated
        // and overwritten.
        if (!file.exists()) {
            file.createNewFile();
        }
        FileOutputStream outputStream = new FileOutputStream(file);
        outputStream.write(data);
        outputStream.close();
    }
}
