/*
 * Maps each message constant to a property name in the generated transition message bundle.
 * Callers can localize a constant, or find the constant that matches a property name.
 */
package com.soltevo.transition.cli.handlers.transition;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle(value = "com/soltevo/transition/cli/handlers/transition/transition-generated-messages")
public enum CliMsgKey implements MessageKey
{
    TRANSITION_DELETE_DESCRIPTION("transition.delete.description"),
    TRANSITION_DELETE_OUTPUT("transition.delete.output"),
    TRANSITION_DELETE_SUMMARY("transition.delete.summary"),
    TRANSITION_DESCRIPTION("transition.description"),
    TRANSITION_SUMMARY("transition.summary");

    private final String propertyName;

    private CliMsgKey(final String property)
    {
        this.propertyName = property;
    }

    @Override
    public String getPropertyName()
    {
        return this.propertyName;
    }

    @Override
    public String localize(final Object... params)
    {
        // Delegates to MessageBundle with this constant as the key, passing params through
        // unchanged.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Matches on the property name, not the constant name, by scanning the values in declaration
     * order. For example, "transition.summary" returns TRANSITION_SUMMARY, while any unmatched
     * name, including null, throws IllegalArgumentException.
     */
    public static CliMsgKey parseKey(final String name)
    {
        for (final CliMsgKey testKey : CliMsgKey.values())
        {
            if (testKey.propertyName.equals(name))
            {
                return testKey;
            }
        }

        throw new IllegalArgumentException("No enum found in " + CliMsgKey.class.getName() +
                " for property name " + name);
    }
}
