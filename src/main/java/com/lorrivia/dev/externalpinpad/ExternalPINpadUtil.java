/*
 * Static helpers for the external PIN pad that share no state. getAuthCode chains DES over tmk,
 * PIN block and an optional mac, using the two halves of a 16-byte key. The formartStr methods
 * encode display text, mapping each supported multi-byte character to one byte from a fixed table
 * and padding to 8-byte blocks.
 */
package com.lorrivia.dev.externalpinpad;

import com.lorrivia.dev.util.SecurityUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExternalPINpadUtil {

    // 获得DATA AUTH Code
    public static byte[] getAuthCode(byte[] key, byte[] tmk, byte[] pinblock,
                                     byte[] mac) throws IOException {
        // key must hold at least 16 bytes; the first 8 act as the left key and the next 8 as the
        // right key.
        byte[] key_l = new byte[8];
        byte[] key_r = new byte[8];
        System.arraycopy(key, 0, key_l, 0, 8);
        System.arraycopy(key, 8, key_r, 0, 8);

        int len = tmk.length + pinblock.length
                + (mac != null ? mac.length : 0);
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bs.write(tmk);
        bs.write(pinblock);
        if (mac != null) {
            bs.write(mac);
        }

        // Zero-pads the concatenation up to a multiple of 8. Example: a 16-byte tmk, an 8-byte
        // pinblock and a 4-byte mac make 28 bytes, mod 4, so 4 zeros are added for 32 bytes in
        // four blocks.
        int mod = len % 8;
        if (mod != 0) {
            for (int i = 0; i < 8 - mod; i++) {
                bs.write(0);
            }
        }

        byte[][] data = new byte[bs.toByteArray().length / 8][8];
        for (int i = 0; i < bs.toByteArray().length / 8; ++i) {
            System.arraycopy(bs.toByteArray(), i * 8, data[i], 0, 8);
        }

        // The first block is encrypted under key_l, then each later block is XORed into the
        // running value and encrypted again. If the inputs total zero bytes there is no data[0],
        // and this line throws.
        byte[] temp = SecurityUtil.encryptDes(key_l, data[0]);

        for (int i = 1; i < bs.toByteArray().length / 8; ++i) {
            temp = xor((temp), (data[i]));
            temp = SecurityUtil.encryptDes(key_l, temp);
        }

        // The final step decrypts with key_r and re-encrypts with key_l, so the right half enters
        // the result only here.
        temp = SecurityUtil.decryptDes(key_r, temp);
        return SecurityUtil.encryptDes(key_l, temp);
    }

    private static byte[] xor(byte[] temp, byte[] bytes) throws IOException {
        if (temp.length != bytes.length) {
            throw new IOException();
        }
        byte[] result = new byte[temp.length];
        for (int i = 0; i < result.length; ++i) {
            result[i] = (byte) ((temp[i] ^ bytes[i]) & 0xFF);
        }
        return result;
    }

    public static byte[] formartStr(String str) throws Exception {
        return formartStr(str, true);
    }

    /**
     * 将字符串转换为设备显示编码：中文字符按字表映射为 127+序号，
     * 可选追加0x80，并补0x00至8字节的整数倍。字表外的中文字符抛出异常。
     */
    public static byte[] formartStr(String str, boolean append80) throws Exception{
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        int index;
        // A multi-byte character is written as 127 plus its position in this table, so the first
        // table character becomes 127 and the next becomes 128. The test uses the platform default
        // charset, and characters it encodes in a single byte are copied as that byte.
        String chars = "￥请输入密码余额元您的再金银联欢迎光临福建升腾资讯";
        for (int i=0; i<str.length(); i++){
            char ch = str.charAt(i);
            String byteStr = String.valueOf(ch);
            if (byteStr.getBytes().length > 1){
                if ((index = chars.indexOf(ch)) == -1){
                    throw new Exception();
                }
                bytes.write(index + 127);
            }else{
                bytes.write(byteStr.getBytes());
            }
        }
        if(append80){
            bytes.write(0x80);
        }
        byte[] b= bytes.toByteArray();
        // Padding comes after the optional 0x80. Example: "AB" with append80 is 3 bytes, so 5
        // zeros follow for 8 in total; an exact multiple of 8 gets no padding, and an empty string
        // without 0x80 returns an empty array.
        if(b.length%8!=0){
            for(int i=0;i<8-b.length%8;i++){
                bytes.write(0x00);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * 同formartStr，但字表外的中文字符被忽略；append80表示是否追加0x80
     */
    public static byte[] formartStrWithoutException(String str, boolean append80) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        int index;
        String chars = "￥请输入密码余额元您的再金银联欢迎光临福建升腾资讯";
        for (int i=0; i<str.length(); i++){
            char ch = str.charAt(i);
            String byteStr = String.valueOf(ch);
            if (byteStr.getBytes().length > 1){
                // Characters outside the table are dropped silently, so the output can hold fewer
                // codes than the input has characters.
                if ((index = chars.indexOf(ch)) != -1){
                    bytes.write(index + 127);
                }
            }else{
                try {
                    bytes.write(byteStr.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if(append80){
            bytes.write(0x80);
        }
        byte[] b= bytes.toByteArray();
        if(b.length%8!=0){
            for(int i=0;i<8-b.length%8;i++){
                bytes.write(0x00);
            }
        }
        return bytes.toByteArray();
    }


}
