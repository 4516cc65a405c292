/*
 * Drives a USB fingerprint reader with fixed 12-byte command frames. Each public operation builds
 * a frame, then, while holding a lock on the device object, sends it with writeData and reads the
 * reply with readData. writeData first announces the frame length through a vendor control
 * transfer and then sends the frame over the bulk OUT endpoint. readData fills a buffer of the
 * caller's chosen size from the bulk IN endpoint in chunks. The firmware version in the device's
 * description decides which commands captureTemplate and setDeviceMode may send. The mode stored
 * on the device by setDeviceMode later chooses the image size and whether fake-finger detection
 * runs.
 */
package com.pelnofen.trustfinger.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.pelnofen.trustfinger.common.CommonUtil;
import com.pelnofen.trustfinger.sdk.DeviceDescription;
import com.pelnofen.trustfinger.sdk.LedIndex;
import com.pelnofen.trustfinger.sdk.LedStatus;
import com.pelnofen.trustfinger.sdk.Result;
import com.pelnofen.trustfinger.sdk.TrustFingerDevice;
import com.pelnofen.trustfinger.sdk.TrustFingerDriver;
import com.pelnofen.trustfinger.sdk.TrustFingerError;
import com.pelnofen.trustfinger.sdk.TrustFingerException;

import java.util.Arrays;

public final class UsbDriver extends TrustFingerDriver {
    /**
     * Evaluates to 16384 bytes, the smaller of 36864 and 16384; readData never asks the bulk
     * endpoint for more than this in one transfer.
     */
    private static final int CHUNK_SIZE = Math.min(1024 * 36, 16 * 1024);

    /**
     * isSupported compares a USB device only against the vendorId and productId that the
     * 6-argument constructor stores for each entry; the
     * other constructor values are not read in this class.
     */
    private static final DeviceParams[] SUPPORTED_DEVICES = new DeviceParams[]{
            new DeviceParams(10477, 4132, 600, 300, 400, 500)
    };

    public UsbDriver() {
    }

    private static int writeData(UsbDeviceConnection connection, UsbEndpoint endpoint, byte[] data, int timeout) throws TrustFingerException {
        byte[] ack = new byte[2];
        // Request type 0xC0 is a vendor-specific, device-to-host control request. The frame length
        // goes in wValue, and the device must answer with exactly two zero bytes before the bulk
        // write is attempted.
        int transferred = connection.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_IN, 0x00, data.length, 0x00, ack, 2, 1000);

