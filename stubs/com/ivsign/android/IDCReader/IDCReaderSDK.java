/*
 * Stand-in for the vendor's ID-card photo decoder com.ivsign.android.IDCReader.IDCReaderSDK (a JNI
 * library). Init needs the decoder's folder <external storage>/wltlib. unpack takes the card data
 * (14 bytes of header, 256 bytes of text, then the 1024-byte photo) and writes the photo into that
 * folder. The vendor's wavelet (WLT) coding is not here, so the photo is written as it came, to
 * wltlib/zp.wlt, where the vendor library writes the decoded picture (zp.bmp). Codes: 0 = Init OK,
 * 1 = unpack OK, negative = failure.
 */
package com.ivsign.android.IDCReader;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IDCReaderSDK {
    private static final int PHOTO_OFFSET = 14 + 256;
    private static final int PHOTO_LENGTH = 1024;

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "wltlib");
    }

    public static int Init() {
        return folder().isDirectory() ? 0 : -1;
    }

    public static int unpack(byte[] data, byte[] active) {
        if (data == null || data.length < PHOTO_OFFSET + PHOTO_LENGTH || active == null || active.length != 12) {
            return -2;
        }
        boolean empty = true;
        for (int i = PHOTO_OFFSET; i < PHOTO_OFFSET + PHOTO_LENGTH && empty; i++) {
            empty = data[i] == 0;
        }
        if (empty) {
            return -3;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder(), "zp.wlt"))) {
            out.write(data, PHOTO_OFFSET, PHOTO_LENGTH);
        } catch (IOException e) {
            return -1;
        }
        return 1;
    }
}
