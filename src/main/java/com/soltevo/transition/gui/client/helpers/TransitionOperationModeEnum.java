/*
 * Lists transition operations, each paired with a display label that getModeOfOpeation returns;
 * labels differ from constant names, so CUTOVER yields "Complete Transition".
 */
package com.soltevo.transition.gui.client.helpers;

public enum TransitionOperationModeEnum {

	START("Start Baseline"), 
	CUTOVER("Complete Transition"), 
	PRECHECK("Precheck"),
	PRECUTOVER("Apply Configuration(Precutover)"),
	COMPLETE("Complete"),
	RESYNC("Finish Testing(Resync)"),
	PAUSE("Pause"),
	RESUME("Resume"),
	ABORT("Abort"),
	EDIT("Edit"),
	UPDATE("Update");

	/**
	 * Set only in the constructor and never changed afterward.
	 */
	private String modeOfOpeation;

	private TransitionOperationModeEnum(String modeOfOperation) {
		this.modeOfOpeation = modeOfOperation;
	}

	public String getModeOfOpeation() {
		return modeOfOpeation;
	}

}
