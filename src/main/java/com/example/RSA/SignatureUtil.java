/*
 * Signs hex data with an RSA private key given as hex modulus and hex private exponent
 * (SHA1withRSA, the platform's provider) and returns the signature as hex. Like the other helpers
 * here it prints a failure and returns null, for example when the key cannot be built.
 */
package com.example.RSA;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.RSAPrivateKeySpec;

public final class SignatureUtil extends JceBase {
    private SignatureUtil() {
    }

    public static String signature(String data, String modulus, String privateExponent) {
        try {
            RSAPrivateKeySpec spec = new RSAPrivateKeySpec(new BigInteger(1, RSAUtil.hexStringToBytes(modulus)),
                    new BigInteger(1, RSAUtil.hexStringToBytes(privateExponent)));
            Signature s = Signature.getInstance(SignatureType.SHA1withRSA.name());
            s.initSign(KeyFactory.getInstance("RSA").generatePrivate(spec));
            s.update(ITByteUtil.HEX2Bytes(data));
            return ITByteUtil.bytes2HEX(s.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
