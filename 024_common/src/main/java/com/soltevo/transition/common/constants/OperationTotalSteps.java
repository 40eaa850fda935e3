package com.soltevo.transition.common.constants;

/**
 * Contains the overall total number of steps the session operation is calculated to complete in
 * for all the operation states
 */
public final class OperationTotalSteps {

	/**
	 * These totals are used for progress reporting and must be kept in step with the number of
	 * steps each operation actually runs.
	 */
	public static final int PRECHECK_7MODE_ONLY = 13;
	public static final int PRECHECK_7MODE_ONLY_NO_APPLY_CONFIG = 9;
	public static final int PRECHECK_FULL = 16;
	public static final int PRECHECK_FULL_NO_APPLY_CONFIG = 12;
	public static final int PAUSE = 2;
	public static final int RESUME = 2;
	public static final int ABORT = 4;
	public static final int START_STEPS = 4;
	/**
	 * The totals are 16 + 4 = 20 and 12 + 4 = 16.
	 */
	public static final int START_WITH_FULL_PRECHECK = PRECHECK_FULL + START_STEPS;
	public static final int START_WITH_FULL_PRECHECK_NO_APPLY_CONFIG = PRECHECK_FULL_NO_APPLY_CONFIG + START_STEPS;
	public static final int START_PRECHCK = 1;
	/**
	 * The total is 4 + 1 = 5.
	 */
	public static final int START_WITH_NO_PRECHECK = START_STEPS + START_PRECHCK;
	public static final int COMPLETE = 11;

	private OperationTotalSteps() {
		//hidden default constructor.
	}

}
