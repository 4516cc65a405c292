/*
 * Describes a MAC request for an external PIN pad and serialises it into command bytes: work-key
 * index, a mode byte, the MAC method, and a random factor when dispersal and the process key are
 * both requested. Callers fill the fields through setters and then call toCmd; the same fields
 * also cross process boundaries as a Parcelable in a fixed order.
 */
package com.lorrivia.dev.externalpinpad;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrivia.dev.util.ParcelableUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExMacInfo implements Parcelable {
  private byte wkIndex;// Indicate the work index used in the PINpad
  private byte methodType;// Indicate the MAC method type
  private boolean disperseFlag = false;
  private boolean processKey = false;
  private boolean useSm4 = false;
  private byte[] randomFactor = null;// Sent when disperseFlag and processKey are both set

  public ExMacInfo() {

  }

  /**
   * Field order must match writeToParcel; a boolean reads as true only for the byte 0x01, which is
   * exactly what writeToParcel writes for true.
   */
  private ExMacInfo(Parcel in) {
    wkIndex = in.readByte();
    methodType = in.readByte();
    disperseFlag = in.readByte() == 0x01 ? true : false;
    processKey = in.readByte() == 0x01 ? true : false;
    useSm4 = in.readByte() == 0x01 ? true : false;
    randomFactor = ParcelableUtil.readByteArray(in);
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeByte(wkIndex);
    parcel.writeByte(methodType);
    parcel.writeByte((byte) (disperseFlag ? 1 : 0));
    parcel.writeByte((byte) (processKey ? 1 : 0));
    parcel.writeByte((byte) (useSm4 ? 1 : 0));
    ParcelableUtil.writeByteArray(parcel, randomFactor);
  }

  public static final Creator<ExMacInfo> CREATOR = new Creator<ExMacInfo>() {
    @Override
    public ExMacInfo createFromParcel(Parcel in) {
      return new ExMacInfo(in);
    }

    @Override
    public ExMacInfo[] newArray(int size) {
      return new ExMacInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  public byte getWkIndex() {
    return wkIndex;
  }

  public void setWkIndex(byte wkIndex) {
    this.wkIndex = wkIndex;
  }

  public byte getMethodType() {
    return methodType;
  }

  public void setMethodType(byte methodType) {
    this.methodType = methodType;
  }

  /**
   * Stores the enum's number cast to a byte, so AES becomes 12 and X919 becomes 0.
   */
  public void setMethodType(ExMacType methodType) {
    this.methodType = (byte) methodType.getValue();
  }

  public void setRandomFactor(byte[] randomFactor) {
    this.randomFactor = randomFactor;
  }

  public byte[] getRandomFactor() {
    return randomFactor;
  }

  public boolean isDisperseFlag() {
    return disperseFlag;
  }

  public void setDisperseFlag(boolean disperseFlag) {
    this.disperseFlag = disperseFlag;
  }

  public boolean isProcessKey() {
    return processKey;
  }

  public void setProcessKey(boolean processKey) {
    this.processKey = processKey;
  }

  public boolean isUseSm4() {
    return useSm4;
  }

  public void setUseSm4(boolean useSm4) {
    this.useSm4 = useSm4;
  }

  private byte getModeByte() {
    byte mode;
    // Base is 0x00 for SM4 and 0x80 otherwise; 0x40 marks dispersal and 0x01 the process key.
    // Example: dispersal plus process key gives 0xC1 without SM4 and 0x41 with it.
    mode = useSm4 ? (byte) 0x00 : (byte) 0x80;
    mode |= disperseFlag ? 0x40 : 0x00;
    mode |= processKey ? 0x01 : 0x00;
    return mode;
  }

  private byte getMethodTypeByte() {
    return methodType;
  }

  /**
   * Emits wkIndex, the mode byte and the method byte in that order, then appends randomFactor only
   * when disperseFlag and processKey are both true.
   */
  public byte[] toCmd() throws IOException {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    outputStream.write(wkIndex);
    outputStream.write(getModeByte());
    outputStream.write(getMethodTypeByte());
    if ((disperseFlag && processKey)) {
      outputStream.write(randomFactor);
    }
    return outputStream.toByteArray();
  }

  /**
   * Numeric codes for the method byte; they are not contiguous, since AES uses 12 right after 7.
   */
  public enum ExMacType {
    X919(0), CUP_ECB(1), X919_MP(2), BOC(3),
    X919_00(4),
    XOR_3DES(5), CUP_SM4CBC_16bit(6), CUP_SM4CBC_8bit(7), AES(12),;

    private int value;

    ExMacType(int v) {
      this.value = v;
    }

    public int getValue() {
      return this.value;
    }
  }

}
