/*
 * Drives an external PIN pad through one native serial bridge, turning each native reply into a
 * return value or an exception. Every call shares the single SerialPort7Native instance, so open()
 * must connect it first. Replies follow two conventions: some carry a leading status byte that is
 * checked and stripped, others report failure as a one-byte array. Contactless and Mifare commands
 * are framed here with an XOR check byte and sent through pinPadRFCardOperate, with the Mifare
 * helpers built on rfCardApdu. Encrypted key downloads are first converted by SystemDevNative or
 * by the built-in PIN pad from DeviceFactory, then written to the external pad.
 */
package com.dralero.mid.imp.socketimp;

import com.dralero.dev_manager.SerialPort7Native;
import com.dralero.dev_manager.SystemDevNative;
import com.dralero.mid.bean.ExternalPINpadUtil;
import com.dralero.mid.exception.DraleroApiException;
import com.dralero.mid.inf.ExternalPINPadInf;
import com.dralero.mid.inf.PINPadDevInf;
import com.dralero.mid.util.M3HexUtil;
import com.lorrivia.dev.signpad.OnSignListener;

import java.io.ByteArrayOutputStream;

/**
 * Declared without the public modifier, so code outside the package reaches it through
 * ExternalPINPadInf.
 */
class ExternalPINPadDevSocketImp extends AbstractDev implements ExternalPINPadInf {
    /**
     * 1000 * 90 = 90000; only handWriting uses it, passing it to the native handWriting call as
     * its wait limit.
     */
    private int socket_timeout = 1000 * 90;
    private SerialPort7Native sp7native;

    public ExternalPINPadDevSocketImp() throws Exception {
        // Only creates the bridge; no port is connected until open() or open(int) runs.
        sp7native = new SerialPort7Native();
    }

    public void open() throws Exception {
        // Connects with first argument 0x01 at 9600 baud; only a -1 return is treated as failure.
        // handWriting calls this overload to restore the connection afterwards.
        if (sp7native.open((byte) (0x01), 9600, (byte) 0, (byte) 0, (byte) 0) == -1) {
            throw new DraleroApiException.ExternalPINPadException();
        }
    }

    public void open(int baudRate) throws Exception {
        // Same as open() but with the caller's baud rate; handWriting restores the connection
        // through open(), so a custom rate is not kept across a handwriting call.
        if (sp7native.open((byte) (0x01), baudRate, (byte) 0, (byte) 0, (byte) 0) == -1) {
            throw new DraleroApiException.ExternalPINPadException();
        }
    }

    public void close() throws Exception {
        sp7native.close();
    }

    public void reset() throws Exception {
        // Only -1 means failure; any other return value is accepted.
        if (sp7native.pinPadReset() == -1) {
            throw new DraleroApiException.ExternalPINPadException();
        }
    }

    public void selectDirectory(byte dir) throws Exception {
        // Unlike the -1 checks elsewhere, any nonzero return counts as failure here.
        if (sp7native.pinPadSelectDir(dir) != 0) {
            throw new DraleroApiException.ExternalPINPadException();
        }
    }

    public byte[] getRandom() throws Exception {
        byte[] result = sp7native.pinPadGetRandomNum();
        // The first reply byte is a status, and zero means success; the rest is the payload, so an
        // n-byte reply yields n-1 random bytes.
        if (result[0] != 0) {
            throw new DraleroApiException.ExternalPINPadException();
        }
        byte[] temp = new byte[result.length - 1];
        System.arraycopy(result, 1, temp, 0, temp.length);
        return temp;
    }

