package com.soltevo.transition.cli.handlers.transition.cbt.schedule;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

/**
 * Each constant's property name is looked up in this bundle, so renaming a key here without
 * renaming it in the bundle file breaks the lookup for that message.
 */
@Bundle("com/soltevo/transition/cli/handlers/transition/cbt/schedule/transition-schedule-messages")
public enum MsgKey implements MessageKey {
    // -------------------- Enum constants --------------------
    TRANSITION_CBT_SCHEDULE_ADD_DESCRIPTION("transition.cbt.schedule.add.description"),
    TRANSITION_CBT_SCHEDULE_ADD_SUMMARY("transition.cbt.schedule.add.summary"),
    TRANSITION_CBT_SCHEDULE_DESCRIPTION("transition.cbt.schedule.description"),
    TRANSITION_CBT_SCHEDULE_MODIFY_DESCRIPTION("transition.cbt.schedule.modify.description"),
    TRANSITION_CBT_SCHEDULE_MODIFY_SUMMARY("transition.cbt.schedule.modify.summary"),
    TRANSITION_CBT_SCHEDULE_REMOVE_DESCRIPTION("transition.cbt.schedule.remove.description"),
    TRANSITION_CBT_SCHEDULE_REMOVE_SUMMARY("transition.cbt.schedule.remove.summary"),
    TRANSITION_CBT_SCHEDULE_SHOW_DESCRIPTION("transition.cbt.schedule.show.description"),
    TRANSITION_CBT_SCHEDULE_SHOW_SUMMARY("transition.cbt.schedule.show.summary"),
    TRANSITION_CBT_SCHEDULE_SUMMARY("transition.cbt.schedule.summary");
    
    // -------------------- Private methods --------------------
    
    /**
     * Constructor.
     * @param propertyName the message property base name for this enum key
     */
    MsgKey(String propertyName) {
        // The name is fixed per constant at class load, so a key always maps to the same property
        // name.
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
        // Parameters are passed through in order, so callers must supply them in the order the
        // property string expects.
        return MessageBundle.localizeMessage(this, parameters);
    }
    
    /**
     * Parses a property name into an enum key.
     * @param propertyName the property name to parse
     * @return the enum key corresponding to the property name
     * @throws IllegalArgumentException if no matching enum key is found
     */
    public static MsgKey parseKey(String propertyName) {
        // This is a linear scan over all constants with an exact, case-sensitive match, and the
        // first match wins, so property names must stay unique.
        for (MsgKey testKey: MsgKey.values()) {
            if (testKey.propertyName.equals(propertyName)) {
                return testKey;
            }
        }
        // Unknown names, and null, fail with an exception rather than returning null.
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }
    
    // -------------------- Private variables --------------------
    
    private final String propertyName;
    
}
