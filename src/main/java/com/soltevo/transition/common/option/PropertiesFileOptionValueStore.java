/*
 * Writable store kept in a PropertiesConfiguration, with every read and write synchronized on the
 * instance. The public constructor binds it to a file that is rewritten after each change, while
 * createFromClasspathResource loads a resource once with no file attached. Strings are kept
 * exactly as given; the encryption provider is only handed to callers.
 */
package com.soltevo.transition.common.option;

import com.google.common.collect.Maps;
import com.soltevo.transition.common.encryption.EncryptionProvider;
import com.soltevo.transition.common.util.Validator;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

import net.jcip.annotations.ThreadSafe;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.io.IOUtils;
import org.springframework.core.convert.ConversionService;

@ThreadSafe
public class PropertiesFileOptionValueStore implements MutableOptionValueStore {
    
    private final ConversionService conversionService;
    private final Validator validator;
    private final EncryptionProvider encryptionProvider;
    private final PropertiesConfiguration propertiesConfiguration;
    private final OptionValueStore defaultValueStore;
    
    public PropertiesFileOptionValueStore(ConversionService conversionService, Validator validator,
            EncryptionProvider encryptionProvider, OptionValueStore defaultValueStore, File propertiesFile)
            throws ConfigurationException {
        // Builds the shared configuration first so the file can be attached and loaded below.
        this(conversionService, validator, encryptionProvider, defaultValueStore, createPropertiesConfiguration());
        // With auto-save on and a file set, each setProperty call writes the whole configuration
        // back to that file.
        propertiesConfiguration.setAutoSave(true);
        propertiesConfiguration.setFile(propertiesFile);
        // A file that does not exist yet is not loaded, so the store starts empty.
        if (propertiesFile.exists()) {
            propertiesConfiguration.load(propertiesFile);
        }
    }
    
    private PropertiesFileOptionValueStore(ConversionService conversionService, Validator validator,
            EncryptionProvider encryptionProvider, OptionValueStore defaultValueStore,
            PropertiesConfiguration propertiesConfiguration) {
        this.conversionService = conversionService;
        this.validator = validator;
        this.encryptionProvider = encryptionProvider;
        this.defaultValueStore = defaultValueStore;
        this.propertiesConfiguration = propertiesConfiguration;
    }
    
    private static PropertiesConfiguration createPropertiesConfiguration() {
        PropertiesConfiguration propertiesConfiguration = new PropertiesConfiguration();
        // Without this, a value such as "a,b" would be split into a list and getString would
        // return only "a".
        propertiesConfiguration.setDelimiterParsingDisabled(true);
        return propertiesConfiguration;
    }
    
    public static PropertiesFileOptionValueStore createFromClasspathResource(ConversionService conversionService,
            Validator validator, EncryptionProvider encryptionProvider, OptionValueStore defaultValueStore,
            String classpathResourceName) throws ConfigurationException {
        // Looked up through the thread's context class loader; a missing resource yields null.
        InputStream inputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(
                classpathResourceName);
        if (inputStream != null) {
            try {
                PropertiesConfiguration propertiesConfiguration = createPropertiesConfiguration();
                propertiesConfiguration.load(inputStream);
                return new PropertiesFileOptionValueStore(conversionService, validator, encryptionProvider,
                        defaultValueStore, propertiesConfiguration);
            } finally {
                // Closes the stream whether loading succeeds or throws.
                IOUtils.closeQuietly(inputStream);
            }
        } else {
            return null;
        }
    }
    
    @Override
    public ConversionService getConversionService() {
        return conversionService;
    }
    
    @Override
    public EncryptionProvider getEncryptionProvider() {
        return encryptionProvider;
    }
    
    @Override
    public Validator getValidator() {
        return validator;
    }
    
    @Override
    public OptionValueStore getDefaultValueStore() {
        return defaultValueStore;
    }
    
    @Override
    public synchronized String getOptionRawValue(String optionName) {
        return propertiesConfiguration.getString(optionName);
    }
    
    @Override
    public synchronized String setOptionRawValue(String optionName, String value) {
        String oldValue = getOptionRawValue(optionName);
        propertiesConfiguration.setProperty(optionName, value);
        return oldValue;
    }
    
    @Override
    public synchronized Map<String, String> toMap() {
        Map<String, String> map = Maps.newHashMap();
        // Copies every key into a new map while holding the lock, so callers get a snapshot they
        // may change.
        for (Iterator<?> iter = propertiesConfiguration.getKeys(); iter.hasNext();) {
            String optionName = (String) iter.next();
            map.put(optionName, getOptionRawValue(optionName));
        }
        return map;
    }
}
