/*
 * Computes an MD5 digest and renders it as 32 lowercase hex characters.
 */
package app.io;

import java.security.MessageDigest;

/**
 * 签名加密
 */
public final class HashUtil {

    public static String md5(String s) {
        // String.getBytes uses the platform default charset, so non-ASCII text hashes according to
        // that encoding.
        return md5(s.getBytes());
    }

    public static String md5(byte[] bytes) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(bytes);
            byte[] md = mdTemp.digest();
            char[] str = new char[md.length * 2];
            int k = 0;
            for (int i = 0; i < md.length; i++) {
                byte byte0 = md[i];
                // Each byte becomes two characters, high nibble first; masking with 0xf after the
                // shift keeps the index in 0..15 despite sign extension, so byte 0xAB gives a then
                // b.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any exception during hashing becomes a null result.
            return null;
        }
    }
}
