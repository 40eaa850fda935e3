/*
 * Option store backed by a plain string map, which it also exposes as a Map through Guava's
 * ForwardingMap. Reads and writes go straight to a synchronized wrapper around the given map, so
 * the caller's map or Properties sees every change. It has no encryption provider and may have a
 * fallback default store.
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

public class MapOptionValueStore extends ForwardingMap<String, String>
    implements MutableOptionValueStore {

  private final Map<String, String> delegate;
  private final ConversionService conversionService;
  private final Validator validator;
  private final OptionValueStore defaultValueStore;

  /**
   * Uses Spring's DefaultConversionService and the default Bean Validation validator, with no
   * default store and an empty HashMap.
   */
  public MapOptionValueStore() {
    this(new DefaultConversionService(),
        new Validator(Validation.buildDefaultValidatorFactory().getValidator()));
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
    // Properties is a Hashtable of objects, so the raw cast lets it serve as the backing string
    // map.
    this(conversionService, validator, defaultValueStore, (Map) delegate);
  }

  public MapOptionValueStore(ConversionService conversionService, Validator validator,
      OptionValueStore defaultValueStore, Map<String, String> delegate) {
    // A null conversion service fails here with IllegalArgumentException, while the validator and
    // default store may be null.
    Assert.notNull(conversionService);
    this.conversionService = conversionService;
    // Wrapped, not copied, so the passed map stays the backing storage.
    this.delegate = Collections.synchronizedMap(delegate);
    this.validator = validator;
    this.defaultValueStore = defaultValueStore;
  }

  @Override
  protected Map<String, String> delegate() {
    return this.delegate;
  }

  @Override
  public ConversionService getConversionService() {
    return this.conversionService;
  }

  @Override
  public EncryptionProvider getEncryptionProvider() {
    // no encryption for plain map stores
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
  public String getOptionRawValue(String optionName) {
    return get(optionName);
  }

  @Override
  public String setOptionRawValue(String optionName, String value) {
    // A null value clears the key; the previous value is returned.
    return value == null ? remove(optionName) : put(optionName, value);
  }

  @Override
  public Map<String, String> toMap() {
    // A read-only view rather than a snapshot, so later writes show up in it.
    return Collections.unmodifiableMap(this.delegate);
  }

  /**
   * Chaining helper for setup that returns this store, e.g. new
   * MapOptionValueStore().withOptionRawValue("a", "1").withOptionRawValue("b", "2").
   */
  public MapOptionValueStore withOptionRawValue(String optionName, String value) {
    put(optionName, value);
    return this;
  }

}
