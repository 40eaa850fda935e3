/*
 * Contract pairing encrypt and decrypt for strings and byte arrays; string overloads accept a
 * charset name, and DEFAULT_CHARSET names UTF-8.
 */
package com.soltevo.transition.common.encryption;

public interface EncryptionProvider {

    public static final String DEFAULT_CHARSET = "UTF-8";

    String encrypt(String plaintext);

    String encrypt(String plaintext, String charset);

    byte[] encrypt(byte[] plaintext);

    String decrypt(String encrypted);

    String decrypt(String encrypted, String charset);

    byte[] decrypt(byte[] encrypted);

}