        if (transferred != 2 || ack[0] != 0x00 || ack[1] != 0x00)
            checkError(new TrustFingerError(TrustFingerException.Type.TRANSFER_CONTROL_ERROR.toCode()));
        // The bulk write uses a fixed 1000 ms timeout and returns the byte count. A negative
        // result is reported as TRANSFER_WRITE_ERROR.
        int ret = connection.bulkTransfer(endpoint, data, data.length, 1000);
        if (ret < 0)
            checkError(new TrustFingerError(TrustFingerException.Type.TRANSFER_WRITE_ERROR.toCode()));
        return ret;
    }

    /**
     * Combines the first two dot-separated numbers as major*10+minor, so "5.4" gives 54, the same
     * value from which getDeviceDescription formats the version. A string without a dot, or with
     * non-numeric parts, makes split or parseInt throw an unchecked exception.
     */
    private static int parseVersion(String swver) {
        String[] parts = swver.split("\\.");
        int firstNumber = Integer.parseInt(parts[0]);
        int secondNumber = Integer.parseInt(parts[1]);
        int combinedNumber = firstNumber * 10 + secondNumber;
        return combinedNumber;
    }

    /**
     * Reads until data is full, so the length of the caller's buffer fixes how many bytes are
     * expected from the device.
     */
    private static int readData(UsbDeviceConnection connection, UsbEndpoint endpoint, byte[] data, int timeout) throws TrustFingerException {
        byte[] buf = new byte[CHUNK_SIZE];
        int readOffset = 0;
        int totalLen = 0;
        // The response is read in pieces of at most CHUNK_SIZE bytes
        int packages = (data.length + CHUNK_SIZE - 1) / CHUNK_SIZE;
        while (readOffset < data.length) {
            // Every request asks for CHUNK_SIZE bytes, or for the remainder when less is left,
            // e.g. 320000 - 19*16384 = 8704.
            int rdLen = Math.min(CHUNK_SIZE, data.length - readOffset);
            int len = connection.bulkTransfer(endpoint, buf, rdLen, timeout);
            // A zero or negative transfer result is reported as TRANSFER_READ_ERROR. If checkError
            // returns, that result becomes the method's return value and the loop stops.
            if (len <= 0) {
                checkError(new TrustFingerError(TrustFingerException.Type.TRANSFER_READ_ERROR.toCode()));
                totalLen = len;
                break;
            }
            // Each piece lands right after the bytes already received, in the order they arrive.
            System.arraycopy(buf, 0, data, readOffset, len);
            readOffset += len;
            totalLen += len;
        }
        return totalLen;
    }

    /**
     * Sends an LED command frame and returns byte 6 of the 12-byte reply.
     */
    @Override
    public final int setLed(TrustFingerDevice device, LedIndex index, LedStatus status) throws TrustFingerException {

        UsbDeviceConnection myConnection = device.getConnection();
        UsbEndpoint myOutEndPoint = device.getOutEndpoint();
        UsbEndpoint myInEndPoint = device.getInEndpoint();
        if (myConnection == null) {
            checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
        }

        byte[] sendData = new byte[12];

        sendData[0] = (byte) 0xFF;
        sendData[1] = (byte) 0xAA;
        sendData[2] = (byte) 0x01;
        sendData[4] = 12;
        sendData[5] = 0x34;
        // Byte 6 defaults to the RED code, so any index other than GREEN leaves 0x03 in place.
        sendData[6] = (byte) 0x03;
        byte[] rec = new byte[12];

        switch (index) {
            case RED:
                sendData[6] = (byte) 0x03;
                break;
            case GREEN:
                sendData[6] = (byte) 0x02;
                break;
        }
        switch (status) {
            case OPEN:
                sendData[7] = (byte) 1;
                break;
            case CLOSE:
                sendData[7] = (byte) 0;
                break;
        }
        // The checksum goes in the last byte: the XOR of the bytes after the FF AA header (2..10),
        // as in every other frame, so it must be set after bytes 6 and 7 are filled.
        sendData[sendData.length - 1] = CommonUtil.calculateLRC(sendData, 2, sendData.length - 3);

        // Holding the device lock across the write and the read keeps another thread's command
        // from being answered with this reply.
        synchronized (device) {
            writeData(myConnection, myOutEndPoint, sendData, 1000);
            readData(myConnection, myInEndPoint, rec, 1000);
        }

        return rec[6];
    }

    /**
     * Performs two exchanges: a 12-byte query whose reply carries the firmware version, then a
     * device-info query whose reply is parsed at fixed offsets into the DeviceDescription.
     */
    @Override
    public final DeviceDescription getDeviceDescription(TrustFingerDevice device) throws TrustFingerException {

        UsbDeviceConnection myConnection = device.getConnection();
        UsbEndpoint myOutEndPoint = device.getOutEndpoint();
        UsbEndpoint myInEndPoint = device.getInEndpoint();
        if (myConnection == null) {
            checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
        }

        byte[] readData = new byte[12];

        byte[] cmdQueryAtheros = new byte[12];
        cmdQueryAtheros[0] = (byte) 0xFF;
        cmdQueryAtheros[1] = (byte) 0xAA;
        cmdQueryAtheros[2] = (byte) 0x01;
        cmdQueryAtheros[4] = 12;
        cmdQueryAtheros[5] = 0x32;
        cmdQueryAtheros[11] = 0x3F;

        synchronized (device) {
            writeData(myConnection, myOutEndPoint, cmdQueryAtheros, 1000);
            readData(myConnection, myInEndPoint, readData, 1000);
        }

        // Bytes 7 and 8 form a big-endian number, and the version string is its tens and units.
        // For example, 0x00, 0x36 gives 54 and "5.4", which parseVersion turns back into 54.
        int byte7 = readData[7] << 8;
        int byte8 = readData[8] & 0xFF;
        int merged = (byte7 | byte8) & 0xFFFF;
        int major = merged / 10;
        int minor = merged % 10;
        String version = String.format("%d.%d", major, minor);


        // A 1024-byte buffer is read in a single chunk; only its first 107 bytes are parsed below.
        byte[] received = new byte[1024];
        byte[] cmd4xDeviceInfo = new byte[12];
        cmd4xDeviceInfo[0] = (byte) 0xFF;
        cmd4xDeviceInfo[1] = (byte) 0xAA;
        cmd4xDeviceInfo[2] = (byte) 0x01;
        cmd4xDeviceInfo[3] = (byte) 0x04;
        cmd4xDeviceInfo[5] = (byte) 0xA6;
        cmd4xDeviceInfo[11] = (byte) 0xA3;

        synchronized (device) {
            // send
            writeData(myConnection, myOutEndPoint, cmd4xDeviceInfo, 1000);
            // read Response
            readData(myConnection, myInEndPoint, received, 1000);
        }

        // The scratch buffer is zeroed before every copy, so a shorter field is followed by NUL
        // bytes, which String.trim removes along with spaces. Decoding uses the platform default
        // charset.
        byte[] field = new byte[256];
        Arrays.fill(field, (byte) 0);
        // Text fields sit at fixed offsets: 0 (4 bytes), 4 (12), 16 (30), 46 (12), 58 (2), 60 (4)
        // and 68 (20). Bytes 64 to 67 are not read.
        System.arraycopy(received, 0, field, 0, 4);
        String infoVersion = new String(field).trim();

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 4, field, 0, 12);
        String manufacturer = new String(field).trim();

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 16, field, 0, 30);
        String productName = new String(field).trim();

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 46, field, 0, 12);
        String productModel = new String(field).trim();

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 58, field, 0, 2);
        String hwVersion = new String(field).trim();

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 60, field, 0, 4);
        String bootVersion = new String(field).trim();

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 68, field, 0, 20);
        String serialNumber = new String(field).trim();

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 88, field, 0, 2);
        // Width and height are little-endian 16-bit values at offsets 88 and 90; bytes 0x20, 0x03
        // give 0x0320 = 800.
        int width = (field[1] & 0xff) << 8 | (field[0] & 0xff);

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 90, field, 0, 2);
        int height = (field[1] & 0xff) << 8 | (field[0] & 0xff);

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 92, field, 0, 8);
        String productionDate = new String(field).trim();

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 100, field, 0, 2);
        // deviceId and resolution are little-endian 16-bit values at offsets 100 and 102, read
        // the same way as width.
        int deviceId = (field[1] & 0xff) << 8 | (field[0] & 0xff);

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 102, field, 0, 2);
        int resolution = (field[1] & 0xff) << 8 | (field[0] & 0xff);

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 104, field, 0, 1);
        // Each flag byte at offsets 104 to 106 is true only when it is the ASCII character '1'. A
        // raw byte value of 1 trims to an empty string and gives false.
        boolean usbSupported = new String(field).trim().equals("1");

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 105, field, 0, 1);
        boolean uartSupported = new String(field).trim().equals("1");

        Arrays.fill(field, (byte) 0);
        System.arraycopy(received, 106, field, 0, 1);
        boolean spiSupported = new String(field).trim().equals("1");

        // The builder receives the firmware version from the first exchange in its seventh
        // position, between the fields taken from offsets 60 and 68.
        DeviceDescription desc = (new DeviceDescription.Builder(infoVersion, manufacturer, productName, productModel, hwVersion, bootVersion, version, serialNumber, width, height,productionDate,deviceId,resolution,usbSupported,uartSupported,spiSupported)).build();
        return desc;
    }

    /**
     * Always returns null without contacting any device.
     */
    @Override
    public final LedStatus getLedStatus() throws TrustFingerException {

        return null;
    }

    @Override
    public final void setDeviceMode(TrustFingerDevice device, int mode) throws TrustFingerException {
        UsbDeviceConnection myConnection = device.getConnection();
        UsbEndpoint myOutEndPoint = device.getOutEndpoint();
        UsbEndpoint myInEndPoint = device.getInEndpoint();
        byte[] rec = new byte[12];

        if (myConnection == null) {
            checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
        }

        // The firmware version comes from the description the device returns, reduced by
        // parseVersion to major*10+minor; 54 means "5.4".
        DeviceDescription description = device.getDeviceDescription();
        int sw = parseVersion(description.getFwVersion());

        // A non-zero mode needs firmware 54 or later, otherwise API_NOT_SUPPORTED is reported.
        // Returning to mode 0 sends the close command only on firmware 54 or later; on older
        // firmware nothing is sent and only the stored mode changes.
        if (mode != 0) {
            if (sw < 54) {
                checkError(new TrustFingerError(TrustFingerException.Type.API_NOT_SUPPORTED.toCode()));
            }

            byte[] cmdOpencvOpen = new byte[12];
            cmdOpencvOpen[0] = (byte) 0xFF;
            cmdOpencvOpen[1] = (byte) 0xAA;
            cmdOpencvOpen[2] = (byte) 0x01;
            cmdOpencvOpen[4] = 12;
            cmdOpencvOpen[5] = 0x41; //switch mode
            cmdOpencvOpen[6] = 0x01;
            cmdOpencvOpen[11] = 0x4D;

            synchronized (device) {
                writeData(myConnection, myOutEndPoint, cmdOpencvOpen, 1000);
                // The reply to a mode switch is given 15 seconds instead of the usual one.
                readData(myConnection, myInEndPoint, rec, 1000 * 15);
            }
        } else if (sw >= 54) {
            byte[] cmdOpencvClose = new byte[12];
            cmdOpencvClose[0] = (byte) 0xFF;
            cmdOpencvClose[1] = (byte) 0xAA;
            cmdOpencvClose[2] = (byte) 0x01;
            cmdOpencvClose[4] = 12;
            cmdOpencvClose[5] = 0x41; //switch mode
            cmdOpencvClose[11] = 0x4C;

            synchronized (device) {
                writeData(myConnection, myOutEndPoint, cmdOpencvClose, 1000);
                readData(myConnection, myInEndPoint, rec, 1000 * 15);
            }
        }
        // captureTemplate later checks this stored mode to choose the 1600x1200 capture with
        // fake-finger detection.
        device.setMode(mode);
    }

    /**
     * Linear scan of SUPPORTED_DEVICES; returns true at the first entry whose vendor and product
     * IDs both match.
     */
    @Override
    public final boolean isSupported(UsbDevice usbDevice) {
        for (DeviceParams device : SUPPORTED_DEVICES) {
            if (usbDevice.getVendorId() == device.vendorId && usbDevice.getProductId() == device.productId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs a fixed sequence: a reset exchange, then a status query. If the status allows, it
     * uploads an image whose size depends on firmware and mode, then calibrates it to produce the
     * returned template.
     */
    @Override
    public final byte[] captureTemplate(TrustFingerDevice device, int[] lfdScore) throws TrustFingerException {

        UsbDeviceConnection myConnection = device.getConnection();
        UsbEndpoint myOutEndPoint = device.getOutEndpoint();
        UsbEndpoint myInEndPoint = device.getInEndpoint();
        byte[] template = new byte[256];
        byte[] rec = new byte[12];

        if (myConnection == null) {
            checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
        }

        // lfdScore[0] is cleared first, so it stays 0 unless the fake-finger branch writes a
        // score; a null or empty array is ignored.
        if (lfdScore != null && lfdScore.length > 0) {
            lfdScore[0] = 0;
        }

        DeviceDescription description = device.getDeviceDescription();
        int sw = parseVersion(description.getFwVersion());

        byte[] reset = new byte[12];
        reset[0] = (byte) 0xFF;
        reset[1] = (byte) 0xAA;
        reset[2] = (byte) 0x01;
        reset[3] = (byte) 0x01;
        reset[5] = (byte) 0xA4;
        reset[11] = (byte) 0xA4;

        synchronized (device) {
            writeData(myConnection, myOutEndPoint, reset, 1000);
            // The reset reply is read into the 256-byte template buffer, which is later passed to
            // rawCalibrateOpencvWH as its template argument.
            readData(myConnection, myInEndPoint, template, 1000);
        }

        byte[] sendData = new byte[12];
        sendData[0] = (byte) 0xFF;
        sendData[1] = (byte) 0xAA;
        sendData[2] = (byte) 0x01;
        sendData[4] = 12;
        sendData[5] = 0x01;
        sendData[11] = 0x0C;

        // This is the same status query isAvailable sends; byte 6 of its reply selects the outcome
        // below.
        synchronized (device) {
            writeData(myConnection, myOutEndPoint, sendData, 1000);
            readData(myConnection, myInEndPoint, rec, 1000);
        }

        // Status 0 proceeds to an image upload and status 2 returns null without reporting an
        // error. Status 3 reports CAPTURE_FAIL and any other value reports CAPTURE_ERROR.
        if (rec[6] == 0x00) {
            // Firmware before 54 always uploads an 800x400 image whatever the stored mode;
            // setDeviceMode reports non-zero modes as unsupported on such firmware.
            if (sw < 54) {
                byte[] cmdOpencvUpImg = new byte[12];
                cmdOpencvUpImg[0] = (byte) 0xFF;
                cmdOpencvUpImg[1] = (byte) 0xAA;
                cmdOpencvUpImg[2] = (byte) 0x01;
                cmdOpencvUpImg[3] = (byte) 0xE2;
                cmdOpencvUpImg[5] = 0x0A;
                cmdOpencvUpImg[11] = (byte) 0xE9;
                // 320000 bytes, read in 20 chunks with a 5-second timeout for each chunk.
                byte[] img = new byte[800 * 400];

                synchronized (device) {
                    writeData(myConnection, myOutEndPoint, cmdOpencvUpImg, 1000);
                    readData(myConnection, myInEndPoint, img, 1000 * 5);
                }

                Result res = device.rawCalibrateOpencvWH(img, 800, 400, template, device.getDeviceDescription().getImageWidth(), device.getDeviceDescription().getImageHeight());

                if (res.error != TrustFingerException.Type.SUCCESS.toCode()) {
                    TrustFingerError err = new TrustFingerError(res.error);
                    checkError(err);
                }
                return (byte[]) res.data;
            } else if (device.getMode() != 0) {
                byte[] cmdOpencvUpImg = new byte[12];
                cmdOpencvUpImg[0] = (byte) 0xFF;
                cmdOpencvUpImg[1] = (byte) 0xAA;
                cmdOpencvUpImg[2] = (byte) 0x01;
                cmdOpencvUpImg[3] = (byte) 0x4C;
                cmdOpencvUpImg[5] = 0x0A;
                cmdOpencvUpImg[11] = 0x47;
                // 1920000 bytes: 117 full chunks of 16384 plus a final 3072-byte chunk.
                byte[] img = new byte[1600 * 1200];

                synchronized (device) {
                    writeData(myConnection, myOutEndPoint, cmdOpencvUpImg, 1000);
                    readData(myConnection, myInEndPoint, img, 1000 * 5);
                }

                Result res1 = device.rawCalibrateOpencvWH(img, 1600, 1200, template, device.getDeviceDescription().getImageWidth(), device.getDeviceDescription().getImageHeight());
                if (res1.error != TrustFingerException.Type.SUCCESS.toCode()) {
                    TrustFingerError err1 = new TrustFingerError(res1.error);
                    checkError(err1);
                }
                // The calibrated template is kept before fake-finger detection runs on the same
                // raw image with the stored mode. The detection score is returned only through
                // lfdScore[0].
                template = (byte[]) res1.data;
                Result res2 = device.detectFakeFinger(img, 1600, 1200, device.getMode());
                if (res2.error != TrustFingerException.Type.SUCCESS.toCode()) {
                    TrustFingerError err2 = new TrustFingerError(res2.error);
                    checkError(err2);
                }
                if (lfdScore != null && lfdScore.length > 0) {
                    lfdScore[0] = res2.score;
                }
                return template;
            } else {
                byte[] cmdOpencvUpImg = new byte[12];
                cmdOpencvUpImg[0] = (byte) 0xFF;
                cmdOpencvUpImg[1] = (byte) 0xAA;
                cmdOpencvUpImg[2] = (byte) 0x01;
                cmdOpencvUpImg[3] = (byte) 0x53;
                cmdOpencvUpImg[5] = 0x0A;
                cmdOpencvUpImg[11] = 0x58;
                // Mode 0 on firmware 54 or later uploads a 480000-byte 800x600 image and does no
                // fake-finger detection.
                byte[] img = new byte[800 * 600];

                synchronized (device) {
                    writeData(myConnection, myOutEndPoint, cmdOpencvUpImg, 1000);
                    readData(myConnection, myInEndPoint, img, 1000 * 5);
                }

                Result res1 = device.rawCalibrateOpencvWH(img, 800, 600, template, device.getDeviceDescription().getImageWidth(), device.getDeviceDescription().getImageHeight());
                if (res1.error != TrustFingerException.Type.SUCCESS.toCode()) {
                    TrustFingerError err1 = new TrustFingerError(res1.error);
                    checkError(err1);
                }
                return (byte[]) res1.data;
            }
        } else if (rec[6] == 0x02) {
            return null;
        } else {
            TrustFingerError err = null;
            switch (rec[6]) {
                case 0x03:
                    err = new TrustFingerError(TrustFingerException.Type.CAPTURE_FAIL.toCode());
                    break;
                default:
                    err = new TrustFingerError(TrustFingerException.Type.CAPTURE_ERROR.toCode());
                    break;
            }
            // checkError receives the mapped error, and null is returned if it does not throw.
            checkError(err);
            return null;
        }
    }

    /**
     * Sends the same status query captureTemplate uses and returns true only when byte 6 of the
     * reply is 0; any other status, including 2, gives false.
     */
    @Override
    public final boolean isAvailable(TrustFingerDevice device) throws TrustFingerException {
        UsbDeviceConnection myConnection = device.getConnection();
        UsbEndpoint myOutEndPoint = device.getOutEndpoint();
        UsbEndpoint myInEndPoint = device.getInEndpoint();
        if (myConnection == null) {
            checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
        }

        byte[] sendData = new byte[12];
        sendData[0] = (byte) 0xFF;
        sendData[1] = (byte) 0xAA;
        sendData[2] = (byte) 0x01;
        sendData[4] = 12;
        sendData[5] = 0x01;
        sendData[11] = 0x0C;
        byte[] rec = new byte[12];

        synchronized (device) {
            writeData(myConnection, myOutEndPoint, sendData, 1000);
            readData(myConnection, myInEndPoint, rec, 1000);
        }

        return rec[6] == 0x00;
    }
}
