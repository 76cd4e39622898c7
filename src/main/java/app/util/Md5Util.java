/*
 * Hashes the UTF-8 bytes of a string with MD5 and renders the digest as uppercase hex; toHex can
 * also be used on its own for any byte array.
 */
package app.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    // 生成摘要所需的 MD5 摘要算法实例对象。
    private static final MessageDigest md5Digest = createMd5Digest();
    // 用于将字节转换为十六进制字符的字符表（'0'～'F'）。
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };


    private Md5Util() {
    }
    
    private static MessageDigest createMd5Digest() {
        try {
            return MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException ignored) {
            // MD5 is available by default by all Java runtime.
        }
        return null;
    }

    public static String md5Hex(String input) {
        // Returns an empty string, not null, for null or empty input and when no MD5 digest could
        // be created.
        if (md5Digest == null || TextUtils.isEmpty(input)) {
            return "";
        }
        byte[] bytes = input.getBytes(Charset.forName("UTF-8"));
        byte[] digestBytes;
        // The single shared MessageDigest keeps internal state, so digests are serialized on the
        // class lock; digest also resets it for the next call.
        synchronized (Md5Util.class) {
            digestBytes = md5Digest.digest(bytes);
        }
        return toHex(digestBytes);
    }

    public static String toHex(final byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        final char[] chars = new char[bytes.length << 1];
        int index = 0;
        for (final byte b : bytes) {
            // Masking before the shift undoes sign extension: byte 0xAB gives 0xA0 >> 4 = 10, then
            // 0x0B = 11, producing "AB"; a 16-byte digest yields 32 characters.
            chars[index++] = HEX_DIGITS[(b & 0xf0) >> 4];
            chars[index++] = HEX_DIGITS[b & 0x0f];
        }
        return new String(chars);
    }
}
