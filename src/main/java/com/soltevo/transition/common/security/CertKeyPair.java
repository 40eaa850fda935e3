package com.soltevo.transition.common.security;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * A private key and its certificate.
 */
public final class CertKeyPair {

    private final PrivateKey privateKey;

    private final X509Certificate certificate;

    /**
     * Holds both references as given; nothing checks that the private key belongs to the
     * certificate.
     */
    public CertKeyPair(PrivateKey privateKey, X509Certificate certificate) {
        this.privateKey = privateKey;
        this.certificate = certificate;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

}
