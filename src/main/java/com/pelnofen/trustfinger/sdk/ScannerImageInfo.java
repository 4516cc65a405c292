/*
 * Geometry of a scanner's raw image: width, height (pixels) and resolution (dpi).
 */
package com.pelnofen.trustfinger.sdk;

public class ScannerImageInfo {
    private final int width;
    private final int height;
    private final int resolution;

    public ScannerImageInfo(int width, int height, int resolution) {
        this.width = width;
        this.height = height;
        this.resolution = resolution;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getResolution() {
        return resolution;
    }
}
