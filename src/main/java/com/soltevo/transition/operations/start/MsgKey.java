package com.soltevo.transition.operations.start;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Transition Operations Start message keys enum.
 */
@Bundle(MsgKey.BUNDLE)
public enum MsgKey implements MessageKey {

	// One Error Description
	STARTJOB_ERROR_ZAPI_ERROR_DESC("startjob.error.zapi.error.desc");

	// Properties file bundle
	static final String BUNDLE = "com/soltevo/transition/operations/start/transition-operations-start-messages";

	/**
	 * The key used in the properties bundle, which differs in form from the constant name.
	 */
	private final String propertyName;

	MsgKey(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * 
	 * Get PropertyName.
	 * 
	 * @return Property Name
	 */
	@Override
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * 
	 * Localize message.
	 * 
	 * @param args
	 *            - arguments
	 * @return - Localized string
	 */
	@Override
	public String localize(final Object... args) {
		// Looks up the text for this key in the bundle named by BUNDLE and fills in the given
		// arguments.
		return MessageBundle.localizeMessage(this, args);
	}

	/**
	 * 
	 * Parse Properties Key.
	 * 
	 * @param key
	 *            - Property key
	 * @return Message Key
	 */
	public static MsgKey parseKey(final String key) {
		// Lookup is a linear scan over the constants and matches the property name exactly,
		// including case.
		for (final MsgKey testKey : MsgKey.values()) {
			if (testKey.propertyName.equals(key)) {
				return testKey;
			}
		}
		// An unknown or null key is rejected rather than mapped to a default constant.
		throw new IllegalArgumentException("No enum found in "
				+ MsgKey.class.getName() + " for property name " + key);
	}

}
