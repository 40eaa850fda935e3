package com.soltevo.transition.common.option;

import com.google.common.collect.Maps;
import com.soltevo.transition.common.encryption.EncryptionProvider;
import com.soltevo.transition.common.util.Validator;

import java.util.Collections;
import java.util.Map;

import org.springframework.core.convert.ConversionService;
import org.springframework.util.Assert;

/**
 * Read-only view of JVM system properties whose keys start with a prefix; with prefix "app.",
 * option "x" is read from property "app.x". The properties are read on each call rather than
 * cached.
 */
public class SystemPropertiesOptionValueStore implements OptionValueStore {
    
    private final String systemPropertyPrefix;
    private final ConversionService conversionService;
    private final Validator validator;
    private final OptionValueStore defaultValueStore;
    
    public SystemPropertiesOptionValueStore(ConversionService conversionService, Validator validator,
            OptionValueStore defaultValueStore, String systemPropertyPrefix) {
        // Only the conversion service and validator are checked here; the prefix and the fallback
        // store are stored as given.
        Assert.notNull(conversionService);
        this.conversionService = conversionService;
        Assert.notNull(validator);
        this.validator = validator;
        this.defaultValueStore = defaultValueStore;
        this.systemPropertyPrefix = systemPropertyPrefix;
    }
    
    @Override
    public String getOptionRawValue(String optionName) {
        return System.getProperty(systemPropertyPrefix + optionName);
    }
    
    @Override
    public ConversionService getConversionService() {
        return conversionService;
    }
    
    @Override
    public EncryptionProvider getEncryptionProvider() {
        // No encryption provider, so Option returns the values of sensitive options without
        // decrypting them.
        return null;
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
    public Map<String, String> toMap() {
        Map<String, String> prefixRemovedMap = Maps.newHashMap();
        int prefixLength = systemPropertyPrefix.length();
        Map<String, String> properties = (Map) System.getProperties();
        for (Map.Entry<String, String> propertyEntry : properties.entrySet()) {
            if (propertyEntry.getKey() != null && propertyEntry.getKey().startsWith(systemPropertyPrefix)) {
                // Strips the prefix from matching keys, so "app.x" is stored as "x".
                prefixRemovedMap.put(propertyEntry.getKey().substring(prefixLength), propertyEntry.getValue());
            }
        }
        // The copy is wrapped unmodifiable, so callers cannot alter it.
        return Collections.unmodifiableMap(prefixRemovedMap);
    }
    
}
