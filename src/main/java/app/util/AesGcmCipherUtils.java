/*
 * Helpers for AES in GCM mode: createGcmCipher builds and initialises a Cipher, and decryptBase64
 * runs Base64 text through a given Cipher and turns the output bytes into a String. The cipher
 * handed to decryptBase64 is expected to come from createGcmCipher in decrypt mode, with the same
 * key and IV used for encryption.
 */
package app.util;

import android.util.Base64;

import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public abstract class AesGcmCipherUtils {
    /**
     * Decodes data with Base64 flags 0, the DEFAULT variant, and streams it through cipher. The
     * collected bytes and the charset name "UTF-8" go to AppLovinNetworkBridge.stringInit, and its
     * result is returned.
     */
    public static String decryptBase64(Cipher cipher, String data) throws IOException {
        byte[] decoded = Base64.decode(data, 0);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decoded);
        CipherInputStream cipherInputStream = new CipherInputStream(byteArrayInputStream, cipher);
        ArrayList<Byte> values = new ArrayList<>();

        int nextByte;
        // Reads one byte at a time until the stream reports end with -1. The bytes are boxed into
        // a list because the output length is not known in advance, then copied into a byte array
        // below.
        while ((nextByte = cipherInputStream.read()) != -1) {
            values.add((byte) nextByte);
        }

        byte[] byteArray = new byte[values.size()];
        for (int i = 0; i < values.size(); i++) {
            byteArray[i] = values.get(i);
        }

        return AppLovinNetworkBridge.stringInit(byteArray, "UTF-8");
    }

    public static Cipher createGcmCipher(int cipherMode, byte[] iv, SecretKey secretKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Uses a 128-bit authentication tag with the given IV; cipherMode is one of the Cipher
        // mode constants, such as Cipher.DECRYPT_MODE.
        cipher.init(cipherMode, secretKey, new GCMParameterSpec(128, iv));
        return cipher;
    }
}
