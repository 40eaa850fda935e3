package com.soltevo.transition.common.shared.cft.project;

import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;

/**
 * Transition CFT project state
 *
 */
public enum TransitionCFTProjectState {
	/**
	 * Project states are listed in declaration order, and getStateFromValue scans them in that
	 * order.
	 */
	PLANNING("Planning"),
	SVM_PROVISION("SVM Provision"),	
	EXPORT("Export"),
	CABLING("Cabling"),
	IMPORT("Import"),
	PRE_COMMIT("Preproduction Testing"),
	COMMIT("Commit"),
	COMMITTED("Committed"),
	REVERT("Rollback"),
	REVERTED("Rollback Completed"),
	ABORTED("Aborted");
	

	private final String value;

	TransitionCFTProjectState(String value) {
		this.value = value;
	}

	public String getStringValue() {
		return this.value;
	}

	/**
	 * Get State from the input String.
	 * 
	 * @param value
	 * @return the matching state, or null if none matches
	 */
	public static TransitionCFTProjectState getStateFromValue(String value) {
		TransitionCFTProjectState returnState = null;
		for (TransitionCFTProjectState state : TransitionCFTProjectState.values()) {
			if (TransitionStringUtils.isEqual(value,state.getStringValue())) {
				returnState = state;
				break;
			}
		}
		return returnState;
	}
}
