/*
 * Stand-in for the vendor's ID-card photo decoder com.ivsign.android.IDCReader.IDCReaderSDK (a JNI
 * library). The real Init reads the decoder's licence (wltlib/license.lic, which ReadId copies from
 * assets the project does not ship) and refuses without a valid one; no licence can be verified
 * here, so Init always refuses (-1) and unpack, without an accepted licence, decodes nothing (-1).
 * Codes: 0 = Init OK, 1 = unpack OK, negative = failure.
 */
package com.ivsign.android.IDCReader;

public class IDCReaderSDK {

    public static int Init() {
        return -1;
    }

    public static int unpack(byte[] data, byte[] active) {
        return -1;
    }
}
