/*
 * Hashes a string with MD5 and writes the digest as hex.
 */
package cc.lait.d2.i4movies.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * The MD5 of the UTF-8 bytes of s, as 32 lowercase hex digits.
     */
    public static String string2MD5(String s) {
        try {
            // An MD5 digest is always 16 bytes, which gives the 32 hex digits.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, so a byte of -1 prints as ff
                // instead of a negative number.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
