/*
 * Holds the message keys for transition CBT create errors. Each constant binds to one dotted
 * property name, localize turns a key plus arguments into text through MessageBundle, and parseKey
 * maps a property name back to its constant.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.errors;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/handlers/transition/cbt/errors/transition-cbt-cli-error-messages")
public enum MsgKey implements MessageKey {
    TRANSITION_CBT_CREATE_ERROR_NO_CMODE_HOST_SPECIFIED(
            "transition.cbt.create.error.no.cmode.host.specified"),
    TRANSITION_CBT_CREATE_ERROR_NO_VSERVER_SPECIFIED(
            "transition.cbt.create.error.no.vserver.specified"),
    TRANSITION_CBT_CREATE_ERROR_NO_VSERVER_SPECIFIED_FOR_AGGREGATE(
            "transition.cbt.create.error.no.vserver.specified.for.aggregate"),
    TRANSITION_CBT_CREATE_ERROR_NO_VSERVER_SPECIFIED_FOR_IPSPSACE(
            "transition.cbt.create.error.no.vserver.specified.for.ipspsace"),
;
    /**
     * Dotted key for this constant; parseKey matches on it with an exact, case-sensitive equals.
     */
    private final String propertyName;

    private MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String localize(Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }

        // Reached when no constant matches, including a null argument, because equals(null) is
        // false; the message then ends in "null".
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }

}
