package com.soltevo.transition.common.encryption;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.annotation.ManagedBean;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.inject.Inject;

import org.apache.commons.codec.binary.Base64;

/**
 * Encrypts with the current AES key of the encryption key store ({@link KeyRotator}); the output names the index of
 * the key, so values encrypted before a key rotation still decrypt.
 * <p>
 * Layout of an encrypted value: key index (8 bytes), IV (12 bytes), AES/GCM cipher text; strings are Base64.
 */
@ManagedBean
public class KeyStoreEncryptionProvider implements EncryptionProvider {

    private static final String CIPHER_TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH_BITS = 128;

    @Inject
    private KeyRotator keyRotator;

    @Inject
    private SecureRandom secureRandom;

    @Override
    public String encrypt(String plaintext) {
        return encrypt(plaintext, DEFAULT_CHARSET);
    }

    @Override
    public String encrypt(String plaintext, String charset) {
        try {
            return Base64.encodeBase64String(encrypt(plaintext.getBytes(charset)));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] encrypt(byte[] plaintext) {
        final KeyRotator.KeyEntry keyEntry = keyRotator.getCurrentKey();
        final byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV for every call. GCM must never reuse an IV with the same key.
        secureRandom.nextBytes(iv);
        try {
            final Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keyEntry.getKey(), new GCMParameterSpec(TAG_LENGTH_BITS, iv));
            final byte[] cipherText = cipher.doFinal(plaintext);
            // Length is 8 + 12 + cipher text, and the cipher text carries a 16-byte tag. For
            // example, 5 plaintext bytes give 8 + 12 + 21 = 41 bytes.
            return ByteBuffer.allocate(Long.SIZE / Byte.SIZE + IV_LENGTH + cipherText.length)
                    .putLong(keyEntry.getIndex()).put(iv).put(cipherText).array();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String decrypt(String encrypted) {
        return decrypt(encrypted, DEFAULT_CHARSET);
    }

    @Override
    public String decrypt(String encrypted, String charset) {
        try {
            return new String(decrypt(Base64.decodeBase64(encrypted)), charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] encrypted) {
        final ByteBuffer buffer = ByteBuffer.wrap(encrypted);
        // Reads fields in the order encrypt wrote them. Input shorter than 20 bytes throws
        // BufferUnderflowException.
        final long keyIndex = buffer.getLong();
        final byte[] iv = new byte[IV_LENGTH];
        buffer.get(iv);
        final byte[] cipherText = new byte[buffer.remaining()];
        buffer.get(cipherText);
        try {
            final Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            // Uses the key named by the stored index, not the current key. A wrong key or altered
            // data fails the tag check and surfaces as IllegalStateException.
            cipher.init(Cipher.DECRYPT_MODE, keyRotator.getKey(keyIndex).getKey(), new GCMParameterSpec(TAG_LENGTH_BITS, iv));
            return cipher.doFinal(cipherText);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
