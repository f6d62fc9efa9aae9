/*
 * Hashes the string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits, two per byte.
 * Masking with 0xff keeps negative bytes from printing as long sign-extended values.
 */
package sleep.cgw.com.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string as lowercase hex.
 */
public class MD5Util {

    public static String getMD5Str(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a digest that every Java platform must provide, so this checked exception is
            // only wrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
