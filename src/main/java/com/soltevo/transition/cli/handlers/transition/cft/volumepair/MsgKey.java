/*
 * Maps each help text of the volumepair commands to a property name in the message bundle named by
 * the @Bundle annotation. Each constant holds one property name, set once by the constructor.
 * localize passes the constant and its arguments to MessageBundle. parseKey maps a property name
 * string back to its constant.
 */
package com.soltevo.transition.cli.handlers.transition.cft.volumepair;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle(value = "com/soltevo/transition/cli/handlers/transition/cft/volumepair/transition-messages")
public enum MsgKey implements MessageKey {



	/**
	 * There are fourteen constants, and each has a distinct property name, so parseKey can match
	 * at most one of them.
	 */
	TRANSITION_CFT_VOLUMEPAIR_ADD_DESCRIPTION("transition.cft.volumepair.add.description"), 
	TRANSITION_CFT_VOLUMEPAIR_ADD_SUMMARY("transition.cft.volumepair.add.summary"), 
	TRANSITION_CFT_VOLUMEPAIR_DELETE_DESCRIPTION("transition.cft.volumepair.delete.description"), 
	TRANSITION_CFT_VOLUMEPAIR_DELETE_SUMMARY("transition.cft.volumepair.delete.summary"), 
	TRANSITION_CFT_VOLUMEPAIR_DESCRIPTION("transition.cft.volumepair.description"), 
	TRANSITION_CFT_VOLUMEPAIR_IGNORE_FOR_COMMIT_DESCRIPTION("transition.cft.volumepair.ignore-for-commit.description"), 
	TRANSITION_CFT_VOLUMEPAIR_IGNORE_FOR_COMMIT_SUMMARY("transition.cft.volumepair.ignore-for-commit.summary"), 
	TRANSITION_CFT_VOLUMEPAIR_IGNORE_FOR_TRANSITION_DESCRIPTION("transition.cft.volumepair.ignore-for-transition.description"), 
	TRANSITION_CFT_VOLUMEPAIR_IGNORE_FOR_TRANSITION_SUMMARY("transition.cft.volumepair.ignore-for-transition.summary"), 
	TRANSITION_CFT_VOLUMEPAIR_MODIFY_DESCRIPTION("transition.cft.volumepair.modify.description"), 
	TRANSITION_CFT_VOLUMEPAIR_MODIFY_SUMMARY("transition.cft.volumepair.modify.summary"), 
	TRANSITION_CFT_VOLUMEPAIR_SHOW_DESCRIPTION("transition.cft.volumepair.show.description"), 
	TRANSITION_CFT_VOLUMEPAIR_SHOW_SUMMARY("transition.cft.volumepair.show.summary"), 
	TRANSITION_CFT_VOLUMEPAIR_SUMMARY("transition.cft.volumepair.summary"); 


	

	private MsgKey(String val) { this.propertyName = val; }

	public String getPropertyName() { return this.propertyName; }
	public String localize(Object... params) { return MessageBundle.localizeMessage(this, params); }

	/**
	 * Scans values() in declaration order and returns the first constant whose property name
	 * equals propName, compared exactly and case-sensitively. For example,
	 * "transition.cft.volumepair.show.summary" gives TRANSITION_CFT_VOLUMEPAIR_SHOW_SUMMARY, but
	 * "Transition.cft.volumepair.show.summary" matches nothing. A null name also matches nothing,
	 * and both cases end in IllegalArgumentException.
	 */
	public static MsgKey parseKey(String propName)
	{
		for (MsgKey testKey : MsgKey.values())
		{
			if(testKey.propertyName.equals(propName))
			{
				return testKey;
			}
		}
		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name " + propName);
	}
	private final String propertyName;
}
