package com.soltevo.transition.common.security;

import java.security.cert.X509Certificate;

import org.joda.time.Period;

/**
 * Generates the self-signed certificate of the tool's HTTPS connector and stores it in the HTTPS
 * key store.
 */
public interface HttpsCertificateGenerator {

    /**
     * Unlike CertificateManager, only the certificate is returned, once it has been stored in the
     * HTTPS key store.
     */
    X509Certificate generateCertificate(Number keySize, Period validity, String countryRegionName,
            String stateProvinceName, String cityLocalityName, String organizationName,
            String organizationalUnitName, String commonName, String emailAddress);

}
