/*
 * Assembles the layered option store the program reads from. A classpath properties resource, when
 * named, becomes a defaults store that every other store falls back to. A system-property store is
 * added when a prefix is given, then a properties file on disk, and the composite of these is
 * wrapped in a caching store.
 */
package com.soltevo.transition.common.option;

import com.google.common.collect.Lists;
import com.soltevo.transition.common.encryption.EncryptionProvider;
import com.soltevo.transition.common.util.Validator;

import java.io.File;
import java.util.List;

import org.apache.commons.configuration.ConfigurationException;
import org.springframework.core.convert.ConversionService;
import org.springframework.util.SystemPropertyUtils;

public class OptionValueStoreFactory {
    
    private OptionValueStoreFactory() {}
    
    public static CachingOptionValueStore create(ConversionService conversionService, Validator validator,
            EncryptionProvider encryptionProvider, String systemPropertyPrefix, String fileSystemFileName,
            String defaultValueClasspathResourceName) throws ConfigurationException {
        // Stays null when no resource name is given or when the resource is not found, leaving the
        // other stores without a fallback.
        PropertiesFileOptionValueStore defaultValueStore = null;
        if (defaultValueClasspathResourceName != null) {
            defaultValueStore = PropertiesFileOptionValueStore.createFromClasspathResource(conversionService,
                    validator, encryptionProvider, null, defaultValueClasspathResourceName);
        }
        
        List<OptionValueStore> stores = Lists.newArrayList();
        // When present, the system-property store is placed in the list ahead of the file store.
        if (systemPropertyPrefix != null) {
            stores.add(new SystemPropertiesOptionValueStore(conversionService, validator, defaultValueStore,
                    systemPropertyPrefix));
        }
        if (fileSystemFileName == null) {
            throw new IllegalArgumentException("fileSystemFileName must not be null");
        }
        // Replaces ${...} placeholders with system property values, so
        // "${user.home}/app.properties" becomes a path under the user's home directory.
        String resolvedFileSystemFileName = SystemPropertyUtils.resolvePlaceholders(fileSystemFileName);
        PropertiesFileOptionValueStore fileSystemStore = new PropertiesFileOptionValueStore(conversionService,
                validator, encryptionProvider, defaultValueStore, new File(resolvedFileSystemFileName));
        stores.add(fileSystemStore);
        // The file store is passed on its own as well as inside the list.
        return new CachingOptionValueStore(new CompositeMutableOptionValueStore(fileSystemStore, stores));
    }
    
}
