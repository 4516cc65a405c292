/*
 * Drives a memory card through static MEMCard2Native calls, framing positions and lengths as
 * two-byte fields from M3HexUtil.shortToBytesHigh. open and close throw IndicationException on a
 * non-zero native result; the other commands report success as a native result of 0. read passes
 * its reply through the inherited checkResponse and returns it without the first byte.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.MEMCard2Native;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.MEMCard2DevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

public class MEMCard2DevSocketImp extends AbstractDev implements MEMCard2DevInf {


    public MEMCard2DevSocketImp() throws Exception {
        super();
    }

    @Override
    public void open() throws Exception {
        int ret = MEMCard2Native.devOpen();
        if (ret != 0) {
            throw new DraleroApiException.IndicationException();
        }
    }

    @Override
    public void close() throws Exception {
        int ret = MEMCard2Native.devClose();
        if (ret != 0) {
            throw new DraleroApiException.IndicationException();
        }
    }

    @Override
    public boolean reset() throws Exception {
        return MEMCard2Native.resetCard() == 0;
    }

    @Override
    public byte[] read(short startPos, short length) throws Exception {
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(M3HexUtil.shortToBytesHigh(startPos));
        mOutputStream.write(M3HexUtil.shortToBytesHigh(length));
        byte[] ret = MEMCard2Native.readCard(mOutputStream.toByteArray());
        mOutputStream.flush();

        checkResponse(ret);
        byte[] data = new byte[ret.length - 1];
        System.arraycopy(ret, 1, data, 0, ret.length - 1);
        return data;
    }

    @Override
    public boolean write(short startPos, byte[] data) throws Exception {
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(M3HexUtil.shortToBytesHigh(startPos));
        mOutputStream.write(M3HexUtil.shortToBytesHigh((short)(data.length * 8)));
        mOutputStream.write(data);
        int ret = MEMCard2Native.writeCard(mOutputStream.toByteArray());
        mOutputStream.flush();
        return ret == 0 ? true : false;
    }

    @Override
    public byte status() throws Exception {
        return MEMCard2Native.checkCard();
    }

    @Override
    public boolean eraseData(short startPos, short length) throws Exception {
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(M3HexUtil.shortToBytesHigh(startPos));
        mOutputStream.write(M3HexUtil.shortToBytesHigh(length));
        int ret = MEMCard2Native.eraseData(mOutputStream.toByteArray());
        mOutputStream.flush();
        return ret == 0 ? true : false;
    }

    @Override
    public byte[] readAZE1Password() throws Exception {
        return null;
    }

    @Override
    public byte[] readAZE2Password() throws Exception {
        return null;
    }

    @Override
    public boolean verifyPassword(byte[] password) throws Exception {
        if (password == null || password.length != 2) {
            throw new IllegalArgumentException("illegal password");
        }
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(password);
        int ret = MEMCard2Native.verifyPassword(mOutputStream.toByteArray());
        mOutputStream.flush();
        return ret == 0 ? true : false;
    }

    @Override
    public boolean verifyAZE1Password(byte[] data) throws Exception {
        return false;
    }

    @Override
    public boolean verifyAZE2Password(byte[] data, boolean maxError) throws Exception {
        return false;
    }

    @Override
    public boolean changePassword(byte[] password) throws Exception {
        if (password == null || password.length != 2) {
            throw new IllegalArgumentException("illegal password");
        }
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(password);
        int ret = MEMCard2Native.changePassword(mOutputStream.toByteArray());
        mOutputStream.flush();
        return (ret == 0);
    }

    @Override
    public boolean fuseEC2EN() throws Exception {
        return false;
    }

    @Override
    public boolean personalization() throws Exception {
        return false;
    }

}
