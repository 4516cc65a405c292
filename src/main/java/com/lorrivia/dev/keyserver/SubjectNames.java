/*
 * Holds certificate subject-name fields as a map from field name to value, and either moves them
 * across Binder or joins them into a DN string. writeToParcel writes the entry count, then a key
 * byte array and a value byte array for each entry. The private constructor reads that count and
 * then the same number of pairs. Because the store is a HashMap, adding an existing key replaces
 * its value, and entries come out in hash order rather than insertion order.
 */
package com.lorrivia.dev.keyserver;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>File:SubjectNames.java</p>
 * <p>Description:证书主体名</p>
 */
public class SubjectNames implements Parcelable {

    //主体名域名 - 域值
    private HashMap<String, String> names = new HashMap<String, String>();

    public SubjectNames() {

    }

    private SubjectNames(Parcel parcel) {
        // The count written first tells the loop how many key and value pairs follow in the
        // parcel.
        int counter = parcel.readInt();
        for (int i = 0; i < counter; i++) {
            try {
                names.put(new String(parcel.createByteArray()),
                        new String(parcel.createByteArray()));
            } catch (Exception e) {

            }
        }
    }

    /**
     * 添加主体名
     *
     * @param key   域名
     * @param value 域值
     */
    public void add(String key, String value) {
        // A repeated key overwrites the earlier value, so each field name appears at most once.
        names.put(key, value);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(names.size());
        Iterator<Map.Entry<String, String>> iter = names.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            // Both key and value are converted with getBytes, so neither may be null when the
            // object is parceled.
            dest.writeByteArray(entry.getKey().getBytes());
            dest.writeByteArray(entry.getValue().getBytes());
        }
    }

    public static final Creator<SubjectNames> CREATOR = new Creator<SubjectNames>() {

        public SubjectNames createFromParcel(Parcel source) {
            return new SubjectNames(source);
        }

        public SubjectNames[] newArray(int size) {
            return new SubjectNames[size];
        }
    };

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("subNames :\n");
        sb.append("size is ");
        sb.append(names.size());
        sb.append("\n");
        Iterator<Map.Entry<String, String>> iter = names.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            sb.append(entry.getKey());
            sb.append(":");
            // No separator is written between entries, so consecutive pairs run together in the
            // output.
            sb.append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * 获取DN
     *
     * @return 以逗号分隔的 域名=域值 字符串
     */
    public String getDn() {
        // For example, with CN=a and O=b stored, i is 1 after the first entry, and 1 < 2 adds a
        // comma. After the second entry i is 2, so no comma is added, giving "CN=a,O=b" or
        // "O=b,CN=a" depending on map order. An empty map gives an empty string.
        StringBuilder sb = new StringBuilder();
        int i = 0;
        Iterator<Map.Entry<String, String>> iter = names.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (iter.hasNext()) {
            entry = iter.next();
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            i++;
            if (i < names.size())
                sb.append(",");
        }
        return sb.toString();
    }

    public int describeContents() {
        return 0;
    }

}
