/*
 * Declares the ID-card reader: open, close, and searchIdCard, which waits up to timeout ms
 * (-1: the default) for a card and returns what it holds as an IdCardInfo.
 */
package com.dralero.mid.inf;

import android.graphics.Bitmap;

import com.dralero.mid.exception.DraleroApiException;

public interface IdCardReader {

	public static final String jarVersion = "1.3.5";

	public void open() throws Exception;
	public void close() throws Exception;
	public IdCardInfo searchIdCard(int timeout) throws DraleroApiException.SocketReadCancelException, Exception;

	/** The text fields of the card, its photo as read (pictureBytes) and decoded (picture). */
	public static class IdCardInfo {
		private String name;
		private String sex;
		private String mz;
		private String birth;
		private String address;
		private String id;
		private String createOrg;
		private String validatebegin;
		private String validateend;
		private String newAdd;
		private byte[] pictureBytes;
		private Bitmap picture;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getMz() {
			return mz;
		}

		public void setMz(String mz) {
			this.mz = mz;
		}

		public String getBirth() {
			return birth;
		}

		public void setBirth(String birth) {
			this.birth = birth;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCreateOrg() {
			return createOrg;
		}

		public void setCreateOrg(String createOrg) {
			this.createOrg = createOrg;
		}

		public String getValidatebegin() {
			return validatebegin;
		}

		public void setValidatebegin(String validatebegin) {
			this.validatebegin = validatebegin;
		}

		public String getValidateend() {
			return validateend;
		}

		public void setValidateend(String validateend) {
			this.validateend = validateend;
		}

		public String getNewAdd() {
			return newAdd;
		}

		public void setNewAdd(String newAdd) {
			this.newAdd = newAdd;
		}

		public byte[] getPictureBytes() {
			return pictureBytes;
		}

		public void setPictureBytes(byte[] pictureBytes) {
			this.pictureBytes = pictureBytes;
		}

		public Bitmap getPicture() {
			return picture;
		}

		public void setPicture(Bitmap picture) {
			this.picture = picture;
		}
	}
}