    public ExternalPINpadUtil.ExternalPINPadVersion getVersion() throws Exception {
        ExternalPINpadUtil.ExternalPINPadVersion version = new ExternalPINpadUtil.ExternalPINPadVersion();
        byte[] result = sp7native.pinPadGetHWSWVersion();
        // The status is checked before the strip. The parse below needs at least 50 payload bytes,
        // so the reply must be at least 51 bytes, or arraycopy throws IndexOutOfBoundsException.
        if (result[0] != 0) {
            throw new DraleroApiException.ExternalPINPadException();
        }
        byte[] temp = new byte[result.length - 1];
        System.arraycopy(result, 1, temp, 0, temp.length);
        byte[] hardware = version.getHardware();
        byte[] sn = version.getSn();
        byte[] id = version.getId();
        byte[] ax = version.getAx();
        byte[] no = version.getNo();
        byte[] firm = version.getFirm();
        // Fixed payload layout: hardware 0-7, sn 8-23, id 24-31, ax 32-39, no 40-41, firm 42-49.
        System.arraycopy(temp, 0, hardware, 0, 8);
        System.arraycopy(temp, 8, sn, 0, 16);
        System.arraycopy(temp, 24, id, 0, 8);
        System.arraycopy(temp, 32, ax, 0, 8);
        System.arraycopy(temp, 40, no, 0, 2);
        System.arraycopy(temp, 42, firm, 0, 8);
        // Setting the filled arrays back makes the result correct whether the getters returned the
        // stored arrays or copies.
        version.setAx(ax);
        version.setHardware(hardware);
        version.setFirm(firm);
        version.setId(id);
        version.setNo(no);
        version.setSn(sn);
        return version;
    }

    public byte[] getPinWithMethodOne(byte method, byte keyIndex, int minLen, int maxLen, byte[] pan, byte[] title,
                                      byte[] clearTxt) throws Exception {
        // minLen and maxLen are narrowed to byte, so values above 127 wrap negative. A null or
        // empty reply, or status 0xFE (the code other methods mark as user cancel), returns null
        // rather than throwing.
        byte[] result = sp7native.pinPadGetPIN1(method, keyIndex, (byte) minLen, (byte) maxLen, pan, title, clearTxt);
        if (result == null || result.length == 0) {
            return null;
        } else if (result[0] == (byte) 0xFE) {
            return null;
        } else if (result[0] != 0) {
            throw new DraleroApiException.ExternalPINPadException();
        }
        byte[] temp = new byte[result.length - 1];
        System.arraycopy(result, 1, temp, 0, temp.length);
        return temp;
    }

    public byte[] getPinWithMethodTwo(byte method, byte keyIndex, int minLen, int maxLen, byte[] pan, byte[] title,
                                      byte[] clearTxt) throws Exception {
        // Makes the same pinPadGetPIN1 call as getPinWithMethodOne. It differs only in the failure
        // exception, an IndicationException carrying 0x52 and the status byte.
        byte[] result = sp7native.pinPadGetPIN1(method, keyIndex, (byte) minLen, (byte) maxLen, pan, title, clearTxt);
        if (result == null || result.length == 0) {
            return null;
        } else if (result[0] == (byte) 0xFE) {
            return null;
        } else if (result[0] != 0) {
            throw new DraleroApiException.IndicationException(0x52, result[0]);
        }
        byte[] temp = new byte[result.length - 1];
        System.arraycopy(result, 1, temp, 0, temp.length);
        return temp;
    }

    public void cancelGetPin() throws Exception {
        // Only -1 is failure; nothing here confirms that an entry was in progress.
        if (sp7native.pinPadCancelGetPIN() == -1) {
            throw new DraleroApiException.ExternalPINPadException();
        }
    }

    public void tranEncryptData(byte mode, byte keyIndex, byte[] encData) throws Exception {
        // Any return other than -1 is accepted, and nothing from the pad is returned to the
        // caller.
        if (sp7native.pinPadSendEncryptionData(mode, keyIndex, encData) == -1) {
            throw new DraleroApiException.ExternalPINPadException();
        }
    }

    public byte[] readLog(byte area, byte parity, byte lrc, byte addr, byte[] before) throws Exception {
        // The single address byte is wrapped into a one-element array for the native call. The
        // reply status is checked and stripped as in getRandom.
        byte[] result = sp7native.pinPadAccessMemory(area, parity, lrc, new byte[]{addr}, before);
        if (result[0] != 0) {
            throw new DraleroApiException.ExternalPINPadException();
        }
        byte[] temp = new byte[result.length - 1];
        System.arraycopy(result, 1, temp, 0, temp.length);
        return temp;
    }

    public byte[] getTime() throws Exception {
        // Same status-then-payload handling as getRandom: a zero first byte, then the returned
        // bytes.
        byte[] result = sp7native.pinPadGetTime();
        if (result[0] != 0) {
            throw new DraleroApiException.ExternalPINPadException();
        }
        byte[] temp = new byte[result.length - 1];
        System.arraycopy(result, 1, temp, 0, temp.length);
        return temp;
    }

