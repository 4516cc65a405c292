/*
 * Creates key material: RSA key pairs from a size and public exponent, RSA key objects rebuilt
 * from modulus and exponent bytes, and random single or triple DES keys returned as hex text. The
 * DES helpers go through generateKeyParameter, which seeds a Bouncy Castle key generator. The RSA
 * helpers go through KeyFactory and KeyPairGenerator with bc. Every RSA method prints the
 * exception and returns null on failure, so callers must check for null.
 */
package com.example.RSA;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.generators.DESKeyGenerator;
import org.bouncycastle.crypto.generators.DESedeKeyGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

public final class ITKeyUtil extends JceBase {
	
	private ITKeyUtil() {
	}
	
	/**
	 * Returns null for a type without a case, or when SHA1PRNG is unavailable. A strength of 64
	 * gives an 8-byte DES key, and 128 gives a 16-byte two-key triple DES key.
	 */
	private static KeyParameter generateKeyParameter(KeyType type) {
		try {
			SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
			switch (type) {
				case DES:{
					KeyGenerationParameters kgp = new KeyGenerationParameters(random, 64);
					DESKeyGenerator g = new DESKeyGenerator();
					g.init(kgp);
					return new KeyParameter(g.generateKey());
				}
				case TRIPLEDES:{
					KeyGenerationParameters kgp = new KeyGenerationParameters(random, 128);
					DESedeKeyGenerator g = new DESedeKeyGenerator();
					g.init(kgp);
					return new KeyParameter(g.generateKey());
				}
				default: {
					return null;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static final int KEY_SIZE = 1024;
	
    /**
     * 生成RSA密钥对
     * 
     * @return 生成的密钥对，失败时返回null
     */
	public static KeyPair generateRSAKeyPair(int keySize, int publicExponent){
        try {
			// The public exponent is passed as an int, so values such as PublicExponet.X506_INT
			// (65537) or PEM_INT (3) fit directly.
			RSAKeyGenParameterSpec rsaPara = new RSAKeyGenParameterSpec(keySize, BigInteger.valueOf(publicExponent));
	        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA", bc);
	        keyPairGen.initialize(rsaPara, new SecureRandom());
	        KeyPair keyPair = keyPairGen.genKeyPair();
	        return keyPair;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
	
    /**
     * 生成密钥规格 PrivateKeySpec, 用于 KeyFactory 生成私钥实例
     * 
     * @return RSAPrivateKey
     */
    public static RSAPrivateKey generateRSAPrivateKey(byte[] modulus, byte[] privateExponent) {
		try {
		    KeyFactory factory = KeyFactory.getInstance("RSA", bc);
		    // Bytes are read as an unsigned big-endian magnitude, so a modulus whose first byte
		    // is 0x80 or above stays positive with or without a leading 0x00.
		    RSAPrivateKeySpec spec = new RSAPrivateKeySpec(new BigInteger(1, modulus),new BigInteger(1, privateExponent));
		    RSAPrivateKey key = (RSAPrivateKey) factory.generatePrivate(spec);
		    return key;
		} catch (Exception e) {
            e.printStackTrace();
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
            e.printStackTrace();
        }
        
        return null;
    }
	
    /**
     * 生成3DES密钥
     */
	public static String generator3DesKey() {
		// Returns the hex text of the 16 raw key bytes produced by the TRIPLEDES case.
		KeyParameter kp = generateKeyParameter(KeyType.TRIPLEDES);
		byte[] key = kp.getKey();
		return ITByteUtil.bytes2HEX(key);
    }

    /**
     * 生成Des密钥
     */
    public static String generatorDesKey() {
		KeyParameter kp = generateKeyParameter(KeyType.DES);
		byte[] key = kp.getKey();
		return ITByteUtil.bytes2HEX(key);
    }
    
    public static RSAPrivateKey getRSAPrivateKey(KeyPair keyPair){
    	RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();
		// toByteArray adds a leading zero byte when the top bit is set. The values therefore
		// survive the round trip through generateRSAPrivateKey as positive numbers and come back
		// as a key built by the same factory.
		return generateRSAPrivateKey(rsaPrivateKey.getModulus().toByteArray(),rsaPrivateKey.getPrivateExponent().toByteArray());
    }
    
    public static RSAPublicKey getRSAPublicKey(KeyPair keyPair){
    	RSAPublicKey rsaPublicKey = (RSAPublicKey) keyPair.getPublic();
		return generateRSAPublicKey(rsaPublicKey.getModulus().toByteArray(),rsaPublicKey.getPublicExponent().toByteArray());
    }
    
    /**
     * 常用密钥类型
     */
    public enum KeyType {
    	DES, TRIPLEDES
    }
    
    /**
     * Holds common public exponents in two forms: the int for generateRSAKeyPair and the
     * big-endian bytes for generateRSAPublicKey, where {0x01, 0x00, 0x01} reads as 65537.
     */
    public static class PublicExponet {
    	public static final int X506_INT = 65537;
    	public static final byte[] X509 = new byte[] {0x01, 0x00, 0x01};
    	public static final int PEM_INT = 3;
    	public static final byte[] PEM = new byte[] {0x03};
    }
    
}
