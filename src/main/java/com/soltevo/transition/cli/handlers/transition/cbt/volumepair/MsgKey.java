package com.soltevo.transition.cli.handlers.transition.cbt.volumepair;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Property names resolve in the volume pair bundle, which is separate from the schedule bundle
 * even though the enum has the same simple name.
 */
@Bundle("com/soltevo/transition/cli/handlers/transition/cbt/volumepair/transition-volumepair-messages")
public enum MsgKey implements MessageKey {
    // -------------------- Enum constants --------------------
    TRANSITION_CBT_VOLUMEPAIR_ADD_DESCRIPTION("transition.cbt.volumepair.add.description"),
    TRANSITION_CBT_VOLUMEPAIR_ADD_SUMMARY("transition.cbt.volumepair.add.summary"),
    TRANSITION_CBT_VOLUMEPAIR_DESCRIPTION("transition.cbt.volumepair.description"),
    TRANSITION_CBT_VOLUMEPAIR_MODIFY_DESCRIPTION("transition.cbt.volumepair.modify.description"),
    TRANSITION_CBT_VOLUMEPAIR_MODIFY_SUMMARY("transition.cbt.volumepair.modify.summary"),
    TRANSITION_CBT_VOLUMEPAIR_REMOVE_DESCRIPTION("transition.cbt.volumepair.remove.description"),
    TRANSITION_CBT_VOLUMEPAIR_REMOVE_SUMMARY("transition.cbt.volumepair.remove.summary"),
    TRANSITION_CBT_VOLUMEPAIR_SHOW_DESCRIPTION("transition.cbt.volumepair.show.description"),
    TRANSITION_CBT_VOLUMEPAIR_SHOW_SUMMARY("transition.cbt.volumepair.show.summary"),
    TRANSITION_CBT_VOLUMEPAIR_SUMMARY("transition.cbt.volumepair.summary");
    
    // -------------------- Private methods --------------------
    
    /**
     * Constructor.
     * @param propertyName the message property base name for this enum key
     */
    MsgKey(String propertyName) {
        // The name is fixed per constant, so each key always resolves to the same property name.
        this.propertyName = propertyName; 
    }
    
    // -------------------- Public methods --------------------
    
    /**
     * Returns the message property base name for this enum key.
     * @return message property base name
     */
    @Override
    public String getPropertyName() {
        return this.propertyName;
    }
    
    /**
     * Returns the localized message text corresponding to this enum key.
     * @param parameters optional set of parameters in the order that they 
     *                   appear in the MessageKey's property string
     * @return the localized message text
     */
    @Override
    public String localize(Object... parameters) {
        // Parameters must match the placeholder order in the property string.
        return MessageBundle.localizeMessage(this, parameters);
    }
    
    /**
     * Parses a property name into an enum key.
     * @param propertyName the property name to parse
     * @return the enum key corresponding to the property name
     * @throws IllegalArgumentException if no matching enum key is found
     */
    public static MsgKey parseKey(String propertyName) {
        // A linear, case-sensitive scan where the first match wins, so property names must stay
        // unique across constants.
        for (MsgKey testKey: MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // Unmatched names, including null, throw an exception instead of returning null.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }
    
    // -------------------- Private variables --------------------
    
    private final String propertyName;
    
}
