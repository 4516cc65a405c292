/*
 * Holds the two byte arrays that the manager builds from one key-attribute query: the attribute
 * bytes and the check value.
 */
package com.lorrivia.dev.c90pinpad;

public class C90KeyAttr {
    //密钥属性
    private byte[] keyAttr;
    //校验值
    private byte[] kcv;

    public byte[] getKeyAttr() {
        return keyAttr;
    }

    public void setKeyAttr(byte[] keyAttr) {
        this.keyAttr = keyAttr;
    }

    public byte[] getKcv() {
        return kcv;
    }

    public void setKcv(byte[] kcv) {
        this.kcv = kcv;
    }
}
