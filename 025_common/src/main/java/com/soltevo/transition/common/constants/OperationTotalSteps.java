package com.soltevo.transition.common.constants;

/**
 * Constant representing total number of steps in different phases.
 */
public final class OperationTotalSteps {
	// Precheck steps when only 7-Mode precheck is chosen.
	public static final int PRECHECK_7MODE_ONLY = 11;
	
	// Precheck steps when only 7-Mode precheck is chosen and apply configuration is skipped.
	public static final int PRECHECK_7MODE_ONLY_NO_APPLY_CONFIG = 7;
	
	// Precheck steps when full precheck is chosen.
	public static final int PRECHECK_FULL = 14;
	
	// Precheck steps when full precheck is chosen and apply configuration is skipped.
	public static final int PRECHECK_FULL_NO_APPLY_CONFIG = 10;

	// Steps to pause an operation.
	public static final int PAUSE = 2;
	
	// Steps to resume an operation.
	public static final int RESUME = 2;
	
	// Steps to abort an operation.
	public static final int ABORT = 4;
	
	// Steps to start an operation, excluding prechecks.
	public static final int START_STEPS = 4;
	
	// Steps to start an operation with full precheck.
	public static final int START_WITH_FULL_PRECHECK = 18;
	
	// Steps to start an operation with full precheck and apply configuration skipped.
	public static final int START_WITH_FULL_PRECHECK_NO_APPLY_CONFIG = 14;
	
	// Steps to start an operation when start prechecks is a separate step.
	public static final int START_PRECHCK = 1;
	
	// Steps to start an operation without full precheck.
	public static final int START_WITH_NO_PRECHECK = 5;
	
	// Steps to complete an operation.
	public static final int COMPLETE = 11;
	
	/**
	 * These totals are fixed by hand and have to be updated whenever steps are added to or removed
	 * from a phase.
	 */
	private OperationTotalSteps() {
		// Empty
	}
}
