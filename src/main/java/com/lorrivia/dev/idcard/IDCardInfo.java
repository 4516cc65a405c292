/*
 * Holds the text fields, photo and SAM bytes for one person record. parseBaseInfo and
 * parseAppendInfo fill the record from raw buffers, and the record can be sent over Binder as a
 * Parcelable, copied from an IDCardInfo2, or exported as JSON with the photo as Base64 JPEG.
 */
package com.lorrivia.dev.idcard;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.lorrivia.dev.util.HexUtil;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Name: IDCardInfo
 * Description: 身份证信息
 */
public class IDCardInfo implements Parcelable {
    public static final Creator<IDCardInfo> CREATOR = new Creator<IDCardInfo>() {
        @Override
        public IDCardInfo createFromParcel(Parcel in) {
            return new IDCardInfo(in);
        }

        @Override
        public IDCardInfo[] newArray(int size) {
            return new IDCardInfo[size];
        }
    };

    /**
     * Returns null for a null source; otherwise the fields are copied through the IDCardInfo2
     * getters, and the arrays and the Bitmap are shared rather than duplicated.
     */
    public static Parcelable from(IDCardInfo2 info) {
        return info == null ? null : new IDCardInfo(info);
    }

    private String name = ""; //姓名
    private String sex = ""; //性别
    private String minority = ""; //民族
    private String birth = ""; //出生日期
    private String address = ""; //住址
    private String id = ""; //身份证号
    private String issuer = ""; //签发机关
    private String validatebegin = ""; //有效期开始
    private String validateend = ""; //有效期结束
    private String newAdd = ""; //最新住址
    /**
     * Filled from the raw buffer by parseBaseInfo; nothing in this class decodes it into picture.
     */
    private byte[] pictureBytes = null; //照片字节数组
    private Bitmap picture = null; //照片
    /**
     * Raw bytes stored as given by parseSAM or setSAM; they are parcelled but are left out of
     * toString and toJsonObj.
     */
    private byte[] sam = null;

