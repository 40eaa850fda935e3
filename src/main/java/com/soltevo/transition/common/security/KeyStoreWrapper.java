package com.soltevo.transition.common.security;

import com.soltevo.common.platform.FileSecurityDescriptor;
import com.soltevo.common.platform.OperatingSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.crypto.SecretKey;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.FileUtils;

/**
 * A key store kept in a file, with its password kept in a second file. Both files are created on
 * first use (the password at random) and given the file security descriptor. Every change to the
 * key store is written back to its file.
 */
public final class KeyStoreWrapper {

    private final KeyStore keyStore;

    private final File keyStoreFile;

    private final String keyStoreType;

    private final char[] keyStorePassword;

    private final FileSecurityDescriptor fileSecurityDescriptor;

    /**
     * Private so every instance comes from createWrapper, which loads or creates the key store
     * file before returning it.
     */
    private KeyStoreWrapper(KeyStore keyStore, File keyStoreFile, String keyStoreType, char[] keyStorePassword,
            FileSecurityDescriptor fileSecurityDescriptor) {
        this.keyStore = keyStore;
        this.keyStoreFile = keyStoreFile;
        this.keyStoreType = keyStoreType;
        this.keyStorePassword = keyStorePassword;
        this.fileSecurityDescriptor = fileSecurityDescriptor;
    }

    /**
     * Opens the key store file of the given type, creating it (and its password file) when missing.
     *
     * @param keyStoreFile the key store file
     * @param keyStoreType the key store type, e.g. jceks
     * @param passwordFile the file holding the key store password
     * @param operatingSystem the operating system the files are created on
     * @param fileSecurityDescriptor applied to files this wrapper creates; may be null
     */
    public static KeyStoreWrapper createWrapper(File keyStoreFile, String keyStoreType, File passwordFile,
            OperatingSystem operatingSystem, FileSecurityDescriptor fileSecurityDescriptor)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        // The password is settled first because both loading an existing file and saving a new one
        // need it; the key store file and the password file must stay paired.
        char[] password = readOrCreatePassword(passwordFile, fileSecurityDescriptor);
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        KeyStoreWrapper wrapper = new KeyStoreWrapper(keyStore, keyStoreFile, keyStoreType, password,
                fileSecurityDescriptor);
        // A wrong password makes load throw, and nothing is written in that case.
        if (keyStoreFile.isFile()) {
            InputStream in = new FileInputStream(keyStoreFile);
            try {
                keyStore.load(in, password);
            } finally {
                in.close();
            }
        } else {
            // load(null, password) starts an empty key store; saving it at once creates the file
            // and gives it the file security descriptor.
            keyStore.load(null, password);
            wrapper.save();
        }
        return wrapper;
    }

    private static char[] readOrCreatePassword(File passwordFile, FileSecurityDescriptor fileSecurityDescriptor)
            throws IOException {
        if (passwordFile.isFile()) {
            // Trimmed so a trailing newline in the file is not taken as part of the password.
            return FileUtils.readFileToString(passwordFile, StandardCharsets.UTF_8.name()).trim().toCharArray();
        }
        // 24 random bytes hex-encoded give a 48-character password of digits and the letters a to
        // f.
        byte[] random = new byte[24];
        new SecureRandom().nextBytes(random);
        String password = Hex.encodeHexString(random);
        FileUtils.writeStringToFile(passwordFile, password, StandardCharsets.UTF_8.name());
        applySecurity(passwordFile, fileSecurityDescriptor);
        return password.toCharArray();
    }

    private static void applySecurity(File file, FileSecurityDescriptor fileSecurityDescriptor) throws IOException {
        if (fileSecurityDescriptor != null) {
            fileSecurityDescriptor.apply(file);
        }
    }

    private synchronized void save() throws KeyStoreException, NoSuchAlgorithmException, CertificateException,
            IOException {
        // Checked before the stream is opened, because FileOutputStream creates the file; the
        // descriptor is therefore applied only to a file this save created.
        boolean created = !keyStoreFile.exists();
        File parent = keyStoreFile.getAbsoluteFile().getParentFile();
        // mkdirs reports false when the directory already exists, so isDirectory is checked first.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create directory " + parent);
        }
        OutputStream out = new FileOutputStream(keyStoreFile);
        try {
            keyStore.store(out, keyStorePassword);
        } finally {
            out.close();
        }
        if (created) {
            applySecurity(keyStoreFile, fileSecurityDescriptor);
        }
    }

    public KeyStore getKeyStore() {
        // The live key store: entries changed through it reach the file only at the next save made
        // by one of this wrapper's setters.
        return keyStore;
    }

    public File getKeyStoreFile() {
        return keyStoreFile;
    }

    public String getKeyStoreType() {
        return keyStoreType;
    }

    public char[] getKeyStorePassword() {
        // A copy, so callers cannot change the password this wrapper uses.
        return keyStorePassword.clone();
    }

    public Enumeration<String> aliases() throws KeyStoreException {
        return keyStore.aliases();
    }

    /**
     * @return true if the key store holds at least one private key entry
     */
    public boolean hasPrivateKey() throws KeyStoreException {
        for (Enumeration<String> e = keyStore.aliases(); e.hasMoreElements();) {
            if (keyStore.entryInstanceOf(e.nextElement(), KeyStore.PrivateKeyEntry.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if the key store holds at least one trusted certificate entry
     */
    public boolean hasCertificate() throws KeyStoreException {
        for (Enumeration<String> e = keyStore.aliases(); e.hasMoreElements();) {
            // isCertificateEntry is true only for trusted certificate entries, not for the
            // certificate inside a private key entry.
            if (keyStore.isCertificateEntry(e.nextElement())) {
                return true;
            }
        }
        return false;
    }

    public Certificate getCertificate(String alias) throws KeyStoreException {
        return keyStore.getCertificate(alias);
    }

    public Key getKey(String alias) throws UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException {
        // Every key entry is protected with the key store password itself.
        return keyStore.getKey(alias, keyStorePassword);
    }

    public synchronized void setCertificateEntry(String alias, X509Certificate certificate)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        // The in-memory store changes before save; if save throws, this instance holds the change
        // and the file does not.
        keyStore.setCertificateEntry(alias, certificate);
        save();
    }

    public synchronized void setKeyEntry(String alias, SecretKey secretKey)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        // No certificate chain for a secret key; the key store type must accept secret key
        // entries, as jceks does.
        keyStore.setKeyEntry(alias, secretKey, keyStorePassword, null);
        save();
    }

    public synchronized void setKeyEntry(String alias, PrivateKey privateKey, X509Certificate certificate)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        // The chain holds just the one certificate.
        keyStore.setKeyEntry(alias, privateKey, keyStorePassword, new Certificate[] {certificate});
        save();
    }

    public synchronized void deleteEntry(String alias)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
        keyStore.deleteEntry(alias);
        save();
    }

}
