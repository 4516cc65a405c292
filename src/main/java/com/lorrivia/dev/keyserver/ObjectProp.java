/*
 * Describes an object stored on a secure device, made up of a label, an access password and a type
 * code from the TYPE_ constants, and moves it across Binder as a Parcelable. writeToParcel writes
 * label bytes, then password bytes, then the type, and the private constructor reads them back in
 * that same order.
 */
package com.lorrivia.dev.keyserver;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>File:ObjectProp.java</p>
 * <p>Description:存储在安全设备上的对象属性设置</p>
 */
public class ObjectProp implements Parcelable {

    /**
     * 私钥对象
     */
    public static final int TYPE_PRIVATE_KEY = 0;
    /**
     * 公钥对象
     */
    public static final int TYPE_PUBLICK_KEY = 1;
    /**
     * 证书对象
     */
    public static final int TYPE_CERT = 2;
    /**
     * SM2私钥对象
     */
    public static final int TYPE_GM_PRIVATE_KEY = 3;
    /**
     * SM2公钥对象
     */
    public static final int TYPE_GM_PUBLICK_KEY = 4;

    private String label;//对象标签
    private String password;//对象访问密码
    private int type;//对象类型

    public void writeToParcel(Parcel dest, int flags) {
        // The label is converted to bytes without a null check, so it must be set before the
        // object is parceled.
        dest.writeByteArray(label.getBytes());
        // A null password is written as a null array, which the reading side turns back into a
        // null password.
        dest.writeByteArray(password != null ? password.getBytes() : null);
        dest.writeInt(type);
    }

    public static final Creator<ObjectProp> CREATOR = new Creator<ObjectProp>() {

        public ObjectProp createFromParcel(Parcel source) {
            return new ObjectProp(source);
        }

        public ObjectProp[] newArray(int size) {
            return new ObjectProp[size];
        }
    };

    private ObjectProp(Parcel source) {
        // Strings are rebuilt from bytes with the platform default charset, the same charset
        // getBytes used when writing. A null array leaves the field null.
        byte[] buff = source.createByteArray();
        if (buff != null)
            label = new String(buff);
        buff = source.createByteArray();
        if (buff != null)
            password = new String(buff);
        // The type is read last because writeToParcel writes it after both byte arrays.
        type = source.readInt();
    }


    public ObjectProp() {
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("label : ");
        sb.append(label == null ? "null" : label);

        sb.append("||password : ");
        sb.append(password == null ? "null" : password);

        sb.append("||type : ");
        sb.append(type);
        return sb.toString();
    }


    public int describeContents() {
        return 0;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
