/*
 * Message keys for the transition CBT export commands: description and summary texts for export
 * itself and for its lunmap subcommand, each tied to a dotted property name and localized through
 * MessageBundle.
 */
package com.soltevo.transition.cli.handlers.transition.cbt.export;

import com.soltevo.common.logging.Bundle;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;

@Bundle("com/soltevo/transition/cli/handlers/transition/cbt/export/transition-export-messages")
public enum MsgKey implements MessageKey {
	TRANSITION_CBT_EXPORT_DESCRIPTION(
			"transition.cbt.export.description"),
	TRANSITION_CBT_EXPORT_LUNMAP_DESCRIPTION(
			"transition.cbt.export.lunmap.description"),
	TRANSITION_CBT_EXPORT_LUNMAP_SUMMARY(
			"transition.cbt.export.lunmap.summary"),
	TRANSITION_CBT_EXPORT_SUMMARY(
			"transition.cbt.export.summary"),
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
	 * Linear scan over the four constants. For example "transition.cbt.export.summary" returns
	 * TRANSITION_CBT_EXPORT_SUMMARY, while any unmatched or null name falls through to the
	 * exception below.
	 */
	public static MsgKey parseKey(String propertyName) {
		for (MsgKey testKey : values()) {
			if (testKey.propertyName.equals(propertyName)) {
				return testKey;
			}
		}

		throw new IllegalArgumentException("No enum found in "
				+ MsgKey.class.getName() + " for property name "
				+ propertyName);
	}

}
