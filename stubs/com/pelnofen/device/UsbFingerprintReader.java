/*
 * Stand-in for a Pelnofen USB fingerprint reader (vendor 0x28ED) as its firmware answers on the
 * wire: 12-byte command frames FF AA 01 b3 b4 CMD p6..p10 X (X = XOR of bytes 2..10) on bulk OUT,
 * each announced by vendor control request 0 (answer 00 00); the answer is read from bulk IN.
 * Commands: 01 status (byte 6: 0 finger ready, 2 no finger), 32 firmware (bytes 7-8, major*10+minor),
 * A6 info block (1024 bytes), A4 reset (256-byte calibration data), 0A image (b3 53: 800x600,
 * 4C: 1600x1200, E2: 800x400, 20: the info block's width x height), 41 mode (p6), 34 LED (p6 03
 * red / 02 green, p7 1 on / 0 off). A frame with a bad header or checksum is answered with status 1.
 * touch(finger) puts a finger on the sensor and lift() takes it off; a finger is a number, and the
 * sensor sees the same ridge pattern for the same number, placed a little differently each time.
 */
package com.pelnofen.device;

import java.nio.charset.StandardCharsets;
import java.util.Random;

public class UsbFingerprintReader {
    public static final int VENDOR_ID = 0x28ED;
    private final int productId;
    private final String model;
    private final String serial;
    private final int firmware;
    private final int width;
    private final int height;
    private final int resolution;
    private final byte[] calibration = new byte[256];
    private final Random noise = new Random();
    private volatile Long finger;
    private byte[] pending = new byte[0];
    private int pendingPos;
    private int announced = -1;
    private int mode;
    private final boolean[] leds = new boolean[4];

    public UsbFingerprintReader(int productId, String model, String serial, int firmware, int width, int height, int resolution) {
        this.productId = productId;
        this.model = model;
        this.serial = serial;
        this.firmware = firmware;
        this.width = width;
        this.height = height;
        this.resolution = resolution;
        new Random(serial.hashCode()).nextBytes(calibration);
    }

    public int getProductId() {
        return productId;
    }

    public synchronized void touch(long fingerId) {
        finger = fingerId;
    }

    public synchronized void lift() {
        finger = null;
    }

    public synchronized int getMode() {
        return mode;
    }

    /** Vendor control transfer, device to host: request 0 announces an OUT frame of length value. */
    public synchronized int control(int requestType, int request, int value, byte[] buf, int length) {
        if (requestType != 0xC0 || request != 0 || buf == null || length < 2) {
            return -1;
        }
        announced = value;
        buf[0] = 0;
        buf[1] = 0;
        return 2;
    }

    /** Bulk OUT: one command frame. */
    public synchronized int write(byte[] buf, int length) {
        if (length != announced) {
            return -1;
        }
        announced = -1;
        byte[] f = new byte[length];
        System.arraycopy(buf, 0, f, 0, length);
        pending = answer(f);
        pendingPos = 0;
        return length;
    }

    /** Bulk IN: up to length bytes of the pending answer; -1 when there is none. */
    public synchronized int read(byte[] buf, int length) {
        int n = Math.min(length, pending.length - pendingPos);
        if (n <= 0) {
            return -1;
        }
        System.arraycopy(pending, pendingPos, buf, 0, n);
        pendingPos += n;
        return n;
    }

    private static byte[] reply(int cmd, int status) {
        byte[] r = new byte[12];
        r[0] = (byte) 0xFF;
        r[1] = (byte) 0xAA;
        r[2] = 0x01;
        r[4] = 12;
        r[5] = (byte) cmd;
        r[6] = (byte) status;
        for (int i = 2; i < 11; i++) {
            r[11] ^= r[i];
        }
        return r;
    }

