package com.soltevo.transition.common.option;

/**
 * A store that also accepts writes; the returned value's meaning is left to each implementation.
 */
public interface MutableOptionValueStore extends OptionValueStore {

	/**
	 * Set an option value. A null <code>value</code> indicates to clear the value.
	 */
	String setOptionRawValue(String optionName, String value);
}
