/*
 * A dynamic reader limit (DRL) parameter set in the kernel's own encoding: built from the bytes
 * the kernel reads back, and handed to it again by getCmd.
 */
package com.pos.sdk.emv;

public class DRLParam {
    private final byte[] cmd;

    public DRLParam(byte[] cmd) {
        this.cmd = cmd;
    }

    public byte[] getCmd() {
        return cmd;
    }
}
