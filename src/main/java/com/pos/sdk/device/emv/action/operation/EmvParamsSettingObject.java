/*
 * Pairs a one-byte parameter index with its value bytes, the same shape paramsSettings takes,
 * stored as given.
 */
package com.pos.sdk.device.emv.action.operation;

public class EmvParamsSettingObject {

    private byte index;
    private byte[] value;

    public EmvParamsSettingObject(byte index, byte[] value) {
        this.index = index;
        this.value = value;
    }

    public byte getIndex() { return index; }
    public byte[] getValue() { return value; }
}
