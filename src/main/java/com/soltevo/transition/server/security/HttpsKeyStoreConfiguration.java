/*
 * Spring configuration that builds the HTTPS key store wrapper from three hidden options: the key
 * store file, its type and the file holding its password. The two file defaults lie in the
 * environment's security directory, and that directory is itself read from the option store. The
 * bean is lazy, so the options are read when the key store is first needed. It passes an owner
 * read and write access list for the files. getOptions publishes the three options.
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
public class HttpsKeyStoreConfiguration implements OptionProvider {

  private static final Option<File> HTTPS_KEYSTORE_PASSWORD_FILE = Option.fileOption("https.keyStore.passwordFile",
      MsgKey.OPTION_HTTPS_KEY_STORE_PASSWORD_FILE)
      .hidden()
      .defaultValueProvider(new Option.DefaultValueProvider<File>() {

        @Override
        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
          // The default is computed from the option store when no value is set, so moving the
          // security directory also moves this file.
          return new File(TransitionEnvironmentProperties.ETC_SECURITY_DIR.get(optionValueStore),
              "https.keystore.password");
        }

      });


  private static final Option<File> HTTPS_KEYSTORE_FILE = Option.fileOption("https.keyStore.file",
      MsgKey.OPTION_HTTPS_KEY_STORE_FILE)
      .hidden()
      .defaultValueProvider(new Option.DefaultValueProvider<File>() {

        @Override
        public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
          // The default lies in the same security directory as the password file, named
          // "https.keystore".
          return new File(TransitionEnvironmentProperties.ETC_SECURITY_DIR.get(optionValueStore),
              "https.keystore");
        }

      });


  private static final Option<String> HTTPS_KEYSTORE_TYPE = Option.stringOption("https.keyStore.type",
      MsgKey.OPTION_HTTPS_KEY_STORE_TYPE)
      .defaultValue("JCEKS")
      .hidden();


  @Inject
  private OptionValueStore optionValueStore;


  @Inject
  private OperatingSystem operatingSystem;


  /**
   * Lazy creation defers reading the options and opening the files until something, such as the
   * HTTPS certificate generator, first needs this bean.
   */
  @Bean
  @Lazy
  KeyStoreWrapper httpsKeyStore() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
    return KeyStoreWrapper.createWrapper(
        HTTPS_KEYSTORE_FILE.get(optionValueStore),
        HTTPS_KEYSTORE_TYPE.get(optionValueStore),
        HTTPS_KEYSTORE_PASSWORD_FILE.get(optionValueStore),
        operatingSystem,
        operatingSystem.createFileSecurityDescriptor(null,
            null,
            new FileSecurityDescriptor.AccessControl[]{
                FileSecurityDescriptor.AccessControl.OWNER_READ,
                FileSecurityDescriptor.AccessControl.OWNER_WRITE}));
  }


  @Override
  public Iterable<Option<?>> getOptions() {
    // Publishes all three options so the option framework knows about them.
    return ImmutableSet.of(
        HTTPS_KEYSTORE_PASSWORD_FILE,
        HTTPS_KEYSTORE_FILE,
        HTTPS_KEYSTORE_TYPE);
  }

}
