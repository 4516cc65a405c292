/*
 * Drives a memory card through MEMCardNative, using static calls for most commands and the
 * cardNative instance only for writeData. Simple reads and writes pass address and value as
 * separate native arguments. The extended readData and writeData instead build a byte frame of a
 * label, a two-byte field and optional data. Data replies begin with a status byte that is
 * checked, by the inherited checkResponse or directly, and then stripped. Status-only commands
 * treat a native result of 0 as success, except open and close, which throw IndicationException.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.MEMCardNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.MEMCardDevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

public class MEMCardDevSocketImp extends AbstractDev implements MEMCardDevInf {

    private MEMCardNative cardNative = new MEMCardNative();

    public MEMCardDevSocketImp() throws Exception {
        super();
    }

    @Override
    public void open() throws Exception {
        int ret = MEMCardNative.devOpen();
        if (ret != 0) {
            throw new DraleroApiException.IndicationException();
        }
    }

    @Override
    public void close() throws Exception {
        int ret = MEMCardNative.devClose();
        if (ret != 0) {
            throw new DraleroApiException.IndicationException();
        }
    }

    @Override
    public boolean reset() throws Exception {
        return MEMCardNative.resetCard() == 0;
    }

    @Override
    public byte[] read(byte addr, byte len) throws Exception {
        byte[] ret = MEMCardNative.readCard(addr, len);
        this.checkResponse(ret);
        byte[] data = new byte[ret.length - 1];
        System.arraycopy(ret, 1, data, 0, data.length);
        return data;
    }

    @Override
    public boolean write(byte addr, byte data) throws Exception {
        return MEMCardNative.writeCard(addr, data) == 0;
    }

    @Override
    public byte status() throws Exception {
        return MEMCardNative.checkCard();
    }

    @Override
    public byte[] readProtectData() throws Exception {
        byte[] ret = MEMCardNative.readProtectData();
        this.checkResponse(ret);
        byte[] data = new byte[ret.length - 1];
        System.arraycopy(ret, 1, data, 0, data.length);
        return data;
    }

    @Override
    public boolean writeProtectData(byte addr, byte data) throws Exception {
        return MEMCardNative.writeProtectData(addr, data) == 0;
    }

    @Override
    public byte[] readSecurityData() throws Exception {
        byte[] ret = MEMCardNative.readSecurityData();
        this.checkResponse(ret);
        byte[] data = new byte[ret.length - 1];
        System.arraycopy(ret, 1, data, 0, data.length);
        return data;
    }

    @Override
    public boolean verify(byte keyBlockFlag, byte[] data) throws Exception {
        if (data == null || data.length != 3) {
            throw new IllegalArgumentException("password data is invalid");
        }
        return MEMCardNative.verify(keyBlockFlag, data) == 0;
    }

    @Override
    public byte[] readAtrData() throws Exception {
        byte[] ret = MEMCardNative.readAtrData();
        this.checkResponse(ret);
        byte[] data = new byte[ret.length - 1];
        System.arraycopy(ret, 1, data, 0, data.length);
        return data;
    }

    @Override
    public boolean changePassword(byte[] data) throws Exception {
        // The new password must also be three bytes and is sent as the entire frame.
        if (data == null || data.length != 3) {
            throw new IllegalArgumentException("illegal password");
        }
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(data);
        int ret = MEMCardNative.changePsw(mOutputStream.toByteArray());
        mOutputStream.flush();
        return ret == 0 ? true : false;
    }

    @Override
    public byte[] readData(byte scLabel, int startAddr) throws Exception {
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(scLabel);
        mOutputStream.write(M3HexUtil.shortToBytesHigh((short) startAddr));
        byte[] ret = MEMCardNative.readCardExtend(mOutputStream.toByteArray());
        mOutputStream.flush();
        if (ret != null) {
            if (ret[0] != 0x00) {
                throw new DraleroApiException.IndicationException();
            }
            byte[] data = new byte[ret.length - 1];
            System.arraycopy(ret, 1, data, 0, data.length);
            return data;
        } else {
            return null;
        }
    }

    @Override
    public boolean writeData(byte scLabel, byte[] data) throws Exception {
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(scLabel);
        mOutputStream.write(M3HexUtil.shortToBytesHigh((short) data.length));
        mOutputStream.write(data);
        byte[] ret = cardNative.writeCardExtend(mOutputStream.toByteArray());
        mOutputStream.flush();

        this.checkResponse(ret);
        if (ret[1] != 0x00) {
            throw new DraleroApiException.IndicationException();
        }
        return true;
    }
}
