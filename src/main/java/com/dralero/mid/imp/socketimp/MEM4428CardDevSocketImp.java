/*
 * Drives a 4428-type memory card via MEM4428CardNative. Reads and writes send a frame of a
 * two-byte address and a two-byte length from M3HexUtil.shortToBytesHigh, and writes append the
 * data itself. open and close throw IndicationException on a non-zero native result, whereas reset
 * and verifyPassword report it as false. Read replies are checked by the inherited checkResponse
 * and returned without their first byte. Write replies must also carry 0x00 at index 1, otherwise
 * IndicationException is thrown.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.MEM4428CardNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.MEM4428CardDevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

public class MEM4428CardDevSocketImp extends AbstractDev implements MEM4428CardDevInf {
    /**
     * The two write commands go through this instance, while every other command uses static calls
     * on MEM4428CardNative.
     */
    private MEM4428CardNative inative = new MEM4428CardNative();

    public MEM4428CardDevSocketImp() throws Exception {
        super();
    }

    @Override
    public void open() throws Exception {
        int ret = MEM4428CardNative.devOpen();
        if (ret != 0) {
            throw new DraleroApiException.IndicationException();
        }
    }

    @Override
    public void close() throws Exception {
        int ret = MEM4428CardNative.devClose();
        if (ret != 0) {
            throw new DraleroApiException.IndicationException();
        }
    }

    @Override
    public boolean reset() throws Exception {
        return MEM4428CardNative.resetCard() != 0 ? false : true;
    }

    @Override
    public byte[] noProtectRead(short addr, short len) throws Exception {
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(M3HexUtil.shortToBytesHigh(addr));//address
        mOutputStream.write(M3HexUtil.shortToBytesHigh(len));//len
        byte[] ret = MEM4428CardNative.noProtectReadCard(mOutputStream.toByteArray());
        mOutputStream.flush();

        this.checkResponse(ret);

        byte[] data = new byte[ret.length - 1];
        System.arraycopy(ret, 1, data, 0, ret.length - 1);
        return data;
    }

    @Override
    public byte[] protectRead(short addr, short len) throws Exception {
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(M3HexUtil.shortToBytesHigh(addr));//address
        mOutputStream.write(M3HexUtil.shortToBytesHigh(len));//len
        byte[] ret = MEM4428CardNative.protectReadCard(mOutputStream.toByteArray());
        mOutputStream.flush();

        this.checkResponse(ret);

        byte[] data = new byte[ret.length - 1];
        System.arraycopy(ret, 1, data, 0, ret.length - 1);
        return data;
    }

    @Override
    public boolean noProtectWrite(short addr, byte[] data) throws Exception {
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(M3HexUtil.shortToBytesHigh(addr));//address
        mOutputStream.write(M3HexUtil.shortToBytesHigh((short) data.length));//len
        mOutputStream.write(data);//data
        byte[] ret = inative.noProtectWriteCard(mOutputStream.toByteArray());
        mOutputStream.flush();

        this.checkResponse(ret);
        if (ret[1] != 0x00) {
            throw new DraleroApiException.IndicationException();
        }
        return true;
    }

    @Override
    public boolean protectWrite(short addr, byte[] data) throws Exception {
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(M3HexUtil.shortToBytesHigh(addr));//address
        mOutputStream.write(M3HexUtil.shortToBytesHigh((short) data.length));//len
        mOutputStream.write(data);//data
        byte[] ret = inative.protectWriteCard(mOutputStream.toByteArray());
        mOutputStream.flush();

        this.checkResponse(ret);
        if (ret[1] != 0x00) {
            throw new DraleroApiException.IndicationException();
        }
        return true;
    }

    @Override
    public byte status() throws Exception {
        return MEM4428CardNative.checkCard();
    }

    @Override
    public boolean verifyPassword(byte[] password) throws Exception {
        if (password == null || password.length != 2) {
            throw new IllegalArgumentException("illegal password");
        }
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(password);
        int ret = MEM4428CardNative.verifyPassword(mOutputStream.toByteArray());
        mOutputStream.flush();
        return ret == 0 ? true : false;
    }
}
