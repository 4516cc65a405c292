/*
 * Fluent builder for MagCardCmd in which each setter narrows its int to a byte and returns the
 * builder, and build hands back the same instance rather than a copy. The two factories differ
 * only in mode, 1 or 5, which are the track layouts MagCardTrackData parses.
 */
package com.lorrivia.dev.magcard;

public class MagcardCmdBuilder {
    private MagCardCmd cmd;

    public MagcardCmdBuilder() {
        this.cmd = new MagCardCmd();
    }

    public MagcardCmdBuilder setMode(int mode) {
        this.cmd.setMode((byte)mode);
        return this;
    }

    public MagcardCmdBuilder setWKeyId(int keyId) {
        this.cmd.setwKeyId((byte)keyId);
        return this;
    }

    public MagcardCmdBuilder setRandom(byte[] random) {
        this.cmd.setRnd(random);
        return this;
    }

    public MagCardCmd build() {
        return this.cmd;
    }

    public static MagCardCmd buildDefaultCmd() {
        return new MagcardCmdBuilder().setMode(1).setWKeyId(0).setRandom(null).build();
    }

    public static MagCardCmd buildThreeTrackDataCmd() {
        return new MagcardCmdBuilder().setMode(5).setWKeyId(0).setRandom(null).build();
    }
}
