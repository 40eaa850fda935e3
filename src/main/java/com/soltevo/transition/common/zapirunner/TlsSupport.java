package com.soltevo.transition.common.zapirunner;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS socket factories and hostname verifiers for the ZAPI connections of the tool: to storage systems, whose
 * certificates are self-signed, and to the tool's own server on this machine, whose certificate the tool generated.
 */
public final class TlsSupport {

    /**
     * Accepts every host name.
     */
    public static final HostnameVerifier ACCEPT_ALL_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    /**
     * TLS connections to storage systems.
     */
    public static final SSLSocketFactory CLIENT_SECURE_TLS_SOCKET_FACTORY = createAcceptAllTlsSocketFactory();

    /**
     * TLS connections to the tool's own server on this machine.
     */
    public static final SSLSocketFactory CLIENT_SECURE_LOCALHOST_TLS_SOCKET_FACTORY = createAcceptAllTlsSocketFactory();

    private TlsSupport() {
    }

    /**
     * Each call builds its own SSLContext, so the two factories are separate instances.
     */
    private static SSLSocketFactory createAcceptAllTlsSocketFactory() {
        final TrustManager acceptAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is sent. A null SecureRandom uses the
            // default source.
            sslContext.init(null, new TrustManager[] {acceptAll}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // This runs during class initialisation, so a missing TLS provider surfaces as
            // ExceptionInInitializerError on first use of the class.
            throw new IllegalStateException(e);
        }
    }
}
