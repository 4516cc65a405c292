/*
 * Stand-in for Cognaxon's WSQ library com.cognaxon.WSQlib (a JNI library): the two calls the
 * TrustFinger SDK makes. The WSQ codec is not here, so both answer null, as the library does when
 * it cannot code an image.
 */
package com.cognaxon;

public class WSQlib {

    /** dims receives width, height and ppi of the decoded image. */
    public static byte[] WSQ_decode_stream(byte[] wsq, int[] dims) {
        return null;
    }

    public static byte[] WSQ_encode_stream(byte[] raw, int width, int height, double bitrate, int ppi, String comment) {
        return null;
    }
}
