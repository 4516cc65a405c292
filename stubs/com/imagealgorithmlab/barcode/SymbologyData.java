/*
 * Stand-in for com.imagealgorithmlab.barcode.SymbologyData, a decoded code of the licensed barcode
 * engine (vendor library), with the member DecodeCode calls: getBytes, the code's data.
 */
package com.imagealgorithmlab.barcode;

public class SymbologyData {
    private final byte[] bytes;

    public SymbologyData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
