/*
 * Static AES helpers over javax.crypto.Cipher. The ECB methods take only a key; the CBC methods
 * also take an initialization vector. The overloads without a type string use the NoPadding
 * transformations, while those ending in a type string accept any transformation name. Every
 * method catches all exceptions, prints the stack trace and returns null, so a bad key length,
 * wrong IV, unaligned input or unknown transformation all look the same to the caller: a null
 * result.
 */
package com.lorrivia.dev.tools;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    //AES是加密方式
    //ECB是工作模式
    //PKCS5Padding是填充模式
    public static final String AES_TYPE_PKCS5 = "AES/ECB/PKCS5Padding";
    //AES是加密方式
    //ECB是工作模式
    //NoPadding是填充模式
    public static final String AES_TYPE = "AES/ECB/NoPadding";

    /**
     * The CBC transformations need an IV at init; the ECB ones take none.
     */
    public static final String AES_TYPE_CBC_PKCS5 = "AES/CBC/PKCS5Padding";
    public static final String AES_TYPE_CBC = "AES/CBC/NoPadding";

    //数据块的大小为128bit，秘钥长度，可支持128，192，256
    public static byte[] encrypt(byte[] pivKey, byte[] content) {
        try {
            SecretKeySpec key = new SecretKeySpec(pivKey, "AES");
            Cipher cp = Cipher.getInstance(AES_TYPE);
            cp.init(Cipher.ENCRYPT_MODE, key);
            return cp.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //数据块的大小为128bit，秘钥长度，可支持128，192，256
    public static byte[] decrypt(byte[] pivKey, byte[] content) {
        try {
            SecretKeySpec key = new SecretKeySpec(pivKey, "AES");
            Cipher cp = Cipher.getInstance(AES_TYPE);
            cp.init(Cipher.DECRYPT_MODE, key);
            return cp.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final String VIPARA = "1234567876543210";

    /**
     * ivPara must be 16 bytes, the AES block size, and equal the IV used for encryption. content
     * must be a multiple of 16 bytes because AES_TYPE_CBC pads nothing.
     */
    public static byte[] decryptCbc(byte[] pivKey, byte[] content, byte[] ivPara) {
        byte[] encrypted = null;
        try {
            Cipher cp = Cipher.getInstance(AES_TYPE_CBC);
            cp.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pivKey, "AES"),
                    new IvParameterSpec(ivPara));
            encrypted = cp.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    public static byte[] encryptCbc(byte[] pivKey, byte[] content, byte[] ivPara) {
        byte[] encrypted = null;
        try {
            Cipher cp = Cipher.getInstance(AES_TYPE_CBC);
            cp.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pivKey, "AES"),
                    new IvParameterSpec(ivPara));
            encrypted = cp.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * With AES_TYPE_PKCS5 a 20-byte input is padded to 32 bytes, and a 32-byte input grows to 48,
     * because a full padding block is added when the length is already aligned.
     */
    public static byte[] encrypt(byte[] pivKey, byte[] content, String type) {
        try {
            SecretKeySpec key = new SecretKeySpec(pivKey, "AES");
            Cipher cp = Cipher.getInstance(type);
            cp.init(Cipher.ENCRYPT_MODE, key);
            return cp.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * type must be a transformation that takes an IV, such as AES_TYPE_CBC_PKCS5; the 16-byte IV
     * rule from encryptCbc still applies.
     */
    public static byte[] encryptCbc(byte[] pivKey, byte[] content, byte[] ivPara, String type) {
        byte[] encrypted = null;
        try {
            Cipher cp = Cipher.getInstance(type);
            cp.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pivKey, "AES"),
                    new IvParameterSpec(ivPara));
            encrypted = cp.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * Init passes no IV, so this suits ECB transformations; with AES_TYPE_PKCS5 the padding is
     * removed from the output.
     */
    public static byte[] decrypt(byte[] pivKey, byte[] content, String type) {
        try {
            SecretKeySpec key = new SecretKeySpec(pivKey, "AES");
            Cipher cp = Cipher.getInstance(type);
            cp.init(Cipher.DECRYPT_MODE, key);
            return cp.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decryptCbc(byte[] pivKey, byte[] content, byte[] ivPara, String type) {
        byte[] encrypted = null;
        try {
            Cipher cp = Cipher.getInstance(type);
            cp.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pivKey, "AES"),
                    new IvParameterSpec(ivPara));
            encrypted = cp.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }
}
