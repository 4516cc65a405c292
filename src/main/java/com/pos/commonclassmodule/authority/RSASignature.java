/*
 * SHA1withRSA signing and verification helpers working on hex strings. sign takes a PKCS#8 private
 * key and returns the signature as text. doCheck takes an X.509 public key and a signature and
 * reports whether they match. Keys, content and signatures all go through HexUtil.hexStringToByte
 * before use. Neither method throws: failures come back as null or false.
 */
package com.pos.commonclassmodule.authority;

import com.pos.commonclassmodule.util.HexUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSASignature {
    /**
     * 签名算法
     */
    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * RSA签名
     *
     * @param content    待签名数据
     * @param privateKey 私钥
     * @return 签名值
     */
    public static String sign(String content, String privateKey) {
        try {
            // PKCS#8 私钥加密格式
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(HexUtil.hexStringToByte(privateKey));
            // Any failure here or below, such as a malformed key or an unavailable algorithm, is
            // caught and ends in a null return.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(HexUtil.hexStringToByte(content));
            byte[] signed = signature.sign();
            return HexUtil.bcd2str(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * RSA验签名检查
     *
     * @param content   待签名数据
     * @param signature 签名值，用十六进制字符串来表示
     * @param publicKey 公钥(用十六进制字符串来表示)
     * @return 布尔值
     */
    public static boolean doCheck(String content, String signature, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = HexUtil.hexStringToByte(publicKey);
            // The public key string must be hex of an X.509 SubjectPublicKeyInfo encoding, since
            // that is the spec it is parsed with.
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature_obj = Signature.getInstance(SIGN_ALGORITHMS);
            signature_obj.initVerify(pubKey);
            signature_obj.update(HexUtil.hexStringToByte(content));
            // A false result covers both a non-matching signature and, through the catch,
            // unparsable keys or signature bytes, so callers cannot tell these cases apart.
            return signature_obj.verify(HexUtil.hexStringToByte(signature));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
