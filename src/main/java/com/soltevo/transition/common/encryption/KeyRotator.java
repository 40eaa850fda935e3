/*
 * Keeps a sequence of AES keys in the injected encryption key store under aliases key_0, key_1 and
 * so on, treats the highest-numbered one as current, and caches every loaded or generated entry by
 * index. Spring runs init after injection, and @Lazy defers that until the bean is first needed.
 * Callers take getCurrentKey for new work and getKey for an older index; generateNextKey rotates.
 * Each method touching the current entry or cache is synchronized on the instance.
 */
package com.soltevo.transition.common.encryption;

import com.soltevo.transition.common.security.KeyStoreWrapper;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.ManagedBean;
import javax.annotation.PostConstruct;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.inject.Inject;
import javax.inject.Named;

import org.springframework.context.annotation.Lazy;

@ManagedBean
@Lazy
class KeyRotator {

    protected static final String KEYGENERATOR_ALGORITHM = "AES";
    protected static final int KEYGENERATOR_KEYLENGTH = 128;

    private static final String KEY_ALIAS_PREFIX = "key_";
    /**
     * matches() is used, so the whole alias must be the prefix followed by digits; key_7 yields 7,
     * while key_7a or Key_7 are ignored.
     */
    private static final Pattern KEY_ALIAS_PATTERN = Pattern.compile(KEY_ALIAS_PREFIX + "(\\d+)");

    @Inject
    @Named("encryptionKeyStore")
    private KeyStoreWrapper keyStoreWrapper;

    @Inject
    private SecureRandom secureRandom;

    private KeyEntry currentKeyEntry;
    private Map<Long, KeyEntry> cachedKeyEntries = new HashMap<>();
    private KeyGenerator keyGenerator;

    public static final class KeyEntry {

        private final long index;
        private final SecretKey key;

        protected KeyEntry(long index, SecretKey key) {
            this.index = index;
            this.key = key;
        }

        public long getIndex() {
            return index;
        }

        public SecretKey getKey() {
            return key;
        }

    }

    @PostConstruct
    synchronized void init() throws KeyStoreException, NoSuchAlgorithmException,
            CertificateException, IOException, UnrecoverableKeyException {
        // Use the highest-numbered key in the store, or create the first one if none exists
        long maxKeyIndex = -1L;
        // Aliases key_0, key_3 and other give a maximum of 3, so key_3 becomes current;
        // non-matching aliases are skipped.
        for (Enumeration<String> e = keyStoreWrapper.aliases(); e.hasMoreElements();) {
            final String alias = e.nextElement();
            final Long keyIndex = this.getKeyIndex(alias);
            if (keyIndex != null) {
                maxKeyIndex = Math.max(keyIndex, maxKeyIndex);
            }
        }

        // -1 means no alias matched, so key_0 is generated and stored as the first key.
        if (maxKeyIndex == -1L) {
            this.generateNextKey();
        } else {
            this.currentKeyEntry = this.getKey(maxKeyIndex);
        }
    }

    private Long getKeyIndex(String alias) {
        final Matcher matcher = KEY_ALIAS_PATTERN.matcher(alias);
        if (matcher.matches()) {
            // A digit run too large for a long makes Long.valueOf throw NumberFormatException,
            // which propagates out of init.
            return Long.valueOf(matcher.group(1));
        }
        return null;
    }

    private String getKeyAlias(long index) {
        return KEY_ALIAS_PREFIX + Long.toString(index);
    }

    public synchronized KeyEntry getCurrentKey() {
        return currentKeyEntry;
    }

    public synchronized KeyEntry getKey(long index) throws UnrecoverableKeyException, KeyStoreException,
            NoSuchAlgorithmException {
        // Each index is read from the store once and then served from the map; the generated
        // current key is put there too.
        KeyEntry keyEntry = cachedKeyEntries.get(index);
        if (keyEntry == null) {
            keyEntry = new KeyEntry(index, (SecretKey) this.keyStoreWrapper.getKey(getKeyAlias(index)));
            cachedKeyEntries.put(index, keyEntry);
        }
        return keyEntry;
    }

    public synchronized void generateNextKey()
            throws NoSuchAlgorithmException, KeyStoreException, CertificateException, IOException {
        final String nextCurrentKeyAlias = this.generateNextKeyAlias();
        final SecretKey nextCurrentKey = this.getKeyGenerator().generateKey();

        // The key is stored before currentKeyEntry changes, so if setKeyEntry throws, the previous
        // key stays current.
        this.keyStoreWrapper.setKeyEntry(nextCurrentKeyAlias, nextCurrentKey);

        this.currentKeyEntry = new KeyEntry(this.getKeyIndex(nextCurrentKeyAlias), nextCurrentKey);
        this.cachedKeyEntries.put(this.currentKeyEntry.getIndex(), this.currentKeyEntry);
    }

    private synchronized String generateNextKeyAlias() {
        if (this.currentKeyEntry == null) {
            return this.getKeyAlias(0L);
        }
        // With current index 3 the next alias is key_4; with no current key it is key_0.
        return this.getKeyAlias(this.currentKeyEntry.getIndex() + 1);
    }

    private synchronized KeyGenerator getKeyGenerator() throws NoSuchAlgorithmException {
        // Created once with 128-bit AES and the injected SecureRandom, then reused for every later
        // key.
        if (this.keyGenerator == null) {
            this.keyGenerator = KeyGenerator.getInstance(KEYGENERATOR_ALGORITHM);
            this.keyGenerator.init(KEYGENERATOR_KEYLENGTH, this.secureRandom);
        }
        return this.keyGenerator;
    }

}
