/*
 * Exposes system device functions through one SystemDevManager: system version, beeper, a loopback
 * test, LED control, and reads and writes of a storage area addressed by offset and length. Serial
 * numbers, the PSAM number and the hardware SN come from fixed storage offsets. The 32-byte serial
 * fields end at the first 0xFF byte, and the hardware SN is a marked, checksummed record.
 * getSystemVersion, beeper and comTest convert DeviceBaseException to IndicationException with
 * category 0. getHardWareSN returns null on any failure, and the other storage methods let manager
 * exceptions pass through.
 */
package com.dralero.mid.imp.socketimp.v8;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;

import com.lorrivia.dev.error.DeviceBaseException;
import com.lorrivia.dev.system.SystemDevManager;
import com.lorrivia.dev.util.TermVersionUtil;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.SystemDevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

class SystemDevSocketImp implements SystemDevInf {
    private SystemDevManager systemDevManager;

    public SystemDevSocketImp(Context context) throws Exception {
        systemDevManager = SystemDevManager.getManager(context);
    }

    @Override
    public byte[] readVersion() throws Exception {

        throw new Exception("The interface is nonsupport");

    }

    @Override
    public byte[] getSystemVersion() throws Exception {
        try {
            return systemDevManager.getSystemVersion();
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.IndicationException(0, e.getErrorId());
        }
    }

    @Override
    public void beeper(byte count) throws Exception {

        try {
            systemDevManager.beep(count);
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.IndicationException(0, e.getErrorId());
        }
    }

    @Override
    public void comTest() throws Exception {

        try {
            byte[] test = new byte[]{0x01, 0x02};
            // The manager must echo the two test bytes; both arrays go through the same bcd2str
            // conversion and are compared as strings. A mismatch throws a plain Exception that is
            // not converted, because only DeviceBaseException is caught.
            byte[] resp = systemDevManager.commTest(test);
            String result1 = M3HexUtil.bcd2str(resp);
            String result2 = M3HexUtil.bcd2str(test);
            if (result1.equals(result2)) {
                return;
            }
            throw new Exception("数据不一致，测试失败");
        } catch (DeviceBaseException e) {
            e.printStackTrace();
            throw new DraleroApiException.IndicationException(0, e.getErrorId());
        }
    }


