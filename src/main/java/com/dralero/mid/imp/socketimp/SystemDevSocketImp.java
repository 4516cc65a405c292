/*
 * Exposes the device's system functions (version reads, buzzer, link test, polling control, LEDs
 * and a record store) by calling SystemDevNative and turning its status codes into exceptions.
 * Calls that return byte arrays follow one convention: byte 0 is a status where 0 means success,
 * and the rest is the payload. Serial numbers and hardware identifiers are all read through the
 * private readStorageLog, which sends a four-byte request and strips the status byte. Each call
 * stands alone, so there is no shared state and no required call order.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.SystemDevNative;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.SystemDevInf;
import com.dralero.mid.util.M3HexUtil;

import java.io.ByteArrayOutputStream;

class SystemDevSocketImp extends AbstractDev implements SystemDevInf {

    public SystemDevSocketImp() throws Exception {
    }

    @Override
    public byte[] readVersion() throws Exception {
        byte[] readVersion = SystemDevNative.getVersion();
        // A nonzero leading status byte is raised as an IndicationException that carries the
        // status value, so callers never see a partial payload.
        if (readVersion[0] != 0) {
            throw new DraleroApiException.IndicationException(0,
                    readVersion[0]);
        }
        // Drops the status byte, so the payload is one byte shorter than the native reply.
        byte[] rsp = new byte[readVersion.length - 1];
        System.arraycopy(readVersion, 1, rsp, 0, rsp.length);
        return rsp;
    }

    @Override
    public byte[] getSystemVersion() throws Exception {
        byte[] readVersion = SystemDevNative.getSystemVersion();
        if (readVersion[0] != 0) {
            throw new DraleroApiException.IndicationException(0,
                    readVersion[0]);
        }
        byte[] rsp = new byte[readVersion.length - 1];
        System.arraycopy(readVersion, 1, rsp, 0, rsp.length);
        return rsp;
    }

    @Override
    public void beeper(byte cmd) throws Exception {
        int i = SystemDevNative.systemDevBuzz(new byte[]{cmd});
        if (i != 0) {
            throw new DraleroApiException.IndicationException(0,
                    i);
        }
    }

    @Override
    public void comTest() throws Exception {
        int comTest = SystemDevNative.commTest();
        if (comTest != 0) {
            throw new DraleroApiException.IndicationException(0,
                    comTest);
        }
    }

    private void writeStorageLog(byte[] cmd) throws Exception {
        int i = SystemDevNative.writeStoreRecord(cmd);
        if (i != 0) {
            throw new DraleroApiException.IndicationException(0,
                    i);
        }
    }

    @Override
    public void writeStorageLog(final Short addr, final byte[] data) throws Exception {
        // Addresses 0x10 through 0x1F are rejected before anything is sent, so writes can never
        // reach that range.
        if (addr >= 0x10 && addr < 0x20) {
            throw new Exception("Illegal Argument");
        }
        ByteArrayOutputStream temp = new ByteArrayOutputStream();
        // The request is the encoded address followed by the caller's data, sent as one buffer.
        temp.write(M3HexUtil.shortToBytes(addr));
        temp.write(data);
        writeStorageLog(temp.toByteArray());
    }

    private byte[] readStorageLog(byte[] cmd) throws Exception {
        byte[] readStorageLog = SystemDevNative.readStoreRecord(cmd);
        // The status convention matches readVersion, and every record read depends on this check.
        if (readStorageLog[0] != 0) {
            throw new DraleroApiException.IndicationException(0,
                    readStorageLog[0]);
        }
        byte[] rsp = new byte[readStorageLog.length - 1];
        System.arraycopy(readStorageLog, 1, rsp, 0, rsp.length);
        return rsp;
    }

    @Override
    public byte[] readStorageLog(final short typeCode, final short addr) throws Exception {
        ByteArrayOutputStream temp = new ByteArrayOutputStream();
        // The type code comes first, then the address, giving the same four-byte request that the
        // fixed-body readers below build by hand.
        temp.write(M3HexUtil.shortToBytes(typeCode));
        temp.write(M3HexUtil.shortToBytes(addr));
        return readStorageLog(temp.toByteArray());
    }

    @Override
    public byte[] getPsamNo() throws Exception {
        // A hand-built four-byte request with byte 0 set to 0x01 and byte 2 set to 0x10, and the
        // other bytes left at zero.
        byte body[] = new byte[4];
        body[0] = 0x01;
        body[2] = 0x10;
        return readStorageLog(body);
    }

    @Override
    public String readSerialNum() throws Exception {
        byte[] body = new byte[4];
        body[2] = 0x20;
        byte[] ret = readStorageLog(body);
        byte[] SN;
        if (ret != null && ret.length >= 1) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads at most the first 32 payload bytes and stops at the first 0xFF byte, which is
            // left out of the string, so the result is 0 to 32 characters long.
            for (int i = 0; i < 32 && i < ret.length; i++) {
                if (0xff == (ret[i] & 0xFF)) {
                    break;
                }
                bos.write(ret[i]);
            }
            SN = bos.toByteArray();
            return new String(SN);
        } else {
            return null;
        }
    }

    @Override
    public String readSerialNum(byte type) throws Exception {
        byte[] body = new byte[4];
        body[2] = type;
        byte[] ret = readStorageLog(body);
        if (ret != null && ret.length >= 1) {
            // Unlike the no-argument version, the whole payload becomes the string, with no
            // 32-byte limit and no 0xFF trimming.
            return new String(ret);
        } else {
            return null;
        }
    }

    @Override
    public String readManuSerialNum(byte type) throws Exception {
        byte[] body = new byte[4];
        // Byte 0 set to 0x02 is what sets these reads apart from readSerialNum, which leaves it at
        // zero.
        body[0] = 0x02;
        body[2] = type;
        byte[] ret = readStorageLog(body);
        if (ret != null && ret.length >= 1) {
            return new String(ret);
        } else {
            return null;
        }
    }

    @Override
    public String readManuSerialNum() throws Exception {
        byte[] body = new byte[4];
        body[0] = 0x02;
        body[2] = 0x20;
        byte[] ret = readStorageLog(body);
        byte[] SN;
        if (ret != null && ret.length >= 1) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            for (int i = 0; i < 32 && i < ret.length; i++) {
                if (0xff == (ret[i] & 0xFF)) {
                    break;
                }
                bos.write(ret[i]);
            }
            SN = bos.toByteArray();
            return new String(SN);
        } else {
            return null;
        }
    }

    @Override
    public void setLed(byte ledNo, short onTime, short offTime) throws Exception {
        ByteArrayOutputStream temp = new ByteArrayOutputStream();
        // Packs the LED number, then onTime, then offTime into one buffer for rfLed, and rfLed's
        // result is not checked here.
        temp.write(ledNo);
        temp.write(M3HexUtil.shortToBytes(onTime));
        temp.write(M3HexUtil.shortToBytes(offTime));
        SystemDevNative.rfLed(temp.toByteArray());
        temp.close();
    }

    @Override
    public void closePolling() throws Exception {
        int comTest = SystemDevNative.closePolling();
        if (comTest != 0) {
            throw new DraleroApiException.IndicationException(0, comTest);
        }
    }

    @Override
    public void openPolling() throws Exception {
        int comTest = SystemDevNative.openPolling();
        if (comTest != 0) {
            throw new DraleroApiException.IndicationException(0, comTest);
        }
    }

    @Override
    public byte[] readSpecialSn(byte[] cmd) throws Exception {
        byte[] temp = readStorageLog(cmd);
        // Takes the identifier length from payload byte 4 and copies it starting at offset 12. For
        // example, if temp[4] is 8, the result is bytes 12 through 19.
        byte[] sn = new byte[temp[4]];
        System.arraycopy(temp, 12, sn, 0, sn.length);
        return sn;
    }

    @Override
    public byte[] readSpecialSn(short typeCode, short add) throws Exception {
        byte[] temp = readStorageLog(typeCode, add);
        byte[] sn = new byte[temp[4]];
        System.arraycopy(temp, 12, sn, 0, sn.length);
        return sn;
    }

    @Override
    public byte[] getHardWareSN() {
        try {
            // record layout: 0x5A 0x5A, length, data, XOR checksum of all preceding bytes
            byte[] ret = readStorageLog((short) 0x11, (short) 0x3C);
            // Both 0x5A marker bytes must be present, otherwise the method returns null.
            if (ret == null || ret[0] != 0x5A || ret[1] != 0x5A) {
                return null;
            }
            byte LRC = 0x00;
            // XORs the two markers, the length byte and the data. For example, with length 3 it
            // XORs bytes 0 to 5 and compares the result with ret[6].
            for (int i = 0; i < ret[2] + 3; i++) {
                LRC ^= ret[i];
            }
            if (LRC != ret[3 + ret[2]]) {
                return null;
            }
            byte[] sn = new byte[ret[2]];
            System.arraycopy(ret, 3, sn, 0, sn.length);
            return sn;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getFwVer() {
        // Always returns null and never queries the device.
        return null;
    }

    @Override
    public String getHwVer() {
        return null;
    }

}
