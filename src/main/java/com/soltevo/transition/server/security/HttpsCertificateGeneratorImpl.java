/*
 * Generates a self-signed certificate through the certificate manager and stores its private key
 * and certificate in the HTTPS key store under the alias "https". Store failures are rethrown
 * unchecked. Only after a successful store are the certificate details logged at debug level and
 * the certificate returned.
 */
package com.soltevo.transition.server.security;

import com.soltevo.transition.common.security.CertKeyPair;
import com.soltevo.transition.common.security.CertificateManager;
import com.soltevo.transition.common.security.HttpsCertificateGenerator;
import com.soltevo.transition.common.security.KeyStoreWrapper;
import com.soltevo.transition.common.security.SecurityUtils;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.annotation.ManagedBean;
import javax.inject.Inject;
import javax.inject.Named;

import org.joda.time.Period;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ManagedBean("httpsCertificateGenerator")
public class HttpsCertificateGeneratorImpl implements HttpsCertificateGenerator {

  private static final Logger LOGGER = LoggerFactory.getLogger(HttpsCertificateGeneratorImpl.class);


  /**
   * The key store bean named httpsKeyStore, which HttpsKeyStoreConfiguration creates lazily.
   */
  @Inject
  @Named("httpsKeyStore")
  private KeyStoreWrapper httpsKeyStore;


  @Inject
  private CertificateManager certificateManager;


  @Override
  public X509Certificate generateCertificate(Number keySize, Period validity, String countryRegionName,
      String stateProvinceName, String cityLocalityName, String organizationName,
      String organizationalUnitName, String commonName, String emailAddress) {
    // All arguments pass through unchanged, so null size, validity or name parts get the manager's
    // fallbacks.
    CertKeyPair certKeyPair = certificateManager.generateCertificate(keySize, validity, countryRegionName,
        stateProvinceName, cityLocalityName, organizationName, organizationalUnitName, commonName, emailAddress);
    try {
      // The private key is stored together with the certificate under one fixed alias.
      httpsKeyStore.setKeyEntry("https", certKeyPair.getPrivateKey(), certKeyPair.getCertificate());
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    } catch (KeyStoreException e) {
      throw new RuntimeException(e);
    } catch (CertificateException e) {
      throw new RuntimeException(e);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }

    // The details are logged only after the store succeeded, because any failure above has already
    // thrown.
    LOGGER.debug("Generated new certificate for HTTPS:{}{}", System.lineSeparator(),
        SecurityUtils.toDetailsString(certKeyPair.getCertificate()));

    return certKeyPair.getCertificate();
  }
}