    public byte[] factoryLogo() throws Exception {
        // Despite its name, the method returns pinPadGetTypeVersion's payload after stripping the
        // status byte.
        byte[] result = sp7native.pinPadGetTypeVersion();
        if (result[0] != 0) {
            throw new DraleroApiException.ExternalPINPadException();
        }
        byte[] temp = new byte[result.length - 1];
        System.arraycopy(result, 1, temp, 0, temp.length);
        return temp;
    }


    public void updateWKey(byte keyIndex, byte method, byte keyType, byte[] keyData, byte[] ksn) throws Exception {
        byte[] result = sp7native.updateWKey(keyIndex, method, keyType, keyData, ksn);
        // Failure here is exactly a one-byte reply of 0xFF. Any other reply counts as success,
        // including a longer one starting with 0xFF, and its contents are discarded.
        if (result.length == 1 && result[0] == (byte) (0xFF)) {
            throw new DraleroApiException.ExternalPINPadException();
        }
    }

    public byte[] getPinModeOne(byte desKeyIndex, int maxPinLength, int minPinLength, byte[] cardNumber,
                                byte[] prompt, int waitTimeSeconds) throws Exception {
        byte[] result = sp7native.getPinModeOne(desKeyIndex, maxPinLength, minPinLength, cardNumber, prompt, waitTimeSeconds);
        // One-byte replies are status codes: 0xFD means timeout, 0xFE means cancel and returns
        // null, and any other single byte becomes an IndicationException with 0x52. A longer reply
        // is returned whole, with no status byte stripped.
        if (result.length == 1 && result[0] == (byte) (0xFD)) {
            throw new DraleroApiException.SocketReadTimeoutException();
        } else if (result.length == 1 && result[0] == (byte) (0xFE)) { /*用户按取消*/
            return null;
        } else if (result.length == 1) {
            throw new DraleroApiException.IndicationException(0x52, result[0]);
        }
        return result;
    }

    public byte[] getPinModeTwo(byte desKeyIndex, int maxPinLength, int minPinLength, byte[] cardNumber,
                                byte[] prompt, int waitTimeSeconds) throws Exception {
        // Decodes replies exactly as getPinModeOne does; only the native entry point differs.
        byte[] result = sp7native.getPinModeTwo(desKeyIndex, maxPinLength, minPinLength, cardNumber, prompt, waitTimeSeconds);
        if (result.length == 1 && result[0] == (byte) (0xFD)) {
            throw new DraleroApiException.SocketReadTimeoutException();
        } else if (result.length == 1 && result[0] == (byte) (0xFE)) { /*用户按取消*/
            return null;
        } else if (result.length == 1) {
            throw new DraleroApiException.IndicationException(0x52, result[0]);
        }
        return result;
    }

    @Override
    public byte[] getMac(byte keyMode, byte[] input, byte desKeyMode, byte desKeyIndex, byte[] mac, boolean isLast) throws Exception {
        // isLast is passed straight through. Only a lone 0xFF is failure, and the reply is
        // otherwise returned as is.
        byte[] data = sp7native.getMac(keyMode, input, desKeyMode, desKeyIndex, mac, isLast);
        if (data.length == 1 && data[0] == (byte) (0xFF)) {
            throw new DraleroApiException.ExternalPINPadException();
        }
        return data;
    }

    @Override
    public void display(int displayMode, byte[] text2Line, byte timeOut) throws Exception {
        // Only a lone 0xFF reply is failure; any other reply is ignored.
        byte[] data = sp7native.display(displayMode, text2Line, timeOut);
        if (data.length == 1 && data[0] == (byte) (0xFF)) {
            throw new DraleroApiException.ExternalPINPadException();
        }
    }

