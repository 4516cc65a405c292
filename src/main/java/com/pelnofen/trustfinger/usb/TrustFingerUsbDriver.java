/*
 * Implements the TrustFinger driver operations for one USB fingerprint reader, using a vendor
 * control handshake and a pair of bulk endpoints taken from the TrustFingerDevice. Every command
 * is a 12-byte frame: writeData announces its length with a control request and then bulk-writes
 * it, and readData pulls the reply back in chunks of BUFFER_SIZE. Each write and read pair runs
 * inside synchronized(device), so threads that lock the same device object cannot interleave on
 * the shared connection. getDeviceDescription decodes a firmware reply and an info block at fixed
 * offsets. captureTemplate sizes its image buffer from the width and height in
 * device.getDeviceDescription(), while the LED and mode operations only report API_NOT_SUPPORTED.
 */
package com.pelnofen.trustfinger.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.pelnofen.trustfinger.sdk.DeviceDescription;
import com.pelnofen.trustfinger.sdk.LedIndex;
import com.pelnofen.trustfinger.sdk.LedStatus;
import com.pelnofen.trustfinger.sdk.TrustFingerDevice;
import com.pelnofen.trustfinger.sdk.TrustFingerDriver;
import com.pelnofen.trustfinger.sdk.TrustFingerError;
import com.pelnofen.trustfinger.sdk.TrustFingerException;

import java.util.Arrays;

public final class TrustFingerUsbDriver extends TrustFingerDriver {

    /**
     * isSupported compares only the vendorId and productId of each entry with the UsbDevice; the
     * class never reads the other fields.
     */
    private static final DeviceParams SUPPORTED_DEVICES[] = {
            new DeviceParams(10477, 4131, 400, 256, 360, 508)
    };

    private static final int BUFFER_SIZE;

    static {
        // This evaluates to 16 * 1024 = 16384 bytes, the largest amount readData asks for in one
        // bulk transfer.
        BUFFER_SIZE = Math.min(36*1024, 16*1024);
    }

    /**
     * The control handshake must succeed before the bulk write starts, and the method returns the
     * byte count reported by bulkTransfer.
     */
    private static int writeData(UsbDeviceConnection conn, UsbEndpoint texp, byte[] txbuf, int timeout) throws TrustFingerException {
        byte[] rxbuf = new byte[2];
        // Under the USB standard, request type 0xC0 is a device-to-host vendor
        // request. The frame length goes in wValue, which is 12 for every command here, and the
        // handshake counts as passed only when exactly two bytes come back and both are zero.
        if (conn.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_IN, 0x00, txbuf.length, 0x00, rxbuf, rxbuf.length, 1000) != 2
                || rxbuf[0] != 0x00 || rxbuf[1] != 0x00) {
            checkError(new TrustFingerError(TrustFingerException.Type.TRANSFER_CONTROL_ERROR.toCode()));
        }

        // A negative result from bulkTransfer is reported as TRANSFER_WRITE_ERROR, and a short
        // write is passed back to the caller unchanged.
        int len = conn.bulkTransfer(texp, txbuf, txbuf.length, 1000);
        if (len < 0) {
            checkError(new TrustFingerError(TrustFingerException.Type.TRANSFER_WRITE_ERROR.toCode()));
        }

