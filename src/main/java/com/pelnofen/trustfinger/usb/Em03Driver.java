/*
 * Drives a family of USB fingerprint scanners by exchanging fixed 12-byte command frames over a
 * pair of bulk endpoints taken from the TrustFingerDevice. Every public operation first checks
 * that the device has a connection, then writes a command and reads the reply while holding the
 * device's monitor, so commands from several threads never interleave on the wire. Replies are
 * decoded by fixed byte offsets: a status byte for availability and capture, and packed text and
 * little-endian fields for the device description. Operations the hardware lacks report
 * API_NOT_SUPPORTED through checkError.
 */
package com.pelnofen.trustfinger.usb;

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

public final class Em03Driver extends TrustFingerDriver {
  /**
   * Always evaluates to 16384, so no single bulk read ever asks for more than 16 KiB.
   */
  private static final int chunkSize = Math.min(36864, 16384);
  /**
   * Five model entries that share vendor and product strings and differ in model name and numeric
   * arguments; isSupported scans this table in order.
   */
  private static final TrustFingerDriver.DeviceParams[] supportedDevices = {
      new TrustFingerDriver.DeviceParams("Pelnofen", "EM03 Fingerprint Scanner", "EM03-1011", 10477,
          8243, 1011, 152, 200, 363, true, false, false),
      new TrustFingerDriver.DeviceParams("Pelnofen", "EM03 Fingerprint Scanner", "EM03-2010", 10477,
          8244, 2010, 192, 192, 508, true, false, false),
      new TrustFingerDriver.DeviceParams("Pelnofen", "EM03 Fingerprint Scanner", "EM03-3010", 10477,
          8257, 3010, 180, 256, 385, true, false, false),
      new TrustFingerDriver.DeviceParams("Pelnofen", "EM03 Fingerprint Scanner", "EM03-3011", 10477,
          8258, 3011, 256, 288, 508, true, false, false),
      new TrustFingerDriver.DeviceParams("Pelnofen", "EM03 Fingerprint Scanner", "EM03-4010", 10477,
          8259, 4010, 256, 360, 508, true, false, false)};

  /**
   * Sends the whole array in one bulk transfer that waits up to 1000 ms, and returns the byte
   * count the connection reports.
   */
  private static int writeBulk(UsbDeviceConnection conn, UsbEndpoint end, byte[] data,
                               int timeout) throws TrustFingerException {
    int send = conn.bulkTransfer(end, data, data.length, 1000);
    // A negative count from bulkTransfer means the transfer failed, so it is turned into a
    // TRANSFER_WRITE_ERROR.
    if (send < 0) {
      checkError(new TrustFingerError(TrustFingerException.Type.TRANSFER_WRITE_ERROR.toCode()));
    }

    return send;
  }

  // Reads into data in chunks of at most chunkSize bytes.
  private static int readBulk(UsbDeviceConnection conn, UsbEndpoint end, byte[] data,
                              int timeout) throws TrustFingerException {
    byte[] buffer = new byte[chunkSize];
    int readed = 0;
    // Ceiling division: a 12-byte reply needs 1 chunk, and a 256 by 360 image of 92160 bytes needs
    // 6 chunks.
    int iterations = (data.length + chunkSize - 1) / chunkSize;
    for (int i = 0; i < iterations; ++i) {
      int length = chunkSize;
      // Only a partial final chunk is shortened; for 92160 bytes the last chunk is 92160 % 16384 =
      // 10240 bytes, while an exact multiple such as 32768 keeps 16384 for both chunks.
      if ((i + 1) * chunkSize > data.length) {
        length = data.length % chunkSize;
      }

      int origReaded = conn.bulkTransfer(end, buffer, length, 1000);
      // A zero-length read also counts as a failure; if checkError returns, the loop stops and
      // that zero or negative count becomes the result.
      if (origReaded <= 0) {
        readed = origReaded;
        checkError(new TrustFingerError(TrustFingerException.Type.TRANSFER_READ_ERROR.toCode()));
        break;
      }

      // Chunk i lands at offset i * chunkSize and only the bytes actually read are copied; a short
      // read ends the transfer.
      System.arraycopy(buffer, 0, data, i * chunkSize, origReaded);
      readed += origReaded;
      if (origReaded < length) {
        break;
      }
    }

    return readed;
  }

