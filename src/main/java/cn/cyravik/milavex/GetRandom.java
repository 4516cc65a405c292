/*
 * Random hex text for the terminal's challenge to the relay.
 */
package cn.cyravik.milavex;

import com.example.RSA.RSAUtil;

import java.security.SecureRandom;

public class GetRandom {

    /** 16 random bytes as 32 hex digits. */
    public static String getHexRandom() {
        byte[] b = new byte[16];
        new SecureRandom().nextBytes(b);
        return RSAUtil.toHexString(b);
    }
}
