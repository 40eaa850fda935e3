package com.soltevo.transition.operations.complete.resources;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The bundle path must match the messages resource file exactly, spelling included, or lookups for
 * these keys cannot resolve.
 */
@Bundle("com/soltevo/transition/operations/complete/resources/trasition-operations-complete-resources-messages")
public enum MsgKey implements MessageKey
{
	// @formatter:off
	COMPLETE_UPDATE_IPADDRESS_PERSISTENT_ERROR("complete.update.ipaddress.persistent.error"),
	;
	// @formatter:on

	private final String propertyName;

	MsgKey(String propertyName)
	{
		this.propertyName = propertyName;
	}

	public String getPropertyName()
	{
		return propertyName;
	}

	public String localize(Object... params)
	{
		return MessageBundle.localizeMessage(this, params);
	}

	/**
	 * Converts a message property name to its enum equivalent.
	 * 
	 * @param propertyName
	 * @return The MsgKey enum equivalent.
	 * @throws IllegalArgumentException
	 *             if no equivalent was found for the given property name.
	 */
	public static MsgKey parseKey(String propertyName)
	{
		// Linear scan over all constants; an unknown or null name falls through to the exception.
		for (MsgKey testKey : values())
		{
			if (testKey.propertyName.equals(propertyName))
				return testKey;
		}
		throw new IllegalArgumentException(
				"No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
	}
}
