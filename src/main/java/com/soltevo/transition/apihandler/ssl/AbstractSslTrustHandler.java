/*
 * Manages the host's outbound SSL trust store for the trust API handlers. Certificates are parsed
 * from PEM or fetched from a live server, then added to or removed from the store through the
 * store manager, or read back as PEM. After every add or delete, redelegate asks the outbound
 * trust manager to recreate its delegate using the current verification options.
 * getServerCertificateEntries opens a probe TLS connection whose trust manager records the chain
 * the server presents, even when that chain is then rejected.
 */
package com.soltevo.transition.apihandler.ssl;

import com.google.common.collect.Lists;
import com.soltevo.autozapi.ApiExecutionException;
import com.soltevo.transition.api.ErrorEnum;
import com.soltevo.transition.api.ssl.CertificateEntry;
import com.soltevo.transition.apihandler.MsgKey;
import com.soltevo.transition.app.common.security.https.HostOutboundSslTrustStoreConfiguration;
import com.soltevo.transition.app.common.security.https.OutboundTrustManager;
import com.soltevo.transition.app.common.security.https.OutboundTrustStoreManager;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.security.KeyStoreWrapper;
import com.soltevo.transition.common.security.SecurityUtils;

import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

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
 * Subclassed by the trust add, get, list, remove and accept handlers, which reach the store only
 * through its protected methods.
 */
public class AbstractSslTrustHandler {

  /**
   * Supplies only the protocol and provider for the probe connection in
   * getServerCertificateEntries.
   */
  @Inject
  @Named("hostOutboundSslContext")
  protected transient SSLContext hostOutboundSslContext;

  /**
   * Used both as the live trust manager rebuilt by redelegate and as the delegate wrapped by
   * SavingTrustManager during a probe.
   */
  @Inject
  @Named("hostOutboundTrustManager")
  protected transient OutboundTrustManager hostOutboundTrustManager;

  @Inject
  @Named("hostOutboundTrustStore")
  protected transient KeyStoreWrapper hostOutboundTrustStore;

  @Inject
  @Named("hostOutboundTrustStoreManager")
  private transient OutboundTrustStoreManager hostOutboundTrustStoreManager;

  /**
   * Read in redelegate for the verify-certificates and verify-hostnames options.
   */
  @Inject
  private transient OptionValueStore optionValueStore;

  private static final Logger LOGGER = LoggerFactory.getLogger(AbstractSslTrustHandler.class);

  /**
   * Adds the certificates in order, then rebuilds the trust manager once at the end rather than
   * after each one. An empty array adds nothing but still triggers the rebuild.
   */
  protected void addCertificateEntries(X509Certificate[] entries) {
    for (X509Certificate certificate : entries) {
      hostOutboundTrustStoreManager.addCertificate(certificate);
    }
    redelegate();
  }

  /**
   * Trusts every certificate of the presented chain, leaf and intermediates alike.
   */
  protected void acceptAll(String host, int port) {
    addCertificateEntries(getServerCertificateEntries(host, port));
  }

  /**
   * Returns the alias the store manager assigned to the new certificate.
   */
  protected String addCertificate(String certificatePEM) {
    X509Certificate certificate = null;
    try {
      // A PEM holding something other than an X.509 certificate fails this cast with a
      // ClassCastException, which the RuntimeException catch also reports as invalid input.
      certificate = (X509Certificate) SecurityUtils.fromPEM(certificatePEM);
    } catch (RuntimeException e) {
      // report an unparseable certificate as invalid input
      throw new ApiExecutionException(ErrorEnum.E_INVALID_INPUT.getCode(),
          MsgKey.SSL_PARSE_CERTIFICATE_ERROR.localize(e.getMessage()), e);
    }
    String alias = hostOutboundTrustStoreManager.addCertificate(certificate);
    redelegate();
    return alias;
  }

