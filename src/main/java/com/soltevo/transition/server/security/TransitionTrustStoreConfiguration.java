/*
 * Spring configuration that builds the coordinator trust store wrapper from three hidden options:
 * the trust store file, its type and the file holding its password. Both file defaults lie in the
 * environment's security directory, which is read from the option store when a default is needed.
 * The bean is lazy, so nothing is read or opened until the trust store is first requested. The
 * wrapper gets the operating system and an owner read and write access list for its files.
 * getOptions publishes the three options.
 */
package com.soltevo.transition.server.security;

import com.google.common.collect.ImmutableSet;
import com.soltevo.common.platform.FileSecurityDescriptor;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.OptionProvider;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.security.KeyStoreWrapper;
import com.soltevo.transition.server.security.https.MsgKey;

import java.io.File;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.inject.Inject;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;

@Configuration
public class TransitionTrustStoreConfiguration implements OptionProvider {

  private static final Option<File> COORDINATOR_TRUST_STORE_PASSWORD_FILE = Option.fileOption("coordinator.trust.store.password.file",
      MsgKey.OPTION_COORDINATOR_TRUST_STORE_PASSWORD_FILE)
      .hidden()
      .defaultValueProvider(new Option.DefaultValueProvider<File>() {

        @Override
        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
          // The default is computed from the option store when no value is set, so the file
          // follows the configured security directory.
          return new File(TransitionEnvironmentProperties.ETC_SECURITY_DIR.get(optionValueStore),
              "coordinator.truststore.password");
        }

      });


  private static final Option<File> COORDINATOR_TRUST_STORE_FILE = Option.fileOption("coordinator.trust.store.file",
      MsgKey.OPTION_COORDINATOR_TRUST_STORE_FILE)
      .hidden()
      .defaultValueProvider(new Option.DefaultValueProvider<File>() {

        @Override
        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
          // The default sits beside the password file in the same security directory, named
          // "coordinator.truststore".
          return new File(TransitionEnvironmentProperties.ETC_SECURITY_DIR.get(optionValueStore),
              "coordinator.truststore");
        }

      });


  private static final Option<String> COORDINATOR_TRUST_STORE_TYPE = Option.stringOption("coordinator.trust.store.type",
      MsgKey.OPTION_COORDINATOR_TRUST_STORE_TYPE)
      .defaultValue("jceks")
      .hidden();


  @Inject
  private OptionValueStore optionValueStore;


  @Inject
  private OperatingSystem operatingSystem;


  /**
   * Lazy creation means the options are read and the files opened only when the trust store is
   * first injected or looked up, so changes to the options before that point still apply.
   */
  @Bean
  @Lazy
  KeyStoreWrapper coordinatorTrustStore() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
    return KeyStoreWrapper.createWrapper(
        COORDINATOR_TRUST_STORE_FILE.get(optionValueStore),
        COORDINATOR_TRUST_STORE_TYPE.get(optionValueStore),
        COORDINATOR_TRUST_STORE_PASSWORD_FILE.get(optionValueStore),
        operatingSystem,
        operatingSystem.createFileSecurityDescriptor(null,
            null,
            new FileSecurityDescriptor.AccessControl[]{
                FileSecurityDescriptor.AccessControl.OWNER_READ,
                FileSecurityDescriptor.AccessControl.OWNER_WRITE}));
  }


  @Override
  public Iterable<Option<?>> getOptions() {
    // Publishes the three trust store options so the option framework knows about them.
    return ImmutableSet.of(
        COORDINATOR_TRUST_STORE_PASSWORD_FILE,
        COORDINATOR_TRUST_STORE_FILE,
        COORDINATOR_TRUST_STORE_TYPE);
  }

}
