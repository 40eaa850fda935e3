/*
 * Maps each session pause message to its property name in the named resource bundle and localizes
 * it through MessageBundle, passing any format parameters along.
 */
package com.soltevo.transition.wizard.sessionpause;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Enumeration of session pause message keys.
 * 
 */
@Bundle("com/soltevo/transition/wizard/sessionpause/transition-wizard-sessionpause-messages")
public enum MsgKey implements MessageKey {
    DO_YOU_WANT_TO_RUN_PAUSE("do.you.want.to.run.pause"),
    HELP_PAUSE_SESSION("help.pause.session"),
    MESSAGE_PAUSE_FAILED("message.pause.failed"),
    PAUSE_FAILED("pause.failed"),
    PAUSE_SUCCESSFUL("pause.successful"),
    RUNNING_PAUSE_OPERATION("running.pause.operation"),
    TITLE_PAUSE_SESSION("title.pause.session"),
    WRONG_SESSION_STATUS("wrong.session.status");

    /**
     * Key looked up in the bundle; parseKey matches against it.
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
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Linear search over all constants for an exact, case-sensitive property name match. For
     * example "pause.failed" gives PAUSE_FAILED, while an unknown or null name finishes the loop
     * and throws IllegalArgumentException.
     */
    public static MsgKey parseKey(String propertyName) {
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in "
                + MsgKey.class.getName() + " for property name "
                + propertyName);
    }

}
