/*
 * Result of a native comparison, filled by the native library: error code (0 = the comparison
 * ran), similarity score and whether it passes the security level.
 */
package com.pelnofen.trustfinger.sdk;

public class VerifyResult {
    public int error;
    public int similarity;
    public boolean isMatched;
}
