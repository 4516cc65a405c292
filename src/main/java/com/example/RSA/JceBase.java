/*
 * Base of the RSA helpers: the Bouncy Castle provider they all use and the names of the
 * algorithms, block modes, paddings and signature schemes they pass to it.
 */
package com.example.RSA;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class JceBase {

    protected static Provider bc = new BouncyCastleProvider();

    /** For example RSA, ECB and "NoPadding" give "RSA/ECB/NoPadding". */
    public static String getAlgorithm(CryptoAlg alg, Block block, String padding) {
        return alg.name() + "/" + block.name() + "/" + padding;
    }

    public enum CryptoAlg {
        RSA
    }

    public enum Block {
        ECB
    }

    public enum Padding {
        NoPadding("NoPadding"), PKCS1Padding("PKCS1Padding");

        private final String name;

        Padding(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** Each name is the Signature algorithm name itself. */
    public enum SignatureType {
        SHA1withRSA, SHA256withRSA
    }
}
