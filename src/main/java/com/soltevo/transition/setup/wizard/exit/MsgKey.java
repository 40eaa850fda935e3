/*
 * Enumerates the localizable messages of the wizard's exit screen: the question asking whether to
 * save the session's information, and its help text. Both are resolved from the bundle named by
 * @Bundle. localize delegates to MessageBundle, and parseKey finds a constant by its exact
 * property name or throws IllegalArgumentException.
 */
package com.soltevo.transition.setup.wizard.exit;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/setup/wizard/exit/transition-setup-wizard-exit-messages")
public enum MsgKey implements MessageKey {

    WANT_TO_SAVE_INFO_TO_SESSION("want.to.save.info.to.session"),
    WANT_TO_SAVE_INFO_TO_SESSION_HELP("want.to.save.info.to.session.help");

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