    private byte[] answer(byte[] f) {
        byte x = 0;
        for (int i = 2; i < 11 && f.length == 12; i++) {
            x ^= f[i];
        }
        if (f.length != 12 || f[0] != (byte) 0xFF || f[1] != (byte) 0xAA || f[2] != 0x01 || f[11] != x) {
            return reply(f.length > 5 ? f[5] & 0xff : 0, 1);
        }
        int cmd = f[5] & 0xff;
        switch (cmd) {
            case 0x01:
                return reply(cmd, finger != null ? 0 : 2);
            case 0x32: {
                byte[] r = reply(cmd, 0);
                r[7] = (byte) (firmware >> 8);
                r[8] = (byte) firmware;
                return r;
            }
            case 0xA6:
                return f[3] == 0x04 ? info() : reply(cmd, 1);
            case 0xA4:
                return f[3] == 0x01 ? calibration.clone() : reply(cmd, 1);
            case 0x0A:
                switch (f[3] & 0xff) {
                    case 0x53:
                        return image(800, 600);
                    case 0x4C:
                        return image(1600, 1200);
                    case 0xE2:
                        return image(800, 400);
                    case 0x20:
                        return image(width, height);
                    default:
                        return reply(cmd, 1);
                }
            case 0x41:
                mode = f[6];
                return reply(cmd, 0);
            case 0x34:
                leds[f[6] & 3] = f[7] == 1;
                return reply(cmd, 0);
            default:
                return reply(cmd, 1);
        }
    }

    private static void put(byte[] block, int offset, int length, String text) {
        byte[] b = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, block, offset, Math.min(length, b.length));
    }

    private static void put16(byte[] block, int offset, int value) {
        block[offset] = (byte) value;
        block[offset + 1] = (byte) (value >> 8);
    }

    private byte[] info() {
        byte[] b = new byte[1024];
        put(b, 0, 4, "1.0");
        put(b, 4, 12, "Pelnofen");
        put(b, 16, 30, "Pelnofen Fingerprint Reader");
        put(b, 46, 12, model);
        put(b, 58, 2, "1");
        put(b, 60, 4, "1.0");
        put(b, 68, 20, serial);
        put16(b, 88, width);
        put16(b, 90, height);
        put(b, 92, 8, "20240101");
        put16(b, 100, productId);
        put16(b, 102, resolution);
        b[104] = '1';
        b[105] = '0';
        b[106] = '0';
        return b;
    }

    /**
     * The sensor's grey image: white without a finger. A finger gives ridges over a shading that
     * depends on the finger, shifted by up to 1% of the image and with some noise per placement.
     */
    private byte[] image(int w, int h) {
        byte[] img = new byte[w * h];
        Long id = finger;
        if (id == null) {
            java.util.Arrays.fill(img, (byte) 0xFF);
            return img;
        }
        Random shape = new Random(id);
        double[] fx = new double[4], fy = new double[4], ph = new double[4];
        for (int k = 0; k < 4; k++) {
            fx[k] = (shape.nextDouble() * 4 + 1) * Math.PI / w;
            fy[k] = (shape.nextDouble() * 4 + 1) * Math.PI / h;
            ph[k] = shape.nextDouble() * 2 * Math.PI;
        }
        double angle = shape.nextDouble() * Math.PI;
        double period = w / 80.0;
        int dx = noise.nextInt(w / 50 + 1) - w / 100;
        int dy = noise.nextInt(h / 50 + 1) - h / 100;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sx = x + dx, sy = y + dy;
                double shade = 0;
                for (int k = 0; k < 4; k++) {
                    shade += Math.cos(fx[k] * sx + fy[k] * sy + ph[k]);
                }
                double ridge = Math.sin(2 * Math.PI * (sx * Math.cos(angle) + sy * Math.sin(angle)) / period);
                double v = 128 + 25 * shade + 30 * ridge + noise.nextGaussian() * 8;
                img[y * w + x] = (byte) Math.max(0, Math.min(255, (int) v));
            }
        }
        return img;
    }
}