        return len;
    }

    /**
     * Fills rxbuf completely, one chunk after another, through a scratch buffer of BUFFER_SIZE
     * bytes, and returns the sum of the lengths that bulkTransfer reported.
     */
    private static int readData(UsbDeviceConnection conn, UsbEndpoint rexp, byte[] rxbuf, int timeout) throws TrustFingerException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int totalLen = 0;
        int len;
        // Reads until rxbuf is full. Each request asks for BUFFER_SIZE bytes, or for the remainder
        // when less is left: for 92160 bytes, five requests of 16384 and one of 10240.
        while (totalLen < rxbuf.length) {
            int expectedLen = Math.min(BUFFER_SIZE, rxbuf.length - totalLen);
            len = conn.bulkTransfer(rexp, buffer, expectedLen, 1000);
            // A zero or negative transfer stops the loop, is reported as TRANSFER_READ_ERROR, and
            // returns that length in place of the running total.
            if (len <= 0) {
                checkError(new TrustFingerError(TrustFingerException.Type.TRANSFER_READ_ERROR.toCode()));
                return len;
            }

            // Each piece lands right after the bytes already received.
            System.arraycopy(buffer, 0, rxbuf, totalLen, len);
            totalLen += len;
        }

        return totalLen;
    }

    /**
     * Returns true when the vendor id and product id match any entry in SUPPORTED_DEVICES.
     */
    @Override
    public final boolean isSupported(UsbDevice device) {
        for (DeviceParams param : SUPPORTED_DEVICES) {
            if (device.getVendorId() == param.vendorId && device.getProductId() == param.productId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sends two commands, each under the device lock: one for the firmware version, which gets a
     * 12-byte reply, and one for a 1024-byte info block. The result is a DeviceDescription built
     * from fields at fixed offsets in those replies.
     */
    @Override
    public final DeviceDescription getDeviceDescription(TrustFingerDevice device) throws TrustFingerException {
        UsbDeviceConnection conn = device.getConnection();
        UsbEndpoint texp = device.getOutEndpoint();
        UsbEndpoint rexp = device.getInEndpoint();
        // A missing connection is passed to checkError before any transfer is tried.
        if (conn == null) {
            checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
        }

        /* Fetch firmware version. */
        int firmwareVersion;
        byte[] ver_rxbuf = new byte[12];
        byte[] ver_txbuf = new byte[12];
        ver_txbuf[0] = (byte)0xFF;
        ver_txbuf[1] = (byte)0xAA;
        ver_txbuf[2] = (byte)0x01;
        ver_txbuf[3] = (byte)0;
        ver_txbuf[4] = (byte)0x0C;
        ver_txbuf[5] = (byte)0x32;
        ver_txbuf[6] = (byte)0;
        ver_txbuf[7] = (byte)0;
        ver_txbuf[8] = (byte)0;
        ver_txbuf[9] = (byte)0;
        ver_txbuf[10] = (byte)0;
        ver_txbuf[11] = (byte)0x3F;
        synchronized (device) {
            writeData(conn, texp, ver_txbuf, 1000);
            readData(conn, rexp, ver_rxbuf, 1000);
        }
        // Bytes 7 and 8 of the reply are read high byte first. For example, 0x00 then 0x1F gives
        // 31.
        firmwareVersion = ((0xFF & ver_rxbuf[7]) << 8) | (0xFF & ver_rxbuf[8]);
        // The last decimal digit becomes the minor part, so 31 is formatted as "3.1".
        String firmwareVersionString = String.format("%d.%d", firmwareVersion / 10, firmwareVersion % 10);

        /* Fetch the device information */
        byte[] inf_rxbuf = new byte[1024];
        byte[] inf_txbuf = new byte[12];
        inf_txbuf[0] = (byte)0xFF;
        inf_txbuf[1] = (byte)0xAA;
        inf_txbuf[2] = (byte)0x01;
        inf_txbuf[3] = (byte)0x04;
        inf_txbuf[4] = (byte)0;
        inf_txbuf[5] = (byte)0xA6;
        inf_txbuf[6] = (byte)0;
        inf_txbuf[7] = (byte)0;
        inf_txbuf[8] = (byte)0;
        inf_txbuf[9] = (byte)0;
        inf_txbuf[10] = (byte)0;
        inf_txbuf[11] = (byte)0xA3;
        synchronized (device) {
            writeData(conn, texp, inf_txbuf, 1000);
            readData(conn, rexp, inf_rxbuf, 1000);
        }

        // This 256-byte scratch buffer is zero-filled before each field is copied in. trim() then
        // removes the zero padding, because it strips every char at or below a space. The bytes
        // are decoded with the platform default charset.
        byte[] str_rxbuf = new byte[256];
        Arrays.fill(str_rxbuf, (byte) 0);
        // Layout of the info block: the text fields start at offsets 0, 4, 16, 46, 58, 60 and 68.
        // The 16-bit numbers are at 88, 90, 100 and 102, the production date is at 92, and the
        // one-byte flags are at 104 to 106.
        System.arraycopy(inf_rxbuf, 0, str_rxbuf, 0, 4);
        String infoVersion = new String(str_rxbuf).trim();

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 4, str_rxbuf, 0, 12);
        String manufacturer = new String(str_rxbuf).trim();

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 16, str_rxbuf, 0, 30);
        String productName = new String(str_rxbuf).trim();

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 46, str_rxbuf, 0, 12);
        String productModel = new String(str_rxbuf).trim();

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 58, str_rxbuf, 0, 2);
        String hwVersion = new String(str_rxbuf).trim();

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 60, str_rxbuf, 0, 4);
        String bootVersion = new String(str_rxbuf).trim();

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 68, str_rxbuf, 0, 20);
        String serialNumber = new String(str_rxbuf).trim();

        byte[] buf = new byte[2];

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 88, str_rxbuf, 0, 2);
        buf[0] = str_rxbuf[0];
        buf[1] = str_rxbuf[1];
        // This 16-bit field is stored low byte first, unlike the firmware version. For example,
        // 0x40 then 0x01 gives 0x0140 = 320.
        int imageWidth = ((0xFF & buf[1]) << 8) | (0xFF & buf[0]);

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 90, str_rxbuf, 0, 2);
        buf[0] = str_rxbuf[0];
        buf[1] = str_rxbuf[1];
        int imageHeight = ((0xFF & buf[1]) << 8) | (0xFF & buf[0]);

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 92, str_rxbuf, 0, 8);
        String productionDate = new String(str_rxbuf).trim();

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 100, str_rxbuf, 0, 2);
        buf[0] = str_rxbuf[0];
        buf[1] = str_rxbuf[1];
        int deviceId = ((0xFF & buf[1]) << 8) | (0xFF & buf[0]);

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 102, str_rxbuf, 0, 2);
        buf[0] = str_rxbuf[0];
        buf[1] = str_rxbuf[1];
        int resolution = ((0xFF & buf[1]) << 8) | (0xFF & buf[0]);

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 104, str_rxbuf, 0, 1);
        // Each flag is true only when its byte is the ASCII character '1'. Any other value,
        // including zero, gives false.
        boolean usbSupported = new String(str_rxbuf).trim().equals("1");

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 105, str_rxbuf, 0, 1);
        boolean uartSupported = new String(str_rxbuf).trim().equals("1");

        Arrays.fill(str_rxbuf, (byte) 0);
        System.arraycopy(inf_rxbuf, 106, str_rxbuf, 0, 1);
        boolean spiSupported = new String(str_rxbuf).trim().equals("1");

        return new DeviceDescription.Builder(infoVersion, manufacturer,
                productName, productModel, hwVersion,
                bootVersion, firmwareVersionString, serialNumber, imageWidth,
                imageHeight, productionDate, deviceId, resolution, usbSupported,
                uartSupported, spiSupported).build();
    }

    /**
     * Sends the same status command that isAvailable uses and branches on status byte 6 of the
     * reply. Only status 0 leads to a second command, which reads width × height bytes of image.
     */
    @Override
    public final byte[] captureTemplate(TrustFingerDevice device, int[] lfdScore) throws TrustFingerException {
        UsbDeviceConnection conn = device.getConnection();
        UsbEndpoint texp = device.getOutEndpoint();
        UsbEndpoint rexp = device.getInEndpoint();
        if (conn == null) {
            checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
        }

        byte[] rxbuf = new byte[12];
        byte[] txbuf = new byte[12];
        txbuf[0] = (byte)0xFF;
        txbuf[1] = (byte)0xAA;
        txbuf[2] = (byte)0x01;
        txbuf[3] = (byte)0;
        txbuf[4] = (byte)0x0C;
        txbuf[5] = (byte)0x01;
        txbuf[6] = (byte)0;
        txbuf[7] = (byte)0;
        txbuf[8] = (byte)0;
        txbuf[9] = (byte)0;
        txbuf[10] = (byte)0;
        txbuf[11] = (byte)0x0C;
        synchronized (device) {
            writeData(conn, texp, txbuf, 1000);
            readData(conn, rexp, rxbuf, 1000);
        }

        // Status 0 means the device has a capture ready. The same txbuf is then overwritten with
        // the image-fetch command.
        if (rxbuf[6] == 0x00) { /* success. */
            byte[] captImage = null;
            txbuf[0] = (byte)0xFF;
            txbuf[1] = (byte)0xAA;
            txbuf[2] = (byte)0x01;
            txbuf[3] = (byte)0x20;
            txbuf[4] = (byte)0;
            txbuf[5] = (byte)0x0A;
            txbuf[6] = (byte)0;
            txbuf[7] = (byte)0;
            txbuf[8] = (byte)0;
            txbuf[9] = (byte)0;
            txbuf[10] = (byte)0;
            txbuf[11] = (byte)0x2B;

            // The buffer holds one byte per pixel, using dimensions from the device's stored
            // description rather than a fresh query. For example, 256 × 360 gives 92160 bytes,
            // which readData fetches in six chunks.
            captImage = new byte[device.getDeviceDescription().getImageWidth() * device.getDeviceDescription().getImageHeight()];

            synchronized (device) {
                writeData(conn, texp, txbuf, 1000);
                readData(conn, rexp, captImage, 1000);
            }
            return captImage;
        } else if (rxbuf[6] == 0x01){ /* error. */
            checkError(new TrustFingerError(TrustFingerException.Type.CAPTURE_ERROR.toCode()));
            return null;
        } else if (rxbuf[6] == 0x03) { /* failed. */
            checkError(new TrustFingerError(TrustFingerException.Type.CAPTURE_FAIL.toCode()));
            return null;
        } else if (rxbuf[6] == 0x02) { // nothing captured, no error reported
        	return null;
        }
        // Any status other than 0 to 3 is reported as CAPTURE_ERROR.
        checkError(new TrustFingerError(TrustFingerException.Type.CAPTURE_ERROR.toCode()));
        return null;
    }

    /**
     * Sends the same 12-byte status command as the first step of captureTemplate and checks its
     * reply.
     */
    @Override
    public final boolean isAvailable(TrustFingerDevice device) throws TrustFingerException {
        UsbDeviceConnection conn = device.getConnection();
        UsbEndpoint texp = device.getOutEndpoint();
        UsbEndpoint rexp = device.getInEndpoint();
        if (conn == null) {
        	checkError(new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
        }

        byte[] rxbuf = new byte[12];
        byte[] txbuf = new byte[12];
        txbuf[0] = (byte)0xFF;
        txbuf[1] = (byte)0xAA;
        txbuf[2] = (byte)0x01;
        txbuf[3] = (byte)0;
        txbuf[4] = (byte)0x0C;
        txbuf[5] = (byte)0x01;
        txbuf[6] = (byte)0;
        txbuf[7] = (byte)0;
        txbuf[8] = (byte)0;
        txbuf[9] = (byte)0;
        txbuf[10] = (byte)0;
        txbuf[11] = (byte)0x0C;
        synchronized (device) {
            writeData(conn, texp, txbuf, 1000);
            readData(conn, rexp, rxbuf, 1000);
        }

        // Only status 0 counts as available. Every other status, including 2, returns false.
        return (rxbuf[6] == 0x00);
    }

    /**
     * This driver has no LED control: the call reports API_NOT_SUPPORTED, and the 1 is returned
     * only if checkError returns normally.
     */
    @Override
    public final int setLed(TrustFingerDevice device, LedIndex idx, LedStatus status) throws TrustFingerException {
    	checkError(new TrustFingerError(TrustFingerException.Type.API_NOT_SUPPORTED.toCode()));
        return 1;
    }

    /**
     * Reports API_NOT_SUPPORTED and otherwise yields null.
     */
    @Override
    public final LedStatus getLedStatus() throws TrustFingerException {
    	checkError(new TrustFingerError(TrustFingerException.Type.API_NOT_SUPPORTED.toCode()));
        return null;
    }

    /**
     * Mode changes are not handled, and every call is reported as API_NOT_SUPPORTED.
     */
    @Override
    public final void setDeviceMode(TrustFingerDevice device, int mode) throws TrustFingerException {
    	checkError(new TrustFingerError(TrustFingerException.Type.API_NOT_SUPPORTED.toCode()));
    }
}
