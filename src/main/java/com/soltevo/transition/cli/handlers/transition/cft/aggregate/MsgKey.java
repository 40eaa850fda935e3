/*
 * Defines the message keys for the aggregate subcommands, each tied to a property name in the
 * bundle path given by @Bundle. localize hands the constant and its parameters to
 * MessageBundle.localizeMessage, which resolves the text. parseKey performs the reverse mapping,
 * from a property name back to its constant.
 */
package com.soltevo.transition.cli.handlers.transition.cft.aggregate;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/handlers/transition/cft/aggregate/transition-messages")
public enum MsgKey implements MessageKey {

    TRANSITION_CFT_AGGREGATE_DEGRADED_TRANSITION_DESCRIPTION(
            "transition.cft.aggregate.degraded-transition.description"),
    TRANSITION_CFT_AGGREGATE_DEGRADED_TRANSITION_SUMMARY(
            "transition.cft.aggregate.degraded-transition.summary"),
    TRANSITION_CFT_AGGREGATE_DESCRIPTION("transition.cft.aggregate.description"),
    TRANSITION_CFT_AGGREGATE_IGNORE_FOR_COMMIT_DESCRIPTION(
            "transition.cft.aggregate.ignore-for-commit.description"),
    TRANSITION_CFT_AGGREGATE_IGNORE_FOR_COMMIT_SUMMARY(
            "transition.cft.aggregate.ignore-for-commit.summary"),
    TRANSITION_CFT_AGGREGATE_IGNORE_FOR_TRANSITION_DESCRIPTION(
            "transition.cft.aggregate.ignore-for-transition.description"),
    TRANSITION_CFT_AGGREGATE_IGNORE_FOR_TRANSITION_SUMMARY(
            "transition.cft.aggregate.ignore-for-transition.summary"),
    TRANSITION_CFT_AGGREGATE_SHOW_DESCRIPTION("transition.cft.aggregate.show.description"),
    TRANSITION_CFT_AGGREGATE_SHOW_SUMMARY("transition.cft.aggregate.show.summary"),
    TRANSITION_CFT_AGGREGATE_SUMMARY("transition.cft.aggregate.summary");

    /**
     * Key looked up in the bundle. The ten constants each carry a distinct name, so parseKey can
     * match at most one of them.
     */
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
        // Parameters are passed through unchanged, so any placeholder substitution is left to
        // MessageBundle.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Scans every constant in declaration order and returns the first exact, case-sensitive match.
     * For example, "transition.cft.aggregate.show.summary" yields
     * TRANSITION_CFT_AGGREGATE_SHOW_SUMMARY, while "transition.cft.aggregate.show" matches
     * nothing.
     */
    public static MsgKey parseKey(String propertyName) {
        for(MsgKey testKey : values()) {
            if(testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }

        // Reached when no constant matches. Because equals is called on the stored name, a null
        // argument also ends here instead of raising NullPointerException.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }
}
