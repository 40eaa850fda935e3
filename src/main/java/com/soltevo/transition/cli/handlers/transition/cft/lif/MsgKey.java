/*
 * Maps each localized message of the LIF commands to a property name in the resource bundle named
 * by the @Bundle annotation. Each constant is built with its property name, which getPropertyName
 * returns and parseKey searches. localize hands the constant and its parameters to MessageBundle
 * to produce the text.
 */
package com.soltevo.transition.cli.handlers.transition.cft.lif;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/handlers/transition/cft/lif/transition-messages")
public enum MsgKey implements MessageKey {
	TRANSITION_CFT_LIF_ADD_DESCRIPTION("transition.cft.lif.add.description"),
	TRANSITION_CFT_LIF_ADD_SUMMARY("transition.cft.lif.add.summary"),
	TRANSITION_CFT_LIF_DESCRIPTION("transition.cft.lif.description"),
	TRANSITION_CFT_LIF_MODIFY_DESCRIPTION("transition.cft.lif.modify.description"),
	TRANSITION_CFT_LIF_MODIFY_SUMMARY("transition.cft.lif.modify.summary"),
	TRANSITION_CFT_LIF_REMOVE_DESCRIPTION("transition.cft.lif.remove.description"),
	TRANSITION_CFT_LIF_REMOVE_SUMMARY("transition.cft.lif.remove.summary"),
	TRANSITION_CFT_LIF_SHOW_DESCRIPTION("transition.cft.lif.show.description"),
	TRANSITION_CFT_LIF_SHOW_SUMMARY("transition.cft.lif.show.summary"),
	TRANSITION_CFT_LIF_SUMMARY("transition.cft.lif.summary");
	private final String propertyName;
	private MsgKey(String propertyName){
		this.propertyName = propertyName;
	}
	@Override
	public String getPropertyName(){
		return propertyName;
	}
	@Override
	public String localize(Object... params){
		return MessageBundle.localizeMessage(this, params);
	}
    /**
     * Scans every constant and compares property names exactly, with case counted; for example,
     * "transition.cft.lif.show.summary" returns TRANSITION_CFT_LIF_SHOW_SUMMARY.
     */
    public static MsgKey parseKey(String propertyName){
        for (MsgKey testKey : values()) {
            if(testKey.propertyName.equals(propertyName)){
                return testKey;
            }
        }
        // A name that matches nothing, including null, throws here instead of returning null.
        throw new IllegalArgumentException("No enum found in "+MsgKey.class.getName()+" for property name "+propertyName);
    }
}
