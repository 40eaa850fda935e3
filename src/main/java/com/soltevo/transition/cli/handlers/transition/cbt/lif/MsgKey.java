/*
 * Message keys for the transition CBT LIF commands: a description and summary for the group and
 * for each of add, modify, remove and show. localize formats a key's text through MessageBundle
 * with the given arguments, and parseKey turns a dotted property name back into its constant.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.lif;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/handlers/transition/cbt/lif/transition-lif-messages")
public enum MsgKey implements MessageKey {
	TRANSITION_CBT_LIF_ADD_DESCRIPTION("transition.cbt.lif.add.description"),
	TRANSITION_CBT_LIF_ADD_SUMMARY("transition.cbt.lif.add.summary"),
	TRANSITION_CBT_LIF_DESCRIPTION("transition.cbt.lif.description"),
	TRANSITION_CBT_LIF_MODIFY_DESCRIPTION("transition.cbt.lif.modify.description"),
	TRANSITION_CBT_LIF_MODIFY_SUMMARY("transition.cbt.lif.modify.summary"),
	TRANSITION_CBT_LIF_REMOVE_DESCRIPTION("transition.cbt.lif.remove.description"),
	TRANSITION_CBT_LIF_REMOVE_SUMMARY("transition.cbt.lif.remove.summary"),
	TRANSITION_CBT_LIF_SHOW_DESCRIPTION("transition.cbt.lif.show.description"),
	TRANSITION_CBT_LIF_SHOW_SUMMARY("transition.cbt.lif.show.summary"),
	TRANSITION_CBT_LIF_SUMMARY("transition.cbt.lif.summary"),
;
	private final String propertyName;

	private MsgKey(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public String localize(Object... params) {
		return MessageBundle.localizeMessage(this, params);
	}

	/**
	 * Compares against each of the ten constants in declaration order;
	 * "transition.cbt.lif.modify.summary" yields TRANSITION_CBT_LIF_MODIFY_SUMMARY, while a name
	 * differing only in case, or null, ends in the IllegalArgumentException.
	 */
	public static MsgKey parseKey(String propertyName) {
		for (MsgKey testKey : values()) {
			if (testKey.propertyName.equals(propertyName)) {
				return testKey;
			}
		}

		throw new IllegalArgumentException(
				"No enum found in " + MsgKey.class.getName()
						+ " for property name " + propertyName);
	}

}
