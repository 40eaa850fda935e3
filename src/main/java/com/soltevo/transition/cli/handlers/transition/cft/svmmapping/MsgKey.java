/*
 * Lists the message keys for the cft svmmapping commands. Each key is bound to a property name in
 * the bundle named by @Bundle. A key can be localized, or recovered from its property name.
 */
package com.soltevo.transition.cli.handlers.transition.cft.svmmapping;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Message keys for the cft svmmapping commands
 *
 */

@Bundle("com/soltevo/transition/cli/handlers/transition/cft/svmmapping/transition-messages")
public enum MsgKey implements MessageKey {
    TRANSITION_CFT_SVMMAPPING_ADD_DESCRIPTION("transition.cft.svmmapping.add.description"),
    TRANSITION_CFT_SVMMAPPING_ADD_SUMMARY("transition.cft.svmmapping.add.summary"),
    TRANSITION_CFT_SVMMAPPING_DESCRIPTION("transition.cft.svmmapping.description"),
    TRANSITION_CFT_SVMMAPPING_MODIFY_DESCRIPTION("transition.cft.svmmapping.modify.description"),
    TRANSITION_CFT_SVMMAPPING_MODIFY_SUMMARY("transition.cft.svmmapping.modify.summary"),
    TRANSITION_CFT_SVMMAPPING_SUMMARY("transition.cft.svmmapping.summary");

    /**
     * Set once per constant from the constructor argument, and compared exactly and
     * case-sensitively by parseKey.
     */
    private final String propertyName;

    MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String localize(Object... params) {
        // Delegates to MessageBundle with this key and the given params, which fill in the
        // message.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Scans values() in order. For example, "transition.cft.svmmapping.summary" returns
     * TRANSITION_CFT_SVMMAPPING_SUMMARY. An unknown or null name matches no constant and ends in
     * IllegalArgumentException.
     */
    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }

        throw new IllegalArgumentException(
                "No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }

}
