/*
 * Names the four localized messages of the node mapping commands, each tied to a property name in
 * the bundle given by @Bundle. localize passes the constant to MessageBundle, and parseKey turns a
 * property name back into its constant.
 */
package com.soltevo.transition.cli.handlers.transition.cft.nodemapping;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/handlers/transition/cft/nodemapping/transition-messages")
public enum MsgKey implements MessageKey {
	TRANSITION_CFT_NODEMAPPING_DESCRIPTION("transition.cft.nodemapping.description"),
	TRANSITION_CFT_NODEMAPPING_SET_DESCRIPTION("transition.cft.nodemapping.set.description"),
	TRANSITION_CFT_NODEMAPPING_SET_SUMMARY("transition.cft.nodemapping.set.summary"),
	TRANSITION_CFT_NODEMAPPING_SUMMARY("transition.cft.nodemapping.summary");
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
     * Matches exactly, with case counted; for example, "transition.cft.nodemapping.set.summary"
     * yields TRANSITION_CFT_NODEMAPPING_SET_SUMMARY, while null or unknown names throw below.
     */
    public static MsgKey parseKey(String propertyName){
        for (MsgKey testKey : values()) {
            if(testKey.propertyName.equals(propertyName)){
                return testKey;
            }
        }
        throw new IllegalArgumentException("No enum found in "+MsgKey.class.getName()+" for property name "+propertyName);
    }
}
