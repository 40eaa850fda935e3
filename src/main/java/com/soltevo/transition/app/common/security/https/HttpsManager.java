package com.soltevo.transition.app.common.security.https;

import com.soltevo.transition.common.security.CertKeyPair;
import com.soltevo.transition.common.security.CertificateManager;
import com.soltevo.transition.common.security.HttpsCertificateGenerator;
import com.soltevo.transition.common.security.KeyStoreWrapper;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.annotation.ManagedBean;
import javax.inject.Inject;
import javax.inject.Named;

import org.bouncycastle.jce.PKCS10CertificationRequest;
import org.joda.time.Period;

/**
 * The certificate of the tool's HTTPS server, kept in the HTTPS key store: read, generate, request a signature for,
 * replace.
 */
@ManagedBean
public class HttpsManager {

  /**
   * The key store alias of the HTTPS key and certificate (see HttpsCertificateGeneratorImpl).
   */
  private static final String HTTPS_ALIAS = "https";

  @Inject
  @Named("httpsKeyStore")
  private KeyStoreWrapper httpsKeyStore;

  @Inject
  private HttpsCertificateGenerator httpsCertificateGenerator;

  @Inject
  private CertificateManager certificateManager;

  public X509Certificate getCertificate() {
    try {
      // The entry under the alias is cast to X509Certificate. Checked key store errors become
      // unchecked.
      return (X509Certificate) httpsKeyStore.getCertificate(HTTPS_ALIAS);
    } catch (GeneralSecurityException e) {
      throw new RuntimeException(e);
    }
  }

  public X509Certificate generateCertificate(Long keySize, Period validity, String countryRegionName,
      String stateProvinceName, String cityLocalityName, String organizationName, String organizationalUnitName,
      String commonName, String emailAddress) {
    return httpsCertificateGenerator.generateCertificate(keySize, validity, countryRegionName, stateProvinceName,
        cityLocalityName, organizationName, organizationalUnitName, commonName, emailAddress);
  }

  public PKCS10CertificationRequest createCertificationRequest() {
    // The request is built from the key and certificate now stored under the alias, so it reflects
    // any earlier setCertificate.
    return certificateManager.createCertificationRequest(new CertKeyPair(getPrivateKey(), getCertificate()));
  }

  /**
   * Replaces the certificate of the HTTPS key, e.g. with one signed from a certification request.
   */
  public void setCertificate(X509Certificate certificate) {
    try {
      // The existing private key is kept and only the certificate changes. The new certificate
      // should be issued for that key's public key, as one signed from createCertificationRequest
      // is.
      httpsKeyStore.setKeyEntry(HTTPS_ALIAS, getPrivateKey(), certificate);
    } catch (GeneralSecurityException e) {
      throw new RuntimeException(e);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  private PrivateKey getPrivateKey() {
    try {
      // Read under the same alias as the certificate, so the key and certificate stay a pair.
      return (PrivateKey) httpsKeyStore.getKey(HTTPS_ALIAS);
    } catch (GeneralSecurityException e) {
      throw new RuntimeException(e);
    }
  }
}
