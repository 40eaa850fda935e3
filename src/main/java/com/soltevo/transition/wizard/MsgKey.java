package com.soltevo.transition.wizard;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Message keys for the wizard itself; each constant's property name must match a key in the bundle
 * named here, or localize has no text to look up.
 */
@Bundle("com/soltevo/transition/wizard/transition-wizard-messages")
public enum MsgKey implements MessageKey {

    // ===================== Enumeration entries ======================

    TRANSITION_WIZARD_EXPERT_MODE("transition.wizard.expert.mode"),

    TRANSITION_WIZARD_TITLE("transition.wizard.title"),

    /**
     * Property names are compared exactly by parseKey, so two constants sharing one name would
     * make the later one unreachable through parseKey.
     */
    TRANSITION_WIZARD_VERBOSE_MODE("transition.wizard.verbose.mode");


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
            // Calling equals on the stored name means a null argument matches nothing and falls
            // through to the exception rather than throwing a NullPointerException.
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }
}
