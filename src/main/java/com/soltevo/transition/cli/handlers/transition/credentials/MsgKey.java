/*
 * Lists the message keys for the credentials commands, each bound to one dotted property string,
 * and turns a key into localized text through MessageBundle.localizeMessage. parseKey goes the
 * other way, from a property string back to its constant.
 */
package com.soltevo.transition.cli.handlers.transition.credentials;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/handlers/transition/credentials/transition-credentials-messages")
public enum MsgKey implements MessageKey {
    TRANSITION_CREDENTIALS_ADD_DESCRIPTION("transition.credentials.add.description"),
    TRANSITION_CREDENTIALS_ADD_SUMMARY("transition.credentials.add.summary"),
    TRANSITION_CREDENTIALS_DESCRIPTION("transition.credentials.description"),
    TRANSITION_CREDENTIALS_GET_DESCRIPTION("transition.credentials.get.description"),
    TRANSITION_CREDENTIALS_GET_OUTPUT("transition.credentials.get.output"),
    TRANSITION_CREDENTIALS_GET_SUMMARY("transition.credentials.get.summary"),
    TRANSITION_CREDENTIALS_MODIFY_DESCRIPTION("transition.credentials.modify.description"),
    TRANSITION_CREDENTIALS_MODIFY_SUMMARY("transition.credentials.modify.summary"),
    TRANSITION_CREDENTIALS_QUESTION_PASSWORD("transition.credentials.question.password"),
    TRANSITION_CREDENTIALS_REMOVE_DESCRIPTION("transition.credentials.remove.description"),
    TRANSITION_CREDENTIALS_REMOVE_SUMMARY("transition.credentials.remove.summary"),
    TRANSITION_CREDENTIALS_SUMMARY("transition.credentials.summary");
    
    private final String propertyName;
    
    MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }
    
    public String getPropertyName() {
        return this.propertyName;
    }
    
    /**
     * Arguments are passed to the bundle message unchanged for formatting.
     */
    public String localize(Object... args) {
        return MessageBundle.localizeMessage(this, args);
    }
    
    /**
     * Reverse lookup from property name to constant by linear scan. The match is exact and
     * case-sensitive, and an unknown or null name throws IllegalArgumentException rather than
     * returning null.
     */
    public static MsgKey parseKey(String property) {
        // values() returns a fresh copy of the twelve constants in declaration order on each call,
        // so every lookup scans them in that order and stops at the first equal string. For
        // example, parseKey("transition.credentials.summary") returns
        // TRANSITION_CREDENTIALS_SUMMARY only after comparing all twelve, because it is declared
        // last.
        for (MsgKey testKey : values()) {
            if (testKey.propertyName.equals(property)) {
                return testKey;
            }
        }
        
        // Reached only when no constant matched, including for null, since
        // propertyName.equals(null) is false; string concatenation then shows the name as "null"
        // in the message.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + property);
    }
}
