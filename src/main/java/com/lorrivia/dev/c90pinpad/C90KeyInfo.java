/*
 * Describes one key to be loaded into the pin pad: its slot, attribute, key string, the slot of
 * the key protecting it, the check-value mode and the expected check value. The manager passes it
 * to the service, which rebuilds it from a parcel through CREATOR. The order of reads in the
 * Parcel constructor and of writes in writeToParcel therefore forms the wire format.
 */
package com.lorrivia.dev.c90pinpad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description：密钥信息
 */
public class C90KeyInfo implements Parcelable {
    //密钥ID
    private int keyId;
    //密钥属性
    private int keyAttr;
    //密钥字符串
    private String key;
    //加密密钥ID
    private int encryptKeyId;
    //校验值的模式
    private int kcvMode;
    //校验值
    private String checkValue;

    /**
     * Defaults are encryptKeyId -1, kcvMode 2 and an empty checkValue. keyId and keyAttr start at
     * 0 and key at null until set.
     */
    public C90KeyInfo(){
        encryptKeyId = -1;
        kcvMode = 2;
        checkValue = "";
    }

    public static final Creator<C90KeyInfo> CREATOR = new Creator<C90KeyInfo>() {
        @Override
        public C90KeyInfo createFromParcel(Parcel in) {
            return new C90KeyInfo(in);
        }

        @Override
        public C90KeyInfo[] newArray(int size) {
            return new C90KeyInfo[size];
        }
    };

    /**
     * Each read here must line up one for one, in the same order, with the matching write in
     * writeToParcel.
     */
    protected C90KeyInfo(Parcel in) {
        keyId = in.readInt();
        keyAttr = in.readInt();
        key = in.readString();
        encryptKeyId = in.readInt();
        kcvMode = in.readInt();
        checkValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(keyId);
        dest.writeInt(keyAttr);
        dest.writeString(key);
        dest.writeInt(encryptKeyId);
        dest.writeInt(kcvMode);
        dest.writeString(checkValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getKeyAttr() {
        return keyAttr;
    }

    public void setKeyAttr(int keyAttr) {
        this.keyAttr = keyAttr;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getEncryptKeyId() {
        return encryptKeyId;
    }

    public void setEncryptKeyId(int encryptKeyId) {
        this.encryptKeyId = encryptKeyId;
    }

    public int getKcvMode() {
        return kcvMode;
    }

    public void setKcvMode(int kcvMode) {
        this.kcvMode = kcvMode;
    }

    public String getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(String checkValue) {
        this.checkValue = checkValue;
    }

    /**
     * The output includes the key string exactly as set, so whatever is logged from it contains
     * the key value.
     */
    @Override
    public String toString() {
        return "C90KeyInfo{" +
                "keyId=" + keyId +
                ", keyAttr=" + keyAttr +
                ", key='" + key + '\'' +
                ", encryptKeyId=" + encryptKeyId +
                ", kcvMode=" + kcvMode +
                ", checkValue='" + checkValue + '\'' +
                '}';
    }
}
