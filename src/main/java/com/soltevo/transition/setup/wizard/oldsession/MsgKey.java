/*
 * Message keys for the old-session wizard code, each holding its property name. localize passes
 * the constant and its arguments to MessageBundle.localizeMessage, and parseKey maps a property
 * name back to its constant.
 */
package com.soltevo.transition.setup.wizard.oldsession;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/setup/wizard/oldsession/transition-setup-wizard-main-messages")
public enum MsgKey implements MessageKey {
    ABORTED_SESSION("aborted.session"),

    DUMMY_MESSAGE("dummy.message"),
    
    FAILED_TO_FETCH_VOL_INFO("failed.to.fetch.vol.info");

	
	private final String propertyName;

	private MsgKey(final String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * @see com.soltevo.common.logging.MessageKey#getPropertyName()
	 */
	@Override
	public String getPropertyName() {
		return this.propertyName;
	}

	/**
	 * @see com.soltevo.common.logging.MessageKey#localize(java.lang.Object[])
	 */
	@Override
	public String localize(Object... params) {
		return MessageBundle.localizeMessage(this, params);
	}

	/**
	 * Lookup enum value that has the given propertyName.
	 *
	 * @param propertyName the string to parse
	 * @return matching {@code MsgKey}
	 */
	public static MsgKey parseKey(String propertyName) {
		MsgKey result = null;
		// This is an exact, case-sensitive match over all three constants, and an unknown or null
		// name leaves result null and raises IllegalArgumentException. For example,
		// parseKey("aborted.session") gives ABORTED_SESSION, but parseKey("ABORTED.SESSION")
		// throws.
		for (MsgKey testKey : MsgKey.values()) {
			if (testKey.propertyName.equals(propertyName)) {
				result = testKey;
				break;
			}
		}
		if (result == null) {
			throw new IllegalArgumentException("No enum found in "
					+ MsgKey.class.getName() + " for property name "
					+ propertyName);
		}
		return result;
	}
}
