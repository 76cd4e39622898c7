/*
 * Helper routines for hashing and string encoding. Decryption goes through AesDecryptor, MD5
 * produces upper-case hex, and two helpers forward strings through UserAppEnv.jniCall. The key and
 * algorithm fields are not read by any method shown.
 */
package app.util;

import com.common.UserAppEnv;
import com.common.common.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Base64Encoder2 {

    /*加密的密钥*/
    private static byte[] desKey = new byte[]{0, 0, 0, 0, 0, 0, 0};
    private static byte[] desKeyIV = new byte[]{0, 0, 0, 0, 0, 0, 0};
    private static String algorithm = "DESede";
    private static String char_set_name = "UTF-8";


    /**
     * If decryption throws, the exception is printed and the input is returned unchanged, so
     * callers cannot tell success from failure by the return type alone.
     */
    public static String decryptWithKey(String key, String data) {
        try {
            data = AesDecryptor.decryptString(data, key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Base64 (standard alphabet, '=' padding) of the string's UTF-8 bytes, as sent in
     * ENCODE_DATA request fields; for example "Man" gives "TWFu".
     */
    public static String encode(String str) {
        try {
            return new String(Base64Encoder.encode(str.getBytes(char_set_name)));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 对字符串的UTF-8字节计算MD5，返回大写十六进制字符串
     */
    public static String md5Utf8(String str) throws Exception {
        byte[] contentBytes = str.getBytes(char_set_name);
        return md5Digest(contentBytes);
    }

    /**
     * A failure of MessageDigest is rethrown as an unchecked RuntimeException; a 16-byte MD5
     * result becomes a 32-character string.
     */
    public static String md5Digest(byte[] buffer) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(buffer);
            byte[] array = digest.digest();
            return bytesToHex(array);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String bytesToHex(byte[] array) {
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < array.length; i++) {
            // Masking with 0xFF turns signed bytes into 0..255. For example, -1 becomes 255,
            // giving "ff", and 10 is padded to "0a"; the final upper-casing gives "FF" and "0A".
            int val = array[i] & 0xFF;
            if (val < 16) {
                hexValue.append("0" + Integer.toHexString(val));
            } else {
                hexValue.append(Integer.toHexString(val));
            }
        }
        return hexValue.toString().toUpperCase();
    }

    /**
     * JNI调用加密
     */
    public static String jniEncrypt(String pwd) {
        try {
            String encryptTest = "3";
            // The command string and the input go to jniCall, and the result is passed through
            // ConfigParser.normalizeString; any exception yields null.
            Object encrypt = UserAppEnv.getAppEnv().jniCall(encryptTest, pwd);
            return ConfigParser.normalizeString(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.LogD("加密失败:" + e.getMessage());
        }
        return null;
    }

    /**
     * JNI调用解密
     */
    public static String jniDecrypt(String pwd) {
        try {
            String encryptTest = "5";
            // Same flow as jniEncrypt with a different command string; returns null on any
            // exception.
            Object encrypt = UserAppEnv.getAppEnv().jniCall(encryptTest, pwd);
            return ConfigParser.normalizeString(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.LogD("加密失败:" + e.getMessage());
        }
        return null;
    }
}