    /**
     * @param encryptMode 加密模式 <br>
     *                    0x00-ECB<br>
     *                    0x01-CBC<br>
     *                    0x03-3DES ECB
     * @param keyIndex    加密使用的密钥索引 如 0x00
     * @return 加密成功返回密文，失败时抛出异常
     * @throws Exception
     */
    @Override
    public byte[] encryptData(byte encryptMode, byte keyIndex, byte[] plainText) throws Exception {
        // The reply is returned unchanged as the ciphertext; a lone 0xFF is the only failure case.
        byte[] data = sp7native.encryptData(encryptMode, keyIndex, plainText);
        if (data.length == 1 && data[0] == (byte) (0xFF)) {
            throw new DraleroApiException.ExternalPINPadException();
        }
        return data;
    }


    public void clearWKey(byte keyIndex, byte method) throws Exception {
        // Same lone-0xFF failure rule as updateWKey; the reply is otherwise discarded.
        byte[] result = sp7native.clearWKey(keyIndex, method);
        if (result.length == 1 && result[0] == (byte) (0xFF)) {
            throw new DraleroApiException.ExternalPINPadException();
        }
    }

    public void downloadMkey(byte desKeyIndex, byte keyManageKeyType, byte[] desKey) throws Exception {
        // Same lone-0xFF failure rule. downTMK calls this three times with different
        // keyManageKeyType values.
        byte[] result = sp7native.downloadMkey(desKeyIndex, keyManageKeyType, desKey);
        if (result.length == 1 && result[0] == (byte) (0xFF)) {
            throw new DraleroApiException.ExternalPINPadException();
        }
    }

    public byte[] getPinBlockOne(byte desKeyIndex, byte pinBlockFormat, int maxPinLength, int minPinLength, byte[] cardNo,
                                 int timeoutSeconds, byte[] prompt, byte[] clearPin, int emvAppCode) throws Exception {
        // Uses the same one-byte status decoding as getPinModeOne: 0xFD is timeout, 0xFE is cancel
        // and returns null, any other lone byte is an IndicationException. Longer replies are
        // returned whole.
        byte[] result = sp7native.getPinBlockOne(desKeyIndex, pinBlockFormat, maxPinLength, minPinLength, cardNo, timeoutSeconds, prompt, clearPin, emvAppCode);
        if (result.length == 1 && result[0] == (byte) (0xFD)) {
            throw new DraleroApiException.SocketReadTimeoutException();
        } else if (result.length == 1 && result[0] == (byte) (0xFE)) { /*用户按取消*/
            return null;
        } else if (result.length == 1) {
            throw new DraleroApiException.IndicationException(0x52, result[0]);
        }
        return result;
    }

    public byte[] getPinBlockTwo(byte desKeyIndex, byte pinBlockFormat, int maxPinLength, int minPinLength, byte[] cardNo,
                                 int timeoutSeconds, byte[] prompt, byte[] clearPin, int emvAppCode) throws Exception {
        // Same decoding as getPinBlockOne, using the getPinBlockTwo native entry.
        byte[] result = sp7native.getPinBlockTwo(desKeyIndex, pinBlockFormat, maxPinLength, minPinLength, cardNo, timeoutSeconds, prompt, clearPin, emvAppCode);
        if (result.length == 1 && result[0] == (byte) (0xFD)) {
            throw new DraleroApiException.SocketReadTimeoutException();
        } else if (result.length == 1 && result[0] == (byte) (0xFE)) { /*用户按取消*/
            return null;
        } else if (result.length == 1) {
            throw new DraleroApiException.IndicationException(0x52, result[0]);
        }
        return result;
    }

    @Override
    public byte[] encryptDataWithDisperse(byte encryMode, byte keyIndex, byte[] plainText, byte[] data) throws Exception {
        // The native method name differs from this method's spelling. Only a lone 0xFF is failure.
        byte[] result = sp7native.encryptDataWithDisper(encryMode, keyIndex, plainText, data);
        if (result.length == 1 && result[0] == (byte) (0xFF)) {
            throw new DraleroApiException.ExternalPINPadException();
        }
        return result;
    }


