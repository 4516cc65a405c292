/*
 * Signs and verifies byte arrays with Signature, using the name of the given SignatureType
 * constant as the algorithm, and builds the RSA keys those calls take. The key helpers swallow
 * failures and return null. sign and verifySign reject a null key or empty data with
 * IllegalArgumentException and wrap every provider error in RuntimeException.
 */
package com.example.RSA;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/** 
 * <pre>
 * RSA签名工具类
 * </pre>
 */
public final class ITSignUtil extends JceBase {
	private ITSignUtil() {}

	/**
     * 生成RSA密钥对
     * 
     * @return 生成的密钥对，失败时返回null
     */
	public static KeyPair generateRSAKeyPair(int keySize, int publicExponent){
		try {
	        RSAKeyGenParameterSpec rsaPara = new RSAKeyGenParameterSpec(keySize, BigInteger.valueOf(publicExponent));
	        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA", bc);
	        keyPairGen.initialize(rsaPara, new SecureRandom());
	        KeyPair keyPair = keyPairGen.genKeyPair();
	        return keyPair;
		} catch (Exception e) {
			// Any failure, including an unsupported key size or exponent, comes back as null with
			// nothing logged.
			return null;
		}
    }
	
	/**
     * 生成密钥规格 PrivateKeySpec, 用于 KeyFactory 生成私钥实例
     * 
     * @return RSAPrivateKey
     */
    public static RSAPrivateKey generateRSAPrivateKey(byte[] modulus, byte[] privateExponent) {
		try {
		    KeyFactory factory = KeyFactory.getInstance("RSA", bc);
		    // Bytes are read as an unsigned big-endian magnitude, so a value whose first byte is
		    // 0x80 or above stays positive without a leading 0x00.
		    RSAPrivateKeySpec spec = new RSAPrivateKeySpec(new BigInteger(1, modulus),new BigInteger(1, privateExponent));
		    RSAPrivateKey key = (RSAPrivateKey) factory.generatePrivate(spec);
		    return key;
		} catch (Exception e) {
        }
        
        return null;
    }
    
	/**
     * 生成密钥规格 PublicKeySpec, 用于 KeyFactory 生成公钥实例
     * 
     * @return RSAPublicKey
     */
    public static RSAPublicKey generateRSAPublicKey(byte[] modulus, byte[] publicExponent) {
		try {
		    KeyFactory factory = KeyFactory.getInstance("RSA", bc);
		    RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(1, modulus),new BigInteger(publicExponent));
		    RSAPublicKey key = (RSAPublicKey) factory.generatePublic(spec);
		    return key;
		} catch (Exception e) {
        }
        
        return null;
    }
	
	/**
	 * RSA签名
	 */
	public static byte[] sign(SignatureType type, PrivateKey key, byte[] srcData) {
		if (key == null ) {
			throw new IllegalArgumentException("invalid key");
		}
		
		if (srcData == null || srcData.length == 0) {
			throw new IllegalArgumentException("invalid data");
		}
		
		try {
			// type.name() is used verbatim as the algorithm name, so each SignatureType constant
			// must be spelled exactly as a Signature algorithm name.
			Signature s = Signature.getInstance(type.name(), bc);
			s.initSign(key);
			s.update(srcData);
			return s.sign();
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * RSA验签
	 */
	public static boolean verifySign(SignatureType type, PublicKey key, byte[] srcData, byte[] sign) {
		if (key == null ) {
			throw new IllegalArgumentException("invalid key");
		}
		
		if (srcData == null || srcData.length == 0) {
			throw new IllegalArgumentException("invalid data");
		}
		
		try {
			Signature s = Signature.getInstance(type.name(), bc);
			s.initVerify(key);
			s.update(srcData);
			// A mismatch returns false. An exception from verify, such as one for a badly encoded
			// signature, is rethrown as RuntimeException instead.
			return s.verify(sign);
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
