package com.soltevo.transition.common.credbank;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * The enum {@code MsgKey} holds a message key enumeration used to look up textual
 * message text based on a message properties file.
 */
@Bundle ("com/soltevo/transition/common/credbank/transition-common-messages")
public enum MsgKey implements MessageKey
{
    // Each constant carries a key into the bundle named in @Bundle. Renaming a key string requires
    // the same change in that properties file.
    CREDBANK_HOST_AUTHENTICATION_FAILED
        ("credbank.host.authentication.failed"),
    CREDBANK_HOST_HAS_CREDENTIALS ("credbank.host.has.credentials"),
    CREDBANK_HOST_INSUFFICIENT_AUTHORIZATION
        ("credbank.host.insufficient.authorization"),
    CREDBANK_HOST_NAME_EMPTY ("credbank.host.name.empty"),
    CREDBANK_HOST_NOT_FOUND ("credbank.host.not.found"),
    CREDBANK_HOST_NOT_REACHABLE ("credbank.host.not.reachable"),
    CREDBANK_HOST_TIME_OUT ("credbank.host.time.out"),
        CREDBANK_UNEXPECTED_ERROR ("credbank.unexpected.error");
	
	private final String propertyName;

    /**
     * Instantiates a new msg key.
     *
     * @param propertyName the property name
     */
    MsgKey(String propertyName)
    {
        this.propertyName = propertyName;
    }

    /**
     * Returns the name of the properties file property associated with the
     * message key.
     *
     * @return the property name
     */
    public String getPropertyName()
    {
        return propertyName;
    }

    /**
     * Returns the localized message text.
     *
     * @param params The optional argument list to be substituted into the
     *        message
     * @return the localized message text
     */
    @Override
    public String localize(Object... params)
    {
        // The params are substituted into the message text looked up for this key.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Returns a {@code MsgKey} enumeration value based on the
     * property name passed in.
     *
     * @param propertyName A properties file property name
     * @return the corresponding MsgKey
     */
    public static MsgKey parseKey(String propertyName)
    {
        // Linear search. The first key with an equal property name wins, so the property names
        // must stay unique.
        for (MsgKey testKey : values())
        {
            if (testKey.propertyName.equals(propertyName))
            {
                return testKey;
            }
        }

        // Reached for a null name or any name that no key carries. Callers get an unchecked
        // exception, not null.
        throw new IllegalArgumentException
            ("No enum found in " + MsgKey.class.getName()
            + " for property name " + propertyName);
    }

}
