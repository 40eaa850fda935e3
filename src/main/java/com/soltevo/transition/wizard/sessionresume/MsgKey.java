package com.soltevo.transition.wizard.sessionresume;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Enumeration of valid message keys
 */
@Bundle("com/soltevo/transition/wizard/sessionresume/transition-wizard-sessionresume-messages")
public enum MsgKey implements MessageKey {
    // All possible MessageBundle keys are combined into this one enum - the keys in the property
    // file are not prefixed, which means that the keys provided here must be globally unique

    // @formatter:off
    DO_YOU_WANT_TO_RUN_RESUME("do.you.want.to.run.resume"),
    HELP_RESUME_SESSION("help.resume.session"), 
    MESSAGE_RESUME_FAILED("message.resume.failed"), 
    RESUME_FAILED("resume.failed"), 
    RESUME_SUCCESSFUL("resume.successful"), 
    RUNNING_RESUME_OPERATION("running.resume.operation"), 
    TITLE_RESUME_SESSION("title.resume.session"), 
    WRONG_SESSION_STATUS("wrong.session.status");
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
        // Returns the unprefixed key that is looked up in the bundle named by the @Bundle
        // annotation above.
        return this.propertyName;
    }

    /**
     * @{@inheritDoc
     */
    @Override
	public String localize(final Object... params) {
        // The params fill the placeholders of the looked-up message, so their count and order must
        // match the property text.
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
        // A linear scan over every constant, which is cheap for a key set this small; a null
        // propertyName matches nothing and ends in the exception below.
        for (MsgKey testKey : values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // An unknown name is an error rather than a null result, so callers never have to check
        // for null.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }
}
