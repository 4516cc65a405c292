/*
 * Serves IMifare over the platform's contactless reader (RFLegacyManager). The Mifare Classic
 * operations go to the reader as M1 commands (operaM1): 01 authenticate (key type, block, 6-byte
 * key, 4-byte card UID), 02 read a block, 03 write a block (16 bytes), 04 make a value block,
 * 05 add to and 06 subtract from a value (4 bytes), as the compatibility API's MifareDevSocketImp
 * sends them. The int results are 0 for success and -1 for a device error; the other calls give
 * null or false.
 */
package com.pos.sdk.device.mifare;

import android.content.Context;
import android.os.RemoteException;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.rfcard.RFLegacyManager;
import com.pos.sdk.mifare.IMifare;

import java.io.ByteArrayOutputStream;

public class MifareBinder extends IMifare.Stub {
    private static MifareBinder sInstance;
    private final Context mContext;

    private MifareBinder(Context context) {
        mContext = context;
    }

    public static synchronized MifareBinder getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MifareBinder(context);
        }
        return sInstance;
    }

    private RFLegacyManager getManager() throws DeviceBaseException {
        return RFLegacyManager.getManager(mContext);
    }

    private byte[] m1(int cmd, byte block, byte[]... data) throws DeviceBaseException {
        return m1(new byte[]{(byte) cmd, block}, data);
    }

    private byte[] m1(byte[] head, byte[]... data) throws DeviceBaseException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head, 0, head.length);
        for (byte[] d : data) {
            out.write(d, 0, d.length);
        }
        return getManager().operaM1(out.toByteArray());
    }

    @Override
    public int auth(int sectorWordBlockDesc, byte keyType, byte[] pwd, byte[] snr) throws RemoteException {
        try {
            m1(new byte[]{0x01, keyType, (byte) sectorWordBlockDesc}, pwd, snr);
            return 0;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int readBlock(byte sectorWordBlockDesc, byte[] out) throws RemoteException {
        try {
            byte[] block = m1(0x02, sectorWordBlockDesc);
            System.arraycopy(block, 0, out, 0, Math.min(block.length, out.length));
            return 0;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int writeBlock(byte sectorWordBlockDesc, byte[] data) throws RemoteException {
        try {
            m1(0x03, sectorWordBlockDesc, data);
            return 0;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public byte[] reset() throws RemoteException {
        try {
            return getManager().reset();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean exists() throws RemoteException {
        try {
            return getManager().state() == 1;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public byte[] readM1Storage(byte addr) throws RemoteException {
        try {
            return getManager().readM1Storage(addr);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void writeM1Storage(byte addr, byte value) throws RemoteException {
        try {
            getManager().writeM1Storage(addr, value);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int makeValue(byte addr, byte[] data) throws RemoteException {
        try {
            m1(0x04, addr, data);
            return 0;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int addValuePure(byte wordAddr, byte[] value) throws RemoteException {
        try {
            m1(0x05, wordAddr, value);
            return 0;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int reduceValuePure(byte wordAddr, byte[] value) throws RemoteException {
        try {
            m1(0x06, wordAddr, value);
            return 0;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public int forceM1Style() throws RemoteException {
        try {
            return getManager().forceM1Style() ? 0 : -1;
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public byte[] operaMifareUltralightC(byte[] data) throws RemoteException {
        try {
            return getManager().operaMifareUltralightC(data);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] operaMifareUltralightEV1(byte[] cmd) throws RemoteException {
        try {
            return getManager().operaMifareUltralightEV1(cmd);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] operaMifareNTAG2xx(byte[] cmd) throws RemoteException {
        try {
            return getManager().operaMifareNTAG2xx(cmd);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte getType2(byte[] data) throws RemoteException {
        try {
            return getManager().getType2();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
