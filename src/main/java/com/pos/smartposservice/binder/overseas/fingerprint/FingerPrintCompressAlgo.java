/*
 * Integer codes for fingerprint image compression formats, from uncompressed and bit-packed to
 * PNG.
 */
package com.pos.smartposservice.binder.overseas.fingerprint;

public interface FingerPrintCompressAlgo {

    int UnCompressed = 0x00000000;

    int BitPacked = 0x00000001;

    int WSQ = 0x00000002;

    int JPEG = 0x00000003;

    int JPEG2000 = 0x00000004;

    int PNG = 0x00000005;

}
