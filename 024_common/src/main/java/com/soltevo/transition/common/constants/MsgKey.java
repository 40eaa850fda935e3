/*
 * Message keys for this module's message bundle: each constant carries a property name, localize
 * passes the key and its arguments to MessageBundle, and parseKey maps a property name back to its
 * constant.
 */
package com.soltevo.transition.common.constants;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/common/constants/transition-common-messages")
public enum MsgKey implements MessageKey {

	// description style message keys

	// audit description key
	CLUSTER_AUDIT_SAVEAS_PATH_DESCRIPTION("cluster.audit.saveas.path.description");

	private final String propertyName;

	private MsgKey(String propertyName) {
		this.propertyName = propertyName;
	}

	@Override
	public String getPropertyName() {
		return propertyName;
	}

	@Override
	public String localize(Object... params) {
		return MessageBundle.localizeMessage(MsgKey.this, params);
	}

	/**
	 * Searches all constants in turn; an unknown or null name throws IllegalArgumentException
	 * rather than returning null.
	 */
	public static MsgKey parseKey(String propertyName) {
		for (MsgKey testKey : MsgKey.values()) {
			if (testKey.getPropertyName().equals(propertyName))
				return testKey;
		}
		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
	}

}
