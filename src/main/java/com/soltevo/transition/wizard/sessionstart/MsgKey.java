package com.soltevo.transition.wizard.sessionstart;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Enumeration of valid message keys
 */
@Bundle("com/soltevo/transition/wizard/sessionstart/transition-wizard-sessionstart-messages")
public enum MsgKey implements MessageKey {
    // All possible MessageBundle keys are combined into this one enum - the keys in the property
    // file are not prefixed, which means that the keys provided here must be globally unique
    
    // @formatter:off
    DO_YOU_WANT_TO_RUN_START("do.you.want.to.run.start"), 
    HELP_START_SESSION("help.start.session"), 
    QUESTION_DO_YOU_WANT_TO_SEE_SESSION_SATUS("question.do.you.want.to.see.session.satus"), 
    QUESTION_DO_YOU_WANT_TO_SEE_SESSION_SATUS_HELP("question.do.you.want.to.see.session.satus.help"), 
    RUNNING_START_OPERATION("running.start.operation"), 
    TITLE_START_SESSION("title.start.session"), 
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
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName()
                + " for property name " + propertyName);
    }
}