    /**
     * The read order must match writeToParcel field for field, including the two byte arrays
     * before the Bitmap, or every later field is misread.
     */
    protected IDCardInfo(Parcel in) {
        name = in.readString();
        sex = in.readString();
        minority = in.readString();
        birth = in.readString();
        address = in.readString();
        id = in.readString();
        issuer = in.readString();
        validatebegin = in.readString();
        validateend = in.readString();
        newAdd = in.readString();
        pictureBytes = in.createByteArray();
        sam = in.createByteArray();
        picture = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public IDCardInfo() {
    }

    private IDCardInfo(IDCardInfo2 in) {
        name = in.getName();
        sex = in.getSex();
        minority = in.getMinority();
        birth = in.getBirth();
        address = in.getAddress();
        id = in.getId();
        issuer = in.getIssuer();
        validatebegin = in.getValidatebegin();
        validateend = in.getValidateend();
        newAdd = in.getNewAdd();
        pictureBytes = in.getPictureBytes();
        picture = in.getPicture();
        sam = in.getSAM();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(minority);
        dest.writeString(birth);
        dest.writeString(address);
        dest.writeString(id);
        dest.writeString(issuer);
        dest.writeString(validatebegin);
        dest.writeString(validateend);
        dest.writeString(newAdd);
        dest.writeByteArray(pictureBytes);
        dest.writeByteArray(sam);
        // The Bitmap is written last with readParcelable's counterpart, and a null picture is
        // written as a null parcelable.
        dest.writeParcelable(picture, flags);
    }

    /**
     * Method: getName
     * Description: 获取姓名
     */
    public String getName() {
        return name;
    }

    /**
     * Method: setName
     * Description: 姓名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Method: getSex
     * Description: 获取性别
     */
    public String getSex() {
        return sex;
    }

    /**
     * Method: setSex
     * Description: 性别
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Method: getMinority
     * Description: 获取民族
     */
    public String getMinority() {
        return minority;
    }

    /**
     * Method: setMz
     * Description: 民族
     */
    public void setMz(String mz) {
        this.minority = mz;
    }

    /**
     * Method: getBirth
     * Description: 获取出生日期
     */
    public String getBirth() {
        return birth;
    }

    /**
     * Method: setBirth
     * Description: 出生日期
     */
    public void setBirth(String birth) {
        this.birth = birth;
    }

    /**
     * Method: getAddress
     * Description: 获取住址
     */
    public String getAddress() {
        return address;
    }

    /**
     * Method: setAddress
     * Description: 住址
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Method: getId
     * Description: 获取身份证号
     */
    public String getId() {
        return id;
    }

    /**
     * Method: setId
     * Description: 身份证号
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Method: getIssuer
     * Description: 获取签发机关
     */
    public String getIssuer() {
        return issuer;
    }

    /**
     * Method: setIssuer
     * Description: 签发机关
     */
    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    /**
     * Method: getValidatebegin
     * Description: 获取有效期开始
     */
    public String getValidatebegin() {
        return validatebegin;
    }

    /**
     * Method: setValidatebegin
     * Description: 有效期开始
     */
    public void setValidatebegin(String validatebegin) {
        this.validatebegin = validatebegin;
    }

    /**
     * Method: getValidateend
     * Description: 获取有效期结束
     */
    public String getValidateend() {
        return validateend;
    }

    /**
     * Method: setValidateend
     * Description: 有效期结束
     */
    public void setValidateend(String validateend) {
        this.validateend = validateend;
    }

    /**
     * Method: getNewAdd
     * Description: 获取最新住址
     */
    public String getNewAdd() {
        return newAdd;
    }

    /**
     * Method: setNewAdd
     * Description: 最新住址
     */
    public void setNewAdd(String newAdd) {
        this.newAdd = newAdd;
    }

    /**
     * Method: getPictureBytes
     * Description: 获取照片字节数组
     */
    public byte[] getPictureBytes() {
        return pictureBytes;
    }

    /**
     * Method: setPictureBytes
     * Description: 照片字节数组
     */
    public void setPictureBytes(byte[] pictureBytes) {
        this.pictureBytes = pictureBytes;
    }

    /**
     * Method: getPicture
     * Description: 获取照片
     */
    public Bitmap getPicture() {
        return picture;
    }

    /**
     * Method: setPicture
     * Description: 照片
     */
    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    @Override
    public String toString() {
        return "IDCardInfo{" +
                "name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", minority='" + minority + '\'' +
                ", birth='" + birth + '\'' +
                ", address='" + address + '\'' +
                ", id='" + id + '\'' +
                ", issuer='" + issuer + '\'' +
                ", validatebegin='" + validatebegin + '\'' +
                ", validateend='" + validateend + '\'' +
                ", newAdd='" + newAdd + '\'' +
                ", pictureBytes=" + Arrays.toString(pictureBytes) +
                ", picture=" + picture +
                '}';
    }

    /**
     * Method: toJson
     * Description: IDCardInfo to json
     */
    public String toJson() {
        JSONObject json = toJsonObj();
        return json == null ? null : json.toString();
    }

    /**
     * Method: toJsonObj
     * Description: IDCardInfo to JSONObject
     */
    public JSONObject toJsonObj() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("name", getName());
            json.put("sex", getSex());
            json.put("minority", getMinority());
            json.put("birth", getBirth());
            json.put("address", getAddress());
            json.put("id", getId());
            json.put("issuer", getIssuer());
            json.put("validatebegin", getValidatebegin());
            json.put("validateend", getValidateend());
            json.put("newAdd", getNewAdd());

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Always encodes the Bitmap as JPEG at quality 100, and Base64.DEFAULT inserts line
            // breaks into the encoded string.
            if (getPicture() != null) {
                getPicture().compress(Bitmap.CompressFormat.JPEG, 100, baos);
                json.put("picture", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    /**
     * Method: parseBaseInfo
     * Description: 解析基本信息及照片数据
     */
    public void parseBaseInfo(byte[] bytes) {
        // Buffers shorter than the four length bytes are ignored, and every field then keeps its
        // previous value.
        if (bytes == null || bytes.length < 4) return;
        try {
            short infoLen;
            short picLen;
            //infoLen
            infoLen = HexUtil.bytes2short(Arrays.copyOfRange(bytes, 0, 2));
            byte[] info = new byte[infoLen];
            System.arraycopy(bytes, 4, info, 0, infoLen);

            // Fixed offsets inside the info block: name 0 to 30, sex 30 to 32, minority 32 to 36,
            // birth 36 to 52, address 52 to 122, id 122 to 158, issuer 158 to 188, and validity
            // 188 to 204 and 204 to 220. The sex and minority codes are mapped through IDCardUtil.
            name = HexUtil.Byte2Unicode(info, 0, 30);
            sex = IDCardUtil.getSexName(HexUtil.Byte2Unicode(info, 30, 32));
            minority = IDCardUtil.getNationName(HexUtil.Byte2Unicode(info, 32, 36));
            birth = HexUtil.Byte2Unicode(info, 36, 52);
            address = HexUtil.Byte2Unicode(info, 52, 122);
            id = HexUtil.Byte2Unicode(info, 122, 158);
            issuer = HexUtil.Byte2Unicode(info, 158, 188);
            validatebegin = HexUtil.Byte2Unicode(info, 188, 204);
            validateend = HexUtil.Byte2Unicode(info, 204, 220);

            //picLen
            picLen = HexUtil.bytes2short(Arrays.copyOfRange(bytes, 2, 4));
            pictureBytes = new byte[picLen];
            // For example, infoLen 256 and picLen 1024 take the photo from bytes 260 to 1284. A
            // negative or too-large length throws, and the exception is caught, so fields set
            // before the failure keep their new values.
            System.arraycopy(bytes, 4 + infoLen, pictureBytes, 0, picLen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method: parseAppendInfo
     * Description: 解析附加信息
     */
    public void parseAppendInfo(byte[] bytes) {
        // A null buffer clears newAdd to the empty string; otherwise the whole buffer is converted
        // to text.
        if (bytes == null) {
            newAdd = "";
            return;
        }
        newAdd = HexUtil.Byte2Unicode(bytes, 0, bytes.length);
    }

    public void parseSAM(byte[] bytes) {
        sam = bytes;
    }

    public byte[] getSAM() {
        return sam;
    }

    public void setSAM(byte[] sam) {
        this.sam = sam;
    }
}
