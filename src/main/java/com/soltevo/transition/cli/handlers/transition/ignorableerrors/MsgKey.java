/*
 * Maps each message of the ignorable-errors CLI commands to its property key in the resource
 * bundle named by the Bundle annotation. Localization goes through MessageBundle, and parseKey
 * turns a key string back into its constant.
 */
package com.soltevo.transition.cli.handlers.transition.ignorableerrors;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/handlers/transition/ignorableerrors/transition-ignorableerrors-messages")
public enum MsgKey implements MessageKey {

    /**
     * Each constant's argument must equal a key in the bundle; parseKey matches on this string,
     * not on the constant name.
     */
    TRANSITION_IGNORABLEERRORS_ADD_DESCRIPTION("transition.ignorableerrors.add.description"),
    TRANSITION_IGNORABLEERRORS_ADD_SUMMARY("transition.ignorableerrors.add.summary"),
    TRANSITION_IGNORABLEERRORS_DESCRIPTION("transition.ignorableerrors.description"),
    TRANSITION_IGNORABLEERRORS_REMOVE_DESCRIPTION("transition.ignorableerrors.remove.description"),
    TRANSITION_IGNORABLEERRORS_REMOVE_SUMMARY("transition.ignorableerrors.remove.summary"),
    TRANSITION_IGNORABLEERRORS_SHOW_ALL_DESCRIPTION("transition.ignorableerrors.show-all.description"),
    TRANSITION_IGNORABLEERRORS_SHOW_ALL_SUMMARY("transition.ignorableerrors.show-all.summary"),
    TRANSITION_IGNORABLEERRORS_SHOW_DESCRIPTION("transition.ignorableerrors.show.description"),
    TRANSITION_IGNORABLEERRORS_SHOW_SUMMARY("transition.ignorableerrors.show.summary"),
    TRANSITION_IGNORABLEERRORS_SUMMARY("transition.ignorableerrors.summary");

    /** Property name of the message in the bundle. */
    private final String propertyName;

    /**
     * Constructor.
     *
     * @param propertyName property name of the message
     */
    private MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String localize(final Object... args) {
        // Passes this constant and the format arguments to MessageBundle unchanged.
        return MessageBundle.localizeMessage(this, args);
    }

    /**
     * Returns a MsgKey based on a property name.
     *
     * @param propertyName the property name of the MsgKey to return
     * @return the MsgKey with the passed in property name
     */
    public static MsgKey parseKey(final String propertyName) {
        // Linear scan over all constants with a case-sensitive equals, so
        // "transition.ignorableerrors.summary" returns TRANSITION_IGNORABLEERRORS_SUMMARY while a
        // differently cased key does not match.
        for (MsgKey testKey : values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }

        // Reached for any unknown key, including null, since equals(null) is false for every
        // constant.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() +
                                           " for property name " + propertyName);
    }
}
