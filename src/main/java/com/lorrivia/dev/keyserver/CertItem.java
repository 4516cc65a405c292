/*
 * Carries one certificate across Binder as a Parcelable: a raw byte array of certificate data plus
 * an int type code.
 */
package com.lorrivia.dev.keyserver;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>Description:单个证书结构</p>
 * 包含两个参数： 证书内容，证书类型
 */
public class CertItem implements Parcelable {

	private int type;//证书类型
	
	private byte[] contens;//证书内容

	/* 序列化过程：先写证书内容，再写证书类型，读取时顺序一致 */ 
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(contens);
		dest.writeInt(type);
	}

	public static final Parcelable.Creator<CertItem> CREATOR = new Creator<CertItem>() { 

		public CertItem createFromParcel(Parcel source) { /* 持有反序列化对象 */ 
			return new CertItem(source);
		}

		public CertItem[] newArray(int size) {
			return new CertItem[size];
		}
	};

	private CertItem(Parcel source) {        
		/* 反序列化过程：按写入顺序进行读取 */
		contens = source.createByteArray();
		type = source.readInt();
	}

	public CertItem() { }

	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("cert : " );
		sb.append("\n");
		// The bytes are decoded with the platform default charset. No newline is added after them,
		// so the type text follows the contents on the same line.
		sb.append(contens == null ? "null" : new String(contens));
		
		sb.append("type : ").append(type);
		
		return sb.toString();
	}
	
	@Override
	public int describeContents() { 
		//返回内容的描述信息。一般返回0，1表示有文件描述符 
		return 0;
	}

	public byte[] getContens() {
		return contens;
	}

	public void setContens(byte[] contens) {
		this.contens = contens;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
}
