package com.soltevo.transition.common.zapirunner;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * This defines the interface to a message property value lookup.<br>
 */
@Bundle(MsgKey.BUNDLE)
public enum MsgKey implements MessageKey {

	//MessageKey entries. Add a key here to reference from within source code. 
	AUTHENTICATION_FAILED_WITH_7MODE("authentication.failed.with.7mode"),
	AUTHENTICATION_FAILED_WITH_CMODE("authentication.failed.with.cmode"),
	AUTHENTICATION_FAILED_WITH_TRANSITION_SERVER("authentication.failed.with.transition.server"),
	
	CREDENTIALS_NOT_FOUND_7_MODE("credentials.not.found.7Mode"),
	CREDENTIALS_NOT_FOUND_7_MODE_CORRECTIVEACTION("credentials.not.found.7Mode.correctiveaction"),
	CREDENTIALS_NOT_FOUND_CLUSTER("credentials.not.found.cluster"),
	CREDENTIALS_NOT_FOUND_CLUSTER_CORRECTIVEACTION("credentials.not.found.cluster.correctiveaction"),
	
	PROTOCOL_ERROR_WITH_7MODE("protocol.error.with.7mode"),
	PROTOCOL_ERROR_WITH_CMODE("protocol.error.with.cmode"),
	PROTOCOL_ERROR_WITH_TRANSITION_SERVER("protocol.error.with.transition.server"),
	
	PROTOCOL_SSLHANDSHAKE_FAILURE_7MODE("protocol.sslhandshake.failure.7mode"),
	PROTOCOL_SSLHANDSHAKE_FAILURE_CMODE("protocol.sslhandshake.failure.cmode"),
	
	TIMEOUT_WITH_7MODE("timeout.with.7mode"),
	TIMEOUT_WITH_CMODE("timeout.with.cmode"),
	TIMEOUT_WITH_TRANSITION_SERVER("timeout.with.transition.server");
	
	/**
	 * This specifies the name of the Bundle where the Mesage Key propertyNames
	 * exist. The value is set on the annotation
	 */
	public static final String BUNDLE = "com/soltevo/transition/common/zapirunner/transition-zapirunner-messages";
	
	/**
	 * Must equal a key in the bundle's properties file; parseKey matches it exactly, case
	 * included.
	 */
	private final String propertyName;

	private MsgKey(String propertyName) {
		this.propertyName = propertyName; 
	}
	
	/**
	 * Internal name of the message to be generated.
	 * @return message code.
	 */
	public String getPropertyName() {
		return propertyName;
	}
	
	/**
	 * Get a localized instance of this message enum
	 * @param params any parameters to be applied to the property
	 * @return localized message. 
	 */
	@Override
	public String localize(Object...params) {
		// The enum constant itself is passed as the key, so the bundle named in the annotation
		// supplies the text.
		return MessageBundle.localizeMessage(this, params);
	}

	/**
	 * This reverse lookup scans the key value pairs and looks for a match.
	 * This is not the most efficient implementation with a worst case of O(n)
	 * where n is the number of keys. However this should be ok since this is
	 * a char string comparison on one CPU. 
	 * 
	 * @param propertyName the property name
	 * @return the matching MsgKey
	 * @throws IllegalArgumentException if no key has the given property name
	 */
	public static MsgKey parseKey(String propertyName) {
		// Scans in declaration order, so if two constants shared a property name the first
		// declared would always win.
		for (MsgKey testKey : MsgKey.values()) {
			if (testKey.propertyName.equals(propertyName)) {
				return testKey;
			}
		}
		// Reached for any unmatched name, including null, since equals(null) is false for every
		// key; callers get an exception, never a null result.
		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() 
				+ " for property name " + propertyName);
	}
}
