/*
 * Drives an AT24C02-type memory card through static MEMAT24C02CardNative calls, sending one-byte
 * address and length fields and treating a native result of 0 as success.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.MEMAT24C02CardNative;
import com.dralero.mid.inf.MEMAT24C02CardDevInf;

import java.io.ByteArrayOutputStream;

public class MEMAT24C02CardDevSocketImp extends AbstractDev implements MEMAT24C02CardDevInf {

    public MEMAT24C02CardDevSocketImp() throws Exception {
    }

    @Override
    public boolean open() throws Exception {
        return MEMAT24C02CardNative.devOpen() == 0;
    }

    @Override
    public boolean close() throws Exception {
        return MEMAT24C02CardNative.devClose() == 0;
    }

    @Override
    public byte status() throws Exception {
        return MEMAT24C02CardNative.checkCard();
    }

    @Override
    public byte[] read(byte address, byte len) throws Exception {
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(address);
        mOutputStream.write(len);

        byte[] ret = MEMAT24C02CardNative.readCard(mOutputStream.toByteArray());
        checkResponse(ret);
        byte[] data = new byte[ret.length - 1];
        System.arraycopy(ret, 1, data, 0, data.length);
        return data;
    }

    @Override
    public boolean write(byte address, byte len, byte[] data) throws Exception {
        // Data must be exactly eight bytes. The len argument is sent as given and is not compared
        // with it, so the frame is always ten bytes.
        if (data == null || data.length != 8) {
            throw new IllegalArgumentException("illegal data");
        }
        ByteArrayOutputStream mOutputStream = new ByteArrayOutputStream();
        mOutputStream.write(address);
        mOutputStream.write(len);
        mOutputStream.write(data);
        return MEMAT24C02CardNative.writeCard(mOutputStream.toByteArray()) == 0;
    }
}