  private void redelegate()  {
    boolean verifyCertificates = HostOutboundSslTrustStoreConfiguration.HOST_VERIFY_CERTIFICATES.get(optionValueStore);
    try {
      // Host-name checking is read only when certificate checking is on; with it off, both flags
      // passed are false. Any failure of the rebuild becomes an internal-error
      // ApiExecutionException.
      hostOutboundTrustManager.recreateDelegate(
          verifyCertificates,
          verifyCertificates ? HostOutboundSslTrustStoreConfiguration.HOST_VERIFY_HOSTNAMES.get(optionValueStore)
              : false);
    } catch (Exception e) {
      throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), e.getMessage(), e);
    }
  }

  protected String getCertificate(String alias) {
    X509Certificate certificate = hostOutboundTrustStoreManager.getCertificate(alias);
    validateNotNull(certificate, ErrorEnum.E_CERTIFICATE_DOES_NOT_EXIST,
        MsgKey.SSL_CERTIFICATE_NOT_FOUND_BY_ALIAS, alias);
    return SecurityUtils.toPEM(certificate);
  }

  /**
   * Shared by getCertificate and deleteCertificate; the alias goes into the message so the error
   * names the missing entry.
   */
  private void validateNotNull(X509Certificate certificate, ErrorEnum errorCode, MsgKey message, String alias) {
    if (null == certificate) {
      throw new ApiExecutionException(errorCode, message.localize(alias));
    }
  }

  protected List<CertificateEntry> getCertificateEntries() {
    List<CertificateEntry> certificateEntries = Lists.newArrayList();
    Enumeration<String> aliases = hostOutboundTrustStoreManager.getCertificateAliases();
    while (aliases.hasMoreElements()) {
      String alias = aliases.nextElement();
      certificateEntries.add(
          new CertificateEntry().withAlias(alias)
              .withCertificate(SecurityUtils.toPEM(hostOutboundTrustStoreManager.getCertificate(alias)))
      );
    }
    //sorting based on alias.
    Collections.sort(certificateEntries, new Comparator<CertificateEntry>() {
      @Override
      public int compare(CertificateEntry o1, CertificateEntry o2) {
        // Plain String ordering compares character by character, so aliases b, a10 and a2 come out
        // as a10, a2, b.
        return o1.getAlias().compareTo(o2.getAlias());
      }
    });
    return certificateEntries;
  }

  protected void deleteCertificate(String alias) {
    // Checks existence first, so a missing alias is reported as not found and deleteCertificate is
    // never reached.
    X509Certificate certificate = hostOutboundTrustStoreManager.getCertificate(alias);
    validateNotNull(certificate, ErrorEnum.E_CERTIFICATE_DOES_NOT_EXIST,
        MsgKey.SSL_CERTIFICATE_NOT_FOUND_BY_ALIAS, alias);
    hostOutboundTrustStoreManager.deleteCertificate(alias);
    redelegate();
  }

  /**
   * Obtains the certificate chain of the server certificate
   * @param host server host
   * @param port server port
   * @return X509Certificate[]
   */
  public X509Certificate[] getServerCertificateEntries(String host, int port) {
    X509Certificate[] chain = null;
    try
    {

      TrustManagerFactory trustMngrFactory =
    		  TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    		  LOGGER.debug("Injected value of hostOutboundTrustStore: >>> " + hostOutboundTrustStore);
    		  trustMngrFactory.init(hostOutboundTrustStore.getKeyStore());
      // Wraps the live outbound trust manager so the chain is captured before that manager's own
      // check can reject it.
      SavingTrustManager trustManager = new SavingTrustManager(hostOutboundTrustManager);
      // A fresh context with the injected context's protocol and provider but the saving trust
      // manager; null key managers and a null random source select the defaults.
      SSLContext sslContext = SSLContext.getInstance(hostOutboundSslContext.getProtocol(),
          hostOutboundSslContext.getProvider());
      sslContext.init(null, new TrustManager[]{trustManager}, null);
      SSLSocketFactory factory = sslContext.getSocketFactory();
      LOGGER.info("Opening connection to " + host + ":" + port + "...");
      SSLSocket socket = (SSLSocket)factory.createSocket(host, port);
      // Ten-second read timeout, so a server that stalls during the handshake cannot hang the
      // request.
      socket.setSoTimeout(10000);
      try {
        LOGGER.info("Starting SSL handshake...");
        socket.startHandshake();
      } catch (SSLException e) {
    	  LOGGER.error("stack trace of SSLException:", e);
       } finally {
        // Closed whether or not the handshake succeeded; only the captured chain is needed
        // afterwards.
        socket.close();
      }

      chain = trustManager.chain;
      // Null means checkServerTrusted was never reached, such as when the handshake failed before
      // the server certificate arrived. The outer catch turns this exception into an internal
      // error.
      if (chain == null) {
    	  LOGGER.error("Could not obtain server certificate chain");
        throw new CertificateException("Could not obtain server certificate chain");
      }

      LOGGER.info("Server sent " + chain.length + " certificate(s):");
      // The fingerprints are only logged and do not affect the returned chain.
      MessageDigest sha1Digest = MessageDigest.getInstance("SHA1");
      MessageDigest md5Digest = MessageDigest.getInstance("MD5");
      for (int i = 0; i < chain.length; i++) {
        X509Certificate certificate = chain[i];
        LOGGER.info(" " + (i + 1) + " Subject " + certificate.getSubjectDN());
        LOGGER.info("   Issuer  " + certificate.getIssuerDN());
        sha1Digest.update(certificate.getEncoded());
        // digest() returns the hash and resets the instance, so each certificate's fingerprint
        // starts fresh in the reused digests.
        LOGGER.info("   sha1    " + toHexString(sha1Digest.digest()));
        md5Digest.update(certificate.getEncoded());
        LOGGER.info("   md5     " + toHexString(md5Digest.digest()));
      }
      return chain;
		} catch (Exception e) {
			throw new ApiExecutionException(ErrorEnum.E_INTERNAL_ERROR.getCode(), e.getMessage(), e);
		}
  }

  /**
   * Records the chain on each checkServerTrusted call and leaves the trust decision to the wrapped
   * manager; getServerCertificateEntries reads the saved field after the handshake.
   */
  private static class SavingTrustManager implements X509TrustManager {
	    private final transient X509TrustManager trustManager;
	    private transient X509Certificate[] chain;

	    SavingTrustManager(X509TrustManager trustManager) {
	      this.trustManager = trustManager;
	    }

	    @Override
		public X509Certificate[] getAcceptedIssuers() {
	      LOGGER.debug("Trust store: SavingTrustManager.acceptedIssuers");
	      throw new UnsupportedOperationException();
	    }

	    @Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	      throw new UnsupportedOperationException();
	    }

	    @Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	      LOGGER.debug("Trust store: I am at SavingTrustManager server");
	      // Saved before delegating, so the chain survives even if the check below throws.
	      this.chain = chain;
	      trustManager.checkServerTrusted(chain, authType);
	    }
	  }

  private static final char[] HEXDIGITS = "0123456789abcdef".toCharArray();

  /**
   * Renders each byte as two lowercase hex digits plus a space, giving three characters per byte
   * and a trailing space.
   */
  private static String toHexString(byte[] bytes)
  {
    StringBuilder buffer = new StringBuilder(bytes.length * 3);
    for (int b : bytes) {
      // Bytes widen to int with sign extension, so masking is needed: 0xAB arrives as -85 and
      // becomes 171, giving HEXDIGITS[10]='a' and HEXDIGITS[11]='b', so the output is "ab ".
      b &= 0xff;
      buffer.append(HEXDIGITS[b >> 4]);
      buffer.append(HEXDIGITS[b & 15]);
      buffer.append(' ');
    }
    return buffer.toString();
  }

}
