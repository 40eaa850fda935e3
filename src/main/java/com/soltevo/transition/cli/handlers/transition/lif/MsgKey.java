/*
 * Lists the message keys for the lif commands, each tied to a property name in the resource bundle
 * named by @Bundle. localize hands the key and its arguments to MessageBundle to produce text.
 * parseKey maps a property name back to its constant.
 */
package com.soltevo.transition.cli.handlers.transition.lif;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/handlers/transition/lif/transition-lif-messages")
public enum MsgKey implements MessageKey {
    TRANSITION_LIF_ADD_DESCRIPTION("transition.lif.add.description"),
    TRANSITION_LIF_ADD_SUMMARY("transition.lif.add.summary"),
    TRANSITION_LIF_DESCRIPTION("transition.lif.description"),
    TRANSITION_LIF_MODIFY_DESCRIPTION("transition.lif.modify.description"),
    TRANSITION_LIF_MODIFY_SUMMARY("transition.lif.modify.summary"),
    TRANSITION_LIF_REMOVE_DESCRIPTION("transition.lif.remove.description"),
    TRANSITION_LIF_REMOVE_SUMMARY("transition.lif.remove.summary"),
    TRANSITION_LIF_SHOW_DESCRIPTION("transition.lif.show.description"),
    TRANSITION_LIF_SHOW_SUMMARY("transition.lif.show.summary"),
    TRANSITION_LIF_SUMMARY("transition.lif.summary");
    
    /**
     * The bundle property string, for example "transition.lif.add.summary" for
     * TRANSITION_LIF_ADD_SUMMARY.
     */
    private final String propertyName;
    
    MsgKey(String propertyName) {
        this.propertyName = propertyName;
    }
    
    public String getPropertyName() {
        return this.propertyName;
    }
    
    public String localize(Object... args) {
        return MessageBundle.localizeMessage(this, args);
    }
    
    /**
     * Scans all the constants and compares full property names exactly. A partial name such as
     * "transition.lif.add" matches nothing, and neither does null. Either one reaches the
     * IllegalArgumentException below.
     */
    public static MsgKey parseKey(String property) {
        for (MsgKey testKey : values()) {
            if (testKey.propertyName.equals(property)) {
                return testKey;
            }
        }
        
        throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + property);
    }
}
