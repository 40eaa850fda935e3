/*
 * Read-only source of raw option strings, plus the conversion, encryption and validation services
 * and an optional fallback store that Option uses to turn those strings into typed values.
 */
package com.soltevo.transition.common.option;

import com.soltevo.transition.common.encryption.EncryptionProvider;
import com.soltevo.transition.common.util.Validator;

import java.util.Map;

import org.springframework.core.convert.ConversionService;

public interface OptionValueStore {
    
    public String getOptionRawValue(String optionName);
    
    public ConversionService getConversionService();
    
    public EncryptionProvider getEncryptionProvider();
    
    public Validator getValidator();
    
    public OptionValueStore getDefaultValueStore();
    
    public Map<String, String> toMap();
    
}
