/*
 * Stand-in for com.imagealgorithmlab.barcode.ImageScanner, the decoder of the licensed barcode
 * engine (vendor library with native code), with the members DecodeCode calls: a(data, width,
 * height) decodes one grey frame and returns the symbology found (0: none), b() the decoded
 * data. Without a registered licence (see DecodeEngine, which registers none) it finds nothing.
 */
package com.imagealgorithmlab.barcode;

public class ImageScanner {
    private SymbologyData last;

    public int a(byte[] data, int width, int height) {
        last = null;
        return 0;
    }

    public SymbologyData b() {
        return last;
    }
}
