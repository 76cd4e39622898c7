/*
 * Declares a byte decryptor and a string encryptor whose signatures expose the javax.crypto
 * failure modes, plus a singleton factory. Each createEncryptor call returns a new EncryptorImpl.
 */
package com.moloco.sdk.internal.services.encryption;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.jetbrains.annotations.NotNull;

public interface Encryptor {

    @NotNull
    public static final EncryptorFactory factory = EncryptorFactory.instance;

    /**
     * Callers must handle the checked key, algorithm, padding and block-size exceptions that any
     * decryption failure may raise.
     */
    @NotNull
    byte[] decryptBytes(@NotNull byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    /**
     * Unlike decryptBytes, this also declares InvalidKeySpecException but not
     * InvalidAlgorithmParameterException.
     */
    @NotNull
    byte[] encryptString(@NotNull String value) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    public static final class EncryptorFactory {
        public static final EncryptorFactory instance = new EncryptorFactory();

        @NotNull
        public final Encryptor createEncryptor() {
            return new EncryptorImpl();
        }
    }
}
