package com.soltevo.transition.wizard.mainmenu;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Message keys for the main menu; each property name must exist in the bundle named here.
 */
@Bundle("com/soltevo/transition/wizard/mainmenu/transition-wizard-mainmenu-messages")
public enum MsgKey implements MessageKey {

    // ===================== Enumeration entries ======================

    HELP_QUESTION_EXISTING_NEW_SESSION_NAME("help.question.existing.new.session.name"),

    HELP_QUESTION_EXISTING_SESSION_NAME("help.question.existing.session.name"),

    QUESTION_EXISTING_NEW_SESSION_NAME("question.existing.new.session.name"),

    QUESTION_EXISTING_SESSION_NAME("question.existing.session.name"),

    SCREEN_WIZARD_MAIN_MENU_HEADER("screen.wizard.main.menu.header"),

    SCREEN_WIZARD_MAIN_MENU_HELP("screen.wizard.main.menu.help"),

    /**
     * Property names must stay unique, since parseKey returns the first exact match and never
     * reaches a later duplicate.
     */
    SESSION_DOES_NOT_EXISTS("session.does.not.exists");


    // ====================== Utility Code ============================

    /**
     * Property name.
     */
    private final String propertyName;

    /**
     * Construct a new key.
     *
     * @param propertyName Name of property associated with key.
     */
    private MsgKey(final String propertyName) {
        this.propertyName = propertyName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.common.logging.MessageKey#getPropertyName()
     */
    @Override
    public String getPropertyName() {

        return propertyName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.common.logging.MessageKey#localize(java.lang.Object[])
     */
    @Override
    public String localize(final Object... params) {

        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Search for the key that corresponds to the specified property name.
     *
     * @param propertyName Property name associated with the desired key.
     *
     * @return The message key within this enumeration that corresponds to the
     * specified property name.
     *
     * @throws IllegalArgumentException if the given property name could not be
     * found in this enumeration.
     */
    public static MsgKey parseKey(final String propertyName) {

        for (final MsgKey testKey : values()) {
            // A null argument matches nothing and ends in IllegalArgumentException, not a
            // NullPointerException.
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }
}
