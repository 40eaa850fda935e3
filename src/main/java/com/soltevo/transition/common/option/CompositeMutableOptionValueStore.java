/*
 * Reads through the ordered stores like its parent but sends every write to the one mutable store.
 */
package com.soltevo.transition.common.option;

import java.util.Arrays;
import java.util.List;

public class CompositeMutableOptionValueStore extends CompositeOptionValueStore
implements
    MutableOptionValueStore {

  private final MutableOptionValueStore mutableOptionValueStore;

  public CompositeMutableOptionValueStore(
      MutableOptionValueStore mutableOptionValueStore,
      OptionValueStore... optionValueStores) {
    this(mutableOptionValueStore, Arrays.asList(optionValueStores));
  }

  public CompositeMutableOptionValueStore(
      MutableOptionValueStore mutableOptionValueStore,
      List<? extends OptionValueStore> optionValueStores) {
    super(optionValueStores);
    this.mutableOptionValueStore = mutableOptionValueStore;
    // The mutable store must be among the listed stores, compared by equals, or this throws
    // IllegalArgumentException. Its position matters, since an earlier store holding the same key
    // hides a written value.
    if (!optionValueStores.contains(mutableOptionValueStore)) { throw new IllegalArgumentException(); }
  }

  @Override
  public String setOptionRawValue(String optionName, String value) {
    return this.mutableOptionValueStore.setOptionRawValue(optionName, value);
  }

}
