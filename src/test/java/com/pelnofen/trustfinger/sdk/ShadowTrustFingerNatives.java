package com.pelnofen.trustfinger.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native libraries TrustFinger and TrustFingerAlg, for the calls capture, enrolment and
 * comparison make: calibration scales the sensor image to the reader's frame, quality is the
 * image's contrast, a feature is the finger position and the 16x16 block means of the image, a
 * comparison scores 100 less the mean difference of two features, and generalisation averages
 * three features.
 */
@Implements(TrustFingerDevice.class)
public class ShadowTrustFingerNatives {
    private static final int BLOCKS = 16;

    private static Result result(int error, Object data) {
        Result r = new Result();
        r.error = error;
        r.data = data;
        return r;
    }

    @Implementation
    protected Result rawCalibrateOpencvWH(byte[] img, int srcWidth, int srcHeight, byte[] tmpl, int dstWidth, int dstHeight) {
        if (img == null || img.length < srcWidth * srcHeight || tmpl == null || tmpl.length != 256) {
            return result(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode(), null);
        }
        byte[] out = new byte[dstWidth * dstHeight];
        for (int y = 0; y < dstHeight; y++) {
            for (int x = 0; x < dstWidth; x++) {
                out[y * dstWidth + x] = img[(y * srcHeight / dstHeight) * srcWidth + x * srcWidth / dstWidth];
            }
        }
        return result(0, out);
    }

    @Implementation
    protected int rawDataQualityNative(byte[] raw, int width, int height, int resolution) {
        double sum = 0, sq = 0;
        int n = width * height;
        for (int i = 0; i < n; i++) {
            int v = raw[i] & 0xff;
            sum += v;
            sq += v * v;
        }
        double mean = sum / n;
        return (int) Math.min(100, 2 * Math.sqrt(Math.max(0, sq / n - mean * mean)));
    }

    @Implementation
    protected Result extractFeatureNative(int pos, byte[] img, int width, int height, int resolution) {
        if (img == null || img.length < width * height) {
            return result(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode(), null);
        }
        if (rawDataQualityNative(img, width, height, resolution) < 20) {
            return result(TrustFingerException.Type.CAPTURE_FAIL.toCode(), null);
        }
        byte[] f = new byte[2 + BLOCKS * BLOCKS];
        f[0] = 'F';
        f[1] = (byte) pos;
        for (int by = 0; by < BLOCKS; by++) {
            for (int bx = 0; bx < BLOCKS; bx++) {
                long sum = 0;
                int n = 0;
                for (int y = by * height / BLOCKS; y < (by + 1) * height / BLOCKS; y++) {
                    for (int x = bx * width / BLOCKS; x < (bx + 1) * width / BLOCKS; x++) {
                        sum += img[y * width + x] & 0xff;
                        n++;
                    }
                }
                f[2 + by * BLOCKS + bx] = (byte) (sum / n);
            }
        }
        return result(0, f);
    }

    private static boolean isFeature(byte[] f) {
        return f != null && f.length == 2 + BLOCKS * BLOCKS && f[0] == 'F';
    }

    @Implementation
    protected VerifyResult verifyAllNative(int securityLevel, byte[] template, byte[] feature) {
        VerifyResult r = new VerifyResult();
        if (!isFeature(template) || !isFeature(feature)) {
            r.error = TrustFingerException.Type.INVALID_PARAM_VALUE.toCode();
            return r;
        }
        double diff = 0;
        for (int i = 2; i < template.length; i++) {
            diff += Math.abs((template[i] & 0xff) - (feature[i] & 0xff));
        }
        r.similarity = (int) Math.max(0, 100 - diff / (BLOCKS * BLOCKS));
        r.isMatched = r.similarity >= 70 + 5 * securityLevel;
        return r;
    }

    @Implementation
    protected Result generalizeTemplateNative(byte[] a, byte[] b, byte[] c) {
        if (!isFeature(a) || !isFeature(b) || !isFeature(c)) {
            return result(TrustFingerException.Type.INVALID_PARAM_VALUE.toCode(), null);
        }
        byte[] t = a.clone();
        for (int i = 2; i < t.length; i++) {
            t[i] = (byte) (((a[i] & 0xff) + (b[i] & 0xff) + (c[i] & 0xff)) / 3);
        }
        return result(0, t);
    }
}
