/*
 * Enumerates the localizable message keys of the setup wizard, each tied to a property name in the
 * resource bundle named by the @Bundle annotation. localize passes the constant and its parameters
 * to MessageBundle to produce the text. parseKey maps a property name back to its constant by
 * scanning values() for an exact match, and throws IllegalArgumentException when nothing matches,
 * null included.
 */
package com.soltevo.transition.setup.wizard;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/setup/wizard/transition-setup-wizard-messages")
public enum MsgKey implements MessageKey {
    SESSION_NOT_IN_PREPARATION_STATUS("session.not.in.preparation.status"),
    TRANSITION_SETUP_WIZARD_TITLE("transition.setup.wizard.title"),
    TRANSITION_WIZARD_EXPERT_MODE("transition.wizard.expert.mode"),
    TRANSITION_WIZARD_VERBOSE_MODE("transition.wizard.verbose.mode");

    private final String propertyName;

    MsgKey(final String propertyName) {

        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {

        return propertyName;
    }

    @Override
    public String localize(final Object... params) {

        return MessageBundle.localizeMessage(this, params);
    }

    public static MsgKey parseKey(final String propertyName) {

        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException(
                "No enum found in " + MsgKey.class.getName() + " for property name "
                        + propertyName);
    }
}
