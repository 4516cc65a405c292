/*
 * Drives a USB fingerprint scanner through Android's USB host API. Every operation sends a fixed
 * command frame with sendCommand and reads a fixed-size reply with readResponse; each of these
 * first does a vendor control transfer and then bulk data. The knownDevices table decides whether
 * a USB device is supported and supplies the static parameters that getDeviceDescription combines
 * with the firmware version and serial number read from the device. captureTemplate and
 * isAvailable first query a status byte, and only status 0x00 leads to an image transfer. Each
 * send/read pair is synchronized on the TrustFingerDevice, so concurrent callers cannot interleave
 * frames on one connection.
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

public final class Frt610Driver extends TrustFingerDriver {

    /**
     * Evaluates to 16384, which is both the largest bulk read readResponse issues per call and the
     * size of its scratch buffer.
     */
    private static final int bufferSize = Math.min(36864, 16384);

    /**
     * The three entries differ only in the product model and the product id.
     * isSupported and getDeviceDescription pick an entry by comparing the USB vendor ID with its
     * vendorId field and the USB product ID with its productId field.
     */
    private static final DeviceParams[] knownDevices = new DeviceParams[]{
        new DeviceParams("Acme Biometrics", "FRT610 Fingerprint Scanner", "FRT610A", 10477, 24842, 610, 256, 288, 500, true, false, false),
        new DeviceParams("Acme Biometrics", "FRT610 Fingerprint Scanner", "FRT610B", 10477, 24843, 610, 256, 288, 500, true, false, false),
        new DeviceParams("Acme Biometrics", "FRT610 Fingerprint Scanner", "FRT610C", 10477, 36869, 610, 256, 288, 500, true, false, false)};

    /**
     * Announces the frame length with vendor control request 0 (value = outBuf.length), expects
     * the two-byte reply 0x00 0x00, then bulk-writes the whole frame to outEp. It returns the bulk
     * write count, e.g. 12 for the 12-byte command frames used below.
     */
    private static int sendCommand(UsbDeviceConnection devConn, UsbEndpoint outEp, byte[] outBuf, int timeout) throws TrustFingerException {
        byte[] ack = new byte[2];

        int len = devConn.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_IN, 0, outBuf.length, 0, ack, ack.length, timeout);
        if (len != 2 || ack[0] != 0x00 || ack[1] != 0x00) {
            checkError(new TrustFingerError(
                    TrustFingerException.Type.TRANSFER_CONTROL_ERROR.toCode()));
        }

        int written = devConn.bulkTransfer(outEp, outBuf, outBuf.length, timeout);
        // bulkTransfer returns a negative value on failure; a count of zero is not treated as an
        // error here.
        if (written < 0) {
            checkError(new TrustFingerError(
                    TrustFingerException.Type.TRANSFER_WRITE_ERROR.toCode()));
        }

        return written;
    }

    /**
     * Asks for inBuf.length bytes with vendor control request 1, expects the two-byte marker 0xFF
     * 0xAA, then fills inBuf with bulk reads of at most bufferSize bytes. The count starts at the
     * 2 control bytes, so a fully read 12-byte reply returns 14.
     */
    private static int readResponse(UsbDeviceConnection devConn, UsbEndpoint inEp, byte[] inBuf, int timeout) throws TrustFingerException {
        // Sized for one whole chunk because every bulk read lands in this scratch array before
        // being copied into inBuf.
        byte[] chunk = new byte[bufferSize];

        int len = devConn.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_IN, 1, inBuf.length, 0, chunk, 2, timeout);
        if (len != 2 || chunk[0] != (byte) 0xFF || chunk[1] != (byte) 0xAA) {
            checkError(new TrustFingerError(
                    TrustFingerException.Type.TRANSFER_CONTROL_ERROR.toCode()));
        }

        // read the payload in chunks of at most bufferSize bytes
        for (int k = 0; k < (inBuf.length + bufferSize - 1) / bufferSize; k++) {
            // Full chunks take bufferSize bytes and the last partial chunk takes the remainder.
            // For 73728 bytes the loop runs five times: four reads of 16384 and a last one of
            // 73728 % 16384 = 8192. An exact multiple such as 32768 never takes the remainder
            // branch, so no zero-length read is issued.
            int chunkLen = (k + 1) * (bufferSize) > inBuf.length ? inBuf.length % (bufferSize) : bufferSize;
            for (int got = 0; got < chunkLen; ) {
                int read = devConn.bulkTransfer(inEp, chunk, chunkLen - got, timeout);
                // A zero or negative count stops the loop and is returned as is, so the caller gets
                // the raw bulkTransfer result instead of a byte total.
                if (read <= 0) {
                    checkError(new TrustFingerError(
                            TrustFingerException.Type.TRANSFER_READ_ERROR.toCode()));
                    return read;
                }
                // Chunk k is placed at offset k * bufferSize, so inBuf is filled in order.
                System.arraycopy(chunk, 0, inBuf, k * bufferSize + got, read);
                got += read;
                len += read;
            }
        }

        return len;
    }

    /**
     * Reports API_NOT_SUPPORTED through checkError; 1 is returned only if checkError returns
     * normally.
     */
    @Override
    public final int setLed(TrustFingerDevice device, LedIndex ledIndex, LedStatus ledStatus) throws TrustFingerException {
        checkError(new TrustFingerError(
                TrustFingerException.Type.API_NOT_SUPPORTED.toCode()));
        return 1;
    }

    /**
     * Builds the description from the matched table entry plus two device queries, firmware
     * version first and serial number second, each a 12-byte command with a fixed-size reply.
     */
    @Override
    public final DeviceDescription getDeviceDescription(TrustFingerDevice device) throws TrustFingerException {
        UsbDeviceConnection devConn = device.getConnection();
        UsbEndpoint outEp = device.getOutEndpoint();
        UsbEndpoint inEp = device.getInEndpoint();
        if (devConn == null) {
            checkError(new TrustFingerError(
                    TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
        }

        // 1. matching
        DeviceParams deviceParams = null;
        // Same lookup as isSupported. The device must match an entry, because deviceParams is
        // dereferenced below without a null check and would throw NullPointerException.
        for (DeviceParams params : knownDevices) {
            if (device.getUsbDevice().getVendorId() == params.vendorId
                    && device.getUsbDevice().getProductId() == params.productId) {
                deviceParams = params;
                break;
            }
        }

        // 2. firmware version
        byte[] ret = new byte[12];
        byte[] outbuf = new byte[]{(byte) 0xFF, (byte) 0xAA, (byte) 0x01, (byte) 0x00, (byte) 0x0C, (byte) 0x32, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x3F};
        // Holding the device lock across both calls keeps another thread's command from landing
        // between this command and its reply on the shared connection.
        synchronized (device) {
            sendCommand(devConn, outEp, outbuf, 1000);
            readResponse(devConn, inEp, ret, 1000);
        }
        // The firmware byte at offset 7 is split into decimal digits: 23 becomes "2.3", 5 becomes
        // "0.5" and 123 becomes "12.3".
        int fw = ret[7] & 0XFF;
        String fwVersion = String.format("%d.%d", fw / 10, fw % 10);

        // 3. device serial number
        ret = new byte[25];
        outbuf = new byte[]{(byte) 0xFF, (byte) 0xAA, (byte) 0x01, (byte) 0x00, (byte) 0x19, (byte) 0x35, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x2D};
        synchronized (device) {
            sendCommand(devConn, outEp, outbuf, 1000);
            readResponse(devConn, inEp, ret, 1000);
        }
        // Reply bytes 7 to 22 go into a 17-byte array whose last byte stays zero. trim strips that
        // zero and any other characters at or below the space, and decoding uses the platform
        // default charset.
        byte[] serialBytes = new byte[17];
        System.arraycopy(ret, 7, serialBytes, 0, 16);
        String serial = new String(serialBytes).trim();

        // DeviceDescription
        DeviceDescription desc = new DeviceDescription.Builder(null, deviceParams.manufacturer, deviceParams.productName, deviceParams.productModel, null, null, fwVersion, serial, deviceParams.imageWidth, deviceParams.imageHeight, null, deviceParams.deviceId, deviceParams.resolution, deviceParams.usbSupported, deviceParams.uartSupported, deviceParams.spiSupported).build();
        return desc;
    }

    /**
     * Every call reaches checkError with API_NOT_SUPPORTED; null is returned if checkError
     * returns.
     */
    @Override
    public final LedStatus getLedStatus() throws TrustFingerException {
        checkError(new TrustFingerError(
                TrustFingerException.Type.API_NOT_SUPPORTED.toCode()));
        return null;
    }

    /**
     * The mode argument is ignored; every call reports API_NOT_SUPPORTED.
     */
    @Override
    public final void setDeviceMode(TrustFingerDevice device, int mode) throws TrustFingerException {
        checkError(new TrustFingerError(
                TrustFingerException.Type.API_NOT_SUPPORTED.toCode()));
    }

    /**
     * A table lookup only, with no USB traffic and no connection needed. It returns false when no
     * entry matches.
     */
    @Override
    public final boolean isSupported(UsbDevice usbDevice) {
        boolean isEligible = false;

        for (DeviceParams params : knownDevices) {
            if (usbDevice.getVendorId() == params.vendorId
                    && usbDevice.getProductId() == params.productId) {
                isEligible = true;
                break;
            }
        }

        return isEligible;
    }

    /**
     * Polls the status once and transfers an image only for status 0x00; the frame is read through
     * readResponse and passed through device.imgPadding. Status 0x02 returns null without
     * reporting anything, so callers can get null with no error.
     */
    @Override
    public final byte[] captureTemplate(TrustFingerDevice device, int[] lfdScore) throws TrustFingerException {
        UsbDeviceConnection devConn = device.getConnection();
        UsbEndpoint outEp = device.getOutEndpoint();
        UsbEndpoint inEp = device.getInEndpoint();
        if (devConn == null) {
            checkError(new TrustFingerError(
                    TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
        }

        // 0. get status
        byte[] ret = new byte[12];
        byte[] outbuf = new byte[]{(byte) 0xFF, (byte) 0xAA, (byte) 0x01, (byte) 0x00, 0x0C, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, 0x0C};
        synchronized (device) {
            sendCommand(devConn, outEp, outbuf, 1000);
            readResponse(devConn, inEp, ret, 1000);
        }
        // Byte 6 of the 12-byte status reply selects the outcome.
        if (ret[6] == 0x00) {
            // 1. take image
            outbuf = new byte[]{(byte) 0xFF, (byte) 0xAA, (byte) 0x01, (byte) 0x20, (byte) 0x00, (byte) 0x0A, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x2B};
            // One byte per pixel, so a 256 x 288 frame would need 73728 bytes, read in five
            // chunks.
            byte[] imgdata = new byte[device.getDeviceDescription().getImageWidth() * device.getDeviceDescription().getImageHeight()];
            synchronized (device) {
                sendCommand(devConn, outEp, outbuf, 1000);
                readResponse(devConn, inEp, imgdata, 1000);
            }
            // The caller receives the padded array, not the bytes as read.
            imgdata = device.imgPadding(imgdata, device.getDeviceDescription().getImageWidth(), device.getDeviceDescription().getImageHeight(), 1, 0);
            return imgdata;
        } else if (ret[6] == 0x02) {
            // status 0x02: no image and no error
        } else if (ret[6] == 0x03) {
            checkError(new TrustFingerError(
                    TrustFingerException.Type.CAPTURE_FAIL.toCode()));
        } else {
            checkError(new TrustFingerError(
                    TrustFingerException.Type.CAPTURE_ERROR.toCode()));
        }
        // Reached for status 0x02, and for 0x03 or other codes when checkError returns.
        return null;
    }

    /**
     * Sends the same status command as captureTemplate and returns true only for status 0x00. Any
     * other status, including 0x02, gives false without reporting an error.
     */
    @Override
    public final boolean isAvailable(TrustFingerDevice device) throws TrustFingerException {
        UsbDeviceConnection devConn = device.getConnection();
        UsbEndpoint outEp = device.getOutEndpoint();
        UsbEndpoint inEp = device.getInEndpoint();
        if (devConn == null) {
            checkError(new TrustFingerError(
                    TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
        }

        // 1. get status
        byte[] ret = new byte[12];
        byte[] outbuf = new byte[]{(byte) 0xFF, (byte) 0xAA, (byte) 0x01, (byte) 0x00, 0x0C, (byte) 0x01, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, 0x0C};
        synchronized (device) {
            sendCommand(devConn, outEp, outbuf, 1000);
            readResponse(devConn, inEp, ret, 1000);
        }
        if (ret[6] == 0x00) {
            return true;
        } else {
            return false;
        }
    }

}
