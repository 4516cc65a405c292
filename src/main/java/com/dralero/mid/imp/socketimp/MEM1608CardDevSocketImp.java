/*
 * Drives a 1608-type memory card through static MEM1608CardNative calls, packing each request into
 * a byte frame of zone number, address, a two-byte length from M3HexUtil.shortToBytesHigh and any
 * payload. Commands that return only a status map a native result of 0 to true and anything else
 * to false. Commands that return data pass the reply through the inherited checkResponse and then
 * hand back everything after its first byte.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.MEM1608CardNative;
import com.dralero.mid.inf.MEM1608CardDevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

public class MEM1608CardDevSocketImp extends AbstractDev implements MEM1608CardDevInf {

  public MEM1608CardDevSocketImp() throws Exception {
    super();
  }

  @Override
  public boolean open() throws Exception {
    return MEM1608CardNative.devOpen() == 0 ? true : false;
  }

  @Override
  public boolean close() throws Exception {
    return MEM1608CardNative.devClose() == 0 ? true : false;
  }

  @Override
  public boolean reset() throws Exception {
    return MEM1608CardNative.resetCard() == 0 ? true : false;
  }

  @Override
  public boolean write(byte zoneNum, byte address, byte[] szData) throws Exception {
    ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
    mOutputStream.write(zoneNum);
    mOutputStream.write(address);
    mOutputStream.write(M3HexUtil.shortToBytesHigh((short) szData.length));
    mOutputStream.write(szData);
    return MEM1608CardNative.writeCard(mOutputStream.toByteArray()) == 0 ? true : false;
  }

  @Override
  public byte[] read(byte zoneNum, byte address, short length) throws Exception {
    ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
    mOutputStream.write(zoneNum);
    mOutputStream.write(address);
    mOutputStream.write(M3HexUtil.shortToBytesHigh(length));
    byte[] ret = MEM1608CardNative.readCard(mOutputStream.toByteArray());
    checkResponse(ret);
    // The first reply byte is dropped, so a 17-byte reply yields 16 data bytes;
    // readAccessAuthority and readPswErrorCounter trim their replies the same way.
    byte[] data = new byte[ret.length - 1];
    System.arraycopy(ret, 1, data, 0, ret.length - 1);
    return data;
  }

  @Override
  public byte status() throws Exception {
    return MEM1608CardNative.checkCard();
  }

  @Override
  public boolean verifyPsw(byte zoneNum, byte address, byte[] data) throws Exception {
    // Only a three-byte password is accepted; null or any other length is rejected before the card
    // is touched.
    if (data == null || data.length != 3) {
      throw new IllegalArgumentException("illegal password");
    }
    ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
    mOutputStream.write(zoneNum);
    mOutputStream.write(address);
    mOutputStream.write(data);
    return MEM1608CardNative.verifyPassword(mOutputStream.toByteArray()) == 0 ? true : false;
  }

  @Override
  public byte[] readAccessAuthority() throws Exception {
    byte[] ret = MEM1608CardNative.readAccessAuthority();
    checkResponse(ret);
    byte[] data = new byte[ret.length - 1];
    System.arraycopy(ret, 1, data, 0, ret.length - 1);
    return data;
  }

  @Override
  public byte[] readPswErrorCounter(byte zoneNum, byte address) throws Exception {
    ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
    mOutputStream.write(zoneNum);
    mOutputStream.write(address);
    byte[] ret = MEM1608CardNative.readPswErrorCounter(mOutputStream.toByteArray());
    checkResponse(ret);
    byte[] data = new byte[ret.length - 1];
    System.arraycopy(ret, 1, data, 0, ret.length - 1);
    return data;
  }


}
