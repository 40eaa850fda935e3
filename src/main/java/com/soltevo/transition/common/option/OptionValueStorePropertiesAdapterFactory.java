/*
 * Flattens a store into Properties, copying the fallback store's entries first so that the store's
 * own entries replace any with the same key.
 */
package com.soltevo.transition.common.option;

import java.util.Properties;

public class OptionValueStorePropertiesAdapterFactory {
    
    private OptionValueStorePropertiesAdapterFactory() {}
    
    public static Properties createPropertiesFromOptionValueStore(OptionValueStore optionValueStore) {
        Properties properties = new Properties();
        if (optionValueStore.getDefaultValueStore() != null) {
            properties.putAll(optionValueStore.getDefaultValueStore().toMap());
        }
        properties.putAll(optionValueStore.toMap());
        return properties;
    }
    
}
