/*
 * Maps each message constant to a property-name string and turns it into localized text by passing
 * the constant and any arguments to MessageBundle.localizeMessage. parseKey goes the other way,
 * from a property name back to its constant.
 */
package com.soltevo.transition.setup.wizard.newsession;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Message keys for the wizard package com.soltevo.transition.setup.wizard.newsession.
 */
@Bundle("com/soltevo/transition/setup/wizard/newsession/transition-setup-wizard-newsession-messages")
public enum MsgKey implements MessageKey {
    HELPING_CHOOSE_SESSION_TYPE("helping.choose.session.type"),

    SESSION_DOES_NOT_EXIST_QUESTION("session.does.not.exist.question"),

    SESSION_DOES_NOT_EXIST_QUESTION_HELP("session.does.not.exist.question.help"),

    SESSION_NOT_EXIST_QUESITON("session.not.exist.quesiton"),

    SESSION_TYPE_QUESTION("session.type.question"),

    SESSION_TYPE_QUESTION_HELP("session.type.question.help");

    private final String propertyName;

    private MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.common.logging.MessageKey#getPropertyName()
     */
    public String getPropertyName() {
        return this.propertyName;
    }

    /**
     * {@inheritDoc}
     * @see com.soltevo.common.logging.MessageKey#localize(java.lang.Object[])
     */
    public String localize(final Object... params) {
        // The params are passed through unchanged with this constant; QSessionDoesNotExists, for
        // instance, passes the session name when it localizes SESSION_DOES_NOT_EXIST_QUESTION.
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Lookup enum value that has the given propertyName.
     * @param propertyName the string to parse
     * @return matching {@code MsgKey}
     */
    public static MsgKey parseKey(final String propertyName) {
        MsgKey result = null;
        // This is a linear, case-sensitive scan over all constants, so
        // parseKey("session.type.question") returns SESSION_TYPE_QUESTION while
        // "Session.Type.Question" matches nothing. A null argument never matches, since
        // equals(null) is false, so it also ends in the exception below.
        for (MsgKey testKey : MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                result = testKey;
                break;
            }
        }
        if (result == null) {
            throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
        }
        return result;
    }
}
