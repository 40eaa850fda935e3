package com.soltevo.transition.common.security;

import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.joda.time.Period;

/**
 * Creates key pairs with self-signed certificates.
 */
public interface CertificateManager {

    /**
     * Returns the new private key together with its self-signed certificate.
     */
    CertKeyPair generateCertificate(Number keySize, Period validity, String countryRegionName,
            String stateProvinceName, String cityLocalityName, String organizationName,
            String organizationalUnitName, String commonName, String emailAddress);

    /**
     * Builds a PKCS#10 certification request from an existing pair.
     */
    PKCS10CertificationRequest createCertificationRequest(CertKeyPair certKeyPair);

}
