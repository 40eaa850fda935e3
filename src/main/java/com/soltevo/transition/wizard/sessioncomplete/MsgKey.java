/*
 * Lists the localizable message keys for the session-complete screens, each bound to a property in
 * the annotated bundle. localize delegates to MessageBundle, and parseKey turns a property name
 * back into its constant.
 */
package com.soltevo.transition.wizard.sessioncomplete;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/wizard/sessioncomplete/transition-wizard-sessioncomplete-messages")
public enum MsgKey implements MessageKey {
	// Do not change the alphabetical order!
	COMPLETE_SESSION_MODE_HELP("complete.session.mode.help"), 
	COMPLETE_SESSION_MODE_QUESTION("complete.session.mode.question"), 
	DO_YOU_WANT_TO_RUN_COMPLETE("do.you.want.to.run.complete"), 
	HELP_COMPLETE_SESSION("help.complete.session"), 
	RUNNING_COMPLETE_OPERATION("running.complete.operation"), 
	TITLE_COMPLETE_SESSION("title.complete.session"), 
	WRONG_SESSION_STATUS("wrong.session.status");
	/**
	 * Bundle property for this constant; values are unique, so parseKey finds at most one match.
	 */
	private final String propertyName;

	private MsgKey(String propertyName) {
		this.propertyName = propertyName;
	}

	@Override
	public String getPropertyName() {
		return propertyName;
	}

	@Override
	public String localize(Object... params) {
		return MessageBundle.localizeMessage(this, params);
	}

	/**
	 * Scans every constant with an exact, case-sensitive comparison; a null or unknown name falls
	 * through to the exception.
	 */
	public static MsgKey parseKey(String propertyName) {
		for (MsgKey testKey : MsgKey.values()) {
			if (testKey.propertyName.equals(propertyName)) {
				return testKey;
			}
		}

		// The message names both the enum class and the name that failed to match.
		throw new IllegalArgumentException("No enum found in " + MsgKey.class.getName() + " for property name "
				+ propertyName);
	}

}
