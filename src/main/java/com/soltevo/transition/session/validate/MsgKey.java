/*
 * Message keys for session validation errors, each mapped to a property name in the resource
 * bundle named by the annotation. localize hands the key and its parameters to MessageBundle.
 */
package com.soltevo.transition.session.validate;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/session/validate/transition-session-validation-messages")
public enum MsgKey implements MessageKey {
	
	CMODE_INFO_NOT_PROVIDED("cmode.info.not.provided"), 
	INVALID_HOSTNAME("invalid.hostname"), 
	INVALID_SCHEDULE_NAME("invalid.schedule.name"), 
	INVALID_SESSIONNAME("invalid.sessionname"), 
	INVALID_SESSIONTYPE("invalid.sessiontype"), 
	INVALID_VSERVERNAME("invalid.vservername"),
	VSERVER_INFO_NOT_PROVIDED("vserver.info.not.provided");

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
		return MessageBundle.localizeMessage(this, params);
	}

	/**
	 * Performs a linear, case-sensitive search over all constants. An unknown or null name matches
	 * nothing and ends in IllegalArgumentException, never a null return. For example,
	 * "invalid.hostname" gives INVALID_HOSTNAME.
	 */
	public static MsgKey parseKey(String propertyName) {
		for (MsgKey testKey : MsgKey.values()) {
			if (testKey.propertyName.equals(propertyName)) {
				return testKey;
			}
		}

		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name "
				+ propertyName);
	}
}
