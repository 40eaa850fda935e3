package com.soltevo.transition.wizard.sessionshow;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Enumeration of valid message keys
 */
@Bundle("com/soltevo/transition/wizard/sessionshow/transition-wizard-sessionshow-messages")
public enum MsgKey implements MessageKey {
    // All possible MessageBundle keys are to this one enum - the keys in the property
    // file are not prefixed, which means that the keys provided here must be globally unique

    // @formatter:off
    HELP_SHOW_SESSION("help.show.session"),
    /**
     * The key set must stay unique across all bundles, because the property keys carry no prefix.
     */
    TITLE_SHOW_SESSION("title.show.session");
    // @formatter:on

    /** Property name/key */
    private final String propertyName;

    /**
     * Create a new message key
     * 
     * @param propertyName Property name/key
     */
    private MsgKey(final String propertyName) {
        // Store off the property name
        this.propertyName = propertyName;
    }


    /**
     * @{@inheritDoc
     */
    @Override
	public String getPropertyName() {
        return this.propertyName;
    }

    /**
     * @{@inheritDoc
     */
    @Override
	public String localize(final Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    /**
     * Parse a key's property name to find the enum value
     * 
     * @param propertyName Property name
     * 
     * @return Corresponding enum
     * @throws IllegalArgumentException Exception thrown if no enum can be found
     */
    public static MsgKey parseKey(final String propertyName) {
        for (MsgKey testKey : values()) {
            // A null propertyName matches no constant and ends in the exception below.
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // An unknown name throws rather than returning null.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }
}