  @Override
  public final int setLed(TrustFingerDevice device, LedIndex index, LedStatus status)
      throws TrustFingerException {
    // The return value is reached only if checkError returns instead of throwing.
    checkError(new TrustFingerError(TrustFingerException.Type.API_NOT_SUPPORTED.toCode()));
    return 1;
  }

  @Override
  public final DeviceDescription getDeviceDescription(TrustFingerDevice device)
      throws TrustFingerException {
    UsbDeviceConnection conn = device.getConnection();
    UsbEndpoint outEnd = device.getOutEndpoint();
    UsbEndpoint inEnd = device.getInEndpoint();
    if (conn == null) {
      checkError(
          new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
    }

    byte[] reply = new byte[12];
    byte[] command = new byte[12];
    command[0] = -1;
    command[1] = -86;
    command[2] = 1;
    command[4] = 12;
    command[5] = 50;
    command[11] = 63;
    synchronized (device) {
      writeBulk(conn, outEnd, command, 1000);
      readBulk(conn, inEnd, reply, 1000);
    }
    // Reply bytes 7 and 8 form a big-endian 16-bit value, for example 0x00 and 0x17 give 23.
    int firmware = (reply[7] & 0xff) << 8 | reply[8] & 0xff;
    // Splits the value into its tens and its last digit, so 23 becomes "2.3"; this string is
    // passed as the fwVersion argument of the builder.
    String fwVersion = String.format("%d.%d", firmware / 10, firmware % 10);
    // The second command's reply is read into 1024 bytes, and every field below comes from the
    // first 107 of them.
    byte[] info = new byte[1024];
    byte[] infoCommand = new byte[12];
    infoCommand[0] = -1;
    infoCommand[1] = -86;
    infoCommand[2] = 1;
    infoCommand[3] = 4;
    infoCommand[5] = -90;
    infoCommand[11] = -93;
    synchronized (device) {
      writeBulk(conn, outEnd, infoCommand, 1000);
      readBulk(conn, inEnd, info, 1000);
    }

    // Each field is copied into a zeroed 256-byte scratch buffer, so trailing NUL bytes that trim
    // removes pad the copied text.
    byte[] val = new byte[256];
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 0, val, 0, 4);
    String protocolVersion = (new String(val)).trim();
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 4, val, 0, 12);
    String moduleVendor = (new String(val)).trim();
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 16, val, 0, 30);
    String moduleName = (new String(val)).trim();
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 46, val, 0, 12);
    String moduleType = (new String(val)).trim();
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 58, val, 0, 2);
    String hardwareVersion = (new String(val)).trim();
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 60, val, 0, 4);
    String softwareVersion = (new String(val)).trim();
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 68, val, 0, 20);
    String serialNumber = (new String(val)).trim();
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 88, val, 0, 2);
    // Width and height fields are little-endian, so bytes 0x00 and 0x01 give 256.
    int imageWidth = (val[1] & 255) << 8 | val[0] & 255;
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 90, val, 0, 2);
    int imageHeight = (val[1] & 255) << 8 | val[0] & 255;
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 92, val, 0, 8);
    String imageDpi = (new String(val)).trim();
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 100, val, 0, 2);
    int rawWidth = (val[1] & 255) << 8 | val[0] & 255;
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 102, val, 0, 2);
    int rawHeight = (val[1] & 255) << 8 | val[0] & 255;
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 104, val, 0, 1);
    // A flag is true only when its single byte decodes to the character 1; any other byte gives
    // false.
    boolean hasSensor = (new String(val)).trim().equals("1");
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 105, val, 0, 1);
    boolean hasTouchswitch = (new String(val)).trim().equals("1");
    Arrays.fill(val, (byte) 0);
    System.arraycopy(info, 106, val, 0, 1);
    boolean hasLed = (new String(val)).trim().equals("1");
    return (new DeviceDescription.Builder(protocolVersion, moduleVendor, moduleName, moduleType, hardwareVersion,
            softwareVersion, fwVersion, serialNumber, imageWidth, imageHeight, imageDpi, rawWidth, rawHeight, hasSensor, hasTouchswitch, hasLed)).build();
  }

  @Override
  public final LedStatus getLedStatus() throws TrustFingerException {
    // Returns null only if checkError returns.
    checkError(new TrustFingerError(TrustFingerException.Type.API_NOT_SUPPORTED.toCode()));
    return null;
  }

  @Override
  public final void setDeviceMode(TrustFingerDevice device, int mode)
      throws TrustFingerException {
    checkError(new TrustFingerError(TrustFingerException.Type.API_NOT_SUPPORTED.toCode()));
  }

  @Override
  public final boolean isSupported(UsbDevice device) {
    // Walks the table in order and returns true at the first matching entry, false when none
    // match.
    for (int i = 0; i < supportedDevices.length; ++i) {
      TrustFingerDriver.DeviceParams params = supportedDevices[i];
      if (device.getVendorId() == params.vendorId && device
          .getProductId() == params.productId) {
        return true;
      }
    }

    return false;
  }

  /**
   * Sends the same 12-byte query as isAvailable, and reads a raw image only when the reply reports
   * status 0.
   */
  @Override
  public final byte[] captureTemplate(TrustFingerDevice device, int[] lfdScore)
      throws TrustFingerException {
    UsbDeviceConnection conn = device.getConnection();
    UsbEndpoint outEnd = device.getOutEndpoint();
    UsbEndpoint inEnd = device.getInEndpoint();
    if (conn == null) {
      checkError(
          new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
    }

    byte[] dataOut = new byte[12];
    dataOut[0] = -1;
    dataOut[1] = -86;
    dataOut[2] = 1;
    dataOut[4] = 12;
    dataOut[5] = 1;
    dataOut[11] = 12;
    byte[] dataIn = new byte[12];
    synchronized (device) {
      writeBulk(conn, outEnd, dataOut, 1000);
      readBulk(conn, inEnd, dataIn, 1000);
    }

    // Reply byte 6 is the status: 0 leads to an image read, 2 returns null, 3 is CAPTURE_FAIL, and
    // any other value is CAPTURE_ERROR.
    if (dataIn[6] == 0) {
      byte[] imageCommand = new byte[12];
      imageCommand[0] = -1;
      imageCommand[1] = -86;
      imageCommand[2] = 1;
      imageCommand[3] = 32;
      imageCommand[5] = 10;
      imageCommand[11] = 43;
      // The buffer size comes from the cached description, for example 256 by 360 gives 92160
      // bytes, and a read shorter than that is reported as TRANSFER_READ_ERROR.
      byte[] img = new byte[device.getDeviceDescription()
          .getImageWidth() * device.getDeviceDescription()
          .getImageHeight()];

      synchronized (device) {
        writeBulk(conn, outEnd, imageCommand, 1000);
        if (readBulk(conn, inEnd, img, 1000) < img.length) {
          checkError(new TrustFingerError(TrustFingerException.Type.TRANSFER_READ_ERROR.toCode()));
        }
      }

      // Only the device with vendor 10477 and product 8258 has its image passed through
      // imgPadding; all others get the raw bytes.
      return device.getUsbDevice().getVendorId() == 10477 &&
          device.getUsbDevice().getProductId() == 8258 ?
          device.imgPadding(img,
              device.getDeviceDescription().getImageWidth(),
              device.getDeviceDescription().getImageHeight(), 1, 0) : img;
    } else if (dataIn[6] == 2) {
      return null;
    } else if (dataIn[6] == 3) {
      checkError(new TrustFingerError(TrustFingerException.Type.CAPTURE_FAIL.toCode()));
    } else {
      checkError(new TrustFingerError(TrustFingerException.Type.CAPTURE_ERROR.toCode()));
    }

    // Reached after status 2 or after checkError returns for statuses 3 and others.
    return null;
  }

  /**
   * Uses the same query as captureTemplate without reading an image, and returns true only when
   * status byte 6 is 0.
   */
  @Override
  public final boolean isAvailable(TrustFingerDevice device) throws TrustFingerException {
    UsbDeviceConnection conn = device.getConnection();
    UsbEndpoint outEnd = device.getOutEndpoint();
    UsbEndpoint inEnd = device.getInEndpoint();
    if (conn == null) {
      checkError(
          new TrustFingerError(TrustFingerException.Type.DEVICE_GET_CONNECTION_FAIL.toCode()));
    }

    byte[] dataOut = new byte[12];
    dataOut[0] = -1;
    dataOut[1] = -86;
    dataOut[2] = 1;
    dataOut[4] = 12;
    dataOut[5] = 1;
    dataOut[11] = 12;
    byte[] dataIn = new byte[12];
    synchronized (device) {
      writeBulk(conn, outEnd, dataOut, 1000);
      readBulk(conn, inEnd, dataIn, 1000);
    }

    return dataIn[6] == 0;
  }
}
