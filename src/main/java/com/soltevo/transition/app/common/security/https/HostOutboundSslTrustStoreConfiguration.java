package com.soltevo.transition.app.common.security.https;

import com.google.common.collect.ImmutableSet;
import com.soltevo.common.platform.FileSecurityDescriptor;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.transition.app.common.security.MsgKey;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.OptionProvider;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.security.KeyStoreWrapper;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.inject.Inject;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.joda.time.Duration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;

/**
 * The trust store, trust manager and SSL socket factory for the tool's outbound HTTPS connections to storage systems.
 */
@Configuration
public class HostOutboundSslTrustStoreConfiguration implements OptionProvider {

  /**
   * Both checks default to off. Hostname checking takes effect only when certificate checking is
   * on (see hostOutboundTrustManager).
   */
  public static final Option<Boolean> HOST_VERIFY_CERTIFICATES = Option.booleanOption("host.verify.certificates",
      MsgKey.OPTION_HOST_VERIFY_CERTIFICATES)
      .defaultValue(false);

  public static final Option<Boolean> HOST_VERIFY_HOSTNAMES = Option.booleanOption("host.verify.hostnames",
      MsgKey.OPTION_HOST_VERIFY_HOSTNAMES)
      .defaultValue(false);

  /**
   * The default is computed at lookup from ETC_SECURITY_DIR in the given store, so moving that
   * directory moves this file.
   */
  private static final Option<File> HOST_TRUST_STORE_PASSWORD_FILE = Option.fileOption("host.trust.store.password.file",
      MsgKey.OPTION_HOST_TRUST_STORE_PASSWORD_FILE)
      .hidden()
      .defaultValueProvider(new Option.DefaultValueProvider<File>() {

        @Override
        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
          return new File(TransitionEnvironmentProperties.ETC_SECURITY_DIR.get(optionValueStore),
              "host.truststore.password");
        }

      });

  private static final Option<File> HOST_TRUST_STORE_FILE = Option.fileOption("host.trust.store.file",
      MsgKey.OPTION_HOST_TRUST_STORE_FILE)
      .hidden()
      .defaultValueProvider(new Option.DefaultValueProvider<File>() {

        @Override
        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
          return new File(TransitionEnvironmentProperties.ETC_SECURITY_DIR.get(optionValueStore),
              "host.truststore");
        }

      });

  /**
   * Must match the format of the file at host.trust.store.file.
   */
  private static final Option<String> HOST_TRUST_STORE_TYPE = Option.stringOption("host.trust.store.type",
      MsgKey.OPTION_HOST_TRUST_STORE_TYPE)
      .defaultValue("jceks")
      .hidden();

  /**
   * Passed to OutboundTrustManager as the "expires soon" span, 30 days by default.
   */
  private static final Option<Duration> HOST_CERTIFICATE_EXPIRES_SOON = Option.durationOption("host.certificate.expires.soon",
      MsgKey.OPTION_HOST_CERTIFICATE_EXPIRES_SOON)
      .defaultValue(Duration.standardDays(30))
      .hidden();

  @Inject
  private OptionValueStore optionValueStore;

  @Inject
  private OperatingSystem operatingSystem;

  /**
   * Lazy, so the trust store files are not read until the first outbound connection needs them.
   * The file access controls given are OWNER_READ and OWNER_WRITE only.
   */
  @Bean
  @Lazy
  KeyStoreWrapper hostOutboundTrustStore() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
    return KeyStoreWrapper.createWrapper(
        HOST_TRUST_STORE_FILE.get(optionValueStore),
        HOST_TRUST_STORE_TYPE.get(optionValueStore),
        HOST_TRUST_STORE_PASSWORD_FILE.get(optionValueStore),
        operatingSystem,
        operatingSystem.createFileSecurityDescriptor(null,
            null,
            new FileSecurityDescriptor.AccessControl[]{
                FileSecurityDescriptor.AccessControl.OWNER_READ,
                FileSecurityDescriptor.AccessControl.OWNER_WRITE}));
  }

  @Bean
  @Lazy
  OutboundTrustStoreManager hostOutboundTrustStoreManager() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
    // Spring routes calls between @Bean methods of a @Configuration class through its proxy, so
    // this manager and the trust manager share the one trust store bean.
    return OutboundTrustStoreManager.createManager(hostOutboundTrustStore(), OutboundTrustStoreManager.OutboundTrustStoreType.HOST);
  }

  @Bean
  @Lazy
  OutboundTrustManager hostOutboundTrustManager() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
    // Read once so the hostname flag can be ANDed with it. With certificates=false and
    // hostnames=true, hostnames are not verified.
    final boolean verifyCertificates = HOST_VERIFY_CERTIFICATES.get(optionValueStore);
    return new OutboundTrustManager(hostOutboundTrustStore(), verifyCertificates,
        verifyCertificates && HOST_VERIFY_HOSTNAMES.get(optionValueStore),
        HOST_CERTIFICATE_EXPIRES_SOON.get(optionValueStore));
  }

  @Bean
  @Lazy
  SSLContext hostOutboundSslContext() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException,
      KeyManagementException {
    final SSLContext sslContext = SSLContext.getInstance("TLS");
    // Only the trust managers are customised here; null key managers and a null random source
    // leave those to the installed providers.
    sslContext.init(null, new TrustManager[]{hostOutboundTrustManager()}, null);
    return sslContext;
  }

  @Bean
  @Lazy
  SSLSocketFactory hostOutboundSslSocketFactory() throws KeyStoreException, NoSuchAlgorithmException, CertificateException,
      IOException, KeyManagementException {
    return hostOutboundSslContext().getSocketFactory();
  }

  @Override
  public Iterable<Option<?>> getOptions() {
    // Every option declared in this class must be listed here, or it is not offered through this
    // provider.
    return ImmutableSet.<Option<?>>of(
        HOST_VERIFY_CERTIFICATES,
        HOST_VERIFY_HOSTNAMES,
        HOST_TRUST_STORE_PASSWORD_FILE,
        HOST_TRUST_STORE_FILE,
        HOST_TRUST_STORE_TYPE,
        HOST_CERTIFICATE_EXPIRES_SOON);
  }

}
