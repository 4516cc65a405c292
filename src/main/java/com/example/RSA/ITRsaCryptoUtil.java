/*
 * Runs RSA in ECB mode over hex text. It cuts the decoded bytes into cipher-sized blocks,
 * processes each with its own doFinal and joins the hex of every output. Both methods throw on a
 * null key or null data, but print other failures and return null.
 */
package com.example.RSA;

import java.security.Key;

import javax.crypto.Cipher;

/** 
 * <pre>
 * RSA通用算法工具类
 * 
 * 提供将16进制的加密数据解密的方法
 * 
 * </pre>
 */
public final class ITRsaCryptoUtil extends JceBase {
	private ITRsaCryptoUtil() {
	}

	/**
	 * RSA解密
	 * @param data 16进制解密串
	 */
	public static String rsa_decrypt(Key privateKey, String data, Padding padding){
		
		if(privateKey == null || data == null){
			throw new IllegalArgumentException("data is invalid");
		}
		
		try {
			String alg = getAlgorithm(CryptoAlg.RSA, Block.ECB, padding.getName());
			
			Cipher cipher = Cipher.getInstance(alg, bc);
			
			cipher.init(Cipher.DECRYPT_MODE,privateKey);
		    
		    int blockLen = cipher.getBlockSize();
		    
			// Only whole blocks are decrypted. For example, 512 hex chars are 256 bytes, which
			// with blockLen 128 gives two blocks at offsets 0 and 128.
			int num = data.length() / 2 / blockLen;
				// 分段解密
				byte[] dataByte = ITByteUtil.HEX2Bytes(data);
				StringBuilder sb = new StringBuilder();
				for(int i = 0; i < num; i++){
					byte[] doFinal = cipher.doFinal(dataByte, i * blockLen, blockLen);
					sb.append(ITByteUtil.bytes2HEX(doFinal));
				}
				return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * RSA加密
	 * @param data 16进制数据串
	 */
	public static String rsa_encrypt(Key publicKey, String data, Padding padding){
		
		if(publicKey == null || data == null){
			throw new IllegalArgumentException("data is invalid");
		}
		
		try {
			String alg = getAlgorithm(CryptoAlg.RSA, Block.ECB, padding.getName());
			Cipher cipher = Cipher.getInstance(alg, bc);
			
			cipher.init(Cipher.ENCRYPT_MODE,publicKey);
			int blockLen = cipher.getBlockSize();
			
			int dataLen = data.length() / 2;
			int num = dataLen / blockLen;
			// A partial last block still counts. For example, 150 bytes with blockLen 117 give num
			// 2, and the loop encrypts 117 bytes, then the remaining 33.
			num = dataLen % blockLen == 0 ? num : num + 1;
			byte[] datas = ITByteUtil.HEX2Bytes(data);
			StringBuilder sb = new StringBuilder();
			for(int i = 0; i < num; i++){
				int subLen = i * blockLen;
				subLen = dataLen - subLen > blockLen ? blockLen : dataLen - subLen;
				byte[] doFinal = cipher.doFinal(datas, i*blockLen, subLen);
				sb.append(ITByteUtil.bytes2HEX(doFinal));
			}
			return sb.toString();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
