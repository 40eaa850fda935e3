/*
 * Keeps option values as strings in a map that every map operation is forwarded to, with raw
 * option reads and writes mapped onto plain get and put. The conversion service, validator and
 * optional default store are only held and handed out through the getters, for use by code that
 * works with MutableOptionValueStore. toMap exposes the same entries read-only.
 */
package com.soltevo.transition.common.option;

import com.google.common.collect.ForwardingMap;
import com.soltevo.transition.common.encryption.EncryptionProvider;
import com.soltevo.transition.common.util.Validator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.validation.Validation;

import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.util.Assert;

/**
 * {@link java.util.Map}-backed option value store.
 *
 */
public class MapOptionValueStore extends ForwardingMap<String, String> implements
        MutableOptionValueStore {
    /**
     * A synchronized view of the map given to the constructor, so writes through this store also
     * appear in that map.
     */
    private final Map<String, String> delegate;
    private final ConversionService conversionService;
    private final Validator validator;
    /**
     * May be null, as the two-argument constructor passes none.
     */
    private final OptionValueStore defaultValueStore;

    /**
     * Uses Spring's shared default conversion service, a validator from the default Bean
     * Validation factory, no default store and an empty HashMap.
     */
    public MapOptionValueStore() {
        this(DefaultConversionService.getSharedInstance(), new Validator(Validation
                .buildDefaultValidatorFactory().getValidator()));
    }

    public MapOptionValueStore(ConversionService conversionService, Validator validator) {
        this(conversionService, validator, null);
    }

    public MapOptionValueStore(ConversionService conversionService, Validator validator,
            OptionValueStore defaultValueStore) {
        this(conversionService, validator, defaultValueStore, new HashMap<String, String>());
    }

    public MapOptionValueStore(ConversionService conversionService, Validator validator,
            OptionValueStore defaultValueStore, Properties delegate) {
        // The raw cast lets the Properties object itself serve as the backing map, so its entries
        // are the option values.
        this(conversionService, validator, defaultValueStore, (Map) delegate);
    }

    public MapOptionValueStore(ConversionService conversionService, Validator validator,
            OptionValueStore defaultValueStore, Map<String, String> delegate) {
        super();
        // Only the conversion service is required; the validator and default store are not
        // checked.
        Assert.notNull(conversionService);
        this.conversionService = conversionService;
        this.delegate = Collections.synchronizedMap(delegate);
        this.validator = validator;
        this.defaultValueStore = defaultValueStore;
    }

    @Override
    protected Map<String, String> delegate() {
        return this.delegate;
    }

    @Override
    public String getOptionRawValue(String optionName) {
        // Returns null for an absent option; this does not consult the default store.
        return this.get(optionName);
    }

    @Override
    public String setOptionRawValue(String optionName, String value) {
        // Returns the previous value, or null if the option was unset.
        return this.put(optionName, value);
    }

    /**
     * Sets a value for the given option and returns this same instance for
     * chaining ease.
     */
    public MapOptionValueStore withOptionRawValue(String optionName, String value) {
        this.put(optionName, value);
        return this;
    }

    @Override
    public ConversionService getConversionService() {
        return this.conversionService;
    }

    @Override
    public EncryptionProvider getEncryptionProvider() {
        // No encryption provider is supplied; callers always get null.
        return null;
    }

    @Override
    public Validator getValidator() {
        return this.validator;
    }

    @Override
    public OptionValueStore getDefaultValueStore() {
        return this.defaultValueStore;
    }

    @Override
    public Map<String, String> toMap() {
        // A live read-only view, so later puts show through it and writes to it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(this.delegate);
    }

}
