/*
 * Result of a native call, filled by the native library: error code (0 = success), data (the
 * output bytes) and, for fake-finger detection, score.
 */
package com.pelnofen.trustfinger.sdk;

public class Result {
    public int error;
    public Object data;
    public int score;
}
