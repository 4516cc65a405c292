/*
 * Update operations Add, Remove and Clear, each carrying the byte code passed to the kernel.
 */
package com.pos.sdk.device.emv.action.operation;

public enum EmvParametersOption {
    Add((byte)0x01),Remove((byte)0x02),Clear((byte)0x03);

    private byte optId;

    EmvParametersOption(byte optId){
        this.optId = optId;
    }

    public byte getOptId() {
        return optId;
    }
}
