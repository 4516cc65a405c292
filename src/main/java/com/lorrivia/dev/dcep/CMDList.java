/*
 * Parcelable wrapper around a list of strings, handed to the kernel service by the DCEPManager
 * methods that take a CMDList.
 */
package com.lorrivia.dev.dcep;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CMDList implements Parcelable {
    private List<String> cmdList = new ArrayList<>();

    public CMDList() {
    }

    /**
     * readStringList fills the list created by the field initialiser, so the result holds the
     * strings in the order writeToParcel wrote them.
     */
    protected CMDList(Parcel in) {
        in.readStringList(cmdList);
    }

    public List<String> getCmdList(){
        return this.cmdList;
    }

    /**
     * Stores the given reference without copying. Later changes to that list show up in the next
     * writeToParcel, and getCmdList likewise hands out the live list.
     */
    public void setCmdList(List<String> cmdList){
        this.cmdList = cmdList;
    }


    public static final Creator<CMDList> CREATOR = new Creator<CMDList>() {
        @Override
        public CMDList createFromParcel(Parcel in) {
            return readCMDList(in);
        }

        @Override
        public CMDList[] newArray(int size) {
            return newCMDArray(size);
        }

        public CMDList readCMDList(Parcel in){
            CMDList cmd = new CMDList(in);
            return cmd;
        }

        public CMDList[] newCMDArray(int size){
            return new CMDList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(cmdList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
