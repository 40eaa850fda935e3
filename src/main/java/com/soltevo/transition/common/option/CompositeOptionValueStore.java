/*
 * Layers several option stores in priority order. Each getter asks the stores in list order and
 * returns the first non-null answer, or null when none has one. toMap merges all stores so that
 * the same precedence holds for every key.
 */
package com.soltevo.transition.common.option;

import com.google.common.collect.ImmutableList;
import com.soltevo.transition.common.encryption.EncryptionProvider;
import com.soltevo.transition.common.util.Validator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.springframework.core.convert.ConversionService;

public class CompositeOptionValueStore implements OptionValueStore {

	private final List<? extends OptionValueStore> optionValueStores;

	public CompositeOptionValueStore(OptionValueStore... optionValueStores) {
		this(Arrays.asList(optionValueStores));
	}

	public CompositeOptionValueStore(
			List<? extends OptionValueStore> optionValueStores) {
		// The list is copied, so later changes to the caller's list do not affect lookup order.
		// Guava's copy rejects null elements with a NullPointerException.
		this.optionValueStores = ImmutableList.copyOf(optionValueStores);
	}

	@Override
	public String getOptionRawValue(String optionName) {
		for (OptionValueStore optionValueStore : this.optionValueStores) {
			String optionRawValue = optionValueStore
					.getOptionRawValue(optionName);
			// A store with no value for the key yields null, so the search moves on. With stores
			// A{k=1} and B{k=2}, "k" resolves to "1", and a key only B holds resolves from B.
			if (optionRawValue != null) { return optionRawValue; }
		}
		return null;
	}

	@Override
	public ConversionService getConversionService() {
		for (OptionValueStore optionValueStore : this.optionValueStores) {
			ConversionService conversionService = optionValueStore
					.getConversionService();
			if (conversionService != null) { return conversionService; }
		}
		return null;
	}

	@Override
	public EncryptionProvider getEncryptionProvider() {
		for (OptionValueStore optionValueStore : this.optionValueStores) {
			EncryptionProvider encryptionProvider = optionValueStore
					.getEncryptionProvider();
			if (encryptionProvider != null) { return encryptionProvider; }
		}
		return null;
	}

	@Override
	public Validator getValidator() {
		for (OptionValueStore optionValueStore : this.optionValueStores) {
			Validator validator = optionValueStore.getValidator();
			if (validator != null) { return validator; }
		}
		return null;
	}

	@Override
	public OptionValueStore getDefaultValueStore() {
		for (OptionValueStore optionValueStore : this.optionValueStores) {
			OptionValueStore defaultValueStore = optionValueStore
					.getDefaultValueStore();
			if (defaultValueStore != null) { return defaultValueStore; }
		}
		return null;
	}

	@Override
	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		// reverse iteration so values from earlier (higher priority) stores overwrite later ones
		ListIterator<? extends OptionValueStore> i = this.optionValueStores
				.listIterator(this.optionValueStores.size());
		while (i.hasPrevious()) {
			// Example: A{k=1} and B{k=2, j=3} give {k=1, j=3}, because B is copied first and A
			// then overwrites k. An empty list yields an empty map.
			map.putAll(i.previous().toMap());
		}
		return map;
	}

}