    @Override
    public void downTMK(byte[] encryKey, byte[] checkValue, byte keyIndex) throws Exception {
        // encryKey must be exactly 16 bytes. checkValue may be null, but if present it must be
        // exactly 4 bytes.
        if (encryKey == null || encryKey.length != 16) {
            throw new IllegalArgumentException("invalid wk data...");
        }
        if (checkValue != null && checkValue.length != 4) {
            throw new IllegalArgumentException("invalid checkvalue data...");
        }
        // Fixed four-byte configuration handed to descrpyWKByStoreKey together with the key.
        byte[] keyConfig = {0x03, 0x00, 0x10, 0x00};
        byte[] tmkData = SystemDevNative.descrpyWKByStoreKey(encryKey, keyConfig);
        // A lone 0xFF reply from the system side is reported as DevOperateException, not as the
        // pad exception.
        if (tmkData.length == 1 && tmkData[0] == (byte) (0xFF)) {
            throw new DraleroApiException.DevOperateException();
        }
        // The buffer holds the decrypted bytes followed by the optional check value. For example,
        // a 16-byte result plus a 4-byte check value gives 20 bytes; with no check value it gives
        // 16.
        byte[] newData = new byte[tmkData.length + (checkValue == null ? 0 : 4)];
        System.arraycopy(tmkData, 0, newData, 0, tmkData.length);
        if (checkValue != null) {
            System.arraycopy(checkValue, 0, newData, tmkData.length, 4);
        }

        // The same data is written three times with keyManageKeyType 0x00, 0x01 and 0x02. A
        // failure throws midway, so types already written stay written.
        downloadMkey(keyIndex, (byte) (0x00), newData);
        downloadMkey(keyIndex, (byte) (0x01), newData);
        downloadMkey(keyIndex, (byte) (0x02), newData);
    }

    @Override
    public byte[] handWriting(byte[] data) throws Exception {
        // null becomes eight zero bytes; any array that is not exactly 8 bytes is rejected before
        // the port is touched.
        if (data == null) {
            data = new byte[8];
        }
        if (data.length != 8) {
            throw new Exception("invalid tag data...");
        }

        // The default connection is closed and reopened with first argument 0x63 at 115200 baud
        // for the handwriting exchange.
        close();
        if (sp7native.open((byte)(0x63), 115200, (byte) 0, (byte) 0, (byte) 0) == -1) {
            sp7native.close();
            open();
            throw new DraleroApiException.ExternalPINPadException();
        }

        byte[] result = null;
        // Both branches close the handwriting connection and call open() to return to the
        // 9600-baud default. On failure, the original exception is printed and replaced by
        // ExternalPINPadException.
        try {
            result = sp7native.handWriting(data, socket_timeout);
            sp7native.close();
            open();
        } catch (Exception e) {
            e.printStackTrace();
            sp7native.close();
            open();
            throw new DraleroApiException.ExternalPINPadException();
        }
        // The reply is compared as bcd2str text with the text of the two bytes 0xFF 0xFF; a match
        // is reported as a read timeout.
        if (M3HexUtil.bcd2str(result).equals(M3HexUtil.bcd2str(new byte[]{(byte) (0xFF), (byte) (0xFF)}))) {
            throw new DraleroApiException.SocketReadTimeoutException();
        }
        return result;
    }

    @Override
    public void endWriting() throws Exception {
        // Sends a fixed frame over whatever connection is currently open; after handWriting that
        // is the default one restored by open(). No reply is read.
        byte[] data = M3HexUtil.strToHex("020002A303A2");
        sp7native.sendData(data);
    }

    @Override
    public byte rfCardStatus() throws Exception {
        // Uses the frame layout rfCardApdu builds: 0x15, a two-byte big-endian length (here
        // 0x0005), five command bytes (0x40, 0x09, then zeros) and a trailing XOR byte, nine bytes
        // in all.
        byte[] cmd = new byte[9];
        cmd[0] = 0x15;
        cmd[2] = 0x05;
        cmd[3] = 0x40;
        cmd[4] = 0x09;
        // getXOR includes the last slot, but that slot is still zero, so it does not change the
        // result.
        cmd[cmd.length - 1] = getXOR(cmd);

        byte[] temp = sp7native.pinPadRFCardOperate(cmd);
        // temp[3] is read as a length, and the status words sit at temp[3]+2 and +3. For example,
        // temp[3] = 6 puts them at indexes 8 and 9. Only 0x90 0x00 reports a card (1); every other
        // outcome returns 0.
        if (temp != null && temp.length > 4 && temp[0] == 0x00) {
            int sw1sw2Offset = temp[3] + 2;
            if (temp[sw1sw2Offset] == (byte) 0x90 && temp[sw1sw2Offset + 1] == 0x00) {
                //卡存在
                return 0x01;
            } else {
                return 0x00;
            }
        }
        return 0x00;
    }

