/*
 * Holds a map of mixed values under string keys and moves it through a Parcel with writeMap and
 * readHashMap, replacing the whole map on read.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ParamInfo implements Parcelable {

    private HashMap<String , Object> map = new HashMap<>();

    protected ParamInfo(Parcel in) {
        // A map written as null comes back null here, so getMap can return null even though the
        // default constructor starts with an empty map.
        this.map = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Creator<ParamInfo> CREATOR = new Creator<ParamInfo>() {
        @Override
        public ParamInfo createFromParcel(Parcel in) {
            return new ParamInfo(in);
        }

        @Override
        public ParamInfo[] newArray(int size) {
            return new ParamInfo[size];
        }
    };

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map;
    }

    public ParamInfo(){

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Every value must be a type Parcel can write generically, or writeMap throws a
        // RuntimeException.
        parcel.writeMap(this.map);
    }
}
