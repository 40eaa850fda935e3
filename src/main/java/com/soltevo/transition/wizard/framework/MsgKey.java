/*
 * Enum of message keys, each tied to a property name in the bundle named by its @Bundle path.
 * localize hands the constant and any arguments to MessageBundle to get display text, and parseKey
 * maps a property name back to its constant by scanning all values.
 */
package com.soltevo.transition.wizard.framework;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/wizard/framework/wizard-framework-messages")
public enum MsgKey implements MessageKey {

    ANSWER_CAN_NOT_BE_EMPTY("answer.can.not.be.empty"), 
    CAN_TYPE_BACK_EXIT_HELP_ANY_TIME("can.type.back.exit.help.any.time"), 
    DUPLICATE_ENTRIES_FOUND("duplicate.entries.found"), 
    ENTER_IS_THE_VALID_ANSER("enter.is.the.valid.anser"), 
    INVALID_ANSWER_VALID_ARE("invalid.answer.valid.are"),
    MENU_ENTER_ANSWER("menu.enter.answer"),
    MENU_INVALID_ANSWER("menu.invalid.answer"), 
    MENU_SELECT_ONE_ITEM_MESSAGE("menu.select.one.item.message"), 
    MULTIPLE_INVALID_ENTRIES_FOUND("multiple.invalid.entries.found"), 
    NO_VALID_ENTRIES_FOUND("no.valid.entries.found"), 
    PAUSE_MESSAGE("pause.message"), 
    SINGLE_INVALID_ENTRIES_FOUND("single.invalid.entries.found"), 
    WIZARD_CAN_TYPE_BACK_EXIT_HELP_ANY_TIME("wizard.can.type.back.exit.help.any.time")
    ;

// name of the property in the message bundle
    private final String propertyName;

    /**
     * Property names should stay distinct; parseKey walks values() in declaration order, so with a
     * repeated name the first constant declared would win.
     */
    private MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    /**
     * Arguments go to MessageBundle.localizeMessage unchanged, with this constant as the key.
     */
    public String localize(Object... params) {
        return MessageBundle.localizeMessage(this, params);
    }

    // Parse property name into a key
    public static MsgKey parseKey(String propertyName) {
// iterate over all MessageKeys in enum type
        for (MsgKey testKey : MsgKey.values()) {
// return testKey when property name match
            if (testKey.propertyName.equals(propertyName)) {
                // The match is exact and case-sensitive; a null or unknown name matches nothing,
                // so the loop ends and an IllegalArgumentException is thrown instead of returning
                // null.
                return testKey;
            }
        }
// parse failed for property                   
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propertyName);
    }

}
