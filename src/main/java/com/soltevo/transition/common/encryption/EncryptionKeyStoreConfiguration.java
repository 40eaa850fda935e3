/*
 * Spring configuration that builds the encryption key store bean from three hidden options: store
 * file, store type and password file. Both file paths default to fixed names under the security
 * directory resolved from the same option store, and the type defaults to jceks. The bean is
 * exposed under its method name, encryptionKeyStore, which is the name KeyRotator injects with
 * @Named. The wrapper also receives the operating system and a file security descriptor built from
 * it.
 */
package com.soltevo.transition.common.encryption;

import com.soltevo.common.platform.FileSecurityDescriptor;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.transition.common.MsgKey;
import com.soltevo.transition.common.TransitionEnvironmentProperties;
import com.soltevo.transition.common.option.Option;
import com.soltevo.transition.common.option.OptionValueStore;
import com.soltevo.transition.common.security.KeyStoreWrapper;

import java.io.File;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.inject.Inject;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
class EncryptionKeyStoreConfiguration {

    /**
     * The default is computed when the option is read, so a different security directory in the
     * store moves the default password file with it.
     */
    private static final Option<File> ENCRYPTION_KEYSTORE_PASSWORD_FILE = Option
            .fileOption("encryption.keyStore.passwordFile", MsgKey.OPTION_ENCRYPTION_KEY_STORE_PASSWORD_FILE)
            .hidden()
            .defaultValueProvider(new Option.DefaultValueProvider<File>() {
                @Override
                public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                    return new File(TransitionEnvironmentProperties.ETC_SECURITY_DIR.get(optionValueStore),
                            "encryption.keystore.password");
                }
            });

    private static final Option<File> ENCRYPTION_KEYSTORE_FILE = Option
            .fileOption("encryption.keyStore.file", MsgKey.OPTION_ENCRYPTION_KEY_STORE_FILE)
            .hidden()
            .defaultValueProvider(new Option.DefaultValueProvider<File>() {
                @Override
                public File getDefaultValue(Option<File> option, OptionValueStore optionValueStore) {
                    return new File(TransitionEnvironmentProperties.ETC_SECURITY_DIR.get(optionValueStore),
                            "encryption.keystore");
                }
            });

    /**
     * Store type handed to the wrapper; jceks unless the option store overrides it.
     */
    private static final Option<String> ENCRYPTION_KEYSTORE_TYPE = Option
            .stringOption("encryption.keyStore.type", MsgKey.OPTION_ENCRYPTION_KEY_STORE_TYPE)
            .defaultValue("jceks")
            .hidden();

    @Inject
    private OptionValueStore optionValueStore;
    @Inject
    private OperatingSystem operatingSystem;

    @Bean
    KeyStoreWrapper encryptionKeyStore() throws KeyStoreException, NoSuchAlgorithmException, CertificateException,
            IOException {
        return KeyStoreWrapper.createWrapper(
                ENCRYPTION_KEYSTORE_FILE.get(optionValueStore),
                ENCRYPTION_KEYSTORE_TYPE.get(optionValueStore),
                ENCRYPTION_KEYSTORE_PASSWORD_FILE.get(optionValueStore),
                operatingSystem,
                operatingSystem.createFileSecurityDescriptor(
                        null,
                        null,
                        new FileSecurityDescriptor.AccessControl[] {
                                FileSecurityDescriptor.AccessControl.OWNER_READ,
                                FileSecurityDescriptor.AccessControl.OWNER_WRITE
                }));
    }

}
