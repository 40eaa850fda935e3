/*
 * Opens a TLS connection to a host and records the certificate chain the server presents during
 * the handshake, using a trust manager that saves the chain before the injected trust store judges
 * it. A failed handshake is logged rather than thrown, so a chain captured before a rejection is
 * still used. Each certificate's subject, issuer, SHA1 and MD5 digests are logged, and the first
 * certificate is returned as PEM. One shared instance is handed out, and its trust store field
 * must be injected before getServerCertificate is called.
 */
package com.soltevo.transition.common.security;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.inject.Inject;
import javax.inject.Named;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class used to fetch the SSL certificate chain presented by a
 * server, so that it can be installed in a Java key store.
 */
public final class InstallCertificate {

    private static final Logger LOGGER = LoggerFactory.getLogger(InstallCertificate.class);

    /**
     * Injected into the shared instance; getServerCertificate builds its trust check from this key
     * store.
     */
    @Inject
    @Named("hostOutboundTrustStore")
    private transient KeyStoreWrapper hostOutboundTrustStore;

    /**
     * Default constructor.
     */
    private InstallCertificate() {

    }

    /**
     * Static instance to avoid multiple instantiations of this bean.
     */
    private static transient InstallCertificate installCertificateInstance = new InstallCertificate();

    /**
     * Bean getter.
     *
     * @return returns an instance of the InstallCertificate object
     */
    public static InstallCertificate getInstallCertificate() {
        return installCertificateInstance;
    }

    public String getServerCertificate(String host, int port) throws KeyStoreException,
            IOException, NoSuchAlgorithmException, CertificateException, KeyManagementException {
        final SSLContext context = SSLContext.getInstance("TLS");
        final TrustManagerFactory trustMngrFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustMngrFactory.init(this.hostOutboundTrustStore.getKeyStore());
        // Takes the factory's first trust manager as the delegate that makes the real trust
        // decision.
        final X509TrustManager defaultTrustManager = (X509TrustManager) trustMngrFactory
                .getTrustManagers()[0];
        SavingTrustManager trustManager = new SavingTrustManager(defaultTrustManager);
        // Null key managers means no client certificate is offered; null randomness means the
        // default source is used.
        context.init(null, new TrustManager[] { trustManager }, null);
        SSLSocketFactory factory = context.getSocketFactory();

        LOGGER.info("Opening connection to " + host + ":" + port + "...");
        SSLSocket socket = (SSLSocket) factory.createSocket(host, port);
        // A read timeout of 10000 ms keeps the handshake from blocking indefinitely on a silent
        // server.
        socket.setSoTimeout(10000);
        try {
            LOGGER.info("Starting SSL handshake...");
            // During the handshake checkServerTrusted stores the chain and only then asks the
            // delegate, which throws if the chain is untrusted.
            socket.startHandshake();
        } catch (final SSLException e) {
            // Not rethrown, so the chain saved before a trust rejection still reaches the code
            // below.
            LOGGER.error("stack trace of SSLException:", e);
        } finally {
            socket.close();
        }

        final X509Certificate[] chain = trustManager.chain;
        // Still null when the handshake failed before the server's certificates were checked.
        if (chain == null) {
            LOGGER.error("Could not obtain server certificate chain");
            throw new CertificateException("Could not obtain server certificate chain");
        }

        LOGGER.info("Server sent " + chain.length + " certificate(s):");
        // digest() resets each digest, so both can be reused for every certificate in the loop.
        final MessageDigest sha1Digest = MessageDigest.getInstance("SHA1");
        final MessageDigest md5Digest = MessageDigest.getInstance("MD5");
        for (int i = 0; i < chain.length; i++) {
            X509Certificate certificate = chain[i];
            LOGGER.info(" " + (i + 1) + " Subject " + certificate.getSubjectDN());
            LOGGER.info("   Issuer  " + certificate.getIssuerDN());
            sha1Digest.update(certificate.getEncoded());
            LOGGER.info("   sha1    " + toHexString(sha1Digest.digest()));
            md5Digest.update(certificate.getEncoded());
            LOGGER.info("   md5     " + toHexString(md5Digest.digest()));
        }
        // Only the first certificate in the chain is converted to PEM and returned.
        return SecurityUtils.toPEM(chain[0]);
    }

    /**
     * Trust manager that remembers the server chain before delegating the
     * trust check.
     */
    private static class SavingTrustManager implements X509TrustManager {
        private final transient X509TrustManager trustManager;
        /**
         * Null until checkServerTrusted runs.
         */
        private transient X509Certificate[] chain;

        SavingTrustManager(X509TrustManager trustManager) {
            this.trustManager = trustManager;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // Saved before delegating, so the chain is kept even when the delegate throws.
            this.chain = chain;
            this.trustManager.checkServerTrusted(chain, authType);
        }
    }

    private static final char[] HEXDIGITS = "0123456789abcdef".toCharArray();

    /**
     * Writes two lower-case hex digits and a space per byte, so bytes {0xAB, 0x01} give "ab 01 ".
     */
    private static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int b : bytes) {
            // Java bytes are signed; masking turns 0xAB, read as -85, into 171, so b >> 4 is 10
            // ('a') and b & 15 is 11 ('b').
            b &= 0xff;
            sb.append(HEXDIGITS[b >> 4]);
            sb.append(HEXDIGITS[b & 15]);
            sb.append(' ');
        }
        return sb.toString();
    }
}
