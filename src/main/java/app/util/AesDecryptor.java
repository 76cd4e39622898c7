/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, taking the key and IV as strings.
 * Each string is forced to exactly 16 characters before it becomes UTF-8 bytes, so key and IV
 * inputs of any length are accepted. The string helpers add UTF-8 and Android Base64 on top of the
 * byte methods. Failures are logged through LogUtil and come back as null rather than being
 * thrown, so callers must null-check results.
 */
package app.util;

import android.util.Base64;

import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    /**
     * Pads with '0' or truncates to 16 characters. For example, "abc" becomes "abc0000000000000"
     * and a null IV becomes sixteen '0' characters. For ASCII input that gives the 16-byte block
     * CBC needs.
     */
    private static IvParameterSpec buildIv(String iv) {
        iv = iv == null ? "" : iv;

        StringBuffer sb = new StringBuffer(16);
        sb.append(iv);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }

        byte[] ivBuffer = null;
        try {
            ivBuffer = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.logException(e);
        }

        return new IvParameterSpec(ivBuffer);
    }

    /**
     * Uses the same 16-character pad-or-truncate as buildIv, so an ASCII key gives a 128-bit AES
     * key. A 20-character key keeps only its first 16 characters.
     */
    private static SecretKeySpec buildKey(String key) {
        key = key == null ? "" : key;

        StringBuffer sb = new StringBuffer(16);
        sb.append(key);
        while (sb.length() < 16) {
            sb.append("0");
        }
        if (sb.length() > 16) {
            sb.setLength(16);
        }

        byte[] keyBuffer = null;
        try {
            keyBuffer = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.logException(e);
        }

        return new SecretKeySpec(keyBuffer, "AES");
    }

    public static byte[] encryptBytes(byte[] bytes, String key, String iv) {
        try {
            SecretKeySpec k = buildKey(key);

            String transformation = "AES/CBC/PKCS5Padding";
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, k, buildIv(iv));

            return cipher.doFinal(bytes);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return null;
    }

    /**
     * Passes a null IV, which buildIv turns into sixteen '0' characters.
     */
    public static String encryptString(String string, String key) {
        return encryptStringWithIv(string, key, null);
    }

    public static String encryptStringWithIv(String string, String key, String iv) {
        byte[] stringBuffer = null;
        try {
            stringBuffer = string.getBytes("UTF-8");
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return AesDecryptor.base64Encode(encryptBytes(stringBuffer, key, iv));
    }

    public static byte[] decryptBytes(byte[] bytes, String key, String iv) {
        byte[] decryptedBytes = null;
        try {
            SecretKeySpec k = buildKey(key);

            String transformation = "AES/CBC/PKCS5Padding";
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, k, buildIv(iv));

            decryptedBytes = cipher.doFinal(bytes);
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        return decryptedBytes;
    }

    /**
     * Reverses encryptStringWithIv: it Base64-decodes, decrypts, then reads the bytes as UTF-8. It
     * returns null when decryption yields nothing.
     */
    public static String decryptString(String string, String key, String iv) {
        byte[] bytes = null;
        try {
            bytes = base64Decode(string);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        byte[] decryptedBytes = AesDecryptor.decryptBytes(bytes, key, iv);
        if (decryptedBytes == null)
            return null;

        String decryptedString = null;
        try {
            decryptedString = AppLovinNetworkBridge.stringInit(decryptedBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.logException(e);
        }

        return decryptedString;
    }

    /**
     * Null or empty input yields null rather than an empty array.
     */
    public static byte[] base64Decode(String toDecode) throws Exception {
        if (toDecode == null || toDecode.isEmpty())
            return null;

        return Base64.decode(toDecode, Base64.DEFAULT);
    }

    /**
     * Base64.DEFAULT output can contain line breaks. The bytes become a String in the platform
     * default charset.
     */
    public static String base64Encode(byte[] toEncode) {
        return new String(Base64.encode(toEncode, Base64.DEFAULT));
    }
}
