/*
 * Keeps an in-memory copy of a mutable store's raw values so option value reads never reach the
 * delegate. The copy is taken once from the delegate's toMap at construction. Later writes through
 * setOptionRawValue update both the copy and the delegate, while updateCachedValue changes only
 * the copy.
 */
package com.soltevo.transition.common.option;

import com.google.common.collect.ImmutableMap;
import com.soltevo.transition.common.encryption.EncryptionProvider;
import com.soltevo.transition.common.util.Validator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.core.convert.ConversionService;

public class CachingOptionValueStore implements MutableOptionValueStore {

  private final MutableOptionValueStore delegate;

  /**
   * ConcurrentHashMap rejects null values, which is why every write path removes the key instead
   * of storing null.
   */
  private final Map<String, String> cache = new ConcurrentHashMap<String, String>();

  public CachingOptionValueStore(MutableOptionValueStore delegate) {
    this.delegate = delegate;
    populate();
  }

  private void populate() {
    for (Map.Entry<String, String> entry : this.delegate.toMap().entrySet()) {
      if (entry.getValue() != null) {
        this.cache.put(entry.getKey(), entry.getValue());
      }
    }
  }

  @Override
  public ConversionService getConversionService() {
    return this.delegate.getConversionService();
  }

  @Override
  public EncryptionProvider getEncryptionProvider() {
    return this.delegate.getEncryptionProvider();
  }

  @Override
  public Validator getValidator() {
    return this.delegate.getValidator();
  }

  @Override
  public String getOptionRawValue(String optionName) {
    return this.cache.get(optionName);
  }

  @Override
  public String setOptionRawValue(String optionName, String value) {
    if (value != null) {
      this.cache.put(optionName, value);
    } else {
      this.cache.remove(optionName);
    }
    // The returned previous value comes from the delegate, not from the cache.
    return this.delegate.setOptionRawValue(optionName, value);
  }

  @Override
  public OptionValueStore getDefaultValueStore() {
    return this.delegate.getDefaultValueStore();
  }

  @Override
  public Map<String, String> toMap() {
    return ImmutableMap.copyOf(this.cache);
  }

  /**
   * Runs the value through the option's two conversions with the delegate as the store, so the
   * cached string matches what the delegate would hold. The delegate itself is not written.
   */
  public <T> void updateCachedValue(Option<T> option, T newValue) {
    String newStoredValue =
        option.convertRawValueToStoredValue(delegate, option.convertValueToRawValue(delegate, newValue));
    if(newStoredValue != null) {
      this.cache.put(option.getName(), newStoredValue);
    } else {
      this.cache.remove(option.getName());
    }
  }
}