    @Override
    public byte[] rfCardReset() throws Exception {
        // Sends the same frame as rfCardStatus but returns the reply data instead of a flag.
        byte[] cmd = new byte[9];
        cmd[0] = 0x15;
        cmd[2] = 0x05;
        cmd[3] = 0x40;
        cmd[4] = 0x09;
        cmd[cmd.length - 1] = getXOR(cmd);
        byte[] temp = sp7native.pinPadRFCardOperate(cmd);
        byte[] result = null;
        // With temp[3] = 8, the status sits at 10 and 11, and 8 - 2 = 6 data bytes are copied from
        // index 4. The first two copied bytes are then swapped. A null or too-short reply leaves
        // result null.
        if (temp != null && temp[0] == 0x00 && temp.length > 4) {
            int sw1sw2Offset = temp[3] + 2;
            result = new byte[temp[3] - 2];
            if (temp[sw1sw2Offset] == (byte) 0x90 && temp[sw1sw2Offset + 1] == 0x00) {
                System.arraycopy(temp, 4, result, 0, result.length);
                byte tmp = result[0];
                result[0] = result[1];
                result[1] = tmp;
            } else {
                return null;
            }
        }
        return result;
    }

    @Override
    public byte[] rfCardApdu(byte[] cmd) throws Exception {
        // The frame is 0x15, the command length as two big-endian bytes, the command, then an XOR
        // byte, so it is four bytes longer than cmd. A 10-byte command gives a 14-byte frame with
        // length bytes 0x00 0x0A.
        short len = (short) cmd.length;
        byte[] data = new byte[cmd.length + 4];
        data[0] = 0x15;
        data[1] = (byte) ((len >>> 8) & 0xFF);
        data[2] = (byte) (len & 0xFF);
        System.arraycopy(cmd, 0, data, 3, cmd.length);
        data[data.length - 1] = getXOR(data);

        byte[] temp = sp7native.pinPadRFCardOperate(data);
        byte[] result = null;
        // The reply's first byte is not checked here. Bytes 2 and 3 are decoded by bytes2shortHigh
        // as the data length, and that many bytes from index 4 are returned, still ending in the
        // card's two status bytes that the Mifare methods test.
        if (temp != null && temp.length > 4) {
            byte[] rlen = new byte[2];
            System.arraycopy(temp, 2, rlen, 0, rlen.length);
            int datalen = M3HexUtil.bytes2shortHigh(rlen);
            result = new byte[datalen];
            System.arraycopy(temp, 4, result, 0, result.length);
        }
        return result;
    }