    public void closeMultiTouch() throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] getPsamNo() throws Exception {

        // The PSAM number is the 16 bytes at storage offset 1.
        return systemDevManager.readStorage((short) 1, (short) 16);

    }

    @Override
    public String readSerialNum() throws Exception {

        // The loop reads all 32 indices, so a shorter result throws
        // ArrayIndexOutOfBoundsException. E.g. 'A', '1', then 0xFF gives "A1", and a field with no
        // 0xFF gives all 32 bytes, decoded with the platform default charset.
        byte[] serialNo = systemDevManager.readStorage((short) 0, (short) 32);

        // Stop at the first unwritten (0xFF) byte
        ByteArrayOutputStream bosByteArrayOutputStream = new ByteArrayOutputStream();
        for (int i = 0; i < 32; i++) {
            if ((serialNo[i] & 0xff) == 0xff) {
                break;
            }
            bosByteArrayOutputStream.write(serialNo[i]);
        }
        return new String(bosByteArrayOutputStream.toByteArray());

    }

    @Override
    public String readSerialNum(byte len) throws Exception {

        // Unlike the no-argument version this does no 0xFF trimming. len is a signed byte, so a
        // value above 127, such as (byte) 200, arrives as -56.
        byte[] serialNo = systemDevManager.readStorage((short) 0, (short) len);
        if (serialNo == null || (serialNo.length < 1)) {
            return null;
        }
        return new String(serialNo);
    }

    @Override
    public String readManuSerialNum(byte len) throws Exception {
        // Same as readSerialNum(len), but reads from storage offset 2.
        byte[] serialNo = systemDevManager.readStorage((short) 2, (short) len);
        if (serialNo == null || (serialNo.length < 1)) {
            return null;
        }
        return new String(serialNo);
    }

    @Override
    public String readManuSerialNum() throws Exception {
        byte[] serialNo = systemDevManager.readStorage((short) 2, (short) 32);
        if (serialNo == null || (serialNo.length < 1)) {
            return null;
        }
        // The same 0xFF trimming as readSerialNum is applied to the first 32 bytes.
        ByteArrayOutputStream bosByteArrayOutputStream = new ByteArrayOutputStream();
        for (int i = 0; i < 32; i++) {
            if ((serialNo[i] & 0xff) == 0xff) {
                break;
            }
            bosByteArrayOutputStream.write(serialNo[i]);
        }
        return new String(bosByteArrayOutputStream.toByteArray());
    }

    @Override
    public byte[] readStorageLog(short index, short len) throws Exception {

        byte[] data_SchoolBus = systemDevManager.readStorage(index, len);

        return data_SchoolBus;
    }

    @Override
    public void setLed(byte color, short flashSpan, short quietSpan) throws Exception {

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // Same color-plus-two-spans layout as the RF card LED call, sent to the system manager.
        byteStream.write(color);
        byteStream.write(M3HexUtil.shortToBytes(flashSpan));
        byteStream.write(M3HexUtil.shortToBytes(quietSpan));
        systemDevManager.setLed(byteStream.toByteArray());

        byteStream.close();

    }

    @Override
    public void closePolling() throws Exception {

        throw new Exception("The interface is nonsupport");
    }

    @Override
    public void openPolling() throws Exception {

        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] readSpecialSn(byte[] args) throws Exception {

        // Byte 4 holds the SN length, the SN itself starts at byte 12
        byte[] tmpArray = readStorageLog(args);
        // The length byte is signed, so a value above 0x7F makes the allocation throw
        // NegativeArraySizeException. The data must also reach index 12 + length - 1.
        byte[] tmpResult = new byte[tmpArray[4]];
        System.arraycopy(tmpArray, 12, tmpResult, 0, tmpResult.length);
        return tmpResult;
    }


    // First two bytes are the offset, the rest the length
    private byte[] readStorageLog(byte[] args) throws Exception {
        // E.g. four bytes of args give a two-byte offset and a two-byte length, both decoded by
        // M3HexUtil.bytes2short. Args shorter than two bytes make the first arraycopy throw.
        byte[] temp = new byte[2];
        System.arraycopy(args, 0, temp, 0, temp.length);
        short offset = M3HexUtil.bytes2short(temp);
        temp = new byte[args.length - 2];
        System.arraycopy(args, 2, temp, 0, temp.length);
        short len = M3HexUtil.bytes2short(temp);
        byte[] datas = systemDevManager.readStorage(offset, len);
        return datas;
    }

    @Override
    public byte[] readSpecialSn(short arg1, short arg2) throws Exception {

        // Same extraction as readSpecialSn(byte[]), with the offset and length given directly.
        byte data[] = readStorageLog(arg1, arg2);
        byte[] tmpResult = new byte[data[4]];
        System.arraycopy(data, 12, tmpResult, 0, tmpResult.length);
        return tmpResult;
    }


    @Override
    public void writeStorageLog(Short offset, byte[] pattern) throws Exception {

        // Offsets 16 to 31 are refused, e.g. 20 throws while 15 and 32 pass. The hardware SN
        // record read at 0x11 lies inside this range. A null offset throws NullPointerException on
        // unboxing.
        if (offset >= 16 && offset < 32)
            throw new Exception("Illegal Argument");
        systemDevManager.writeStorage(offset, pattern);
    }

    @Override
    public String getHwVer() {
        String hwVer = "";
        String model = Build.MODEL;

        if (TermVersionUtil.getVetsion() == 50) {

            if (model.equals("")) {
                hwVer = "";
            } else {
                hwVer = "";
            }
        } else {

            String prop = SystemProperties.get("");

            if (prop != null && !prop.trim().equals("")) {
                hwVer = prop;
            } else if (model.startsWith("")) {
                hwVer = "";
            } else if (!model.equals("")) {
                hwVer = "";
            }
        }
        return hwVer;
    }

    @Override
    public String getFwVer() {
        String fwVer = SystemProperties.get("");
        if (fwVer == null || (fwVer != null && fwVer.trim().equals(""))) {
            if (Build.MODEL.startsWith("")) {
                fwVer = "";
            } else {
                fwVer = "";
            }

        }

        return fwVer;
    }

    @Override
    public byte[] getHardWareSN() {
        byte[] sns;
        try {
            // Record layout: 'Z' 'Z' len data[len] lrc
            sns = readStorageLog((short) 0x11, (short) 60);
            if (sns == null)
                return null;
            if ((sns[0] != 'Z') || (sns[1] != 'Z'))
                return null;
            byte LRC = 0x00;
            // The LRC is the XOR of both marker bytes, the length byte and the data. E.g. length 2
            // with data 0x41 0x42 gives 0x5A^0x5A^0x02^0x41^0x42 = 0x01, which must equal the byte
            // after the data.
            for (int i = 0; i < (3 + sns[2]); i++) {
                LRC = (byte) (LRC ^ sns[i]);
            }

            if (LRC != sns[3 + sns[2]]) {
                return null;
            }

            byte[] res = new byte[sns[2]];
            System.arraycopy(sns, 3, res, 0, res.length);
            return res;
        } catch (Exception e) {
            // Any failure ends in null, including a record whose length runs past the 60 bytes
            // read.
            e.printStackTrace();
            return null;
        }
    }
}
