/*
 * Lists the status labels a transition project can carry within its state, each constant paired
 * with a fixed display string. getStatusFromValue maps a string back to a constant by searching
 * values() in declaration order. It returns the first constant whose label matches through
 * TransitionStringUtils.isEqual, or null when none does.
 */
package com.soltevo.transition.common.shared.cft.project;

import com.soltevo.transition.common.shared.session.utils.TransitionStringUtils;

/**
 * Status associated with state of transition project
 * 
 */
public enum TransitionCFTProjectStatus {	
	IN_PROGRESS("In-Progress"),
	FAILED("Failed"),
	SUCCESSFUL("Successful"),
	INITIATED("Initiated"),
	ROLLBACK_INITIATED("Rollback Initiated"),
	PRECHECK_SUCCESSFUL("Precheck Successful"),
	PRECHECK_FAILED("Precheck Failed"),
	SVM_CREATION_FAILED("SVM Creation Failed"),
	SVM_CREATION_IN_PROGRESS("SVM Creation In-Progress"),
	SVM_CREATION_SUCCESSFUL("SVM Creation Successful"),
	SVM_CONFIG_APPLY_IN_PROGRESS("SVM Configuration Apply In-Progress"),
	SVM_CONFIG_APPLY_FAILED("SVM Configuraiton Apply Failed"),
	SVM_CONFIG_APPLY_SUCCESSFUL("SVM Configuration Successful"),
	CABLING_VERIFY_IN_PROGRESS("Cabling Verify In-Progress"),
	CABLING_VERIFY_FAILED("Cabling Verify Failed"),
	CABLING_VERIFY_SUCCESSFUL("Cabling Verify Successful"),
	ROLLBACK_STEP_GENERATED("Rollback Steps Generated"),
	ROLLBACK_STEP_EXCECUTED_ON_CLUSTER("Rollback Steps executed on Target Cluster"),
	ROLLBACK_CABLING_DONE("Cabling Done"),
	ROLLBACK_STEP_EXCECUTED_ON_7MODE("Rollback Steps executed on 7-Mode controllers");

	/**
	 * Display label that getStatusFromValue matches against, so renaming one stops stored or
	 * received labels from resolving back.
	 */
	private final String value;

	TransitionCFTProjectStatus(String value) {
		this.value = value;
	}

	public String getStringValue() {
		return this.value;
	}

	/**
	 * Get Status from the input String.
	 * 
	 * @param value
	 * @return the matching status, or null if none matches
	 */
	public static TransitionCFTProjectStatus getStatusFromValue(String value) {
		TransitionCFTProjectStatus returnSubstate = null;
		for (TransitionCFTProjectStatus state : TransitionCFTProjectStatus.values()) {
			if (TransitionStringUtils.isEqual(value,state.getStringValue())) {
				returnSubstate = state;
				// Stops at the first match, so the earliest constant wins if two labels ever
				// compared equal.
				break;
			}
		}
		return returnSubstate;
	}
}
