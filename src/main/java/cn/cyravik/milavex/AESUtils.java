/*
 * Wraps the JCE AES/CBC cipher for byte arrays and hex strings. The string-seeded encrypt and
 * decrypt turn the seed into a 128-bit key through getRawKey. They then run the padded
 * two-argument byte methods, which use a zero IV, and carry the ciphertext as uppercase hex
 * through toHex and toByte. The three-argument overloads take the raw key and IV from the caller
 * and apply no padding. Each cipher method catches its exceptions, prints the stack trace and
 * yields null instead of throwing; main runs one no-padding encryption over fixed hex inputs and
 * prints the hex result.
 */
package cn.cyravik.milavex;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    public static final String TAG="AESUtils";


    /**
     * Seed and text are both converted with the platform default charset, and decrypt converts its
     * result back with the same default.
     */
    public static String encrypt(String seed, String cleartext) {
        byte[] result;
        try {
            result = encrypt(getRawKey(seed.getBytes()), cleartext.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The byte-array encrypt returns null on failure, and toHex(null) would give the empty
        // string, so this check keeps a failure visible as null.
        return result == null ? null : toHex(result);
    }

    public static String decrypt(String seed, String encrypted) {
        try {
            // A non-hex pair throws NumberFormatException inside toByte. If the padded decrypt
            // returns null, new String throws. Both cases land in the catch and produce null.
            byte[] result = decrypt(getRawKey(seed.getBytes()), toByte(encrypted));
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Derives a 128-bit AES key from the seed via SHA1PRNG
    private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");

        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");

        // decrypt rebuilds the key by calling this with the same seed, so it recovers the
        // plaintext only if the seeded generator yields the same key both times.
        sr.setSeed(seed);

        kgen.init(128, sr);

        SecretKey skey = kgen.generateKey();

        byte[] raw = skey.getEncoded();

        return raw;
    }

    /**
     * Key length must be one AES accepts, 16, 24 or 32 bytes, or init throws and null is returned.
     */
    public static byte[] encrypt(byte[] raw, byte[] clear)  {
        SecretKeySpec skeySpec = null;
        byte[] encrypted = null ;
        try {
            skeySpec = new SecretKeySpec(raw, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is a fresh block-sized array (16 bytes for AES) left at zero, so the
            // two-argument decrypt can rebuild the same IV without it travelling with the
            // ciphertext.
            IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            // PKCS5 padding adds 1 to 16 bytes, so a 20-byte input gives 32 bytes and a 16-byte
            // input also gives 32.
            encrypted = cipher.doFinal(clear);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Still null if any step above threw.
        return encrypted;
    }

    /**
     * With NoPadding, clear must be a whole number of 16-byte blocks and ivBytes must be 16 bytes,
     * otherwise init or doFinal throws and null comes back; the output is exactly as long as the
     * input.
     */
    public static byte[] encrypt(byte[] raw, byte[] clear, byte[] ivBytes) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ivBytes));
            return cipher.doFinal(clear);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Undoes the two-argument encrypt: the same transformation and zero IV, so the same raw key
     * recovers the plaintext; a wrong key or bad padding leaves the result null.
     */
    public static byte[] decrypt(byte[] raw, byte[] encrypted) {
        SecretKeySpec skeySpec = null;
        byte[] decrypted = null;
        try {
            skeySpec = new SecretKeySpec(raw, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);

            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            decrypted = cipher.doFinal(encrypted);
        }catch (Exception e){
            e.printStackTrace();
        }

        return decrypted;
    }

    /**
     * Inverse of the three-argument encrypt: key and ivBytes must match the encrypting call, the
     * input must be whole 16-byte blocks, and no padding is stripped from the output.
     */
    public static byte[] decrypt(byte[] raw, byte[] encrypted, byte[] ivBytes) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ivBytes));
            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Encodes the string's bytes in the platform default charset.
     */
    public static String toHex(String txt) {
        return toHex(txt.getBytes());
    }

    /**
     * Reverses toHex(String), decoding the bytes with the platform default charset.
     */
    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    /**
     * Takes two characters per byte, so an odd-length string loses its last character: "ABC"
     * becomes the single byte 0xAB. Both upper- and lowercase digits parse.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];

        // Integer.valueOf yields 0 to 255 and byteValue keeps the low 8 bits, so "FF" becomes the
        // signed byte -1.
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();

        return result;
    }

    /**
     * Null maps to the empty string rather than throwing.
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";

        StringBuffer result = new StringBuffer(2 * buf.length);

        for (int i = 0; i < buf.length; i++) {
            byte b = buf[i];
            // The mask removes sign-extended bits. For b = -1 (0xFF), b >> 4 is -1 and & 0x0f
            // gives 15, so 'F' is written, and b & 0x0f gives a second 'F'.
            result.append(HEX.charAt((b >> 4) & 0x0f));
            result.append(HEX.charAt(b & 0x0f));
        }

        return result.toString();
    }

    /**
     * The digit table is indexed by nibble value, which makes all toHex output uppercase.
     */
    private final static String HEX = "0123456789ABCDEF";

    /**
     * key and param are 16 bytes each, and param serves as the IV. reqpack must decode to a
     * multiple of 16 bytes for NoPadding to succeed; if it does not, null reaches toHex and an
     * empty line is printed.
     */
    public static void main(String args[]) {
        byte[] key = toByte("31323334353637383930313233343536");
        byte[] param = toByte("f0f1f2f3f4f5f6f7f8f9fafbfcfdfeff");

        byte[] reqpack = toByte("EE0E5825EA0C6C7DE50951624931F1DE06FDBC274371BC8D0640FC0E7DAA6267989D328B18984840B5B1A1F81577A4F860A9A8C60AEC539AE7B8D75A3F7EE9D37FB8564A53FDEA8A9C054E928FC4E440541DABC03CA4B37577DAA18BB2624FE231AD51112EC714485237EB87950B09B745173BA182EDFD3D38393B24045F5F1FC952A1C472E3A7CD83FDAE9E2DCF048F19139D27C1E368DCB00200B7608D672AC54B9EBCD133A96EF2A5E432BB835D410320F207082080E03315E326469951ED2B3A09923DE17C40F75152C7D47DBAAC54672F60CFF59231EED95EDBCB7A108AE92C55604FA03AB771C82CD4950B09B7FB2C47605FA02CB762C83CD4950B09B7ECE22941758346B35DD02BB8A77B055449DAE6421F24239AA5E80AD19C72044E71863FF4434FA848BA4C81EE34EA04C9B3548BAF5883375D536D6CDC523A67B4641097D00C874B63ABE210AE157432F782E802779B47AE7A029EC73C7D39CC74219E93F26095C46A1796716E31E0C55C9038E81A9D212B6E2F496D3A408167AD0043102229CF8C60C93CEE458F9D88081299F62DC1020C80D5F48080053BA214CE4468BD97B6C6DD208BDE0A834CD3A2D57111723F0D60E50ACC2FC5C7C6C2FE2EBC7AB367A209B039A69BF4AAE95B322F6ADA856FCF7881BF4C00224ABBC1D3C3B6F6D969ED13F63B180F85DDDAF65BD56FE4904FB7361B38C790E52A3A6AD108CB03789707D457AB9AC9A980EA44C5798A0357123477C46523102BD705074E8B2176A43B0DBCDB60685045ECF9457DA30996DA34973E916A37B219B55E6AD06A333E86DB3B6B6A5FA7894B63BD1262104594D6356FB79E5C840EA5A2D106D3A339C0CA2DA0B297EFA19AB983CF3AB6E7071BB398BEEFE3AF978D1A47F6723BB1C6E35E83AD1FDF5D33959DE70FB5C0B7733B4E589CEE38BEF7790A070114F833204C15D9D240D43CC26BC26A6F56DFEE9467E5C74689E851494E3C914E912714B84167937CE15036FB1C63D2D89FDB846A8B379E51B9B3136C16F1ED1699C8AFFD088832859A277CD08FBF68D42D7BD62736090DD6D741843FDB6BDAE9E19C93BBD7233952A816F5930DC2DF3D665C449BD97DAB0562E8D47AD28CDBFEE501B015AFA0E66B6F64D8E4462C16F5B1593E00DE427AA59D52651C95F867896736BF8D0BCCF53054DCC1A70C5F239C33A48A27CB48A144D28B9D443EC3DED8D39EF69308017847B54601DF7950ADEEED571DC100427E6FD6BFDCDD3AA099E7D3B974CCCFB36E15758BC074CFA6E7E4B803826EE538FAD0132FE8B467243813E8687E3C660E41B10500573C0F2DEC233921710F463BBDAFB14B1C0658F75C3C47526504433992410653AB007EB46AD182D5FEDFFE71775671EB78A33BFBCC18BA35CA8598B7E4558A03471099B814B8F5E275F4ED73C60221C3DC743B9949D51E4A9D81649693DFF7E7FEDB94FAC171111F1D56C823B8BE08D6E24AA5A4EFCDBE7E7D9A54B542395E8474E8545E8B6DAC91EA0E668BF9B57B896BF0615F5DD3823A6150B921272AD3CEEA30438992596345E46FD6B609BB1249EF8C008F006DE18EDEF5D96372322C53FBEFE06F855200DF1229BE8BF5FCF686E0D16817CE0E23114C03BCB64EE271D70CAD6C1AF6A37A51D0B15AF8797ED325BB644446B69A0F652A705213C990F36DF95DC54DB2268B0D33D036A0DE0C74CE5AA3150B8BEEE98BE8B85CBB1667D91ABAB8B906553B9176E51B75D92CA7FAE43D18E01E7A4B5777120752C1F5B08EB5CD110323D89FDCD070D57870B1AE10C82A0A6245B8F810E5");

        byte[] result=encrypt(key,reqpack,param);
        System.out.println(AESUtils.toHex(result));
    }
}
