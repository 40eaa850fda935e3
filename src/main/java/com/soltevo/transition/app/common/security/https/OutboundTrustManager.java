/*
 * Acts as both the trust manager and the hostname verifier for outbound TLS, passing each check to
 * a delegate pair chosen by recreateDelegate: strict checks against the outbound trust store and
 * the platform hostname verifier, or pass-through checks. A fair read-write lock lets the
 * per-connection checks run in parallel while a delegate swap waits for them and blocks them.
 * Three thread-local values change the behaviour per thread: one forces strict checks whatever the
 * configured delegates are, one turns on expiry capture, and one holds the captured result.
 * Callers set the flags on a thread before the handshake and read the message on that thread
 * afterwards.
 */
package com.soltevo.transition.app.common.security.https;

import com.soltevo.transition.common.security.KeyStoreWrapper;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.joda.time.DateTimeUtils;
import org.joda.time.Duration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OutboundTrustManager implements X509TrustManager, HostnameVerifier {
  private static final Logger LOGGER = LoggerFactory.getLogger(OutboundTrustManager.class);

  /**
   * Per-thread flag that starts false; when true, both checks ignore the configured delegates and
   * use strict ones instead.
   */
  private static final ThreadLocal<Boolean> FORCE_VERIFY_TRUSTSTORE = new ThreadLocal<Boolean>() {
    @Override
    protected Boolean initialValue() {
      return false;
    }
  };
  /**
   * Per-thread flag that starts false; when true, a server chain that passes the trust check also
   * has its expiry dates recorded in CERTIFICATE_FAILURE_MESSAGE.
   */
  private static final ThreadLocal<Boolean> CAPTURE_CERTIFICATE_STATE = new ThreadLocal<Boolean>() {
    @Override
    protected Boolean initialValue() {
      return false;
    }
  };
  /**
   * No initial value, so it reads null on a thread until set. It is null when a certificate
   * outlives the warning window or a hostname check failed; otherwise it holds the formatted
   * latest expiry date.
   */
  private static final ThreadLocal<String> CERTIFICATE_FAILURE_MESSAGE = new ThreadLocal<>();

  private KeyStoreWrapper outboundTrustStore;
  /**
   * Replaced only under the write lock in recreateDelegate and read under the read lock.
   */
  private transient volatile X509TrustManager trustManagerDelegate;
  private transient volatile HostnameVerifier hostnameVerifierDelegate;
  /**
   * SimpleDateFormat is not thread-safe, so checkServerTrusted formats inside a block synchronized
   * on this instance.
   */
  private final DateFormat expiryDateFormatter = new SimpleDateFormat("E MMM d HH:mm:ss yyyy", Locale.getDefault());
  private final Duration certificateExpiresSoonDuration;

  /**
   * The checks take the read lock and recreateDelegate takes the write lock; fairness stops a
   * steady run of checks from holding off a waiting swap.
   */
  private final ReadWriteLock delegateLock = new ReentrantReadWriteLock(true);

  OutboundTrustManager(final KeyStoreWrapper outboundTrustStore, final boolean verifyCertificates, final boolean verifyHostNames, final Duration certificateExpiresSoonDuration)
    throws NoSuchAlgorithmException, KeyStoreException {
    this.outboundTrustStore = outboundTrustStore;
    this.certificateExpiresSoonDuration = certificateExpiresSoonDuration;
    // Delegates are built during construction, so the trust store must already be usable;
    // KeyStoreException and NoSuchAlgorithmException from building them propagate to the caller.
    recreateDelegate(verifyCertificates, verifyHostNames);
  }

  /**
   * Set the thread-local state indicating if the last certificate being verified should be recorded.
   *
   * @param isEnabled If true the last certificate is captured.
   */
  public static void setCaptureCertificateState(final boolean isEnabled) {
    CAPTURE_CERTIFICATE_STATE.set(isEnabled);
  }

  /**
   * Check if the thread-local state indicates if and what certificate details are stored.
   *
   * @return If true certificate state is captured.
   */
  public static boolean isCaptureCertificateState() {
    return CAPTURE_CERTIFICATE_STATE.get();
  }

  /**
   * Get the certificate failure message if set.
   *
   * @return CERTIFICATE_FAILURE_MESSAGE
   */
  public static String getCertificateFailureMessage() {
    return CERTIFICATE_FAILURE_MESSAGE.get();
  }

  /**
   * Set the current certificate failure message for further processing.
   *
   * @param failureMessage The message to store.
   */
  public static void setCertificateFailureMessage(final String failureMessage) {
    CERTIFICATE_FAILURE_MESSAGE.set(failureMessage);
  }

  /**
   * Enable/Disable explicit truststore verification.
   *
   * @param isEnabled If true truststore is checked even when truststore verification is disabled.
   */
  public static void setForceVerifyTruststore(final boolean isEnabled) {
    FORCE_VERIFY_TRUSTSTORE.set(isEnabled);
  }

  /**
   * Check if truststore verification is explicitly enabled.
   *
   * @return If true truststore is checked even when truststore verification is disabled.
   */
  public static boolean isForceVerifyTruststore() {
    return FORCE_VERIFY_TRUSTSTORE.get();
  }

  /**
   * Delegate used when certificate verification is off: it reports no accepted issuers and returns
   * from both checks without inspecting the chain.
   */
  private static class AcceptAllTrustManager implements X509TrustManager {
    private static final X509Certificate[] ACCEPTED_ISSUERS = new X509Certificate[0];

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return ACCEPTED_ISSUERS;
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain,
                                   final String authType) throws CertificateException {

    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain,
                                   final String authType) throws CertificateException {

    }
  }

  /**
   * Delegate used when the store holds no certificate or the factory returns no X509 manager:
   * every server chain is rejected with TrustStoreEmptyException, while client chains pass.
   */
  private static class EmptyTrustManager implements X509TrustManager {
    private static final X509Certificate[] ACCEPTED_ISSUERS = new X509Certificate[0];

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return ACCEPTED_ISSUERS;
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain,
                                   final String authType) throws CertificateException {
      throw new TrustStoreEmptyException();
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain,
                                   final String authType) throws CertificateException {
    }
  }

  private static class AcceptAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(final String hostname,
                          final SSLSession session) {
      return true;
    }
  }

  /**
   * Synchronize changes to the trust manager and hostname verifier.
   *
   * @param verifyCertificates If true, strong certificate verification is enabled.
   * @param verifyHostNames    If true, hostname verification is enabled.
   * @throws NoSuchAlgorithmException If the delegate cannot be created
   * @throws KeyStoreException        If the delegate cannot be created
   */
  public final void recreateDelegate(final boolean verifyCertificates, final boolean verifyHostNames)
    throws NoSuchAlgorithmException, KeyStoreException {
    // Both fields are swapped under one write lock, so a concurrent check sees either the old pair
    // or the new pair, never a mix.
    delegateLock.writeLock().lock();

    try {
      if (verifyCertificates) {
        trustManagerDelegate = createSecureTrustManager();
      } else {
        trustManagerDelegate = new AcceptAllTrustManager();
      }
      if (verifyHostNames) {
        hostnameVerifierDelegate = createSecureHostNameVerifier();
      } else {
        hostnameVerifierDelegate = new AcceptAllHostnameVerifier();
      }
    } finally {
      delegateLock.writeLock().unlock();
    }
  }

  private HostnameVerifier createSecureHostNameVerifier() {
    // Returns the platform default as it is at this call; a later change to the default takes
    // effect only after another recreateDelegate.
    return HttpsURLConnection.getDefaultHostnameVerifier();
  }

  private HostnameVerifier getHostNameVerifierDelegate() {
    if (isForceVerifyTruststore()) {
      return createSecureHostNameVerifier();
    }
    return hostnameVerifierDelegate;
  }

  private X509TrustManager createSecureTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
    if (outboundTrustStore.hasCertificate()) {
      // The factory is initialised with the outbound store alone, so only its certificates serve
      // as trust anchors; the first X509TrustManager returned is used.
      final TrustManagerFactory factory = TrustManagerFactory.getInstance("PKIX");
      factory.init(outboundTrustStore.getKeyStore());
      for (final TrustManager trustManager : factory.getTrustManagers()) {
        if (trustManager instanceof X509TrustManager) {
          return (X509TrustManager) trustManager;
        }
      }
    }
    return new EmptyTrustManager();
  }

  private X509TrustManager getTrustManagerDelegate() {
    // When forced, a fresh manager is built from the current store contents on every call, so
    // certificates added since the last recreateDelegate count. Checked exceptions are wrapped
    // because the X509TrustManager methods cannot declare them.
    if (isForceVerifyTruststore()) {
      try {
        return createSecureTrustManager();
      } catch (KeyStoreException e) {
        throw new RuntimeException(e);
      } catch (NoSuchAlgorithmException e) {
        throw new RuntimeException(e);
      }
    }

    return trustManagerDelegate;
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    delegateLock.readLock().lock();
    try {
      return getTrustManagerDelegate().getAcceptedIssuers();
    } finally {
      delegateLock.readLock().unlock();
    }
  }

  @Override
  public void checkClientTrusted(final X509Certificate[] chain,
                                 final String authType) throws CertificateException {
    delegateLock.readLock().lock();
    try {
      getTrustManagerDelegate().checkClientTrusted(chain, authType);
    } finally {
      delegateLock.readLock().unlock();
    }
  }

  @Override
  public void checkServerTrusted(final X509Certificate[] chain,
                                 final String authType) throws CertificateException {
    delegateLock.readLock().lock();
    try {
      // A rejected chain throws here, which skips the capture below and leaves the thread's
      // message as it was.
      getTrustManagerDelegate().checkServerTrusted(chain, authType);

      if (isCaptureCertificateState()) {
        // Warning threshold: with a 30-day duration, a certificate counts as valid only if it
        // expires more than 30 days from now.
        final Date expireSoonDate = new Date(DateTimeUtils.currentTimeMillis() + certificateExpiresSoonDuration.getMillis());

        boolean hasValidCertificate = false;
        // Starts at the current time, so if every certificate in the chain has already expired,
        // the message shows the current time.
        Date expiryDate = new Date();

        // Stops at the first certificate beyond the threshold; otherwise it keeps the latest
        // expiry. For example, with a 30-day window and certificates expiring in 10 and 20 days,
        // the 20-day date is formatted into the message.
        for (final X509Certificate certificate : chain) {
          final Date certificateExpiryDate = certificate.getNotAfter();
          if (certificateExpiryDate.after(expireSoonDate)) {
            hasValidCertificate = true;
            break;
          } else {
            if (certificateExpiryDate.after(expiryDate)) {
              expiryDate = certificateExpiryDate;
            }
          }
        }

        synchronized (expiryDateFormatter) {
          setCertificateFailureMessage(hasValidCertificate ? null : expiryDateFormatter.format(expiryDate));
        }
      }
    } finally {
      delegateLock.readLock().unlock();
    }
  }

  @Override
  public boolean verify(final String hostname, final SSLSession session) {
    delegateLock.readLock().lock();
    try {
      final boolean verified = getHostNameVerifierDelegate().verify(hostname, session);
      // A failed hostname check clears any expiry message set earlier on this thread.
      if (!verified && isCaptureCertificateState()) {
        setCertificateFailureMessage(null);
      }
      return verified;
    } finally {
      delegateLock.readLock().unlock();
    }
  }
}
