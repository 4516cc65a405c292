/*
 * Image compression of an ISO/ANSI record; getImgCompressAlg is the code passed to the native
 * library.
 */
package com.pelnofen.trustfinger.sdk;

public enum ImgCompressAlg {
    UNCOMPRESSED_NO_BIT_PACKING, UNCOMPRESSED_BIT_PACKED, COMPRESSED_WSQ, COMPRESSED_JPEG,
    COMPRESSED_JPEG2000, PNG;

    public int getImgCompressAlg() {
        return ordinal();
    }
}
