package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encoding and digest helpers for request payloads (ENCODE_DATA and sign) and for log lines. No key
 * is served here, so the payload encoding is plain Base64; values the code keeps hidden are not
 * decoded.
 */
public class CryptoUtil {

    /**
     * Encodes a request body value (ENCODE_DATA).
     */
    public static String encrypt(String data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Encodes a value for a URL query or a log line, using the URL-safe Base64 alphabet.
     */
    public static String encode(String data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Decoding of hidden values is not provided: the result is always empty.
     */
    public static String decrypt(String key, String data) {
        return "";
    }

    /**
     * The signature of a payload: its digest.
     */
    public static String sign(String data) {
        return digest(data);
    }

    /**
     * Lower-case hex SHA-256 of the UTF-8 text (64 characters).
     */
    public static String digest(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