    @Override
    public boolean rfCardHalt() throws Exception {
        // Same nine-byte frame shape as rfCardStatus, but the command bytes are 0x00, 0x13 and
        // zeros. Unlike rfCardStatus, the reply's first byte is not checked before the status
        // words are read.
        byte[] cmd = new byte[9];
        cmd[0] = 0x15;
        cmd[2] = 0x05;
        cmd[4] = 0x13;
        cmd[cmd.length - 1] = getXOR(cmd);
        byte[] byteData = sp7native.pinPadRFCardOperate(cmd);
        if (byteData != null && byteData.length > 4) {
            int sw1sw2Offset = byteData[3] + 2;
            if (byteData[sw1sw2Offset] == (byte) 0x90 && byteData[sw1sw2Offset + 1] == 0x00) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private byte getXOR(byte[] cmd) {
        // Folds every byte of the array, the last slot included, with XOR.
        byte temp = cmd[0];
        for (int i = 1; i < cmd.length; i++) {
            temp = (byte) (temp ^ cmd[i]);
        }
        return temp;
    }

    @Override
    public boolean mifareAuth(byte keyType, byte blockNo, byte[] uid) throws Exception {
        // The Mifare methods share a five-byte header 0x80 0x11 <op> 0x00 0x08, with op 0x02 here;
        // keyType, blockNo and uid follow it. Success is a reply ending in 0x90 0x00.
        byte[] data = new byte[5];
        data[0] = (byte) (0x80);
        data[1] = (byte) (0x11);
        data[2] = 0x02;
        data[4] = 8;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(data);
        baos.write(keyType);
        baos.write(blockNo);
        baos.write(uid);
        byte[] temp = rfCardApdu(baos.toByteArray());
        boolean flag = false;
        if (temp != null) {
            int index = temp.length - 1;
            if (temp[index - 1] == (byte) (0x90) && temp[index] == 0x00) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public byte[] mifareReadBlock(byte blockNo) throws Exception {
        byte[] data = new byte[5];
        data[0] = (byte) (0x80);
        data[1] = (byte) (0x11);
        data[2] = 0x03;
        data[4] = 8;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(data);
        baos.write(blockNo);
        byte[] temp = rfCardApdu(baos.toByteArray());
        byte[] result = null;
        if (temp != null) {
            int index = temp.length - 1;
            if (temp[index - 1] == (byte) (0x90) && temp[index] == 0x00) {
                result = new byte[temp.length - 2];
                System.arraycopy(temp, 0, result, 0, result.length);
            }
        }
        return result;
    }

    @Override
    public boolean mifareWriteBlock(byte blockNo, byte[] data) throws Exception {
        byte[] temp = new byte[5];
        temp[0] = (byte) (0x80);
        temp[1] = (byte) (0x11);
        temp[2] = 0x04;
        temp[4] = 8;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(temp);
        baos.write(blockNo);
        baos.write(data);
        byte[] temp1 = rfCardApdu(baos.toByteArray());
        boolean flag = false;
        if (temp1 != null) {
            int index = temp1.length - 1;
            if (temp1[index - 1] == (byte) (0x90) && temp1[index] == 0x00) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public boolean mifareMakeValueBlock(byte blockNo, byte[] value) throws Exception {
        byte[] temp = new byte[5];
        temp[0] = (byte) (0x80);
        temp[1] = (byte) (0x11);
        temp[2] = 0x05;
        temp[4] = 8;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(temp);
        baos.write(blockNo);
        baos.write(value);
        byte[] rv = rfCardApdu(baos.toByteArray());
        boolean flag = false;
        if (rv != null) {
            int index = rv.length - 1;
            if (rv[index - 1] == (byte) (0x90) && rv[index] == 0x00) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public boolean mifareAddValue(byte blockNo, byte[] value) throws Exception {
        byte[] temp = new byte[5];
        temp[0] = (byte) (0x80);
        temp[1] = (byte) (0x11);
        temp[2] = 0x06;
        temp[4] = 8;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(temp);
        baos.write(blockNo);
        baos.write(value);
        byte[] rv = rfCardApdu(baos.toByteArray());
        boolean flag = false;
        if (rv != null) {
            int index = rv.length - 1;
            if (rv[index - 1] == (byte) (0x90) && rv[index] == 0x00) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public boolean mifareReduceValue(byte blockNo, byte[] value) throws Exception {
        byte[] temp = new byte[5];
        temp[0] = (byte) (0x80);
        temp[1] = (byte) (0x11);
        temp[2] = 0x07;
        temp[4] = 8;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(temp);
        baos.write(blockNo);
        baos.write(value);
        byte[] rv = rfCardApdu(baos.toByteArray());
        boolean flag = false;
        if (rv != null) {
            int index = rv.length - 1;
            if (rv[index - 1] == (byte) (0x90) && rv[index] == 0x00) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public byte[] mifareReset() throws Exception {
        // Unlike the other Mifare commands, the last header byte stays zero and nothing is
        // appended. On 0x90 0x00, the reply minus its status bytes is returned.
        byte[] cmd = new byte[5];
        cmd[0] = (byte) (0x80);
        cmd[1] = (byte) (0x11);
        cmd[2] = 0x09;
        byte[] rv = rfCardApdu(cmd);
        byte[] result = null;
        if (rv != null) {
            int index = rv.length - 1;
            if (rv[index - 1] == (byte) (0x90) && rv[index] == 0x00) {
                result = new byte[rv.length - 2];
                System.arraycopy(rv, 0, result, 0, result.length);
            }
        }
        return result;
    }

    @Override
    public void downloadKekEncryptedMKey(byte keyMode, byte desKeyIndex, byte[] encryMk, byte[] encryMkCv, int keyLen) throws Exception {
        // Requires a 12-byte check value and a 48-byte encrypted key.
        if (encryMkCv == null || encryMkCv != null && encryMkCv.length != 12) {
            throw new Exception("invalid checkvalue data...");
        }

        if (encryMk == null || encryMk != null && encryMk.length != 48) {
            throw new Exception("invalid key data...");
        }

        // Directory 0x01 is selected and a random value is read from the external pad first,
        // because the same random must go both to the built-in pad's conversion and to
        // downloadParallelMKey.
        selectDirectory((byte) 0x01);
        byte[] random = getRandom();
        PINPadDevInf padDev = DeviceFactory.getPINPadDev();
        padDev.open();
        byte[] result;
        try {
            result = padDev.getExternalMkey(keyMode, desKeyIndex, encryMk, encryMkCv, keyLen, random);
        } finally {
            padDev.close();
        }

        // The built-in pad must return 64 bytes: 48 bytes of key followed by 16 bytes of check
        // data, split below.
        if (result.length != 64) {
            throw new DraleroApiException.ExternalPINPadException();
        }
        byte[] mk = new byte[48];
        byte[] mkCv = new byte[16];
        System.arraycopy(result, 0, mk, 0, mk.length);
        System.arraycopy(result, 48, mkCv, 0, mkCv.length);

        // Only the status byte of the reply is checked; a nonzero status throws.
        byte[] wkResult = sp7native.downloadParallelMKey(desKeyIndex, mk, mkCv, random);
        if (wkResult[0] != 0) {
            throw new DraleroApiException.ExternalPINPadException();
        }
    }

    @Override
    public void downloadKekEncryptedWKey(byte keyMode, byte desKeyIndex, byte mkIndex, byte mkMode, byte[] encryWk,
                                         byte[] encryWkCv, int mkLen) throws Exception {
        // Requires a 4-byte check value and a 16-byte encrypted key.
        if (encryWkCv == null || encryWkCv != null && encryWkCv.length != 4) {
            throw new Exception("invalid checkvalue data...");
        }

        if (encryWk == null || encryWk != null && encryWk.length != 16) {
            throw new Exception("invalid key data...");
        }

        PINPadDevInf padDev = DeviceFactory.getPINPadDev();
        padDev.open();
        // desKeyIndex is used only by the built-in pad. The 20-byte result it must return is then
        // written to the external pad under mkIndex.
        byte[] result;
        try {
            result = padDev.getExternalWkey(keyMode, desKeyIndex, mkIndex, encryWk, encryWkCv, mkLen);
        } finally {
            padDev.close();
        }

        if (result.length != 20) {
            throw new DraleroApiException.ExternalPINPadException();
        }
        // mkMode becomes the method and keyMode the key type, and the two 0xFF bytes are passed as
        // ksn.
        updateWKey(mkIndex, mkMode, keyMode, result, new byte[]{(byte) 0xFF, (byte) 0xFF});
    }

    /**
     * This method and every one after it always throw a plain Exception, so nothing they name is
     * available on this device.
     */
    public void startSign(String path, OnSignListener signListener) throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    public void stopSign() throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] getSM4PinBlockOne(byte desKeyIndex, byte pinBlockFormat, int maxPinLength, int minPinLength, byte[] cardNo,
                                    int timeoutSeconds, byte[] prompt, byte[] clearPin, int emvAppCode) throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] getSM4PinBlockTwo(byte desKeyIndex, byte pinBlockFormat, int maxPinLength, int minPinLength, byte[] cardNo,
                                    int timeoutSeconds, byte[] prompt, byte[] clearPin, int emvAppCode) throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] getSM4Mac(byte keyIndex, byte[] input, byte macMode, boolean isLast) throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public void downloadKekEncryptKek(byte keyMode, byte kekIndex, byte targetIndex, byte[] encryKek) throws Exception {
        throw new Exception("The interface is nonsupport");
    }

    @Override
    public byte[] getCheckValue(byte keyType, byte keyIndex, byte mode) throws Exception {
        throw new Exception("The interface is nonsupport");
    }
}
